/*
 * Builds a RecyclerView item in code: a photo of 110 by 110 design units centred at the top of a
 * vertical column, with a single-line grey caption below, both reached through getters. It has the
 * same cell shape as SystemPhotoView without the check badge, so the photo needs no wrapping
 * frame.
 */
package com.calrelia.app.view.userphoto;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.imageload.ImageLoadView;

public class TakPicturesPhotoView extends LinearLayout {

    private ImageLoadView photo;
    private TextView title;
    private ScreenAdapter dimens;

    public TakPicturesPhotoView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        dimens = new ScreenAdapter(getContext());
        setOrientation(VERTICAL);
        // The root is sized as a RecyclerView item: 150 design units wide, wrapping its height,
        // with 10 units above and 26 below.
        RecyclerView.LayoutParams mainLps = new RecyclerView.LayoutParams(dimens.toPxWidth(150), LayoutParams.WRAP_CONTENT);
        mainLps.topMargin = dimens.toPxHeight(10);
        mainLps.bottomMargin = dimens.toPxHeight(26);
        setLayoutParams(mainLps);

        photo = new ImageLoadView(getContext());
        // Width and height scale separately, so the frame is square in pixels only when both
        // ScreenAdapter factors agree.
        LinearLayout.LayoutParams lpPhoto = new LinearLayout.LayoutParams(dimens.toPxWidth(110), dimens.toPxHeight(110));
        lpPhoto.gravity = Gravity.CENTER_HORIZONTAL;
        photo.setLayoutParams(lpPhoto);
        addView(photo);

        title = new TextView(getContext());
        title.setTextColor(Color.rgb(158,158,158));
        title.setTextSize(dimens.toPxFont(24));
        title.setSingleLine();
        LinearLayout.LayoutParams rlpTitle = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlpTitle.topMargin = dimens.toPxHeight(8);
        rlpTitle.gravity =Gravity.CENTER_HORIZONTAL;
        title.setLayoutParams(rlpTitle);
        addView(title);
    }

    public TextView getTitle() {
        return title;
    }

    public ImageLoadView getPhoto() {
        return photo;
    }

}
