/*
 * Builds a landscape share sheet in code and reports taps as numeric action codes. The constructor
 * calls buildLayout, which adds the children in this order: a caption, a centered row with a
 * hidden icon and a bold name label, a divider, a row of four equal share items, a second divider,
 * and a full-width cancel strip. createShareItem and createCancelTextView build the repeated
 * pieces, and every size and text size goes through the inherited screenAdapter. setAuthorName
 * swaps the name label's text. onClick turns the id of a tapped view into a code for the inherited
 * listener, and skips the call while no listener is set.
 */
package com.calrelia.app.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.R;

public class SharedLiveInfoLandDialogView extends AbsDialogView {
    /**
     * Bold single-line label in the second row. It starts with the app_name string and
     * setAuthorName overwrites it. It is assigned inside buildLayout, so it is non-null once the
     * constructor returns.
     */
    private TextView authorNameView;

    public SharedLiveInfoLandDialogView(Context context) {
        super(context);
        // The layout is built once per instance. Calling buildLayout again would add a second copy
        // of every child and point authorNameView at the new label.
        buildLayout();
    }

    /**
     * Children are laid out in the order they are added, so the order of the blocks below is the
     * order on screen. The braces only scope each block's local variables.
     */
    private void buildLayout() {
        {
            // Grey caption using the player_shared_title string, centered horizontally under a
            // scaled 38-unit top gap.
            TextView textView = new TextView(getContext());
            textView.setTextColor(Color.rgb(0x9e, 0x9e, 0x9e));
            textView.setTextSize(screenAdapter.scaleTextSize(24.0F));
            textView.setText(getContext().getString(R.string.player_shared_title));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.topMargin = screenAdapter.scaleHeight(38.0F);
            textView.setLayoutParams(layoutParams);
            this.addView(textView);
        }
        {
            // The row wraps its content and is centered, so the name label stays in the middle
            // whatever its length, up to the width where the ellipsis cuts it.
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.topMargin = screenAdapter.scaleHeight(24.0F);
            linearLayout.setLayoutParams(layoutParams);
            this.addView(linearLayout);
            {
                // The icon is sized to 64 by 64 scaled units but set to GONE, so it takes no space
                // and the name label alone is centered. Making it VISIBLE would push the label
                // right by the icon width.
                ImageView imageView = new ImageView(getContext());
                imageView.setBackgroundResource(R.drawable.icon_shared_app_bg);
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(screenAdapter.scaleWidth(64.0F), screenAdapter.scaleWidth(64.0F));
                layoutParams2.gravity = Gravity.CENTER_VERTICAL;
                imageView.setLayoutParams(layoutParams2);
                linearLayout.addView(imageView);
                imageView.setVisibility(View.GONE);
            }
            {
                // The 30-unit margins stay on both sides even with the icon hidden. Text wider
                // than the space left is cut with an ellipsis at the end instead of wrapping.
                authorNameView = new TextView(getContext());
                authorNameView.setTextColor(Color.rgb(0x21, 0x21, 0x21));
                authorNameView.setTextSize(screenAdapter.scaleTextSize(28.0F));
                authorNameView.setText(getContext().getString(R.string.app_name));
                authorNameView.setSingleLine();
                authorNameView.setEllipsize(TextUtils.TruncateAt.END);
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams2.gravity = Gravity.CENTER_VERTICAL;
                layoutParams2.leftMargin = screenAdapter.scaleWidth(30.0F);
                layoutParams2.rightMargin = screenAdapter.scaleWidth(30.0F);
                authorNameView.setLayoutParams(layoutParams2);
                linearLayout.addView(authorNameView);
                // Paint-level fake bold thickens the glyphs without needing a bold typeface.
                authorNameView.getPaint().setFakeBoldText(true);
            }
        }
        {
            // Divider one scaled unit tall, drawn as an ImageView that has only a background
            // color. Its 240-unit side margins equal the padding of the share row below, so the
            // line spans the row's content width.
            ImageView imageView = new ImageView(getContext());
            imageView.setBackgroundColor(Color.rgb(0xe0, 0xe0, 0xe0));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenAdapter.scaleHeight(1.0F));
            layoutParams.topMargin = screenAdapter.scaleHeight(40.0F);
            layoutParams.leftMargin = screenAdapter.scaleWidth(240.0F);
            layoutParams.rightMargin = screenAdapter.scaleWidth(240.0F);
            imageView.setLayoutParams(layoutParams);
            this.addView(imageView);
        }
        {
            // The 240-unit padding on each side narrows the width the four items share. The row is
            // a fixed 150 scaled units tall, and each item is centered vertically in it.
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setPadding(screenAdapter.scaleWidth(240.0F), 0, screenAdapter.scaleWidth(240.0F), 0);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenAdapter.scaleHeight(150.0F));
            linearLayout.setLayoutParams(layoutParams);
            this.addView(linearLayout);
            {
                // Each item gets its id right after creation and before it is added. The
                // findViewById calls at the end of buildLayout rely on these ids.
                LinearLayout linearLayout2 = createShareItem(getContext().getString(R.string.shared_sina_title),
                        R.drawable.iconlarge_sina);
                linearLayout2.setId(R.id.shared_sina_layout);
                linearLayout.addView(linearLayout2);
            }
            {
                LinearLayout linearLayout2 = createShareItem(getContext().getString(R.string.shared_wechat_title),
                        R.drawable.iconlarge_wechat);
                linearLayout2.setId(R.id.shared_wechat_layout);
                linearLayout.addView(linearLayout2);
            }
            {
                LinearLayout linearLayout2 = createShareItem(getContext().getString(R.string.shared_wechat_friend_title),
                        R.drawable.iconlarge_friend);
                linearLayout2.setId(R.id.shared_wechat_friend_layout);
                linearLayout.addView(linearLayout2);
            }
            {
                LinearLayout linearLayout2 = createShareItem(getContext().getString(R.string.shared_qq_title),
                        R.drawable.iconlarge_qq);
                linearLayout2.setId(R.id.shared_qq_layout);
                linearLayout.addView(linearLayout2);
            }
        }
        {
            // Second divider. It has no top margin, so it sits right under the 150-unit share row.
            ImageView imageView = new ImageView(getContext());
            imageView.setBackgroundColor(Color.rgb(0xe0, 0xe0, 0xe0));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenAdapter.scaleHeight(1.0F));
            layoutParams.leftMargin = screenAdapter.scaleWidth(240.0F);
            layoutParams.rightMargin = screenAdapter.scaleWidth(240.0F);
            imageView.setLayoutParams(layoutParams);
            this.addView(imageView);
        }
        {
            // The whole 89-unit strip carries the shared_close_layout id and the click listener. A
            // tap anywhere in the strip, not only on the text, therefore yields action 202.
            RelativeLayout relativeLayout = new RelativeLayout(getContext());
            relativeLayout.setId(R.id.shared_close_layout);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenAdapter.scaleHeight(89.0F));
            relativeLayout.setLayoutParams(layoutParams);
            this.addView(relativeLayout);
            {
                TextView textView = createCancelTextView(getContext().getString(R.string.home_search_cancle_title));
                // Replaces the dark colour set inside createCancelTextView with the same grey as
                // the caption.
                textView.setTextColor(Color.rgb(0x9e, 0x9e, 0x9e));
                relativeLayout.addView(textView);
            }
            relativeLayout.setOnClickListener(this);
        }

        // These lookups run after all four items were added with their ids, so each one finds its
        // item. An id left unset would make findViewById return null and this line throw.
        findViewById(R.id.shared_sina_layout).setOnClickListener(this);
        findViewById(R.id.shared_wechat_layout).setOnClickListener(this);
        findViewById(R.id.shared_wechat_friend_layout).setOnClickListener(this);
        findViewById(R.id.shared_qq_layout).setOnClickListener(this);
    }

    @Override
    public void setAuthorName(String name) {
        authorNameView.setText(name);
    }

    /**
     * Returns a label centered in a RelativeLayout parent. Its params are RelativeLayout ones, so
     * it must be added to a RelativeLayout, as the close strip does. The dark colour is a default
     * that callers may override.
     */
    private TextView createCancelTextView(String title) {
        TextView textView = new TextView(getContext());
        textView.setTextColor(Color.rgb(0x21, 0x21, 0x21));
        textView.setTextSize(screenAdapter.scaleTextSize(26.0F));
        textView.setText(title);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                .WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * Builds one share item: a vertical column with an icon over a caption. Every item gets
     * MATCH_PARENT width and weight 1, so the four split the row equally. With 1000 pixels of
     * content width, each first measures 1000, the leftover is 1000 − 4×1000 = −3000, and each
     * gets 1000 − 750 = 250.
     */
    private LinearLayout createShareItem(String title, int iconRes) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        layoutParams.gravity = Gravity.CENTER;
        linearLayout.setLayoutParams(layoutParams);
        {
            ImageView imageView = new ImageView(getContext());
            // The icon is set as a background, so it stretches to fill the square instead of
            // following an ImageView scale type.
            imageView.setBackgroundResource(iconRes);
            // Both sides use scaleWidth, so the icon stays square whatever the screen's aspect
            // ratio.
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(screenAdapter.scaleWidth(60.0F), screenAdapter.scaleWidth(60.0F));
            layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
            imageView.setLayoutParams(layoutParams2);
            linearLayout.addView(imageView);
        }

        {
            // Caption in mid grey, 5 scaled units under the icon and centered under it.
            TextView textView = new TextView(getContext());
            textView.setTextColor(Color.rgb(0x46, 0x46, 0x46));
            textView.setTextSize(screenAdapter.scaleTextSize(20.0F));
            textView.setText(title);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams2.topMargin = screenAdapter.scaleHeight(5.0F);
            textView.setLayoutParams(layoutParams2);
            linearLayout.addView(textView);
        }
        return linearLayout;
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
