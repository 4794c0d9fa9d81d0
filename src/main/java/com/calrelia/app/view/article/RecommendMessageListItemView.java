/*
 * Builds a fixed-height list row for a recommended item. A square photo sits on the left with a
 * small timer label overlaid at its bottom-right corner. To the right are a title of up to two
 * lines and a grey name line, and a one-pixel divider runs along the bottom. All views are created
 * once in initViews and exposed through getters, so binding code fills the photo and the three
 * text views directly.
 */
package com.calrelia.app.view.article;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.imageload.ImageLoadView;

public class RecommendMessageListItemView extends RelativeLayout {

    private ImageLoadView photo;
    private TextView timerTitle;
    private TextView title;
    private TextView nameTitle;

    private ScreenAdapter sizeHelper;

    public RecommendMessageListItemView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        sizeHelper = new ScreenAdapter(getContext());
        // The row height is fixed at 269 through toPxHeight, and the 210 by 210 photo container is
        // centred vertically inside it.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, sizeHelper.toPxHeight(269));
        setLayoutParams(layoutParams);

        // The divider is pinned to the bottom edge. Because it is added first, later children draw
        // over it wherever they overlap.
        ImageView view = new ImageView(getContext());
        view.setBackgroundColor(Color.rgb(224, 224, 224));
        LayoutParams viewParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, sizeHelper.toPxHeight(1));
        viewParams.addRule(ALIGN_PARENT_BOTTOM);
        view.setLayoutParams(viewParams);
        addView(view);

        RelativeLayout photoLayout = new RelativeLayout(getContext());
        // The id lets legnthLayout be placed RIGHT_OF the photo container.
        photoLayout.setId(R.id.recommend_photo);
        LayoutParams photoLayoutParams = new LayoutParams(
                sizeHelper.toPxWidth(210), sizeHelper.toPxWidth(210));
        photoLayoutParams.addRule(ALIGN_PARENT_LEFT);
        photoLayoutParams.addRule(CENTER_VERTICAL);
        photoLayout.setLayoutParams(photoLayoutParams);
        addView(photoLayout);

        photo = new ImageLoadView(getContext());
        LayoutParams photoParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        photo.setLayoutParams(photoParams);
        photoLayout.addView(photo);

        timerTitle = new TextView(getContext());
        timerTitle.setTextColor(Color.WHITE);
        timerTitle.setTextSize(sizeHelper.toPxFont(20));
        timerTitle.setSingleLine();
        timerTitle.setBackgroundResource(R.drawable.search_wiki_timer_bg);
        timerTitle.setPadding(sizeHelper.toPxWidth(10), sizeHelper.toPxHeight(2),
                sizeHelper.toPxWidth(10), sizeHelper.toPxHeight(2));
        LayoutParams timerParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        timerParams.addRule(ALIGN_PARENT_BOTTOM);
        timerParams.addRule(ALIGN_PARENT_RIGHT);
        timerParams.bottomMargin = sizeHelper.toPxHeight(10);
        timerParams.rightMargin = sizeHelper.toPxWidth(10);
        timerTitle.setLayoutParams(timerParams);
        // Added after the photo, so RelativeLayout draws the timer label on top of the image.
        photoLayout.addView(timerTitle);

        LinearLayout legnthLayout = new LinearLayout(getContext());
        legnthLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams legnthLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        legnthLayoutParams.addRule(RIGHT_OF, R.id.recommend_photo);
        legnthLayoutParams.addRule(CENTER_VERTICAL);
        legnthLayoutParams.leftMargin = sizeHelper.toPxWidth(20);
        legnthLayout.setLayoutParams(legnthLayoutParams);
        addView(legnthLayout);

        title = new TextView(getContext());
        title.setTextColor(Color.rgb(33, 33, 33));
        title.setTextSize(sizeHelper.toPxFont(28));
        // Titles longer than two lines are cut with an ellipsis at the end, keeping the text
        // column inside the fixed row height.
        title.setMaxLines(2);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setLineSpacing(sizeHelper.toPxHeight(5), 1.1f);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        title.setLayoutParams(layoutParams1);
        legnthLayout.addView(title);

        nameTitle = new TextView(getContext());
        nameTitle.setTextColor(Color.rgb(158, 158, 158));
        nameTitle.setTextSize(sizeHelper.toPxFont(22));
        nameTitle.setSingleLine();
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams2.topMargin = sizeHelper.toPxHeight(15);
        nameTitle.setLayoutParams(layoutParams2);
        legnthLayout.addView(nameTitle);
    }

    /**
     * The getters return the live child views; there is no bind method, so callers set images and
     * text on them directly.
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
