/*
 * Builds one row of the region picker's list in code: a RelativeLayout 240 by 83 units, with a
 * single-line, ellipsized title on the left and a 48-unit square arrow image on the right. Whoever
 * binds the row sets the title text and reaches the image through the getters; the row handles no
 * clicks itself.
 */
package com.calrelia.app.view.location;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.util.ScreenAdapter;

/**
 * 地区弹出列表item
 */

public class PopLocationItemView extends RelativeLayout {
    private TextView title;
    private ImageView goImg;
    private ScreenAdapter screenAdapter;

    public PopLocationItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        screenAdapter = new ScreenAdapter(getContext());
        // The row is 240 units wide, the same as each column of PopLocationView, and uses
        // RecyclerView.LayoutParams as a list child.
        setLayoutParams(new RecyclerView.LayoutParams(screenAdapter.toPxWidth(240), screenAdapter.toPxHeight(83)));

        title = new TextView(getContext());
        title.setTextColor(Color.rgb(33, 33, 33));
        title.setTextSize(screenAdapter.toPxFont(27));
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_VERTICAL);
        layoutParams.addRule(ALIGN_PARENT_LEFT);
        layoutParams.leftMargin = screenAdapter.toPxWidth(38);
        title.setLayoutParams(layoutParams);
        addView(title);

        goImg = new ImageView(getContext());
        goImg.setBackgroundResource(R.drawable.icon_my_info_go);
        RelativeLayout.LayoutParams layoutparams2 = new RelativeLayout.LayoutParams(screenAdapter.toPxWidth(48), screenAdapter.toPxWidth(48));
        layoutparams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutparams2.addRule(RelativeLayout.CENTER_VERTICAL);
        // The arrow sits 10 units in from the right edge; both of its sides use toPxWidth, so it
        // stays square.
        layoutparams2.rightMargin = screenAdapter.toPxWidth(10);
        goImg.setLayoutParams(layoutparams2);
        addView(goImg);
    }

    public TextView getTitle() {
        return title;
    }

    public ImageView getGoImg() {
        return goImg;
    }
}
