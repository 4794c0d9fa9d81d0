/*
 * A square 136-unit RecyclerView cell with rounded corners. A preview image fills the cell, and a
 * bottom mask carries the name on the left and an animation view on the right. The background
 * drawable, the text color and the animation's visibility switch with the entity's selected flag.
 * bindWithDetail also loads the image in a way chosen by the detail state, while bindEntity only
 * updates the name and selection and leaves the image as it was. The last bound entity is kept and
 * returned by getDefaultSelectedInfo.
 */
package com.calrelia.app.view.live;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.service.entity.live.list.LiveDetailEntity;
import com.calrelia.app.service.entity.live.list.LiveListEntity;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.CornerView;
import com.calrelia.app.view.LiveAnimationView;
import com.calrelia.app.view.RelativeCornerView;

public class LivePlayerCameraListItemView extends RelativeCornerView {

    private CornerView cornerView;

    private TextView nameView;

    private LiveAnimationView animView;

    private LiveListEntity entity;

    private ScreenAdapter displayUtil;

    public LivePlayerCameraListItemView(Context context) {
        super(context);
        init();
    }

    private void init() {
        displayUtil = new ScreenAdapter(getContext());
        setBackgroundResource(R.drawable.live_player_camera_list_item_normal_bg);
        setLayoutParams(new RecyclerView.LayoutParams(displayUtil.toPxWidth(136), displayUtil.toPxWidth(136)));
        // The 2-unit padding leaves a band where the background drawable, which changes with
        // selection, shows around the image as a frame.
        setPadding(displayUtil.toPxWidth(2), displayUtil.toPxWidth(2), displayUtil.toPxWidth(2), displayUtil.toPxWidth(2));

        cornerView = new CornerView(getContext());
        LayoutParams cornerViewLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        cornerView.setLayoutParams(cornerViewLp);
        addView(cornerView);

        RelativeLayout maskContainer = new RelativeLayout(getContext());
        maskContainer.setBackgroundResource(R.drawable.live_player_camera_list_bottom_mask_bg);
        LayoutParams lpMask = new LayoutParams(LayoutParams.MATCH_PARENT, displayUtil.toPxHeight(64));
        lpMask.addRule(ALIGN_PARENT_BOTTOM);
        maskContainer.setLayoutParams(lpMask);
        addView(maskContainer);

        nameView = new TextView(getContext());
        nameView.setTextSize(displayUtil.toPxFont(22));
        nameView.setSingleLine();
        nameView.setTextColor(Color.argb(204, 255, 255, 255));
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams lpName = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpName.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lpName.addRule(ALIGN_PARENT_LEFT);
        // The 35-unit right margin keeps the name clear of the animation view, which is 20 units
        // wide and sits 13 units from the right edge (13 + 20 = 33).
        lpName.rightMargin = displayUtil.toPxWidth(35);
        lpName.bottomMargin = displayUtil.toPxHeight(10);
        lpName.leftMargin = displayUtil.toPxHeight(8);
        nameView.setLayoutParams(lpName);
        maskContainer.addView(nameView);

        animView = new LiveAnimationView(getContext());
        LayoutParams animViewLp = new LayoutParams(displayUtil.toPxWidth(20), displayUtil.toPxWidth(20));
        animViewLp.addRule(ALIGN_PARENT_RIGHT);
        animViewLp.addRule(ALIGN_PARENT_BOTTOM);
        animViewLp.rightMargin = displayUtil.toPxWidth(13);
        animViewLp.bottomMargin = displayUtil.toPxHeight(13);
        animView.setLayoutParams(animViewLp);
        maskContainer.addView(animView);
        animView.setColorTheme(LiveAnimationView.ColorEnum.YELLOW);

        // The outer view and the image get the same 10-unit radius, so the image corners follow
        // the frame.
        setCorner(displayUtil.toPxWidth(10));
        cornerView.setCorner(displayUtil.toPxWidth(10));
    }

    private void showSelectedState() {
        animView.setVisibility(VISIBLE);
        setBackgroundResource(R.drawable.live_player_camera_list_item_selected_bg);
        nameView.setTextColor(Color.argb(255, 255, 255, 255));
    }

    private void showNormalState() {
        // INVISIBLE keeps the animation view's space reserved in the mask, so the name layout does
        // not move.
        animView.setVisibility(INVISIBLE);
        setBackgroundResource(R.drawable.live_player_camera_list_item_normal_bg);
        nameView.setTextColor(Color.argb(204, 255, 255, 255));
    }

    public void bindWithDetail(LiveListEntity info, LiveDetailEntity detail) {
        // A null entity keeps the previous binding, including the entity returned by
        // getDefaultSelectedInfo.
        if (info == null) {
            return;
        }
        this.entity = info;
        // State 1 loads a preview and state 3 loads a rounded image. For any other state no load
        // happens, and the cell keeps its previous image.
        switch (detail.getState()) {
            case 1:
                cornerView.loadPreview(info.getPic(), 0);
                break;
            case 3:
                cornerView.loadRounded(getContext(), info.getPic(), 0);
                break;
        }
        nameView.setText(info.getName());
        if (info.isSelected()) {
            showSelectedState();
        } else {
            showNormalState();
        }
    }

    public void bindEntity(LiveListEntity info) {
        if (info == null) {
            return;
        }
        this.entity = info;

        nameView.setText(info.getName());
        if (info.isSelected()) {
            showSelectedState();
        } else {
            showNormalState();
        }
    }

    /**
     * Returns the entity from the last bind call, or null if no bind has happened yet.
     */
    public LiveListEntity getDefaultSelectedInfo() {
        return entity;
    }

}
