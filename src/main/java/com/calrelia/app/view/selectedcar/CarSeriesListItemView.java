/*
 * Horizontal-list cell 240 units wide that shows an image above a one-line title. A translucent
 * white mask, added last so it draws over everything, is animated through AnimationHelper. The
 * indent methods edit the cell's own RecyclerView margins so edge rows can get a 20-unit gap.
 */
package com.calrelia.app.view.selectedcar;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.util.AnimationHelper;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.imageload.ImageLoadView;

public class CarSeriesListItemView extends RelativeLayout {

    /**
     * Built in initView before any pixel conversion; the indent methods use it again later.
     */
    private ScreenAdapter sizeHelper;

    private ImageLoadView carImg;

    private TextView title;


    /**
     * Covers the cell except for a 1-unit strip on the right; 180 of 255 alpha over white.
     */
    private ImageView maskImg;


    private ImageView rightImg;


    public CarSeriesListItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        sizeHelper = new ScreenAdapter(getContext());
        // Fixed 240-unit width; the height follows the RecyclerView.
        setLayoutParams(new RecyclerView.LayoutParams(sizeHelper.toPxWidth(240f),
                RecyclerView.LayoutParams.MATCH_PARENT));
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        containerParams.addRule(RelativeLayout.CENTER_VERTICAL);
        container.setLayoutParams(containerParams);
        addView(container);

        carImg = new ImageLoadView(getContext());
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(sizeHelper.toPxWidth(212f),
                sizeHelper.toPxHeight(120f));
        imgParams.gravity = Gravity.CENTER_HORIZONTAL;
        carImg.setLayoutParams(imgParams);
        container.addView(carImg);

        title = new TextView(getContext());
        title.setTextSize(sizeHelper.toPxFont(24f));
        title.setTextColor(Color.rgb(33, 33, 33));
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setPadding(sizeHelper.toPxWidth(10f), 0, sizeHelper.toPxWidth(10f), 0);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER_HORIZONTAL;
        textParams.topMargin = sizeHelper.toPxHeight(10f);
        title.setLayoutParams(textParams);
        container.addView(title);

        maskImg = new ImageView(getContext());
        maskImg.setBackgroundColor(Color.argb(180, 255, 255, 255));
        LayoutParams rightParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rightParams.rightMargin = sizeHelper.toPxWidth(1);
        maskImg.setLayoutParams(rightParams);
        addView(maskImg);
    }


    /**
     * Edits the existing params object in place; a recycled view keeps this margin until
     * clearIndent resets it.
     */
    public void indentLeft() {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) getLayoutParams();
        layoutParams.leftMargin = sizeHelper.toPxWidth(20f);
    }


    /**
     * Same as indentLeft, but for the right edge.
     */
    public void indentRight() {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) getLayoutParams();
        layoutParams.rightMargin = sizeHelper.toPxWidth(20f);
    }


    /**
     * Takes both indents away again, for a view rebound to a row that is not at an edge.
     */
    public void clearIndent() {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) getLayoutParams();
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
    }


    /**
     * Only an alpha of exactly 0 counts as hidden, so a mask that is partly through a fade reports
     * false.
     */
    public boolean isMaskHidden() {
        return maskImg.getAlpha() == 0f;
    }


    /**
     * Passing true calls AnimationHelper.fadeOut on the mask and false calls fadeIn.
     */
    public void setMaskVisible(boolean visible) {
        if (visible) {
            AnimationHelper.fadeOut(maskImg);
        } else {
            AnimationHelper.fadeIn(maskImg);
        }
    }


    public ImageView getRightImg() {
        return rightImg;
    }

    public ImageLoadView getCarImg() {
        return carImg;
    }

    /**
     * Getters hand out the child views, so the adapter fills in the image and text directly.
     */
    public TextView getTitle() {
        return title;
    }
}
