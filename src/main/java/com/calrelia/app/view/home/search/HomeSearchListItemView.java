/*
 * Builds a search result row in code: a fixed-height container with a rounded card on the left
 * holding the cover image and a duration badge in its bottom-right corner, and a vertical text
 * column to its right with a title and a label. All sizes go through ScreenAdapter so they scale
 * from design units. The getters expose the child views so the caller can fill them, since the
 * view sets no content itself.
 */
package com.calrelia.app.view.home.search;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.imageload.ImageLoadView;

public class HomeSearchListItemView extends RelativeLayout {
    private ImageLoadView itemImage;
    private TextView videoTime;
    private TextView contentTitle;
    private TextView labelTitle;
    private ScreenAdapter sizeAdapter;

    public HomeSearchListItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // Created first because every size below depends on it.
        sizeAdapter = new ScreenAdapter(getContext());
        RelativeLayout layout = new RelativeLayout(getContext());
        // Row height is fixed at 192 design units; the card and the text column are centred
        // vertically within it.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, sizeAdapter.toPxHeight(192));
        layout.setLayoutParams(layoutParams);
        addView(layout);

        CardView cardLayout = new CardView(getContext());
        // The id lets the text column be placed RIGHT_OF the card; without it that rule has no
        // anchor.
        cardLayout.setId(R.id.home_search_list_item_bg);
        cardLayout.setCardElevation(sizeAdapter.toPxWidth(10));
        cardLayout.setRadius(sizeAdapter.toPxWidth(10));
        // Compat padding reserves room for the elevation shadow on all API levels, and with
        // corner-overlap prevention off the image is not inset from the rounded corners.
        cardLayout.setUseCompatPadding(true);
        cardLayout.setPreventCornerOverlap(false);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(sizeAdapter.toPxWidth(230), sizeAdapter.toPxHeight(154));
        layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);
        cardLayout.setLayoutParams(layoutParams1);
        layout.addView(cardLayout);

        itemImage = new ImageLoadView(getContext());
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        itemImage.setLayoutParams(layoutParams2);
        cardLayout.addView(itemImage);

        videoTime = new TextView(getContext());
        videoTime.setTextColor(Color.WHITE);
        // setTextSize(float) takes the value in sp.
        videoTime.setTextSize(sizeAdapter.toPxFont(18));
        videoTime.setSingleLine();

        videoTime.setBackgroundResource(R.drawable.home_search_liset_item_video_time_bg);
        videoTime.setGravity(Gravity.CENTER);
        videoTime.setPadding(sizeAdapter.toPxWidth(5), sizeAdapter.toPxHeight(5), sizeAdapter.toPxWidth(5), sizeAdapter.toPxHeight(5));
        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Pins the duration badge to the card's bottom-right corner, 7 design units in from each
        // edge.
        layoutParams3.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        layoutParams3.bottomMargin = sizeAdapter.toPxHeight(7);
        layoutParams3.rightMargin = sizeAdapter.toPxWidth(7);
        videoTime.setLayoutParams(layoutParams3);
        cardLayout.addView(videoTime);

        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // MATCH_PARENT width together with RIGHT_OF gives the column the width left after the card
        // and the 30-unit left margin.
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams4.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams4.addRule(RelativeLayout.RIGHT_OF, R.id.home_search_list_item_bg);
        layoutParams4.leftMargin = sizeAdapter.toPxWidth(30);
        linearLayout.setLayoutParams(layoutParams4);
        layout.addView(linearLayout);

        contentTitle = new TextView(getContext());
        contentTitle.setTextColor(Color.rgb(33, 33, 33));
        contentTitle.setTextSize(sizeAdapter.toPxFont(28));
        // setLetterSpacing exists only from API 21, so older devices keep the default spacing.
        if (Build.VERSION.SDK_INT >= 21) {
            contentTitle.setLetterSpacing(0.05f);
        }
        // Adds 5 design units of extra spacing and multiplies the line height by 1.1.
        contentTitle.setLineSpacing(sizeAdapter.toPxHeight(5), 1.1f);
        // Long titles wrap to two lines and end with an ellipsis.
        contentTitle.setMaxLines(2);
        contentTitle.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        contentTitle.setLayoutParams(layoutParams5);
        linearLayout.addView(contentTitle);

        labelTitle = new TextView(getContext());
        labelTitle.setTextSize(sizeAdapter.toPxFont(24));
        labelTitle.setTextColor(Color.rgb(157, 157, 157));
        labelTitle.setSingleLine();
        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams6.topMargin = sizeAdapter.toPxHeight(20);
        labelTitle.setLayoutParams(layoutParams6);
        linearLayout.addView(labelTitle);
        // Fake bold thickens the badge text by stroking it, without needing a bold typeface.
        videoTime.getPaint().setFakeBoldText(true);
    }

    public ImageLoadView getItemImg() {
        return itemImage;
    }

    public TextView getVideoTime() {
        return videoTime;
    }

    public TextView getContentTitle() {
        return contentTitle;
    }

    public TextView getLabelTitle() {
        return labelTitle;
    }

}
