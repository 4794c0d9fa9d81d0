/*
 * Builds a sheet in code with a row of four share buttons followed by three full-width text rows,
 * and reports taps to the inherited listener as integer action codes. All views are created in the
 * constructor, with thin separators added between the rows, and the order of the addView calls
 * fixes the order of the rows. Each tappable view receives a resource id and this object as its
 * click listener, and onClick turns the id back into a code. Two private factories build the share
 * buttons and the centred row labels.
 */
package com.calrelia.app.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.R;

public class SharedDialogAuthDialogView extends AbsDialogView {
    public SharedDialogAuthDialogView(Context context) {
        super(context);
        // No title or header is built; the share row is the first child added.
        LinearLayout where_layout = new LinearLayout(getContext());
        where_layout.setOrientation(LinearLayout.HORIZONTAL);
        // Side padding comes off the row before the weighted buttons divide the width, so the four
        // buttons split only the inner width.
        where_layout.setPadding(DimenUtil.scaleWidth(70), 0, DimenUtil.scaleWidth(70), 0);
        // Fixed height; each wrap-content button is centred vertically in it by its own gravity.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.scaleHeight(150));
        where_layout.setLayoutParams(params);
        addView(where_layout);

        LinearLayout shared_sina_layout = createShareButton(getContext().getString(R.string.shared_sina_title), R.drawable.iconlarge_sina);
        // onClick switches on this id, so each id must stay paired with the action code it maps to
        // there.
        shared_sina_layout.setId(R.id.shared_sina_layout);
        where_layout.addView(shared_sina_layout);

        LinearLayout shared_wechat_layout = createShareButton(getContext().getString(R.string.shared_wechat_title), R.drawable.iconlarge_wechat);
        shared_wechat_layout.setId(R.id.shared_wechat_layout);
        where_layout.addView(shared_wechat_layout);

        LinearLayout shared_wechat_friend_layout = createShareButton(getContext().getString(R.string.shared_wechat_friend_title), R.drawable.iconlarge_friend);
        shared_wechat_friend_layout.setId(R.id.shared_wechat_friend_layout);
        where_layout.addView(shared_wechat_friend_layout);

        LinearLayout shared_qq_layout = createShareButton(getContext().getString(R.string.shared_qq_title), R.drawable.iconlarge_qq);
        shared_qq_layout.setId(R.id.shared_qq_layout);
        where_layout.addView(shared_qq_layout);

        ImageView shared_line_view1 = new ImageView(getContext());
        // Separators here are an ImageView with only a light background colour, two scaled units
        // high and inset 30 units from each side; one is added before each of the three text rows.
        shared_line_view1.setBackgroundColor(Color.rgb(237, 237, 237));
        LinearLayout.LayoutParams shared_line_params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.scaleHeight(2));
        shared_line_params1.leftMargin = DimenUtil.scaleWidth(30);
        shared_line_params1.rightMargin = DimenUtil.scaleWidth(30);
        shared_line_view1.setLayoutParams(shared_line_params1);
        addView(shared_line_view1);

        // The id and the click listener go on the full-width RelativeLayout, so a tap anywhere in
        // the fixed-height strip counts, and createCenteredText centres the label inside it.
        RelativeLayout shared_about_layout = new RelativeLayout(getContext());
        shared_about_layout.setId(R.id.shared_about_layout);
        shared_about_layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.scaleHeight(100)));
        addView(shared_about_layout);

        // The label keeps the factory's dark default colour.
        TextView about_auth_text = createCenteredText(getContext().getString(R.string.shared_about_auth_title));
        shared_about_layout.addView(about_auth_text);

        ImageView shared_line_view2 = new ImageView(getContext());
        shared_line_view2.setBackgroundColor(Color.rgb(237, 237, 237));
        LinearLayout.LayoutParams shared_line_params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.scaleHeight(2));
        shared_line_params2.leftMargin = DimenUtil.scaleWidth(30);
        shared_line_params2.rightMargin = DimenUtil.scaleWidth(30);
        shared_line_view2.setLayoutParams(shared_line_params2);
        addView(shared_line_view2);

        // Built like the row above; only its id and label string differ.
        RelativeLayout shared_interested_layout = new RelativeLayout(getContext());
        shared_interested_layout.setId(R.id.shared_interested_layout);
        shared_interested_layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.scaleHeight(100)));
        addView(shared_interested_layout);
        TextView interested_text = createCenteredText(getContext().getString(R.string.shared_interested_title));
        shared_interested_layout.addView(interested_text);

        ImageView shared_line_view3 = new ImageView(getContext());
        shared_line_view3.setBackgroundColor(Color.rgb(237, 237, 237));
        LinearLayout.LayoutParams shared_line_params3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.scaleHeight(2));
        shared_line_params3.leftMargin = DimenUtil.scaleWidth(30);
        shared_line_params3.rightMargin = DimenUtil.scaleWidth(30);
        shared_line_view3.setLayoutParams(shared_line_params3);
        addView(shared_line_view3);
        RelativeLayout shared_close_layout = new RelativeLayout(getContext());
        shared_close_layout.setId(R.id.shared_close_layout);
        shared_close_layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.scaleHeight(100)));
        addView(shared_close_layout);

        // Set after the factory returns, so this grey replaces the dark default and sets the close
        // row apart from the two rows above.
        TextView close_about_text = createCenteredText(getContext().getString(R.string.shared_close_title));
        close_about_text.setTextColor(Color.rgb(158, 158, 158));
        shared_close_layout.addView(close_about_text);

        // Listeners are attached after every view exists; all seven registered views carry ids
        // that have a case in onClick.
        shared_about_layout.setOnClickListener(this);
        shared_interested_layout.setOnClickListener(this);
        shared_close_layout.setOnClickListener(this);

        shared_sina_layout.setOnClickListener(this);
        shared_wechat_layout.setOnClickListener(this);
        shared_wechat_friend_layout.setOnClickListener(this);
        shared_qq_layout.setOnClickListener(this);
    }

    /**
     * Returns a dark label positioned with CENTER_IN_PARENT, a RelativeLayout rule, so it centres
     * only when added to a RelativeLayout, as each text row is.
     */
    private TextView createCenteredText(String text) {
        TextView textView = new TextView(getContext());
        textView.setTextColor(Color.rgb(33, 33, 33));
        textView.setTextSize(DimenUtil.scaleTextSize(26));
        textView.setText(text);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        textView.setLayoutParams(params);
        return textView;
    }

    /**
     * Builds one vertical icon-over-label button with no id or listener. Width MATCH_PARENT with
     * weight 1 gives equal shares: for inner width W, each of the four first measures W, the
     * shortfall −3W is split by weight, and each ends at W/4.
     */
    private LinearLayout createShareButton(String text, int iconResId) {
        LinearLayout shared_button_layout = new LinearLayout(getContext());
        shared_button_layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.weight = 1;
        params1.gravity = Gravity.CENTER;
        shared_button_layout.setLayoutParams(params1);
        //图标
        ImageView shared_button_img = new ImageView(getContext());
        shared_button_img.setBackgroundResource(iconResId);
        // Both sides use scaleWidth, so the icon stays square whatever the height scaling is.
        LinearLayout.LayoutParams shared_button_img_params = new LinearLayout.LayoutParams(DimenUtil.scaleWidth(60), DimenUtil.scaleWidth(60));
        shared_button_img_params.gravity = Gravity.CENTER_HORIZONTAL;
        shared_button_img.setLayoutParams(shared_button_img_params);
        shared_button_layout.addView(shared_button_img);
        //文本
        TextView shared_button_text = new TextView(getContext());
        shared_button_text.setTextColor(Color.rgb(70, 70, 70));
        shared_button_text.setTextSize(DimenUtil.scaleTextSize(20));
        shared_button_text.setText(text);
        LinearLayout.LayoutParams shared_button_text_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        shared_button_text_params.gravity = Gravity.CENTER_HORIZONTAL;
        // A small top margin keeps the label from touching the icon.
        shared_button_text_params.topMargin = DimenUtil.scaleHeight(5);
        shared_button_text.setLayoutParams(shared_button_text_params);
        shared_button_layout.addView(shared_button_text);

        return shared_button_layout;
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        switch (vId) {
            // The share buttons map to 203 through 206, in the order sina, wechat, wechat_friend,
            // qq.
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
            // Close sends 202, the about row 200 and the interested row 201; the remaining cases
            // map to 207 through 211.
            case R.id.shared_close_layout:
                if (listener != null) {
                    listener.onAction(202);
                }
                break;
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
            case R.id.user_info_selected_photo_id:
                if (listener != null) {
                    listener.onAction(209);
                }
                break;
            case R.id.user_info_tak_pictures_id:
                if (listener != null) {
                    listener.onAction(210);
                }
                break;
            case R.id.user_info_cancle_selected:
                if (listener != null) {
                    listener.onAction(211);
                }
                break;
        }
    }
}
