/*
 * A tappable label for one definition option: it sizes itself as a child of a horizontal
 * LinearLayout, centres one bold single-line white TextView inside, and recolours that text to
 * show selection. setInfo stores the entity as the view's tag so that a shared click handler can
 * read it back, then applies the entity's name and selected flag.
 */
package com.calrelia.app.view.dialog.live;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.service.entity.live.LiveDefinitionEntity;
import com.calrelia.app.util.ScreenAdapter;

public class DefinitionItemView extends RelativeLayout {

    private ScreenAdapter screenAdapter;

    private TextView nameView;

    public DefinitionItemView(Context context) {
        super(context);
        init();
    }

    private void init() {
        screenAdapter = new ScreenAdapter(getContext());
        // These are LinearLayout params, so the view expects a LinearLayout parent; 100 by 80
        // design units plus 30 on each side, converted to pixels by ScreenAdapter.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenAdapter.toPxWidth(100), screenAdapter.toPxHeight(80));
        layoutParams.leftMargin = screenAdapter.toPxWidth(30);
        layoutParams.rightMargin = screenAdapter.toPxWidth(30);
        setLayoutParams(layoutParams);

        nameView = new TextView(getContext());
        nameView.setTextColor(Color.WHITE);
        nameView.setTextSize(screenAdapter.toPxFont(36));
        nameView.setSingleLine();
        LayoutParams nameLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameLayoutParams.addRule(CENTER_IN_PARENT);
        nameView.setLayoutParams(nameLayoutParams);
        addView(nameView);
        nameView.getPaint().setFakeBoldText(true);
    }

    public void setInfo(LiveDefinitionEntity info) {
        // The tag is the only link from a clicked view back to its entity; LiveDefinitionView's
        // click handler casts it back.
        setTag(info);
        nameView.setText(info.getName());
        setSelectedState(info.isSelected());
    }

    public void setTitle(String title) {
        nameView.setText(title);
    }

    /**
     * Selected text turns orange (244, 175, 50); unselected returns to the white set in init.
     */
    public void setSelectedState(boolean selected) {
        if (selected) {
            nameView.setTextColor(Color.rgb(244, 175, 50));
        } else {
            nameView.setTextColor(Color.WHITE);
        }
    }
}
