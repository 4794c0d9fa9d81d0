/*
 * Shows a horizontal row of small overlapping user avatars, one per URL passed to setLikeData, at
 * the left and vertically centered inside a RelativeLayout parent. Each avatar is a 40-unit framed
 * cell with a 36-unit image centered in it.
 */
package com.calrelia.app.view.home.hometab.tablist;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calrelia.app.R;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.imageload.ImageLoadView;

import java.util.List;

public class LikeListView extends LinearLayout {

    private ScreenAdapter screenUtil;


    public LikeListView(Context context) {
        super(context);
        initView();
    }

    /**
     * The params are built as RelativeLayout.LayoutParams, which setLikeData casts back; if a
     * parent replaces them with another type, that cast throws.
     */
    private void initView() {
        screenUtil = new ScreenAdapter(getContext());
        setOrientation(HORIZONTAL);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        setLayoutParams(params);
    }

    public void setLikeData(List<String> datas) {
        // Old avatars are removed before the null or empty check, so an empty list clears the row.
        if (LikeListView.this.getChildCount() > 0) {
            LikeListView.this.removeAllViews();
        }
        if (datas == null || datas.size() == 0) {
            return;
        }
        RelativeLayout.LayoutParams params =  (RelativeLayout.LayoutParams) getLayoutParams();
        // The right margin is only set once there is data; it is written to the params object in
        // place.
        params.rightMargin = screenUtil.toPxWidth(20);
        for (int i = 0; i < datas.size(); i++) {
            String url = datas.get(i);
            RelativeLayout itemView = new RelativeLayout(getContext());
            itemView.setBackgroundResource(R.drawable.user_like_list_item_bg);
            LayoutParams objectAnimator = new LayoutParams(screenUtil.toPxWidth(40), screenUtil.toPxWidth(40));
            objectAnimator.gravity = Gravity.CENTER_VERTICAL;
            // Each cell after the first gets a negative left margin of 8, so with 3 URLs the cells
            // start at 0, 32 and 64 units and each overlaps the previous one by 8.
            if (i != 0) {
                objectAnimator.leftMargin = -screenUtil.toPxWidth(8);
            }
            itemView.setLayoutParams(objectAnimator);

            ImageLoadView imageView = new ImageLoadView(getContext());
            imageView.loadUserPhoto(getContext(), url);
            // The image is 4 units smaller than its cell, leaving a 2-unit ring of the cell
            // background around each avatar.
            RelativeLayout.LayoutParams iParams = new RelativeLayout.LayoutParams(screenUtil.toPxWidth
                    (36),
                    screenUtil.toPxWidth(36));
            iParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            imageView.setLayoutParams(iParams);
            itemView.addView(imageView);

            LikeListView.this.addView(itemView);
        }


    }
}
