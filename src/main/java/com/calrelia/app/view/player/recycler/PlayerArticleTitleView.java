/*
 * Provides a RecyclerView row, 80 units tall with 30-unit side margins, holding one bold
 * single-line dark title pinned to the row's bottom edge; callers fill the text through getTitle.
 */
package com.calrelia.app.view.player.recycler;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.util.ScreenAdapter;

public class PlayerArticleTitleView extends RelativeLayout {

    private ScreenAdapter screenAdapter;

    private TextView title;

    public PlayerArticleTitleView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        screenAdapter = new ScreenAdapter(getContext());
        // The params are RecyclerView's type because the row sits directly in a RecyclerView,
        // which reads its height and margins.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, screenAdapter.toPxHeight(80));
        layoutParams.leftMargin = screenAdapter.toPxWidth(30);
        layoutParams.rightMargin = screenAdapter.toPxWidth(30);
        setLayoutParams(layoutParams);

        title = new TextView(getContext());
        title.setTextColor(Color.rgb(33, 33, 33));
        title.setTextSize(screenAdapter.toPxFont(31));
        title.setSingleLine();
        RelativeLayout.LayoutParams rlLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        rlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        title.setLayoutParams(rlLayoutParams);
        addView(title);


        // Bold is faked on the text paint rather than set through a typeface.
        title.getPaint().setFakeBoldText(true);
    }

    public TextView getTitle() {
        return title;
    }

}
