/*
 * Builds one page of the recommendation carousel: a white RelativeLayout holding a rounded
 * CardView with a full-size image, plus a bottom strip carrying a single-line bold white title.
 * The owner fills it through setRecommendImg and setTitle and stores a CarRecommendInfoEntity as
 * the view's tag. onClick reads that tag and parses its custom JSON. When the parsed entry's
 * isOpen is not 0, it builds a CarSeriesStructureEntity and calls
 * ActivityNavigator.openCarInstructions.
 */
package com.calrelia.app.view.selectedcar;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calrelia.app.R;
import com.calrelia.app.service.entity.CarCustomEntity;
import com.calrelia.app.service.entity.CarRecommendInfoEntity;
import com.calrelia.app.service.entity.CarSeriesStructureEntity;
import com.calrelia.app.util.ActivityNavigator;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.imageload.ImageLoadView;

public class RecommendPageItemView extends RelativeLayout implements View.OnClickListener {

    private final ImageLoadView image;
    private final TextView title;
    /**
     * This initialiser runs after super(context) returns, so getContext() is already set here.
     */
    private ScreenAdapter screenUtil = new ScreenAdapter(getContext());

    public RecommendPageItemView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        //设置尺寸
        android.widget.RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(params);

        CardView cardView = new CardView(getContext());
        cardView.setCardElevation(screenUtil.toPxWidth(0.0F));
        cardView.setRadius(screenUtil.toPxWidth(10.0F));
        // Compat padding reserves shadow space inside the card. Turning off corner-overlap
        // prevention keeps the content from being inset; setRecommendImg rounds the image itself
        // instead.
        cardView.setUseCompatPadding(true);
        cardView.setPreventCornerOverlap(false);

        // The card is 360 units tall and starts 20 units down, which fits inside the 425-unit
        // carousel row that holds these pages.
        LayoutParams cardParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenUtil.toPxHeight(360.0F));
        cardParams.addRule(CENTER_HORIZONTAL);
        cardParams.addRule(ALIGN_PARENT_TOP);
        cardParams.leftMargin = screenUtil.toPxWidth(5.0F);
        cardParams.rightMargin = screenUtil.toPxWidth(5.0F);
        cardParams.topMargin = screenUtil.toPxHeight(20.0F);
        cardView.setLayoutParams(cardParams);
        addView(cardView);

        image = new ImageLoadView(getContext());
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        image.setLayoutParams(imageParams);
        cardView.addView(image);

        RelativeLayout textLayout = new RelativeLayout(getContext());
        textLayout.setBackgroundResource(R.drawable.recommend_page_item_view_bg);
        // A 100-unit strip pinned to the bottom of the card, drawn over the image; its background
        // drawable sits behind the title.
        FrameLayout.LayoutParams textLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenUtil.toPxHeight(100.0F));
        textLayoutParams.gravity = Gravity.BOTTOM;
        textLayout.setLayoutParams(textLayoutParams);
        cardView.addView(textLayout);

        title = new TextView(getContext());
        title.setTextColor(Color.WHITE);
        title.setTextSize(screenUtil.toPxFont(28.0F));
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(ALIGN_PARENT_LEFT);
        titleParams.addRule(ALIGN_PARENT_BOTTOM);
        titleParams.leftMargin = screenUtil.toPxWidth(24.0F);
        titleParams.rightMargin = screenUtil.toPxWidth(24.0F);
        titleParams.bottomMargin = screenUtil.toPxHeight(14.0F);
        title.setLayoutParams(titleParams);
        textLayout.addView(title);
        // Bold is faked through the paint, so no bold typeface is needed.
        title.getPaint().setFakeBoldText(true);

        setOnClickListener(this);
    }

    public void setRecommendImg(String url) {
        // The 10-unit corner radius matches the card's radius, so the image corners line up with
        // the card.
        image.loadRoundedDefault(getContext(), url, screenUtil.toPxWidth(10.0F));
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    @Override
    public void onClick(View v) {
        // The tag must be a CarRecommendInfoEntity set by the owner; if no tag is set, the click
        // does nothing.
        CarRecommendInfoEntity recommendInfo = (CarRecommendInfoEntity) this.getTag();
        if (recommendInfo == null) {
            return;
        }
        String custom = recommendInfo.getCustom();
        // custom is a JSON string; when it is empty, no action is taken.
        if (TextUtils.isEmpty(custom)) {
            return;
        }
        CarCustomEntity customEntity = new Gson().fromJson(custom, CarCustomEntity.class);
        if (customEntity == null) {
            return;
        }
        // An isOpen value of 0 stops here; any other value goes on to navigation.
        if (customEntity.getIsOpen() == 0) {
            return;
        }
        // Only the content id, name and picture are copied into the series entity, and it is
        // passed with 0 as the last argument.
        CarSeriesStructureEntity series = new CarSeriesStructureEntity();
        series.setCarId(recommendInfo.getContentId());
        series.setName(recommendInfo.getName());
        series.setPic(recommendInfo.getPic());
        ActivityNavigator.openCarInstructions(getContext(), series, 0);
    }

}
