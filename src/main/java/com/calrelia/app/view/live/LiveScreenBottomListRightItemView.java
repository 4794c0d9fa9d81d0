/*
 * Builds one fixed-size RecyclerView row entirely in code: a user name to the left of a framed
 * user photo, plus a selection marker pinned to the row's left edge. The constructor lays out
 * every child once. The getters hand the three content views to the caller, which fills in the
 * name and photo and decides whether the marker shows.
 */
package com.calrelia.app.view.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.imageload.ImageLoadView;

public class LiveScreenBottomListRightItemView extends RelativeLayout {
    /**
     * Created first in initViews because every size below is a design value converted through it.
     */
    private ScreenAdapter sizeAdapter;
    private TextView userName;
    private ImageLoadView userPhoto;
    private ImageView selectedImg;

    public LiveScreenBottomListRightItemView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        sizeAdapter = new ScreenAdapter(getContext());

        setBackgroundResource(R.drawable.icon_live_screen_right_menu_item_bg);
        // RecyclerView.LayoutParams, because the row is laid out as a RecyclerView child in a 262
        // by 88 design-unit box.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(sizeAdapter.toPxWidth(262), sizeAdapter.toPxHeight(88));
        setLayoutParams(lp);

        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);
        // A horizontal strip holding the name and then the photo, vertically centred and inset 40
        // units from the left.
        LayoutParams cParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        cParam.addRule(ALIGN_PARENT_LEFT);
        cParam.addRule(CENTER_VERTICAL);
        cParam.leftMargin = sizeAdapter.toPxWidth(40);
        container.setLayoutParams(cParam);
        addView(container);

        userName = new TextView(getContext());
        userName.setTextColor(0xffffffff);
        userName.setTextSize(sizeAdapter.toPxFont(20));
        userName.setSingleLine();
        userName.setEllipsize(TextUtils.TruncateAt.END);
        userName.setGravity(Gravity.RIGHT);
        // The name is capped at 100 units wide, kept to one line and cut with an ellipsis at the
        // end. Right gravity keeps a short name flush against the photo.
        LinearLayout.LayoutParams uParam = new LinearLayout.LayoutParams(sizeAdapter.toPxWidth(100), LayoutParams.WRAP_CONTENT);
        uParam.gravity = Gravity.CENTER_VERTICAL;
        userName.setLayoutParams(uParam);
        container.addView(userName);

        RelativeLayout userPhotoContainer = new RelativeLayout(getContext());
        userPhotoContainer.setBackgroundResource(R.drawable.icon_live_menu_list_user_photo_bg);
        // Both sides use toPxWidth, so the frame stays square whatever the height scaling. The
        // 48-unit photo is centred inside this 64-unit frame, leaving 8 units on each side.
        LinearLayout.LayoutParams pParam = new LinearLayout.LayoutParams(sizeAdapter.toPxWidth(64), sizeAdapter.toPxWidth(64));
        pParam.leftMargin = sizeAdapter.toPxWidth(20);
        userPhotoContainer.setLayoutParams(pParam);
        container.addView(userPhotoContainer);

        userPhoto = new ImageLoadView(getContext());
        RelativeLayout.LayoutParams upParam = new RelativeLayout.LayoutParams(sizeAdapter.toPxWidth(48), sizeAdapter.toPxWidth(48));
        upParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        userPhoto.setLayoutParams(upParam);
        userPhotoContainer.addView(userPhoto);

        // Added to the root after the strip, so it draws above it where they overlap at the left
        // edge. Nothing in this class changes its visibility.
        selectedImg = new ImageView(getContext());
        selectedImg.setBackgroundResource(R.drawable.icon_live_screen_right_list_selected_bg);
        LayoutParams sParam = new LayoutParams(sizeAdapter.toPxWidth(16), sizeAdapter.toPxWidth(32));
        sParam.addRule(ALIGN_PARENT_LEFT);
        sParam.addRule(CENTER_VERTICAL);
        sParam.leftMargin = sizeAdapter.toPxWidth(1);
        selectedImg.setLayoutParams(sParam);
        addView(selectedImg);
    }

    public ImageLoadView getUserPhoto() {
        return userPhoto;
    }

    public TextView getUserName() {
        return userName;
    }

    public ImageView getSelectedImg() {
        return selectedImg;
    }
}
