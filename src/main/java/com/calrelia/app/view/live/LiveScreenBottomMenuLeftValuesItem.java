/*
 * Draws a square 48-unit tile holding a loaded icon with a mask layer over it, and switches
 * between a normal look and a selected look. updateSelection is the only state change. Selected
 * swaps in the selected background and hides the mask; unselected restores the normal background
 * and shows the mask.
 */
package com.calrelia.app.view.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import com.calrelia.app.R;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.imageload.ImageLoadView;

public class LiveScreenBottomMenuLeftValuesItem extends RelativeLayout {

    private ScreenAdapter sizeAdapter;
    private RelativeLayout mask;
    private ImageLoadView iconImg;

    public LiveScreenBottomMenuLeftValuesItem(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        sizeAdapter = new ScreenAdapter(getContext());

        // The tile, icon and mask all use toPxWidth for both sides, so they stay square and cover
        // each other exactly.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(sizeAdapter.toPxWidth(48), sizeAdapter.toPxWidth(48));
        setLayoutParams(lp);
        setBackgroundResource(R.drawable.icon_live_play_camera_position_normal_bg);

        iconImg = new ImageLoadView(getContext());
        LayoutParams iparam = new LayoutParams(sizeAdapter.toPxWidth(48), sizeAdapter.toPxWidth(48));
        iparam.addRule(CENTER_IN_PARENT);
        iconImg.setLayoutParams(iparam);
        addView(iconImg);

        // Added after the icon, so it draws on top of it. It starts visible, matching the normal
        // background set above.
        mask = new RelativeLayout(getContext());
        mask.setBackgroundResource(R.drawable.icon_live_paly_menu_mask_bg);
        LayoutParams mparam = new LayoutParams(sizeAdapter.toPxWidth(48), sizeAdapter.toPxWidth(48));
        mparam.addRule(CENTER_IN_PARENT);
        mask.setLayoutParams(mparam);
        addView(mask);
    }

    public void updateSelection(boolean isSelected) {
        if (isSelected) {
            setBackgroundResource(R.drawable.icon_live_play_camera_position_selected_bg);
            // INVISIBLE keeps the mask's layout space, so selecting never shifts the icon.
            mask.setVisibility(INVISIBLE);
        } else {
            setBackgroundResource(R.drawable.icon_live_play_camera_position_normal_bg);
            mask.setVisibility(VISIBLE);
        }
    }

    public ImageLoadView getIconImg() {
        return iconImg;
    }
}
