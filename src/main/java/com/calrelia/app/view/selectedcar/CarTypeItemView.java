/*
 * Vertical cell that shows an image 380 by 213 units wide and tall, with a centred title below it.
 * loadImage passes the URL and context on to ImageLoadView.loadNormal.
 */
package com.calrelia.app.view.selectedcar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.imageload.ImageLoadView;

public class CarTypeItemView extends LinearLayout {

    /**
     * This initialiser runs after super(context), so the context is available to it.
     */
    private ScreenAdapter sizeHelper = new ScreenAdapter(getContext());

    private ImageLoadView carImg;

    private TextView title;


    public CarTypeItemView(Context context) {
        super(context);
        initView();
    }


    private void initView() {
        setOrientation(VERTICAL);
        // LinearLayout.LayoutParams at full width, so the parent is expected to be a LinearLayout.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        carImg = new ImageLoadView(getContext());
        LayoutParams imgParams = new LayoutParams(sizeHelper.toPxWidth(380f),
                sizeHelper.toPxHeight(213f));
        imgParams.gravity = Gravity.CENTER_HORIZONTAL;
        carImg.setLayoutParams(imgParams);
        addView(carImg);

        title = new TextView(getContext());
        title.setTextSize(sizeHelper.toPxFont(24f));
        title.setTextColor(Color.rgb(33, 33, 33));
        // The title has no line limit, so long text wraps and makes the cell taller.
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.CENTER_HORIZONTAL;
        title.setLayoutParams(titleParams);
        addView(title);
    }


    public void loadImage(String url) {
        carImg.loadNormal(getContext(), url);
    }


    public void setTitle(String str) {
        title.setText(str);
    }
}
