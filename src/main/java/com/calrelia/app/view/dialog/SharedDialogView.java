/*
 * Builds a share sheet in code: a title, a header with an icon beside the app name, a row of four
 * share buttons and a cancel row, and taps are reported to the inherited listener as integer
 * action codes. The constructor runs buildLayout once, and every child is created and attached
 * there. The header text comes from R.string.app_name and nothing here changes it afterwards. Each
 * tappable view gets a resource id and this object as its click listener, and onClick maps that id
 * back to a code.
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

public class SharedDialogView extends AbsDialogView {
    public SharedDialogView(Context context) {
        super(context);
        // Built once here; buildLayout only adds views, so calling it again would append a second
        // full set of rows.
        buildLayout();
    }

    private void buildLayout(){

        //分享
        TextView shared_title_layout = new TextView(getContext());
        shared_title_layout.setTextColor(Color.rgb(158, 158, 158));
        shared_title_layout.setTextSize(DimenUtil.scaleTextSize(24));
        shared_title_layout.setText(getContext().getString(R.string.player_shared_title));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centres the wrap-content title horizontally within its parent.
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = DimenUtil.scaleHeight(40);
        shared_title_layout.setLayoutParams(params);
        addView(shared_title_layout);

        //App名称
        LinearLayout shared_app_layout = new LinearLayout(getContext());
        shared_app_layout.setOrientation(LinearLayout.HORIZONTAL);
        // A new params object, because the title still holds the previous one and editing it would
        // move the title too.
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = DimenUtil.scaleHeight(10);
        shared_app_layout.setLayoutParams(params);
        addView(shared_app_layout);
        //App名称图标
        ImageView shared_app_img = new ImageView(getContext());
        shared_app_img.setBackgroundResource(R.drawable.icon_shared_app_bg);
        // Both sides use scaleWidth, so the icon stays square whatever the height scaling is.
        LinearLayout.LayoutParams shared_app_img_params = new LinearLayout.LayoutParams(DimenUtil.scaleWidth(64), DimenUtil.scaleWidth(64));
        shared_app_img_params.gravity = Gravity.CENTER_VERTICAL;
        shared_app_img.setLayoutParams(shared_app_img_params);
        // The icon stays visible, so the header row is icon then name, centred as one unit.
        shared_app_layout.addView(shared_app_img);
        //App名称
        TextView shared_app_text = new TextView(getContext());
        shared_app_text.setTextColor(Color.rgb(33, 33, 33));
        shared_app_text.setTextSize(DimenUtil.scaleTextSize(28));
        shared_app_text.setText(getContext().getString(R.string.app_name));
        // No line limit or ellipsis is set, so a name too wide for the space wraps onto further
        // lines.
        LinearLayout.LayoutParams shared_app_text_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        shared_app_text_params.gravity = Gravity.CENTER_VERTICAL;
        // A left margin only: it spaces the name from the icon, and the right edge needs none.
        shared_app_text_params.leftMargin = DimenUtil.scaleWidth(20);
        shared_app_text.setLayoutParams(shared_app_text_params);
        shared_app_layout.addView(shared_app_text);
        // Bolding is applied on the TextView's Paint, which thickens the drawn strokes without a
        // bold typeface.
        shared_app_text.getPaint().setFakeBoldText(true);
        //分隔线
        ImageView shared_line_view1 = new ImageView(getContext());
        // A thin inset line: an ImageView showing only a background colour, scaleHeight(1) high,
        // with 72-unit side margins and a 22-unit gap above.
        shared_line_view1.setBackgroundColor(Color.rgb(224, 224, 224));
        LinearLayout.LayoutParams  shared_line_params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.scaleHeight(1));
        shared_line_params1.topMargin = DimenUtil.scaleHeight(22);
        shared_line_params1.leftMargin = DimenUtil.scaleWidth(72);
        shared_line_params1.rightMargin = DimenUtil.scaleWidth(72);
        shared_line_view1.setLayoutParams(shared_line_params1);
        addView(shared_line_view1);
        //分享项目行
        LinearLayout where_layout = new LinearLayout(getContext());
        where_layout.setOrientation(LinearLayout.HORIZONTAL);
        // Side padding comes off before the weighted buttons split the width, so they divide only
        // the inner width.
        where_layout.setPadding(DimenUtil.scaleWidth(70), 0, DimenUtil.scaleWidth(70), 0);
        // Fixed height; each wrap-content button is centred vertically by its own gravity.
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.scaleHeight(150));
        where_layout.setLayoutParams(params);
        addView(where_layout);

        LinearLayout shared_sina_layout = createShareButton(getContext().getString(R.string.shared_sina_title), R.drawable.iconlarge_sina);
        // onClick switches on this id, so each id must stay paired with its action code there.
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
        //分隔线
        ImageView shared_line_view = new ImageView(getContext());
        // This lower separator is a lighter grey than the one above and has no top margin, so it
        // sits directly under the share row.
        shared_line_view.setBackgroundColor(Color.rgb(237, 237, 237));
        LinearLayout.LayoutParams shared_line_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.scaleHeight(1));
        shared_line_params.leftMargin = DimenUtil.scaleWidth(72);
        shared_line_params.rightMargin = DimenUtil.scaleWidth(72);
        shared_line_view.setLayoutParams(shared_line_params);
        addView(shared_line_view);

        // The id and the click listener go on the full-width RelativeLayout row, so a tap anywhere
        // in its fixed height cancels, not only a tap on the label.
        RelativeLayout shared_close_layout = new RelativeLayout(getContext());
        shared_close_layout.setId(R.id.shared_close_layout);
        shared_close_layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.scaleHeight(100)));
        addView(shared_close_layout);

        TextView close_about_text = createCenteredText(getContext().getString(R.string.home_search_cancle_title));
        // Set after createCenteredText returns, so this grey replaces the dark default.
        close_about_text.setTextColor(Color.rgb(158, 158, 158));
        shared_close_layout.addView(close_about_text);

        // Listeners are attached after all views exist; each of the five registered ids has a case
        // in onClick.
        shared_close_layout.setOnClickListener(this);

        shared_sina_layout.setOnClickListener(this);
        shared_wechat_layout.setOnClickListener(this);
        shared_wechat_friend_layout.setOnClickListener(this);
        shared_qq_layout.setOnClickListener(this);
    }

    /**
     * Returns a dark label positioned with CENTER_IN_PARENT, a rule that applies only when the
     * label is added to a RelativeLayout.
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
     * Builds one vertical icon-over-label share button with no id or listener; the caller assigns
     * both.
     */
    private LinearLayout createShareButton(String text, int iconResId) {
        LinearLayout shared_button_layout = new LinearLayout(getContext());
        shared_button_layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With MATCH_PARENT width and weight 1, the four buttons split the inner width W equally:
        // each first measures W, the shortfall W−4W = −3W is split by weight, and each ends at
        // W−3W/4 = W/4.
        params1.weight = 1;
        params1.gravity = Gravity.CENTER;
        shared_button_layout.setLayoutParams(params1);
        //图标
        ImageView shared_button_img = new ImageView(getContext());
        shared_button_img.setBackgroundResource(iconResId);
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
            // The close row sends 202; the remaining cases map their ids to 200, 201 and 207
            // through 211.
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
