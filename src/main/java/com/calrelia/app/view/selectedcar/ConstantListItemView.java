/*
 * Row for a RecyclerView list, 220 units tall, with a 1-unit divider along the bottom that is
 * inset 30 units on each side. A horizontal box holds a check icon, an image and an info column
 * containing a year line, a title of up to two lines and a price. The year line starts hidden. The
 * getters hand out the child views so binding code can fill them, and setCheckImgResource swaps
 * the check icon.
 */
package com.calrelia.app.view.selectedcar;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.imageload.ImageLoadView;

public class ConstantListItemView extends RelativeLayout {

    private ScreenAdapter sizeHelper;
    /**
     * Image shown next to the check icon; getCharPhone returns it.
     */
    private ImageLoadView charImg;
    /**
     * 年份
     */
    private TextView yearTitle;
    /**
     * 车系Title
     */
    private TextView carTitle;
    /**
     * 指导价
     */
    private TextView priceTitle;
    /**
     * 选择按钮
     */
    private ImageView checkImg;

    public ConstantListItemView(Context context) {
        super(context);
        initView();
    }


    private void initView() {
        sizeHelper = new ScreenAdapter(getContext());
        // RecyclerView.LayoutParams with a fixed height, so long titles are cut rather than making
        // the row grow.
        setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                sizeHelper.toPxHeight(220f)));
        ImageView splitView = new ImageView(getContext());
        splitView.setBackgroundColor(Color.rgb(224, 224, 224));
        LayoutParams splitParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                sizeHelper.toPxHeight(1f));
        // The divider is aligned to the bottom and inset 30 units on each side, matching the
        // content margins.
        splitParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        splitParams.leftMargin = sizeHelper.toPxWidth(30f);
        splitParams.rightMargin = sizeHelper.toPxWidth(30f);
        splitView.setLayoutParams(splitParams);
        addView(splitView);

        LinearLayout contentBox = new LinearLayout(getContext());
        contentBox.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams contentBoxParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred vertically in the 220-unit row, with 30-unit side margins.
        contentBoxParams.addRule(RelativeLayout.CENTER_VERTICAL);
        contentBoxParams.leftMargin = sizeHelper.toPxWidth(30f);
        contentBoxParams.rightMargin = sizeHelper.toPxWidth(30f);
        contentBox.setLayoutParams(contentBoxParams);
        addView(contentBox);

        checkImg = new ImageView(getContext());
        // Starts with the normal check drawable; setCheckImgResource replaces this background
        // later.
        checkImg.setBackgroundResource(R.drawable.icon_my_collection_check_normal);
        // Both sides use toPxWidth, so the icon stays square whatever the height scale is.
        LinearLayout.LayoutParams checkImgParams = new LinearLayout.LayoutParams(sizeHelper.toPxWidth(48f),
                sizeHelper.toPxWidth(48f));
        checkImgParams.gravity = Gravity.CENTER_VERTICAL;
        checkImgParams.rightMargin = sizeHelper.toPxWidth(20f);
        checkImg.setLayoutParams(checkImgParams);
        contentBox.addView(checkImg);

        charImg = new ImageLoadView(getContext());
        LinearLayout.LayoutParams charPhoneParams = new LinearLayout.LayoutParams(sizeHelper.toPxWidth(230f),
                sizeHelper.toPxHeight(172f));
        charPhoneParams.gravity = Gravity.CENTER_VERTICAL;
        charImg.setLayoutParams(charPhoneParams);
        contentBox.addView(charImg);

        LinearLayout infoBox = new LinearLayout(getContext());
        infoBox.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams infoBoxParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        infoBoxParams.leftMargin = sizeHelper.toPxWidth(40f);
        infoBoxParams.topMargin = sizeHelper.toPxWidth(20f);
        infoBox.setLayoutParams(infoBoxParams);
        contentBox.addView(infoBox);

        yearTitle = new TextView(getContext());
        yearTitle.setTextSize(sizeHelper.toPxFont(28f));
        yearTitle.setTextColor(Color.rgb(33, 33, 33));
        yearTitle.setSingleLine();
        yearTitle.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams yearTitleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        yearTitle.setLayoutParams(yearTitleParams);
        infoBox.addView(yearTitle);
        // Built but starts GONE; a caller must make it visible through getYearTitle before it
        // shows.
        yearTitle.setVisibility(View.GONE);

        carTitle = new TextView(getContext());
        carTitle.setTextSize(sizeHelper.toPxFont(28f));
        carTitle.setTextColor(Color.rgb(33, 33, 33));
        // Up to two lines before an ellipsis; extra spacing of 5 units plus a 1.1 multiplier
        // separates the lines.
        carTitle.setMaxLines(2);
        carTitle.setEllipsize(TextUtils.TruncateAt.END);
        carTitle.setLineSpacing(sizeHelper.toPxHeight(5f), 1.1f);
        LinearLayout.LayoutParams carTitleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        carTitleParams.topMargin = sizeHelper.toPxHeight(4f);
        carTitle.setLayoutParams(carTitleParams);
        infoBox.addView(carTitle);

        priceTitle = new TextView(getContext());
        priceTitle.setTextColor(Color.rgb(244, 175, 50));
        priceTitle.setTextSize(sizeHelper.toPxFont(24f));
        // The price is single-line with no ellipsis set.
        priceTitle.setSingleLine();
        LinearLayout.LayoutParams priceTitleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        priceTitleParams.topMargin = sizeHelper.toPxHeight(4f);
        priceTitle.setLayoutParams(priceTitleParams);
        infoBox.addView(priceTitle);

    }

    /**
     * Returns charImg, the same image view built in initView.
     */
    public ImageLoadView getCharPhone() {
        return charImg;
    }


    public TextView getYearTitle() {
        return yearTitle;
    }


    public TextView getCarTitle() {
        return carTitle;
    }

    public TextView getPriceTitle() {
        return priceTitle;
    }


    /**
     * Sets the icon through setBackgroundResource, the same way initView set the normal drawable.
     */
    public void setCheckImgResource(int id) {
        checkImg.setBackgroundResource(id);
    }

    public ImageView getCheckImg() {
        return checkImg;
    }
}
