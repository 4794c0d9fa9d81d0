/*
 * Builds a list row in code: a horizontal strip holding a square picture with a small timer label
 * over its bottom-right corner, and beside it a column with a title of up to two lines and an
 * author line, followed by a 1-unit grey divider. The view binds no data itself; an adapter fills
 * the picture and the three texts through the getters. All sizes go through ScreenAdapter, so the
 * numbers are design units and not raw pixels.
 */
package com.calrelia.app.view.search;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.imageload.ImageLoadView;

public class WikiListView extends LinearLayout {
    /**
     * Converts design units to pixels; created in initView before any size is computed.
     */
    private ScreenAdapter sizeUtil;
    private ImageLoadView photo;
    private TextView timer;
    private TextView title;
    private TextView authorName;

    public WikiListView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        sizeUtil = new ScreenAdapter(getContext());
        setOrientation(VERTICAL);
        // The height wraps its children: 268 for the strip plus 1 for the divider, both scaled, so
        // every row has the same height.
        setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
        ));
        // The content strip is added before the divider, and this vertical layout stacks its
        // children in the order they are added, so the divider sits below the strip.
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(HORIZONTAL);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                sizeUtil.toPxHeight(268)
        ));
        addView(linearLayout);
        ImageView bottomLine = new ImageView(getContext());
        bottomLine.setBackgroundColor(Color.rgb(224, 224, 224));
        bottomLine.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                sizeUtil.toPxHeight(1)
        ));
        addView(bottomLine);

        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        // Both sides use toPxWidth(210), so the picture container stays square even when the width
        // and height scale factors differ.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                sizeUtil.toPxWidth(210), sizeUtil.toPxWidth(210));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        relativeLayout.setLayoutParams(layoutParams);
        linearLayout.addView(relativeLayout);

        // The picture fills the square container and is added before the timer, so the timer is
        // drawn on top of it.
        photo = new ImageLoadView(getContext());
        RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        photo.setLayoutParams(imageViewParams);
        relativeLayout.addView(photo);

        timer = new TextView(getContext());
        timer.setTextSize(sizeUtil.toPxFont(20));
        timer.setTextColor(Color.WHITE);
        timer.setSingleLine();
        // The drawable gives the white label a backing. The padding of 10 by 2 keeps the text off
        // the backing's edges.
        timer.setBackgroundResource(R.drawable.search_wiki_timer_bg);
        timer.setPadding(
                sizeUtil.toPxWidth(10),
                sizeUtil.toPxHeight(2),
                sizeUtil.toPxWidth(10),
                sizeUtil.toPxHeight(2)
        );
        RelativeLayout.LayoutParams timerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // Pins the label to the container's bottom-right corner, inset by 10 scaled units on each
        // of the two sides.
        timerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        timerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        timerParams.bottomMargin = sizeUtil.toPxHeight(10);
        timerParams.rightMargin = sizeUtil.toPxWidth(10);
        timer.setLayoutParams(timerParams);
        relativeLayout.addView(timer);

        // The text column sits 30 units right of the picture and is centred vertically in the
        // 268-unit strip, so a one-line and a two-line title both stay centred.
        LinearLayout titleLayout = new LinearLayout(getContext());
        titleLayout.setOrientation(VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.CENTER_VERTICAL;
        params.leftMargin = sizeUtil.toPxWidth(30);
        titleLayout.setLayoutParams(params);
        linearLayout.addView(titleLayout);

        title = new TextView(getContext());
        title.setTextColor(Color.rgb(0x21, 0x21, 0x21));
        title.setTextSize(sizeUtil.toPxFont(28));
        // The title allows at most two lines and ends with an ellipsis past that. setLineSpacing
        // adds 5 scaled units and a factor of 1.1 to each line.
        title.setMaxLines(2);
        title.setLineSpacing(sizeUtil.toPxHeight(5), 1.1f);
        title.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        title.setLayoutParams(titleParams);
        titleLayout.addView(title);

        authorName = new TextView(getContext());
        authorName.setTextColor(Color.rgb(0x9E, 0x9E, 0x9E));
        authorName.setTextSize(sizeUtil.toPxFont(22));
        authorName.setSingleLine();
        LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // Leaves 15 scaled units between the title and the author line.
        infoParams.topMargin = sizeUtil.toPxHeight(15);
        authorName.setLayoutParams(infoParams);
        titleLayout.addView(authorName);
    }

    /**
     * The adapter loads the image through this view; the class itself never loads one.
     */
    public ImageLoadView getPhoto() {
        return photo;
    }

    public TextView getTimer() {
        return timer;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getAuthorName() {
        return authorName;
    }
}
