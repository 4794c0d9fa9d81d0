/*
 * Builds in code a fixed-height list row for a recommended article: a square photo on the left
 * with a small time label over its bottom-right corner. Beside the photo sits a two-line title
 * above a one-line name. initViews creates the views once, from the constructor, and the getters
 * expose them so an adapter can fill in the image and text. The photo container's id links the two
 * halves, because the text column is placed to its right by that id.
 */
package com.calrelia.app.view.player.recycler;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.imageload.ImageLoadView;

public class PlayerRecommendMessageListItemView extends RelativeLayout {
    private ScreenAdapter screenAdapter;
    private ImageLoadView photo;
    private TextView title;
    private TextView nameTitle;
    private TextView timerTitle;

    public PlayerRecommendMessageListItemView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        screenAdapter = new ScreenAdapter(getContext());
        // Height is fixed at 269 scaled units, so long titles are cut by the title's two-line
        // limit instead of growing the row.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenAdapter.toPxHeight(269)));
        {
            // A divider one scaled unit high runs along the bottom edge of the row.
            ImageView lineView = new ImageView(getContext());
            lineView.setBackgroundColor(Color.rgb(224, 224, 224));
            LayoutParams iLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenAdapter.toPxHeight(1));
            iLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
            lineView.setLayoutParams(iLayoutParams);
            addView(lineView);
        }
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        // The text column's RIGHT_OF rule below refers to this id; without it, the column would
        // have no anchor next to the photo.
        relativeLayout.setId(R.id.recommend_photo);
        // Both dimensions use toPxWidth(210), so the photo area stays square whatever the screen's
        // height scaling.
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(screenAdapter.toPxWidth(210), screenAdapter.toPxWidth(210));
        rllp.addRule(ALIGN_PARENT_LEFT);
        rllp.addRule(CENTER_VERTICAL);
        relativeLayout.setLayoutParams(rllp);
        addView(relativeLayout);
        photo = new ImageLoadView(getContext());
        RelativeLayout.LayoutParams plp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        photo.setLayoutParams(plp);
        relativeLayout.addView(photo);
        // Added after the photo into the same container, so the label is drawn on top of the
        // image, 10 units in from its bottom-right corner.
        timerTitle = new TextView(getContext());
        timerTitle.setTextColor(Color.WHITE);
        timerTitle.setTextSize(screenAdapter.toPxFont(20));
        timerTitle.setSingleLine();
        timerTitle.setBackgroundResource(R.drawable.search_wiki_timer_bg);
        timerTitle.setPadding(screenAdapter.toPxWidth(10), screenAdapter.toPxHeight(2)
                , screenAdapter.toPxWidth(10), screenAdapter.toPxHeight(2));
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.bottomMargin = screenAdapter.toPxHeight(10);
        lp.rightMargin = screenAdapter.toPxWidth(10);
        timerTitle.setLayoutParams(lp);
        relativeLayout.addView(timerTitle);
        // The text column is vertically centred in the row and starts 20 units to the right of the
        // photo.
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams llp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llp.addRule(RIGHT_OF, R.id.recommend_photo);
        llp.addRule(CENTER_VERTICAL);
        llp.leftMargin = screenAdapter.toPxWidth(20);
        linearLayout.setLayoutParams(llp);
        addView(linearLayout);
        title = new TextView(getContext());
        title.setTextColor(Color.rgb(33, 33, 33));
        title.setTextSize(screenAdapter.toPxFont(28));
        // Titles longer than two lines end in an ellipsis; the 5-unit extra spacing and 1.1
        // multiplier widen the gap between those lines.
        title.setMaxLines(2);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setLineSpacing(screenAdapter.toPxHeight(5), 1.1f);
        LinearLayout.LayoutParams ltlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        title.setLayoutParams(ltlp);
        linearLayout.addView(title);
        nameTitle = new TextView(getContext());
        nameTitle.setTextColor(Color.rgb(158, 158, 158));
        nameTitle.setTextSize(screenAdapter.toPxFont(22));
        nameTitle.setSingleLine();
        LinearLayout.LayoutParams ltlp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ltlp2.topMargin = screenAdapter.toPxHeight(15);
        nameTitle.setLayoutParams(ltlp2);
        linearLayout.addView(nameTitle);
    }

    /**
     * Each getter returns the live child view for an adapter to bind.
     */
    public ImageLoadView getPhoto() {
        return photo;
    }

    public TextView getTimerTitle() {
        return timerTitle;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getNameTitle() {
        return nameTitle;
    }
}
