/*
 * A confirmation body laid out as a centered car_del_confirm prompt over a cancel button and a
 * confirm button. initLayout, called from the constructor, builds these children and gives the
 * buttons the clear-cache ids. A listener set through setListener therefore receives
 * CLEAR_CACHE_CANCLE or CLEAR_CACHE_CONFIRM from this dialog too. The codes alone do not say which
 * of these dialogs sent them.
 */
package com.calrelia.app.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.R;

/**
 * 删除座驾
 */
public class DeleteCarDialogView extends AbsDialogView {
    public DeleteCarDialogView(Context context) {
        super(context);
        initLayout();
    }

    private void initLayout() {
        TextView message = new TextView(getContext());
        message.setTextColor(Color.rgb(33, 33, 33));
        message.setTextSize(screenAdapter.toPxFont(30));
        // The prompt fills a full-width row 165 units tall after screenAdapter scaling.
        message.setText(getContext().getString(R.string.car_del_confirm));
        message.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, screenAdapter.toPxHeight(165));
        message.setLayoutParams(params);
        addView(message);

        RelativeLayout buttonGroup = new RelativeLayout(getContext());

        // Centered row 642 units wide; its height of 125 goes through toPxWidth, the same
        // conversion as its width.
        LayoutParams params1 = new LayoutParams(screenAdapter.toPxWidth(642), screenAdapter.toPxWidth(125));
        params1.gravity = Gravity.CENTER_HORIZONTAL;
        buttonGroup.setLayoutParams(params1);
        addView(buttonGroup);

        TextView delButton = new TextView(getContext());
        // The cancel button reuses clear_cache_cancle, the id onClick maps to CLEAR_CACHE_CANCLE
        // (207).
        delButton.setId(R.id.clear_cache_cancle);
        delButton.setTextColor(Color.rgb(0x9e, 0x9e, 0x9e));
        delButton.setTextSize(screenAdapter.toPxFont(30));
        delButton.setGravity(Gravity.CENTER);
        delButton.setText(R.string.home_search_cancle_title);
        delButton.setBackgroundResource(R.drawable.clear_cache_cancle_bg);
        // Each button is 306 by 84 units, one at the top-left and the other at the top-right of
        // the row, so a 30-unit gap (642 − 612) separates them.
        RelativeLayout.LayoutParams params1Buttopn = new RelativeLayout.LayoutParams(screenAdapter.toPxWidth(306), screenAdapter.toPxHeight(84));
        params1Buttopn.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params1Buttopn.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        delButton.setLayoutParams(params1Buttopn);
        buttonGroup.addView(delButton);

        TextView delConfirm = new TextView(getContext());
        // The confirm button reuses clear_cache_confirm, which onClick turns into
        // CLEAR_CACHE_CONFIRM (208).
        delConfirm.setId(R.id.clear_cache_confirm);
        delConfirm.setTextColor(Color.WHITE);
        delConfirm.setTextSize(screenAdapter.toPxFont(30));
        delConfirm.setGravity(Gravity.CENTER);
        delConfirm.setText(R.string.home_search_confirm_title);
        delConfirm.setBackgroundResource(R.drawable.clear_cache_confirm_bg);
        RelativeLayout.LayoutParams params1Buttopn1 = new RelativeLayout.LayoutParams(screenAdapter.toPxWidth(306), screenAdapter.toPxHeight(84));
        params1Buttopn1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params1Buttopn1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        delConfirm.setLayoutParams(params1Buttopn1);
        buttonGroup.addView(delConfirm);
        // Both buttons route their clicks to this view's onClick override.
        delButton.setOnClickListener(this);
        delConfirm.setOnClickListener(this);
    }

    /**
     * Same mapping as ClearCacheDialogView's. Any id missing from the switch, including a
     * LIVE_PUSH id, is ignored, and nothing happens while listener is null.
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
