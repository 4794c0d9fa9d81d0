/*
 * Builds in code a fixed-size card for one recommended series: a photo on the left and, beside it,
 * a one-line title above a one-line price. initViews creates the tree once, from the constructor.
 * The getters expose the photo, title and price so an adapter can bind them.
 */
package com.calrelia.app.view.player.recycler;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.imageload.ImageLoadView;

public class PlayerRecommendSeriesListItemView extends RelativeLayout {
    private ScreenAdapter screenAdapter;
    private ImageLoadView photo;
    private TextView title;
    private TextView price;

    public PlayerRecommendSeriesListItemView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        screenAdapter = new ScreenAdapter(getContext());
        setBackgroundResource(R.drawable.player_recommend_series_list_item_view_bg);
        // The card is fixed at 510 by 178 scaled units. Its 15-unit side margins, added to the
        // 15-unit side padding of PlayerRecommendSeriesView, leave 30 units between neighbouring
        // cards and 30 at each end of the list.
        setLayoutParams(new RecyclerView.LayoutParams(screenAdapter.toPxWidth(510), screenAdapter.toPxHeight(178)));
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) getLayoutParams();
        lp.leftMargin = screenAdapter.toPxWidth(15);
        lp.rightMargin = screenAdapter.toPxWidth(15);
        lp.topMargin = screenAdapter.toPxHeight(10);

        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // A horizontal row fills the card: the photo first, then the text column.
        linearLayout.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(linearLayout);
        photo = new ImageLoadView(getContext());
        // The photo is 216 by 138 units and centred vertically in the 178-unit card, which leaves
        // (178 − 138) / 2 = 20 units above and below it.
        LinearLayout.LayoutParams plp = new LinearLayout.LayoutParams(screenAdapter.toPxWidth(216), screenAdapter.toPxHeight(138));
        plp.gravity = Gravity.CENTER_VERTICAL;
        plp.leftMargin = screenAdapter.toPxWidth(20);
        photo.setLayoutParams(plp);
        linearLayout.addView(photo);
        LinearLayout llinearLayout = new LinearLayout(getContext());
        llinearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lllp.gravity = Gravity.CENTER_VERTICAL;
        lllp.leftMargin = screenAdapter.toPxWidth(24);
        llinearLayout.setLayoutParams(lllp);
        linearLayout.addView(llinearLayout);
        // No text size is set, so the title keeps TextView's default size, while the price uses
        // 24.
        title = new TextView(getContext());
        title.setTextColor(Color.WHITE);
        title.setTextColor(Color.rgb(33, 33, 33));
        title.setSingleLine();
        // Long titles are cut to one line ending in an ellipsis.
        title.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        title.setLayoutParams(tlp);
        llinearLayout.addView(title);
        title.getPaint().setFakeBoldText(true);
        price = new TextView(getContext());
        price.setTextColor(Color.rgb(244, 175, 50));
        price.setTextSize(screenAdapter.toPxFont(24));
        price.setSingleLine();
        LinearLayout.LayoutParams priceLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        priceLayoutParams.topMargin = screenAdapter.toPxHeight(2);
        price.setLayoutParams(priceLayoutParams);
        // The price sits 2 units below the title in the same vertical column.
        llinearLayout.addView(price);
    }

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
