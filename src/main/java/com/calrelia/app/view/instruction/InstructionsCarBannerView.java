/*
 * Builds a RecyclerView item in code: a full-width banner image above four text rows, all sized
 * through ScreenAdapter conversions of design values. The text rows start hidden, and the caller
 * picks one of two modes. setSeriesTitle shows only the series name; setCarModel shows year, name
 * and price. Each call hides the other mode's rows. Only the banner image is reachable from
 * outside, through getCharPhoto, so callers load it themselves with an ImageLoadView method.
 */
package com.calrelia.app.view.instruction;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.imageload.ImageLoadView;

/**
 * 车型banner
 */
public class InstructionsCarBannerView extends LinearLayout {

    private ScreenAdapter screen;
    
    public InstructionsCarBannerView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // The adapter is created first because every height, margin and font size below is
        // converted through it.
        screen = new ScreenAdapter(getContext());
        setOrientation(VERTICAL);
        // The view itself gets RecyclerView.LayoutParams because it is added directly as a
        // RecyclerView item; the children use LinearLayout.LayoutParams.
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

        charPhoto = new ImageLoadView(getContext());
        // The banner fills the width at a fixed design height of 404.
        LinearLayout.LayoutParams charPhotoParams = new LinearLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, screen.toPxHeight(404));
        charPhoto.setLayoutParams(charPhotoParams);
        addView(charPhoto);

        seriesTitle = new TextView(getContext());
        seriesTitle.setTextColor(Color.rgb(33, 33, 33));
        seriesTitle.setTextSize(screen.toPxFont(40));
        seriesTitle.setLineSpacing(screen.toPxHeight(5), 1.1f);
        LinearLayout.LayoutParams seriesParams = new LinearLayout.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        seriesParams.topMargin = screen.toPxHeight(30);
        seriesParams.leftMargin = screen.toPxWidth(30);
        seriesParams.rightMargin = screen.toPxWidth(30);
        seriesTitle.setLayoutParams(seriesParams);
        addView(seriesTitle);
        // Fake bold is set on the paint directly, so the series name draws heavier without a bold
        // typeface.
        seriesTitle.getPaint().setFakeBoldText(true);

        yearTitle = new TextView(getContext());
        yearTitle.setTextColor(Color.rgb(33, 33, 33));
        yearTitle.setTextSize(screen.toPxFont(32));
        // Year, car name and price each stay on one line and are cut with an ellipsis at the end,
        // while the series title may wrap with extra line spacing.
        yearTitle.setSingleLine();
        yearTitle.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams yearParams = new LinearLayout.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        yearParams.topMargin = screen.toPxHeight(10);
        yearParams.leftMargin = screen.toPxWidth(30);
        yearParams.rightMargin = screen.toPxWidth(30);
        yearTitle.setLayoutParams(yearParams);
        addView(yearTitle);

        carName = new TextView(getContext());
        carName.setTextColor(Color.rgb(33, 33, 33));
        carName.setTextSize(screen.toPxFont(40));
        carName.setSingleLine();
        carName.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams carNameParams = new LinearLayout.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        carNameParams.topMargin = screen.toPxHeight(2);
        carNameParams.leftMargin = screen.toPxWidth(30);
        carNameParams.rightMargin = screen.toPxWidth(30);
        carName.setLayoutParams(carNameParams);
        addView(carName);

        priceTitle = new TextView(getContext());
        // The price row uses an orange tone instead of the dark grey of the other rows.
        priceTitle.setTextColor(Color.rgb(244, 175, 50));
        priceTitle.setTextSize(screen.toPxFont(32));
        priceTitle.setSingleLine();
        priceTitle.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams priceParams = new LinearLayout.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        priceParams.leftMargin = screen.toPxWidth(30);
        priceParams.rightMargin = screen.toPxWidth(30);
        priceParams.topMargin = screen.toPxHeight(8);
        priceTitle.setLayoutParams(priceParams);
        addView(priceTitle);

        // Only the banner shows until one of the two setters runs.
        seriesTitle.setVisibility(GONE);
        yearTitle.setVisibility(GONE);
        carName.setVisibility(GONE);
        priceTitle.setVisibility(GONE);
    }

    /**
     * 展示车系时的数据设置
     * @param seriesStr
     */
    public void setSeriesTitle(String seriesStr) {
        // Series mode shows the series title and hides the three model rows. Each check skips
        // setVisibility when the row is already in the wanted state.
        if (seriesTitle.getVisibility() != VISIBLE) {
            seriesTitle.setVisibility(VISIBLE);
        }

        if (yearTitle.getVisibility() != GONE) {
            yearTitle.setVisibility(GONE);
        }
        if (carName.getVisibility() != GONE) {
            carName.setVisibility(GONE);
        }
        if (priceTitle.getVisibility() != GONE) {
            priceTitle.setVisibility(GONE);
        }

        // Null or empty text leaves the row visible but blank.
        seriesTitle.setText(seriesStr);
    }

    /**
     * 展示具体车型时的数据设置
     */
    public void setCarModel(String year, String name, String price) {
        // Model mode mirrors setSeriesTitle: the three model rows show and the series row hides,
        // so the two modes never appear together.
        if (yearTitle.getVisibility() != VISIBLE) {
            yearTitle.setVisibility(VISIBLE);
        }
        if (carName.getVisibility() != VISIBLE) {
            carName.setVisibility(VISIBLE);
        }
        if (priceTitle.getVisibility() != VISIBLE) {
            priceTitle.setVisibility(VISIBLE);
        }

        if (seriesTitle.getVisibility() != GONE) {
            seriesTitle.setVisibility(GONE);
        }

        yearTitle.setText(year);
        carName.setText(name);
        priceTitle.setText(price);
    }

    /**
     * 车系对应的banner图片
     */
    private ImageLoadView charPhoto;
    /**
     * The only public accessor; the text getters are private, so text changes go through the two
     * setters.
     */
    public ImageLoadView getCharPhoto() {
        return charPhoto;
    }

    /**
     * 车系名
     */
    private TextView seriesTitle;
    private TextView getSeriesTitle() {
        return seriesTitle;
    }

    /**
     * 车款年份
     */
    private TextView yearTitle;
    private TextView getYearTitle() {
        return yearTitle;
    }

    /**
     * 车款名称
     */
    private TextView carName;
    private TextView getCarName() {
        return carName;
    }

    /**
     * 车款价格
     */
    private TextView priceTitle;
    private TextView getPriceTitle() {
        return priceTitle;
    }
}
