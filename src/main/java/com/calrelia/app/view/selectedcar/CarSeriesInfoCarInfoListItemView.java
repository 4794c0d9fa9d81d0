/*
 * Shows a car series size entry as a card row: a picture across the top, and below it four grey
 * dimension labels in two lines of two on the left and a button on the right. setData fills the
 * picture and the labels from one entity, using format strings from resources. A tap on the button
 * posts an EventBus Message with what 516. The card has a fixed height, so the picture area and
 * the label area split a fixed 484 units.
 */
package com.calrelia.app.view.selectedcar;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.service.entity.CarSeriesSizeInfoEntity;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.imageload.ImageLoadView;

import org.greenrobot.eventbus.EventBus;

public class CarSeriesInfoCarInfoListItemView extends RelativeLayout implements View.OnClickListener {
    private ScreenAdapter sizeUtil;
    /**
     * The four labels are filled only by setData, or by callers through the getters. Until then
     * they are empty.
     */
    private TextView longTitle;
    private TextView widthTitle;
    private TextView heightTitle;
    private TextView wheelBaseTitle;
    private ImageLoadView charImg;

    public CarSeriesInfoCarInfoListItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        sizeUtil = new ScreenAdapter(getContext());
        setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
        ));
        // Compat padding keeps room for the shadow on every API level. With corner-overlap
        // prevention off, the content is not inset to avoid the rounded corners. Elevation 10 and
        // radius 6 are scaled by width.
        CardView cardView = new CardView(getContext());
        cardView.setUseCompatPadding(true);
        cardView.setPreventCornerOverlap(false);
        cardView.setCardElevation(sizeUtil.toPxWidth(10));
        cardView.setRadius(sizeUtil.toPxWidth(6));
        // The card is fixed at 484 units high with 30-unit side margins and 20-unit top and bottom
        // margins, so the row is 524 units tall.
        RelativeLayout.LayoutParams cardViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                sizeUtil.toPxHeight(484)
        );
        cardViewParams.leftMargin = sizeUtil.toPxWidth(30);
        cardViewParams.rightMargin = sizeUtil.toPxWidth(30);
        cardViewParams.bottomMargin = sizeUtil.toPxHeight(20);
        cardViewParams.topMargin = sizeUtil.toPxHeight(20);
        cardView.setLayoutParams(cardViewParams);
        addView(cardView);

        // The card is a FrameLayout, hence FrameLayout params. This layout fills the card and
        // positions the picture and the bottom area relative to each other.
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        relativeLayout.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));
        cardView.addView(relativeLayout);

        charImg = new ImageLoadView(getContext());
        charImg.setId(R.id.car_series_info_car_values);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                sizeUtil.toPxHeight(348)
        );
        // The picture takes the top 348 units. The bottom area starts 30 units lower, at 378,
        // which leaves 106 of the card's 484 units for the labels and the button.
        imageParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        imageParams.leftMargin = sizeUtil.toPxWidth(20);
        imageParams.rightMargin = sizeUtil.toPxWidth(20);
        charImg.setLayoutParams(imageParams);
        relativeLayout.addView(charImg);

        RelativeLayout bottomLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        bottomParams.addRule(RelativeLayout.BELOW, R.id.car_series_info_car_values);
        // The labels and the button are inset 30 units from the card's sides, 10 units more than
        // the picture.
        bottomParams.leftMargin = sizeUtil.toPxWidth(30);
        bottomParams.rightMargin = sizeUtil.toPxWidth(30);
        bottomParams.topMargin = sizeUtil.toPxHeight(30);
        bottomLayout.setLayoutParams(bottomParams);
        relativeLayout.addView(bottomLayout);

        LinearLayout topLayout = new LinearLayout(getContext());
        topLayout.setId(R.id.car_series_info_top_layout);
        topLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        topParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        topLayout.setLayoutParams(topParams);
        bottomLayout.addView(topLayout);
        // All four labels share the same grey, the 22-unit text size and single-line mode. Only
        // the second label in each line gets a left margin.
        longTitle = new TextView(getContext());
        longTitle.setTextColor(Color.rgb(0x9E, 0x9E, 0x9E));
        longTitle.setTextSize(sizeUtil.toPxFont(22));
        longTitle.setSingleLine();
        LinearLayout.LayoutParams longTitleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        longTitle.setLayoutParams(longTitleParams);
        topLayout.addView(longTitle);

        widthTitle = new TextView(getContext());
        widthTitle.setTextColor(Color.rgb(0x9E, 0x9E, 0x9E));
        widthTitle.setTextSize(sizeUtil.toPxFont(22));
        widthTitle.setSingleLine();
        LinearLayout.LayoutParams widthTitleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // Leaves 60 units between the two labels in a line. The first label's width depends on its
        // text, so the second label moves with it.
        widthTitleParams.leftMargin = sizeUtil.toPxWidth(60);
        widthTitle.setLayoutParams(widthTitleParams);
        topLayout.addView(widthTitle);

        LinearLayout bottomLayout2 = new LinearLayout(getContext());
        bottomLayout2.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams bottomParams2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        bottomParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bottomParams2.addRule(RelativeLayout.BELOW, R.id.car_series_info_top_layout);
        // The second line of labels starts 10 units below the first.
        bottomParams2.topMargin = sizeUtil.toPxHeight(10);
        bottomLayout2.setLayoutParams(bottomParams2);
        bottomLayout.addView(bottomLayout2);
        heightTitle = new TextView(getContext());
        heightTitle.setTextColor(Color.rgb(0x9E, 0x9E, 0x9E));
        heightTitle.setTextSize(sizeUtil.toPxFont(22));
        heightTitle.setSingleLine();
        LinearLayout.LayoutParams heightTitleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        heightTitle.setLayoutParams(heightTitleParams);
        bottomLayout2.addView(heightTitle);

        wheelBaseTitle = new TextView(getContext());
        wheelBaseTitle.setTextColor(Color.rgb(0x9E, 0x9E, 0x9E));
        wheelBaseTitle.setTextSize(sizeUtil.toPxFont(22));
        wheelBaseTitle.setSingleLine();
        LinearLayout.LayoutParams wheelBaseTitleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        wheelBaseTitleParams.leftMargin = sizeUtil.toPxWidth(60);
        wheelBaseTitle.setLayoutParams(wheelBaseTitleParams);
        bottomLayout2.addView(wheelBaseTitle);

        RelativeLayout buttonLayout = new RelativeLayout(getContext());
        // This id is the one onClick checks, and this layout is the only view that gets this class
        // as its click listener.
        buttonLayout.setId(R.id.car_series_info_button);
        buttonLayout.setBackgroundResource(R.drawable.icon_series_detail_instructions_button_bg);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
                sizeUtil.toPxWidth(156),
                sizeUtil.toPxHeight(60)
        );
        // The 156×60 button sits at the right edge, centred vertically in the area below the
        // picture.
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        buttonLayout.setLayoutParams(buttonParams);
        bottomLayout.addView(buttonLayout);
        buttonLayout.setOnClickListener(this);
    }

    public TextView getLongTitle() {
        return longTitle;
    }

    public TextView getWidthTitle() {
        return widthTitle;
    }

    public TextView getHeightTitle() {
        return heightTitle;
    }

    public TextView getWheelBaseTitle() {
        return wheelBaseTitle;
    }

    public ImageLoadView getCharImg() {
        return charImg;
    }

    /**
     * entity must be non-null. Each label fills its resource format string with one entity value
     * through String.format. The placeholder in each resource must match the type that getter
     * returns, or String.format throws.
     */
    public void setData(CarSeriesSizeInfoEntity entity) {
        charImg.loadNormal(getContext(), entity.getPic());
        longTitle.setText(String.format(getContext().getString(R.string.car_info_long_title), entity.getL()));
        widthTitle.setText(String.format(getContext().getString(R.string.car_info_width_title), entity.getW()));
        heightTitle.setText(String.format(getContext().getString(R.string.car_info_height_title), entity.getH()));
        wheelBaseTitle.setText(String.format(getContext().getString(R.string.car_info_wheel_base_title), entity.getWheelbase()));
    }

    @Override
    public void onClick(View v) {
        // Checks the id, so the button is the only source of the event. The message carries only
        // what = 516, with no entity or position.
        if (v.getId() == R.id.car_series_info_button) {
            Message message = new Message();
            message.what = 516;
            EventBus.getDefault().post(message);
        }
    }
}
