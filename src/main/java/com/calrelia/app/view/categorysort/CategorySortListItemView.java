/*
 * Draws one tile of the category sort list: a square image under a translucent dark mask, a
 * centred bold title and a sequence badge in the bottom-right corner, all stacked inside one
 * RelativeLayout. The touch callback calls highlight when a row is picked up, which fades the
 * three overlays out so only the image remains, and unhighlight when it is dropped, which fades
 * them back in. The getters hand out the image and both labels so an adapter can bind content
 * after construction.
 */
package com.calrelia.app.view.categorysort;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.util.AnimationHelper;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.imageload.ImageLoadView;

public class CategorySortListItemView extends RelativeLayout {

    private ImageView mask;
    private ImageLoadView img;
    private TextView title;
    private TextView seqTitle;
    private RelativeLayout container;
    private ScreenAdapter sizeHelper;

    public CategorySortListItemView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        sizeHelper = new ScreenAdapter(getContext());

        container = new RelativeLayout(getContext());
        // Both sides are half the screen width, so the tile is square; on a 1080 px wide screen it
        // is 540 by 540 px.
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(sizeHelper.getScreenWidth() / 2, sizeHelper.getScreenWidth() / 2);
        container.setLayoutParams(containerParams);
        addView(container);

        img = new ImageLoadView(getContext());
        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        img.setLayoutParams(imgParams);
        container.addView(img);

        mask = new ImageView(getContext());
        // Children added later draw on top, so the mask covers the image and the labels sit above
        // the mask. Alpha 100 of 255 makes it about 39% black behind the white text.
        mask.setBackgroundColor(Color.argb(100, 0, 0, 0));
        RelativeLayout.LayoutParams maskParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mask.setLayoutParams(maskParams);
        container.addView(mask);

        title = new TextView(getContext());
        title.setTextSize(sizeHelper.toPxFont(34));
        title.setTextColor(Color.WHITE);
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        title.setLayoutParams(titleParams);
        container.addView(title);

        seqTitle = new TextView(getContext());
        seqTitle.setTextColor(Color.WHITE);
        seqTitle.setTextSize(sizeHelper.toPxFont(24));
        seqTitle.setBackgroundResource(R.drawable.category_item_seq_bg);
        seqTitle.setPadding(sizeHelper.toPxWidth(15), sizeHelper.toPxHeight(5), sizeHelper.toPxWidth(15), sizeHelper.toPxHeight(5));
        RelativeLayout.LayoutParams seqTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        seqTitleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        seqTitleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Insets the badge 16 units from the tile's bottom and right edges.
        seqTitleParams.bottomMargin = sizeHelper.toPxHeight(16);
        seqTitleParams.rightMargin = sizeHelper.toPxWidth(16);
        seqTitle.setLayoutParams(seqTitleParams);
        container.addView(seqTitle);

        // Bold is faked through the Paint, which keeps the default typeface.
        title.getPaint().setFakeBoldText(true);
    }

    public void highlight() {
        AnimationHelper.fadeOutThreeViews(mask, title, seqTitle);
    }

    public void unhighlight() {
        AnimationHelper.fadeInThreeViews(mask, title, seqTitle);
    }

    public ImageLoadView getImg() {
        return img;
    }

    public TextView getTitle() {
        return title;
    }
    public TextView getSeqTitle() {
        return seqTitle;
    }
}
