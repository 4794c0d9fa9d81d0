/*
 * Builds one car row similar to CarInfoListView, but 220 tall with side margins of 30 on the row
 * itself. It has a bottom divider and a 260 by 172 photo on the left. To the right of the photo is
 * a vertical column holding a bold title with an ellipsis, a hidden leveTitle, and a priceTitle
 * with no label. Children are made once in the constructor, and callers fill them through the
 * getters.
 */
package com.calrelia.app.view.search;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.imageload.ImageLoadView;

public class SearchCarListMoreItemView extends RelativeLayout {
    private ImageLoadView carPhoto;
    private TextView title;
    private TextView leveTitle;
    private TextView priceTitle;

    private ScreenAdapter screenScaler;

    public SearchCarListMoreItemView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        screenScaler = new ScreenAdapter(getContext());
        // The margins sit on the row's RecyclerView.LayoutParams, so the divider and all content
        // are inset from the list edges.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, screenScaler.toPxHeight(220));
        layoutParams.leftMargin = screenScaler.toPxWidth(30);
        layoutParams.rightMargin = screenScaler.toPxWidth(30);
        setLayoutParams(layoutParams);

        ImageView line = new ImageView(getContext());
        line.setBackgroundColor(Color.rgb(224, 224, 224));
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, screenScaler.toPxHeight(1));
        lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        line.setLayoutParams(lineParams);
        addView(line);

        carPhoto = new ImageLoadView(getContext());
        // The column's RIGHT_OF rule finds the photo by this id, so the id must be set before
        // layout.
        carPhoto.setId(R.id.car_photo);
        LayoutParams carPhotoParams = new LayoutParams(screenScaler.toPxWidth(260), screenScaler.toPxHeight(172));
        carPhotoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        carPhotoParams.addRule(RelativeLayout.CENTER_VERTICAL);
        carPhoto.setLayoutParams(carPhotoParams);
        addView(carPhoto);

        LinearLayout carLayout = new LinearLayout(getContext());
        carLayout.setOrientation(LinearLayout.VERTICAL);
        // WRAP_CONTENT width, so the column is as wide as its widest text.
        LayoutParams carViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        carViewParams.addRule(RelativeLayout.RIGHT_OF, R.id.car_photo);
        carViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
        carViewParams.leftMargin = screenScaler.toPxWidth(24);
        carLayout.setLayoutParams(carViewParams);
        addView(carLayout);

        title = new TextView(getContext());
        title.setTextColor(Color.rgb(33, 33, 33));
        title.setTextSize(screenScaler.toPxFont(28));
        title.setSingleLine();
        // A long title is shortened with an ellipsis at its end; the right margin of 20 adds space
        // after it.
        title.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.rightMargin = screenScaler.toPxWidth(20);
        title.setLayoutParams(titleParams);
        carLayout.addView(title);

        leveTitle = new TextView(getContext());
        leveTitle.setTextColor(Color.rgb(158, 158, 158));
        leveTitle.setTextSize(screenScaler.toPxFont(24));
        leveTitle.setSingleLine();
        LinearLayout.LayoutParams leveLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leveLayoutParams.topMargin = screenScaler.toPxHeight(5);
        leveTitle.setLayoutParams(leveLayoutParams);
        carLayout.addView(leveTitle);

        // The price value sits directly in the column, 10 below the line above it, with no
        // separate label.
        priceTitle = new TextView(getContext());
        priceTitle.setTextColor(Color.rgb(244, 175, 50));
        priceTitle.setTextSize(screenScaler.toPxFont(24));
        priceTitle.setSingleLine();
        priceTitle.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams priceTitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        priceTitleParams.topMargin = screenScaler.toPxHeight(10);
        priceTitle.setLayoutParams(priceTitleParams);
        carLayout.addView(priceTitle);

        title.getPaint().setFakeBoldText(true);
        // GONE, so it takes no space and the price follows the title directly until a caller shows
        // it.
        leveTitle.setVisibility(GONE);
    }

    /**
     * The getters hand out the views made in initViews; none is null after construction.
     */
    public ImageLoadView getCarPhoto() {
        return carPhoto;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getLeveTitle() {
        return leveTitle;
    }

    public TextView getPriceTitle() {
        return priceTitle;
    }
}
