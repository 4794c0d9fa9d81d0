/*
 * Builds a share sheet in code with a translucent dark backing and light text, and reports taps as
 * numeric action codes. The constructor calls buildLayout, which adds the children in this order:
 * a caption, a centered row with a hidden icon and a white name label, a faint divider, a row of
 * four equal share items, a second divider, and a full-width cancel strip. createShareItem and
 * createCancelTextView build the repeated pieces, and all sizes go through the inherited
 * screenAdapter. setAuthorName changes the label text. onClick sends the inherited listener a code
 * for the tapped view's id, and only when a listener is set.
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

public class SharedPlayerDialogView extends AbsDialogView {
    /**
     * White bold label that starts with the app_name string until setAuthorName replaces it. It is
     * set during construction, so later calls find it non-null.
     */
    private TextView authorNameView;

    public SharedPlayerDialogView(Context context) {
        super(context);
        // This must run after super(context), because the layout reads the inherited screenAdapter.
        buildLayout();
    }

    private void buildLayout() {
        // Alpha 220 of 255 is about 86% opaque black, so content behind shows faintly. The light
        // greys and white used below are picked to read on this dark backing.
        setBackgroundColor(Color.argb(220, 0, 0, 0));
        {
            // Light grey caption from player_shared_title, centered, 40 scaled units from the top.
            TextView textView = new TextView(getContext());
            textView.setTextColor(Color.rgb(0xbe, 0xbe, 0xbe));
            textView.setTextSize(screenAdapter.scaleTextSize(24.0F));
            textView.setText(getContext().getString(R.string.player_shared_title));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.topMargin = screenAdapter.scaleHeight(40.0F);
            textView.setLayoutParams(layoutParams);
            this.addView(textView);
        }
        {
            // The row wraps its content and is centered, only 10 scaled units under the caption.
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.topMargin = screenAdapter.scaleHeight(10.0F);
            linearLayout.setLayoutParams(layoutParams);
            this.addView(linearLayout);
            {
                // The 64 by 64 icon is GONE, so it takes no space and the name label is centered
                // alone. Making it VISIBLE would shift the label right by the icon width.
                ImageView imageView = new ImageView(getContext());
                imageView.setBackgroundResource(R.drawable.icon_shared_app_bg);
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(screenAdapter.scaleWidth(64.0F), screenAdapter.scaleWidth(64.0F));
                layoutParams2.gravity = Gravity.CENTER_VERTICAL;
                imageView.setLayoutParams(layoutParams2);
                linearLayout.addView(imageView);
                imageView.setVisibility(View.GONE);
            }
            {
                // Long names stay on one line with an ellipsis at the end. The 30-unit margins on
                // both sides apply even while the icon is hidden.
                authorNameView = new TextView(getContext());
                authorNameView.setTextColor(Color.WHITE);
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
                // Fake bold on the paint thickens the text without a bold typeface.
                authorNameView.getPaint().setFakeBoldText(true);
            }
        }
        {
            // Divider one scaled unit tall with alpha 70 of 255, about 27% opaque, so it shows as
            // a faint line on the dark backing. Its margins are 72 units per side, 2 more than the
            // share row's 70-unit padding.
            ImageView imageView = new ImageView(getContext());
            imageView.setBackgroundColor(Color.argb(70, 0xe0, 0xe0, 0xe0));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenAdapter.scaleHeight(1.0F));
            layoutParams.topMargin = screenAdapter.scaleHeight(22.0F);
            layoutParams.leftMargin = screenAdapter.scaleWidth(72.0F);
            layoutParams.rightMargin = screenAdapter.scaleWidth(72.0F);
            imageView.setLayoutParams(layoutParams);
            this.addView(imageView);
        }
        {
            // The 70-unit side padding leaves the rest of the width to the four items. The row is
            // a fixed 150 scaled units tall, and each item is centered vertically in it.
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setPadding(screenAdapter.scaleWidth(70.0F), 0, screenAdapter.scaleWidth(70.0F), 0);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenAdapter.scaleHeight(150.0F));
            linearLayout.setLayoutParams(layoutParams);
            this.addView(linearLayout);
            {
                // The icons here are the player variants, unlike the landscape sheet. The id is
                // set before the item is added, so the lookups at the end of buildLayout find it.
                LinearLayout linearLayout2 = createShareItem(getContext().getString(R.string.shared_sina_title),
                        R.drawable.icon_player_share_sina);
                linearLayout2.setId(R.id.shared_sina_layout);
                linearLayout.addView(linearLayout2);
            }
            {
                LinearLayout linearLayout2 = createShareItem(getContext().getString(R.string.shared_wechat_title),
                        R.drawable.icon_player_share_wechat);
                linearLayout2.setId(R.id.shared_wechat_layout);
                linearLayout.addView(linearLayout2);
            }
            {
                LinearLayout linearLayout2 = createShareItem(getContext().getString(R.string.shared_wechat_friend_title),
                        R.drawable.icon_player_share_friend);
                linearLayout2.setId(R.id.shared_wechat_friend_layout);
                linearLayout.addView(linearLayout2);
            }
            {
                LinearLayout linearLayout2 = createShareItem(getContext().getString(R.string.shared_qq_title),
                        R.drawable.icon_player_share_qq);
                linearLayout2.setId(R.id.shared_qq_layout);
                linearLayout.addView(linearLayout2);
            }
        }
        {
            // Lower divider. It has no top margin, so it sits right under the share row and
            // separates it from the close strip.
            ImageView imageView = new ImageView(getContext());
            imageView.setBackgroundColor(Color.argb(70, 0xe0, 0xe0, 0xe0));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenAdapter.scaleHeight(1.0F));
            layoutParams.leftMargin = screenAdapter.scaleWidth(72.0F);
            layoutParams.rightMargin = screenAdapter.scaleWidth(72.0F);
            imageView.setLayoutParams(layoutParams);
            this.addView(imageView);
        }
        {
            // The 100-unit strip carries the close id and the listener, so a tap anywhere across
            // its width yields action 202, not just a tap on the word.
            RelativeLayout relativeLayout = new RelativeLayout(getContext());
            relativeLayout.setId(R.id.shared_close_layout);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenAdapter.scaleHeight(100.0F));
            relativeLayout.setLayoutParams(layoutParams);
            this.addView(relativeLayout);
            {
                TextView textView = createCancelTextView(getContext().getString(R.string.home_search_cancle_title));
                // Replaces the dark default from createCancelTextView with light grey, which is
                // readable on the dark backing.
                textView.setTextColor(Color.rgb(0xb9, 0xb9, 0xb9));
                relativeLayout.addView(textView);
            }
            relativeLayout.setOnClickListener(this);
        }

        // These run after all four items are in place with their ids set. A missing id would make
        // findViewById return null and throw here.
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
     * Returns a label centered in a RelativeLayout parent; its RelativeLayout params tie it to
     * that kind of container. The dark default colour is meant to be overridden by the caller.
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
     * Builds one share item: an icon column with a caption. Each item has MATCH_PARENT width and
     * weight 1, so the four come out equal. With 800 pixels of content width, the leftover is 800
     * − 4×800 = −2400, and each gets 800 − 600 = 200.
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
            // The icon is set as a background, so it stretches to fill the 60 by 60 square.
            imageView.setBackgroundResource(iconRes);
            // Width and height both use scaleWidth, which keeps the icon square on any aspect
            // ratio.
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(screenAdapter.scaleWidth(60.0F), screenAdapter.scaleWidth(60.0F));
            layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
            imageView.setLayoutParams(layoutParams2);
            linearLayout.addView(imageView);
        }

        {
            TextView textView = new TextView(getContext());
            // Caption in the same light grey as the sheet's caption, 5 scaled units under the
            // icon.
            textView.setTextColor(Color.rgb(0xbe, 0xbe, 0xbe));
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
