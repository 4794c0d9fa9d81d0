package com.calrelia.app.view.dialog.live;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.calrelia.app.R;
import com.calrelia.app.service.entity.DefinitionEntity;
import com.calrelia.app.util.ScreenAdapter;

import java.util.List;

/**
 * Definition (quality) picker of the live and replay players: a bottom, full-width dialog whose
 * content is a LiveDefinitionView row. A pick is stored and posted by that row as message 549;
 * the player screen then dismisses this dialog.
 */
public class LiveQualityDialog extends Dialog {

    private LiveDefinitionView definitionView;

    /**
     * The row is built here, so refreshView and setQualityList work before and after the first
     * show().
     */
    public LiveQualityDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        ScreenAdapter screenAdapter = new ScreenAdapter(context);
        definitionView = new LiveDefinitionView(context);
        definitionView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        definitionView.setGravity(Gravity.CENTER);
        definitionView.setBackgroundColor(Color.argb(204, 0, 0, 0));
        definitionView.setPadding(0, screenAdapter.toPxHeight(30), 0, screenAdapter.toPxHeight(30));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.sharedDialogStyle);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        setContentView(definitionView);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Live streams: shows the live definitions (LiveDefinitionUtil).
     */
    public void refreshView() {
        definitionView.loadDefinitions();
    }

    /**
     * Replays: shows the qualities the player reports; a null or empty list keeps the current row.
     */
    public void setQualityList(List<DefinitionEntity> list) {
        definitionView.setDefinitions(list);
    }
}
