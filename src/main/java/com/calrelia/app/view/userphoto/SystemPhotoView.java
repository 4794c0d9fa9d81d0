/*
 * Builds a RecyclerView item in code: a photo frame of 110 by 110 design units with a 40-unit
 * check badge over its top-right corner, and a single-line grey caption centred beneath. Every
 * size goes through ScreenAdapter, so the cell scales with the screen. The constructor builds the
 * whole tree at once, and callers bind the image, caption and badge through the getters.
 */
package com.calrelia.app.view.userphoto;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.imageload.ImageLoadView;

public class SystemPhotoView extends LinearLayout {

    private ImageView checkButton;
    private ImageLoadView photo;
    private TextView title;
    private ScreenAdapter dimens;

    public SystemPhotoView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        dimens = new ScreenAdapter(getContext());
        setOrientation(VERTICAL);
        // RecyclerView.LayoutParams make the root lay out as a list item: width fixed at 150
        // design units, height wrapping the photo and caption, with 10 units above and 26 below.
        RecyclerView.LayoutParams mainLps = new RecyclerView.LayoutParams(dimens.toPxWidth(150), LayoutParams.WRAP_CONTENT);
        mainLps.topMargin = dimens.toPxHeight(10);
        mainLps.bottomMargin = dimens.toPxHeight(26);
        setLayoutParams(mainLps);
        // A RelativeLayout frame lets the badge sit on top of the photo, which fills the frame;
        // the badge is added second, so it draws above the photo.
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        LinearLayout.LayoutParams rlpPhotoBg = new LinearLayout.LayoutParams(dimens.toPxWidth(110), dimens.toPxHeight(110));
        rlpPhotoBg.gravity = Gravity.CENTER_HORIZONTAL;
        relativeLayout.setLayoutParams(rlpPhotoBg);
        addView(relativeLayout);
        photo = new ImageLoadView(getContext());
        RelativeLayout.LayoutParams lpPhoto = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        photo.setLayoutParams(lpPhoto);
        relativeLayout.addView(photo);
        checkButton = new ImageView(getContext());
        checkButton.setBackgroundResource(R.drawable.icon_check_user_photo_bg);
        // Both sides use toPxWidth, so the badge stays square in pixels even when width and height
        // scale differently.
        RelativeLayout.LayoutParams lpCheckButton = new RelativeLayout.LayoutParams(dimens.toPxWidth(40),dimens.toPxWidth(40));
        lpCheckButton.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lpCheckButton.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        checkButton.setLayoutParams(lpCheckButton);
        relativeLayout.addView(checkButton);

        title = new TextView(getContext());
        title.setTextColor(Color.rgb(158,158,158));
        // setTextSize(float) reads this value as scaled pixels (sp).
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

    public ImageView getCheckButton() {
        return checkButton;
    }
}
