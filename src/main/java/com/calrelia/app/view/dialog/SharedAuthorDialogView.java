/*
 * Builds a share sheet entirely in code: a title, a header showing a replaceable name, a row of
 * four share buttons and a cancel row. Taps on these are reported to the inherited listener as
 * integer action codes. The constructor runs buildLayout once, so every child view exists before
 * any other method is called; setAuthorName depends on that because it writes to the TextView kept
 * from that pass. Each tappable view gets a resource id and this object as its click listener, and
 * onClick maps the id back to a code.
 */
package com.calrelia.app.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.R;

/**
 * setOnClickListener(this) compiles only because this class or its base is a View.OnClickListener,
 * so every registered view reports to the onClick below.
 */
public class SharedAuthorDialogView extends AbsDialogView {
    /**
     * Kept as a field so setAuthorName can replace the header text after construction; assigned in
     * buildLayout, so it is non-null once the constructor returns.
     */
    private TextView authorNameView;

    public SharedAuthorDialogView(Context context) {
        super(context);
        // The layout is built exactly once here; buildLayout only adds views and never removes
        // any, so a second call would append a duplicate set of rows.
        buildLayout();
    }

    private void buildLayout() {

        //分享
        TextView shared_title_layout = new TextView(getContext());
        shared_title_layout.setTextColor(Color.rgb(158, 158, 158));
        shared_title_layout.setTextSize(DimenUtil.scaleTextSize(24));
        shared_title_layout.setText(getContext().getString(R.string.player_shared_title));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gravity on the child's params centres this wrap-content title horizontally inside its
        // parent.
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = DimenUtil.scaleHeight(40);
        shared_title_layout.setLayoutParams(params);
        addView(shared_title_layout);

        //App名称
        LinearLayout shared_app_layout = new LinearLayout(getContext());
        shared_app_layout.setOrientation(LinearLayout.HORIZONTAL);
        // params is replaced by a new object rather than edited, because the title still holds the
        // previous instance and changing it would move the title as well.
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
        shared_app_layout.addView(shared_app_img);
        // GONE rather than INVISIBLE, so the hidden icon takes no space and the name alone is
        // centred in the header row.
        shared_app_img.setVisibility(GONE);
        //App名称
        authorNameView = new TextView(getContext());
        authorNameView.setTextColor(Color.rgb(33, 33, 33));
        authorNameView.setTextSize(DimenUtil.scaleTextSize(28));
        // Starts as the app name; setAuthorName overwrites it later.
        authorNameView.setText(getContext().getString(R.string.app_name));
        // With a single line and an END ellipsis, a long name is cut with a trailing ellipsis
        // instead of wrapping and pushing the rows below it down.
        authorNameView.setSingleLine();
        authorNameView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams shared_app_text_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        shared_app_text_params.gravity = Gravity.CENTER_VERTICAL;
        // Equal side margins widen the wrap-content, centred header row symmetrically, so the name
        // stays centred with room on both sides.
        shared_app_text_params.leftMargin = DimenUtil.scaleWidth(30);
        shared_app_text_params.rightMargin = DimenUtil.scaleWidth(30);
        authorNameView.setLayoutParams(shared_app_text_params);
        shared_app_layout.addView(authorNameView);
        // Bolding is applied on the TextView's Paint, which thickens the drawn strokes without
        // needing a bold typeface.
        authorNameView.getPaint().setFakeBoldText(true);
        //分隔线
        ImageView shared_line_view1 = new ImageView(getContext());
        // The separator is an ImageView showing only a background colour; its scaleHeight(1)
        // height and 72-unit side margins make a thin line inset from both edges.
        shared_line_view1.setBackgroundColor(Color.rgb(224, 224, 224));
        LinearLayout.LayoutParams shared_line_params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.scaleHeight(1));
        shared_line_params1.topMargin = DimenUtil.scaleHeight(22);
        shared_line_params1.leftMargin = DimenUtil.scaleWidth(72);
        shared_line_params1.rightMargin = DimenUtil.scaleWidth(72);
        shared_line_view1.setLayoutParams(shared_line_params1);
        addView(shared_line_view1);
        //分享项目行
        LinearLayout where_layout = new LinearLayout(getContext());
        where_layout.setOrientation(LinearLayout.HORIZONTAL);
        // The row's side padding is removed before the weighted buttons divide the width, so the
        // four buttons share only the inner width.
        where_layout.setPadding(DimenUtil.scaleWidth(70), 0, DimenUtil.scaleWidth(70), 0);
        // Fixed row height; each wrap-content button is centred vertically inside it by its own
        // gravity.
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.scaleHeight(150));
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
        //分隔线
        ImageView shared_line_view = new ImageView(getContext());
        shared_line_view.setBackgroundColor(Color.rgb(224, 224, 224));
        LinearLayout.LayoutParams shared_line_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.scaleHeight(1));
        shared_line_params.leftMargin = DimenUtil.scaleWidth(72);
        shared_line_params.rightMargin = DimenUtil.scaleWidth(72);
        shared_line_view.setLayoutParams(shared_line_params);
        addView(shared_line_view);

        // The id and the click listener go on the whole RelativeLayout row, so a tap anywhere
        // across its full width and fixed height counts, not only a tap on the label.
        RelativeLayout shared_close_layout = new RelativeLayout(getContext());
        shared_close_layout.setId(R.id.shared_close_layout);
        shared_close_layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.scaleHeight(100)));
        addView(shared_close_layout);

        TextView close_about_text = createCenteredText(getContext().getString(R.string.home_search_cancle_title));
        // Set after createCenteredText returns, so this grey replaces the factory's dark default.
        close_about_text.setTextColor(Color.rgb(158, 158, 158));
        shared_close_layout.addView(close_about_text);

        // Listeners are attached only after every view exists; each of the five registered views
        // carries an id that has a case in onClick.
        shared_close_layout.setOnClickListener(this);

        shared_sina_layout.setOnClickListener(this);
        shared_wechat_layout.setOnClickListener(this);
        shared_wechat_friend_layout.setOnClickListener(this);
        shared_qq_layout.setOnClickListener(this);
    }

    @Override
    public void setAuthorName(String name) {
        authorNameView.setText(name);
    }

    /**
     * Returns a dark label centred with CENTER_IN_PARENT, a RelativeLayout rule, so it takes
     * effect only when the caller adds the label to a RelativeLayout.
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
     * Builds one vertical icon-over-label button with no id or listener, which the caller sets.
     * Width MATCH_PARENT with weight 1 makes equal buttons: with inner width W and four buttons,
     * each first measures W, the shortfall W−4W = −3W is split by weight, and each ends at W−3W/4
     * = W/4.
     */
    private LinearLayout createShareButton(String text, int iconResId) {
        LinearLayout shared_button_layout = new LinearLayout(getContext());
        shared_button_layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.weight = 1;
        // CENTER gravity centres the wrap-content button vertically inside the fixed-height row.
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
        // A small top margin keeps the label from touching the icon above it.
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
