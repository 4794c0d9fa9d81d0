/*
 * Builds, in code, one fixed-height car row for a RecyclerView. It has a grey divider along the
 * bottom and a photo on the left. To the right of the photo is a vertical column with a bold
 * title, a hidden leveTitle, and a price row of a fixed label plus priceTitle. All children are
 * made once in the constructor; callers fill and show them through the getters. Every size and
 * text size passes through ScreenAdapter.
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

public class CarInfoListView extends RelativeLayout {

    /**
     * Created in initViews and never replaced, so each getter returns the same instance for the
     * row's lifetime, never null.
     */
    private ImageLoadView carPhoto;
    private TextView title;
    private TextView leveTitle;
    private TextView priceTitle;

    private ScreenAdapter screenScaler;

    public CarInfoListView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        screenScaler = new ScreenAdapter(getContext());
        // The row sets RecyclerView.LayoutParams on itself, fitting a RecyclerView parent: full
        // width and height 212 through toPxHeight.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, screenScaler.toPxHeight(212));
        setLayoutParams(layoutParams);

        // The divider is one toPxHeight unit tall, full width, and pinned to the row's bottom.
        ImageView line = new ImageView(getContext());
        line.setBackgroundColor(Color.rgb(224, 224, 224));
        RelativeLayout.LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, screenScaler.toPxHeight(1));
        lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        line.setLayoutParams(lineParams);
        addView(line);

        carPhoto = new ImageLoadView(getContext());
        // The id is needed because the text column's RIGHT_OF rule refers to R.id.car_photo;
        // without it the column would not be placed beside the photo.
        carPhoto.setId(R.id.car_photo);
        // The photo box is 260 by 166 through ScreenAdapter, centred vertically in the 212-tall
        // row.
        LayoutParams carPhotoParams = new LayoutParams(screenScaler.toPxWidth(260), screenScaler.toPxHeight(166));
        carPhotoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        carPhotoParams.addRule(RelativeLayout.CENTER_VERTICAL);
        carPhoto.setLayoutParams(carPhotoParams);
        addView(carPhoto);

        LinearLayout carLayout = new LinearLayout(getContext());
        carLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams carViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        carViewParams.addRule(RelativeLayout.RIGHT_OF, R.id.car_photo);
        carViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The left margin of 24 spaces the column from the photo.
        carViewParams.leftMargin = screenScaler.toPxWidth(24);
        carLayout.setLayoutParams(carViewParams);
        addView(carLayout);

        title = new TextView(getContext());
        title.setTextColor(Color.rgb(33, 33, 33));
        title.setTextSize(screenScaler.toPxFont(28));
        title.setSingleLine();
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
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

        // Horizontal, so the fixed label and the price value sit on one line.
        LinearLayout priceLayout = new LinearLayout(getContext());
        priceLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams priceLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        priceLayoutParams.topMargin = screenScaler.toPxHeight(10);
        priceLayout.setLayoutParams(priceLayoutParams);
        carLayout.addView(priceLayout);

        TextView priceLabelTitle = new TextView(getContext());
        priceLabelTitle.setTextColor(Color.rgb(158, 158, 158));
        priceLabelTitle.setTextSize(screenScaler.toPxFont(24));
        // The label text comes from a string resource and is not exposed; callers only set
        // priceTitle.
        priceLabelTitle.setText(R.string.car_series_guide_price_title);
        priceLabelTitle.setSingleLine();
        LinearLayout.LayoutParams priceLabelTitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        priceLabelTitle.setLayoutParams(priceLabelTitleParams);
        priceLayout.addView(priceLabelTitle);

        priceTitle = new TextView(getContext());
        priceTitle.setTextColor(Color.rgb(244, 175, 50));
        priceTitle.setTextSize(screenScaler.toPxFont(24));
        priceTitle.setSingleLine();
        // Only the price ends with an ellipsis when too long; the title here is single-line
        // without an ellipsize mode.
        priceTitle.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams priceTitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        priceTitle.setLayoutParams(priceTitleParams);
        priceLayout.addView(priceTitle);

        title.getPaint().setFakeBoldText(true);

        // GONE rather than INVISIBLE, so the hidden line takes no space and the price row moves up
        // under the title. A caller must change its visibility to show it.
        leveTitle.setVisibility(GONE);
    }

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
