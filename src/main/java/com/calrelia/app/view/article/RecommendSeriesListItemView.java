/*
 * Builds, entirely in code, a fixed-size card for one recommended series, with a photo on the left
 * and a vertical column to its right holding a bold title over a price. Sizes and margins are
 * given in design units and converted by ScreenAdapter, so the card scales with the screen. The
 * view sets no content itself; callers fill the photo, title and price through the getters.
 */
package com.calrelia.app.view.article;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.imageload.ImageLoadView;

public class RecommendSeriesListItemView extends CardView {
    private ImageLoadView photo;
    private TextView title;
    private TextView price;
    private ScreenAdapter screenAdapter;

    public RecommendSeriesListItemView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        screenAdapter = new ScreenAdapter(getContext());
        // Elevation and corner radius are scaled in the same way as the layout sizes.
        setCardElevation(screenAdapter.toPxWidth(10));
        setRadius(screenAdapter.toPxWidth(4));
        // Compat padding reserves room for the shadow on every API level, and turning off
        // corner-overlap prevention stops CardView from adding extra inner padding for the rounded
        // corners on older platforms.
        setUseCompatPadding(true);
        setPreventCornerOverlap(false);
        // RecyclerView.LayoutParams are used because the card is meant to be a RecyclerView child;
        // it is 510 by 178 design units, and its margins space neighbouring cards apart.
        RecyclerView.LayoutParams cardParams = new RecyclerView.LayoutParams(screenAdapter.toPxWidth(510),
                screenAdapter.toPxHeight(178));
        cardParams.leftMargin = screenAdapter.toPxWidth(15);
        cardParams.rightMargin = screenAdapter.toPxWidth(15);
        cardParams.topMargin = screenAdapter.toPxHeight(10);
        cardParams.bottomMargin = screenAdapter.toPxHeight(20);
        setLayoutParams(cardParams);
        LinearLayout content = new LinearLayout(getContext());
        // The row fills the whole card, so vertical centring of the photo and text uses the card's
        // full height.
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(-1, -1);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setLayoutParams(contentParams);
        addView(content);

        photo = new ImageLoadView(getContext());
        LinearLayout.LayoutParams photoParams = new LinearLayout.LayoutParams(screenAdapter.toPxWidth(216),
                screenAdapter.toPxHeight(138));
        // The photo is 216 by 138 units, centred vertically inside the 178-unit card.
        photoParams.gravity = Gravity.CENTER_VERTICAL;
        photoParams.leftMargin = screenAdapter.toPxWidth(20);
        photo.setLayoutParams(photoParams);
        content.addView(photo);

        LinearLayout bottom = new LinearLayout(getContext());
        bottom.setOrientation(LinearLayout.VERTICAL);
        // The text column wraps its content and sits 24 units right of the photo, also centred
        // vertically.
        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        bottomParams.gravity = Gravity.CENTER_VERTICAL;
        bottomParams.leftMargin = screenAdapter.toPxWidth(24);
        bottom.setLayoutParams(bottomParams);
        content.addView(bottom);

        title = new TextView(getContext());
        title.setTextColor(Color.rgb(33, 33, 33));
        title.setTextSize(screenAdapter.toPxFont(28));
        // Long titles stay on one line and end with an ellipsis.
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        title.setLayoutParams(titleParams);
        bottom.addView(title);
        // Fake bold draws the regular font with a heavier stroke, so no bold typeface is needed.
        title.getPaint().setFakeBoldText(true);

        price = new TextView(getContext());
        price.setTextColor(Color.rgb(244, 175, 50));
        price.setTextSize(screenAdapter.toPxFont(24));
        // The price is single-line but not ellipsized; it sits 2 units below the title.
        price.setSingleLine();
        LinearLayout.LayoutParams priceParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        priceParams.topMargin = screenAdapter.toPxHeight(2);
        price.setLayoutParams(priceParams);
        bottom.addView(price);
    }

    /**
     * The getters return the live child views, so changes made through them show directly in the
     * card.
     */
    public ImageLoadView getPhoto() {
        return photo;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getPrice() {
        return price;
    }
}
