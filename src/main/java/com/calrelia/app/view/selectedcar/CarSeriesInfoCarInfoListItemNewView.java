/*
 * Shows a car image as a list row: a 370-unit-tall image with 30-unit side insets inside a
 * container that has 20 units of margin above and below. setData loads the entity's picture into
 * it. onClick posts an EventBus Message with what 516 when the clicked view's id is
 * car_series_info_button.
 */
package com.calrelia.app.view.selectedcar;

import android.content.Context;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.calrelia.app.R;
import com.calrelia.app.service.entity.CarSeriesSizeInfoEntity;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.imageload.ImageLoadView;

import org.greenrobot.eventbus.EventBus;

public class CarSeriesInfoCarInfoListItemNewView extends RelativeLayout implements View.OnClickListener {
    private ScreenAdapter sizeUtil;
    private ImageLoadView charImg;

    public CarSeriesInfoCarInfoListItemNewView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        sizeUtil = new ScreenAdapter(getContext());
        // The row height wraps its content, so it follows the 370-unit image plus the container's
        // vertical margins.
        setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
        ));
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        frameLayoutParams.topMargin = sizeUtil.toPxHeight(20);
        frameLayoutParams.bottomMargin = sizeUtil.toPxHeight(20);
        relativeLayout.setLayoutParams(frameLayoutParams);
        addView(relativeLayout);

        charImg = new ImageLoadView(getContext());
        // Uses the same view id as the image in CarSeriesInfoCarInfoListItemView.
        charImg.setId(R.id.car_series_info_car_values);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                sizeUtil.toPxHeight(370)
        );
        imageParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        imageParams.leftMargin = sizeUtil.toPxWidth(30);
        imageParams.rightMargin = sizeUtil.toPxWidth(30);
        charImg.setLayoutParams(imageParams);
        relativeLayout.addView(charImg);
    }

    public ImageLoadView getCharImg() {
        return charImg;
    }

    /**
     * entity must be non-null. Its getPic() value goes straight to loadNormal.
     */
    public void setData(CarSeriesSizeInfoEntity entity) {
        charImg.loadNormal(getContext(), entity.getPic());
    }

    @Override
    public void onClick(View v) {
        // Any other view id does nothing. The message carries only what = 516 and no payload.
        if (v.getId() == R.id.car_series_info_button) {
            Message message = new Message();
            message.what = 516;
            EventBus.getDefault().post(message);
        }
    }
}
