/*
 * Shows an update prompt with a version line, a size line and two buttons, and reports button taps
 * as numeric action codes. The constructor builds the layout, and setUpdateInfo later fills both
 * lines from an UpdateInfoEntity. The buttons reuse the clear_cache_cancle and clear_cache_confirm
 * ids, so onClick sends the inherited listener 207 for the cancel button and 208 for the download
 * button.
 */
package com.calrelia.app.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.service.entity.UpdateInfoEntity;

public class UpdateCheckDialog extends AbsDialogView {
    /**
     * Large bold centered line holding the formatted version name. It gets no initial text, so it
     * stays empty until setUpdateInfo runs with a non-null entity.
     */
    private TextView versionTextView;
    /**
     * Single-line grey line for the formatted package size. Like the version line, it is empty
     * until setUpdateInfo fills it.
     */
    private TextView apkSizeTextView;

    public UpdateCheckDialog(Context context) {
        super(context);
        buildLayout();
    }

    private void buildLayout() {
        {
            versionTextView = new TextView(getContext());
            versionTextView.setTextColor(Color.rgb(0x21, 0x21, 0x21));
            versionTextView.setTextSize(screenAdapter.scaleTextSize(30.0F));
            versionTextView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The 80-unit top margin keeps the version line clear of the top edge. Bold is applied
            // through the paint once the view is added.
            layoutParams.topMargin = screenAdapter.scaleHeight(80.0F);
            versionTextView.setLayoutParams(layoutParams);
            this.addView(versionTextView);
            versionTextView.getPaint().setFakeBoldText(true);
        }
        {
            apkSizeTextView = new TextView(getContext());
            apkSizeTextView.setTextSize(screenAdapter.scaleTextSize(22.0F));
            apkSizeTextView.setTextColor(Color.rgb(0x9e, 0x9e, 0x9e));
            apkSizeTextView.setSingleLine();
            apkSizeTextView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = screenAdapter.scaleHeight(10.0F);
            // The 40-unit bottom margin separates the size line from the button row.
            layoutParams.bottomMargin = screenAdapter.scaleHeight(40.0F);
            apkSizeTextView.setLayoutParams(layoutParams);
            this.addView(apkSizeTextView);
        }
        {
            RelativeLayout relativeLayout = new RelativeLayout(getContext());
            // The button container is 642 scaled units wide, and the two 306-unit buttons are
            // pinned to its left and right edges. That leaves 642 − 2×306 = 30 units between them.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenAdapter.scaleWidth(642.0F), screenAdapter.scaleWidth(125.0F));
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            relativeLayout.setLayoutParams(layoutParams);
            this.addView(relativeLayout);

            {
                TextView textView = new TextView(getContext());
                // Cancel shares the clear_cache_cancle id, which onClick maps to action 207.
                textView.setId(R.id.clear_cache_cancle);
                textView.setTextColor(Color.rgb(0x9e, 0x9e, 0x9e));
                textView.setTextSize(screenAdapter.scaleTextSize(30.0F));
                textView.setGravity(Gravity.CENTER);
                textView.setText(R.string.home_search_cancle_title);
                textView.setBackgroundResource(R.drawable.clear_cache_cancle_bg);
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(screenAdapter.scaleWidth(306.0F), screenAdapter.scaleHeight(84.0F));
                layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                textView.setLayoutParams(layoutParams2);
                relativeLayout.addView(textView);
            }
            {
                TextView textView = new TextView(getContext());
                // Download shares the clear_cache_confirm id, which onClick maps to action 208.
                textView.setId(R.id.clear_cache_confirm);
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(screenAdapter.scaleTextSize(30.0F));
                textView.setGravity(Gravity.CENTER);
                textView.setText(R.string.update_down_load_title);
                textView.setBackgroundResource(R.drawable.clear_cache_confirm_bg);
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(screenAdapter.scaleWidth(306.0F), screenAdapter.scaleHeight(84.0F));
                layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                textView.setLayoutParams(layoutParams2);
                relativeLayout.addView(textView);
            }
            // The container is already attached to this view, so both buttons are found by id when
            // the listeners are set.
            findViewById(R.id.clear_cache_cancle).setOnClickListener(this);
            findViewById(R.id.clear_cache_confirm).setOnClickListener(this);
        }
    }

    @Override
    public void setUpdateInfo(UpdateInfoEntity entity) {
        // A null entity returns at once and leaves both lines as they were, which is empty on a
        // first call.
        if (entity == null) return;
        // Each line comes from a string resource template filled by String.format with the
        // entity's value. The shown text depends on the template holding a matching format
        // specifier.
        versionTextView.setText(String.format(getContext().getString(R.string.update_info_title), entity.getVersionName()));
        apkSizeTextView.setText(String.format(getContext().getString(R.string.update_page_size_title), entity.getApkSize()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shared_about_layout:
                if (listener != null) {
                    listener.onAction(200);
                }
                break;
            case R.id.shared_interested_layout:
                if (listener != null) {
                    listener.onAction(201);
                }
                break;
            case R.id.shared_close_layout:
                if (listener != null) {
                    listener.onAction(202);
                }
                break;
            case R.id.user_info_tak_pictures_id:
                if (listener != null) {
                    listener.onAction(210);
                }
                break;
            case R.id.user_info_selected_photo_id:
                if (listener != null) {
                    listener.onAction(209);
                }
                break;
            case R.id.user_info_cancle_selected:
                if (listener != null) {
                    listener.onAction(211);
                }
                break;
            case R.id.clear_cache_confirm:
                if (listener != null) {
                    listener.onAction(208);
                }
                break;
            case R.id.clear_cache_cancle:
                if (listener != null) {
                    listener.onAction(207);
                }
                break;
            case R.id.shared_sina_layout:
                if (listener != null) {
                    listener.onAction(203);
                }
                break;
            case R.id.shared_wechat_layout:
                if (listener != null) {
                    listener.onAction(204);
                }
                break;
            case R.id.shared_wechat_friend_layout:
                if (listener != null) {
                    listener.onAction(205);
                }
                break;
            case R.id.shared_qq_layout:
                if (listener != null) {
                    listener.onAction(206);
                }
                break;
            default:
                break;
        }
    }
}
