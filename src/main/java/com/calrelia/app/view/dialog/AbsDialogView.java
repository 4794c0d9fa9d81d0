/*
 * A vertical, white LinearLayout base for dialog bodies that turns clicks on known child view ids
 * into integer action codes for a DialogActionListener. Subclasses build their own children, give
 * them those ids and register this view as their click listener. onClick then looks up the id and
 * calls listener.onAction with the matching code. The listener sits in a shared protected field,
 * so setListener can come before or after the layout is built, as long as it precedes the click.
 * setUpdateInfo and setAuthorName do nothing here and are there for subclasses to override.
 */
package com.calrelia.app.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.calrelia.app.R;
import com.calrelia.app.service.entity.UpdateInfoEntity;
import com.calrelia.app.util.ScreenAdapter;

public class AbsDialogView extends LinearLayout implements View.OnClickListener {
    /**
     * Action codes start at 0xC8 (200) and count up by one: INTERESTED is 201 and CANCEL_SELECTED
     * is 211. The three LIVE_PUSH codes are offset from CANCEL_SELECTED, giving 212 to 214.
     */
    public final static int ABOUT = 0xC8;
    public final static int INTERESTED = ABOUT + 1;
    public final static int CLOSE = INTERESTED + 1;
    public final static int SINA = CLOSE + 1;
    public final static int WECHAT = SINA + 1;
    public final static int WECHAT_FRIEND = WECHAT + 1;
    public final static int QQ = WECHAT_FRIEND + 1;
    public final static int CLEAR_CACHE_CANCLE = QQ + 1;
    public final static int CLEAR_CACHE_CONFIRM = CLEAR_CACHE_CANCLE + 1;
    public final static int SELECT_PHOTO = CLEAR_CACHE_CONFIRM + 1;
    public final static int TAKE_PICTURE = SELECT_PHOTO + 1;
    public final static int CANCEL_SELECTED = TAKE_PICTURE + 1;
    public final static int LIVE_PUSH_CANCLE = CANCEL_SELECTED + 1;
    public final static int LIVE_PUSH_CONFIRM = CANCEL_SELECTED + 2;
    public final static int LIVE_PUSH_BACK = CANCEL_SELECTED + 3;

    protected DialogActionListener listener;
    /**
     * Field initializers run after super(context) returns, so getContext() already holds the
     * constructor's context here.
     */
    protected ScreenAdapter screenAdapter = new ScreenAdapter(getContext());

    public AbsDialogView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);
    }

    public void setListener(DialogActionListener listener) {
        this.listener = listener;
    }

    /**
     * No-op hook; ForceUpdateCheckDialog overrides it to fill its title and size text.
     */
    public void setUpdateInfo(UpdateInfoEntity info) {
    }

    public void setAuthorName(String name) {
    }

    /**
     * An id missing from the switch falls through with no effect, and a click is dropped while no
     * listener is set.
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
            case R.id.live_push_over_button_cancle:
                if (listener != null) listener.onAction(LIVE_PUSH_CANCLE);
                break;
            case R.id.live_push_over_button_confirm:
                if (listener != null) listener.onAction(LIVE_PUSH_CONFIRM);
                break;
            case R.id.live_push_over_button_back:
                if (listener != null) listener.onAction(LIVE_PUSH_BACK);
                break;
        }
    }
}
