/*
 * An update prompt made of a bold title line, a size line under it, and a single centered download
 * button with no cancel action. The constructor builds the views with no text. setUpdateInfo must
 * be called afterwards to fill the title with the version name and the size line with the package
 * size through format strings. Tapping the button sends CLEAR_CACHE_CONFIRM to the listener,
 * because the button carries the clear_cache_confirm id.
 */
package com.calrelia.app.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.service.entity.UpdateInfoEntity;

public class ForceUpdateCheckDialog extends AbsDialogView {
    /**
     * Kept as fields so setUpdateInfo can set their text after the layout exists.
     */
    private TextView titleView;
    private TextView sizeView;

    public ForceUpdateCheckDialog(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        titleView = new TextView(getContext());
        titleView.setTextColor(Color.rgb(33, 33, 33));
        titleView.setTextSize(screenAdapter.toPxFont(30));
        titleView.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // An 80-unit top margin separates the title from the top edge of the dialog; its height
        // wraps the text.
        params.topMargin = screenAdapter.toPxHeight(80);
        titleView.setLayoutParams(params);
        addView(titleView);

        // setFakeBoldText thickens the glyphs at draw time rather than switching to a bold
        // typeface.
        titleView.getPaint().setFakeBoldText(true);


        // 添加序号下面的当前安装包的Size

        sizeView = new TextView(getContext());
        sizeView.setTextSize(screenAdapter.toPxFont(22));
        sizeView.setTextColor(Color.rgb(0x9e, 0x9e, 0x9e));
        // Single-line, so a long size string stays on one line instead of wrapping.
        sizeView.setSingleLine();
        sizeView.setGravity(Gravity.CENTER);
        LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params1.topMargin = screenAdapter.toPxHeight(10);
        params1.bottomMargin = screenAdapter.toPxHeight(40);
        sizeView.setLayoutParams(params1);
        addView(sizeView);


        RelativeLayout buttonGroup = new RelativeLayout(getContext());

        // A 642-unit centered button row with a 20-unit bottom margin, so the button does not
        // touch the dialog's lower edge.
        LayoutParams params1Buttons = new LayoutParams(screenAdapter.toPxWidth(642), screenAdapter.toPxWidth(125));
        params1Buttons.gravity = Gravity.CENTER_HORIZONTAL;
        params1Buttons.bottomMargin = screenAdapter.toPxHeight(20);
        buttonGroup.setLayoutParams(params1Buttons);
        addView(buttonGroup);

        TextView delConfirm = new TextView(getContext());
        delConfirm.setId(R.id.clear_cache_confirm);
        delConfirm.setTextColor(Color.WHITE);
        delConfirm.setTextSize(screenAdapter.toPxFont(30));
        delConfirm.setGravity(Gravity.CENTER);
        delConfirm.setText(R.string.update_down_load_title);
        delConfirm.setBackgroundResource(R.drawable.clear_cache_confirm_bg);
        RelativeLayout.LayoutParams params1Buttopn1 = new RelativeLayout.LayoutParams(screenAdapter.toPxWidth(306), screenAdapter.toPxHeight(84));
        // With CENTER_IN_PARENT the 306-unit button sits (642 − 306) / 2 = 168 units from each
        // side of the row.
        params1Buttopn1.addRule(RelativeLayout.CENTER_IN_PARENT);
        delConfirm.setLayoutParams(params1Buttopn1);
        buttonGroup.addView(delConfirm);
        delConfirm.setOnClickListener(this);
    }

    /**
     * A null entity returns at once and leaves any earlier text in place. Otherwise the version
     * name and APK size go into the update_info_title and update_page_size_title format strings.
     */
    @Override
    public void setUpdateInfo(UpdateInfoEntity info) {
        if (info == null) return;
        titleView.setText(String.format(getContext().getString(R.string.update_info_title), info.getVersionName()));
        sizeView.setText(String.format(getContext().getString(R.string.update_page_size_title), info.getApkSize()));
    }

    /**
     * Only the download button registers this view, so CLEAR_CACHE_CONFIRM (208) is the one code
     * this dialog sends in practice.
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
