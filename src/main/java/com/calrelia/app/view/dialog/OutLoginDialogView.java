/*
 * A confirmation body with a centered out_login_confirm prompt above a cancel button on the left
 * and a confirm button on the right. The constructor runs initLayout once to build them. Both
 * buttons carry the clear-cache ids and report to this view's onClick. That override maps a cancel
 * tap to CLEAR_CACHE_CANCLE and a confirm tap to CLEAR_CACHE_CONFIRM, then hands the code to the
 * listener given through setListener.
 */
package com.calrelia.app.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.R;

public class OutLoginDialogView extends AbsDialogView {

    public OutLoginDialogView(Context context) {
        super(context);
        initLayout();
    }

    private void initLayout() {
        TextView message = new TextView(getContext());
        message.setTextColor(Color.rgb(33, 33, 33));
        message.setTextSize(screenAdapter.toPxFont(30));
        message.setText(getContext().getString(R.string.out_login_confirm));
        message.setGravity(Gravity.CENTER);
        // Fixed 165-unit prompt row across the full width, with the text centered both ways.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, screenAdapter.toPxHeight(165));
        message.setLayoutParams(params);
        addView(message);

        RelativeLayout buttonGroup = new RelativeLayout(getContext());

        // The row for both buttons is 642 units wide and centered horizontally; its 125-unit
        // height is converted with toPxWidth.
        LayoutParams params1 = new LayoutParams(screenAdapter.toPxWidth(642), screenAdapter.toPxWidth(125));
        params1.gravity = Gravity.CENTER_HORIZONTAL;
        buttonGroup.setLayoutParams(params1);
        addView(buttonGroup);

        TextView cacelButton = new TextView(getContext());
        // Without this id the switch in onClick finds no match and the tap sends no code.
        cacelButton.setId(R.id.clear_cache_cancle);
        cacelButton.setTextColor(Color.rgb(0x9e, 0x9e, 0x9e));
        cacelButton.setTextSize(screenAdapter.toPxFont(30));
        cacelButton.setGravity(Gravity.CENTER);
        cacelButton.setText(R.string.home_search_cancle_title);
        cacelButton.setBackgroundResource(R.drawable.clear_cache_cancle_bg);
        // This button is 306 × 84 units at the top-left; its twin at the top-right leaves 642 −
        // 612 = 30 units free in the middle.
        RelativeLayout.LayoutParams params1Buttopn = new RelativeLayout.LayoutParams(screenAdapter.toPxWidth(306), screenAdapter.toPxHeight(84));
        params1Buttopn.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params1Buttopn.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        cacelButton.setLayoutParams(params1Buttopn);
        buttonGroup.addView(cacelButton);

        TextView cacelConfirm = new TextView(getContext());
        // Uses clear_cache_confirm so onClick reports CLEAR_CACHE_CONFIRM (208) for this button.
        cacelConfirm.setId(R.id.clear_cache_confirm);
        cacelConfirm.setTextColor(Color.WHITE);
        cacelConfirm.setTextSize(screenAdapter.toPxFont(30));
        cacelConfirm.setGravity(Gravity.CENTER);
        cacelConfirm.setText(R.string.home_search_confirm_title);
        cacelConfirm.setBackgroundResource(R.drawable.clear_cache_confirm_bg);
        RelativeLayout.LayoutParams params1Buttopn1 = new RelativeLayout.LayoutParams(screenAdapter.toPxWidth(306), screenAdapter.toPxHeight(84));
        params1Buttopn1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params1Buttopn1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        cacelConfirm.setLayoutParams(params1Buttopn1);
        buttonGroup.addView(cacelConfirm);
        // Registered after both views are in the row; each tap goes to onClick below.
        cacelButton.setOnClickListener(this);
        cacelConfirm.setOnClickListener(this);
    }

    /**
     * The cases for the sharing, photo and about ids do not fire from this layout. A tap on cancel
     * yields 207 and on confirm 208. Any unlisted id, or a null listener, ends the call with no
     * effect.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shared_about_layout:
                if (listener != null) listener.onAction(ABOUT);
                break;
            case R.id.shared_interested_layout:
                if (listener != null) listener.onAction(INTERESTED);
                break;
            case R.id.shared_close_layout:
                if (listener != null) listener.onAction(CLOSE);
                break;
            case R.id.shared_sina_layout:
                if (listener != null) listener.onAction(SINA);
                break;
            case R.id.shared_wechat_layout:
                if (listener != null) listener.onAction(WECHAT);
                break;
            case R.id.shared_wechat_friend_layout:
                if (listener != null) listener.onAction(WECHAT_FRIEND);
                break;
            case R.id.shared_qq_layout:
                if (listener != null) listener.onAction(QQ);
                break;
            case R.id.clear_cache_cancle:
                if (listener != null) listener.onAction(CLEAR_CACHE_CANCLE);
                break;
            case R.id.clear_cache_confirm:
                if (listener != null) listener.onAction(CLEAR_CACHE_CONFIRM);
                break;
            case R.id.user_info_selected_photo_id:
                if (listener != null) listener.onAction(SELECT_PHOTO);
                break;
            case R.id.user_info_tak_pictures_id:
                if (listener != null) listener.onAction(TAKE_PICTURE);
                break;
            case R.id.user_info_cancle_selected:
                if (listener != null) listener.onAction(CANCEL_SELECTED);
                break;
        }
    }
}
