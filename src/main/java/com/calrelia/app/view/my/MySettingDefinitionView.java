/*
 * Builds a settings row with a title on the left, a DefinitionView on the right, and a divider
 * inset from both sides at the bottom. The row holds no selection state of its own. setDefaultType
 * and setListener pass straight through to the DefinitionView, which owns the choice and its
 * callback. The row uses LinearLayout params on itself, so it expects a LinearLayout parent.
 */
package com.calrelia.app.view.my;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.DefinitionView;

public class MySettingDefinitionView extends RelativeLayout {
    private ScreenAdapter screenAdapter;
    private TextView title;
    private DefinitionView definitionView;

    public MySettingDefinitionView(Context context) {
        super(context);
        initView();

    }

    private void initView() {
        screenAdapter = new ScreenAdapter(getContext());
        // These are LinearLayout params with full width and a height of 115 scaled units. A parent
        // of another type would ignore or convert them.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenAdapter.toPxHeight(115));
        setLayoutParams(layoutParams);
        ImageView line = new ImageView(getContext());
        line.setBackgroundColor(Color.rgb(224, 224, 224));
        RelativeLayout.LayoutParams lineLayoutParams = new LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenAdapter.toPxHeight(1));
        // The divider is inset 30 scaled units on each side, unlike the full-width line in the
        // list rows.
        lineLayoutParams.leftMargin = screenAdapter.toPxWidth(30);
        lineLayoutParams.rightMargin = screenAdapter.toPxWidth(30);
        lineLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        line.setLayoutParams(lineLayoutParams);
        addView(line);
        title = new TextView(getContext());
        title.setTextSize(screenAdapter.toPxFont(28));
        title.setTextColor(Color.rgb(33, 33, 33));
        title.setSingleLine();
        RelativeLayout.LayoutParams titleLayoutParams = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The title is anchored only by CENTER_VERTICAL and its left margin. No rule ties it to
        // the picker, so their spacing depends on the text length.
        titleLayoutParams.leftMargin = screenAdapter.toPxWidth(30);
        title.setLayoutParams(titleLayoutParams);
        addView(title);
        definitionView = new DefinitionView(getContext());
        RelativeLayout.LayoutParams definitionViewLayoutParams = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        definitionViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        definitionViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The picker sits 40 scaled units in from the right edge.
        definitionViewLayoutParams.rightMargin = screenAdapter.toPxWidth(40);
        definitionView.setLayoutParams(definitionViewLayoutParams);
        addView(definitionView);
    }

    public void setTitle(String message) {
        title.setText(message);
    }

    /**
     * The value is handed to DefinitionView unchanged, and the meaning of each int is defined
     * there.
     */
    public void setDefaultType(int defaultType) {
        definitionView.setDefaultType(defaultType);
    }

    /**
     * The listener is stored by DefinitionView, and this row keeps no reference to it.
     */
    public void setListener(DefinitionView.OnTypeSelectedListener listener) {
        definitionView.setListener(listener);
    }


}
