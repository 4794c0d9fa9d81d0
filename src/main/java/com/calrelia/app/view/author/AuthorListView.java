/*
 * Builds in code a fixed-height row for a list of works. The row holds a square 210-unit image
 * with a small white label in its bottom-right corner. To the right of the image is a vertical
 * stack with a title of up to two lines and a single-line author name, and a divider runs along
 * the bottom. The row's RecyclerView.LayoutParams give it a 30-unit margin on both sides, so the
 * divider spans only the inset width. The constructor does all the building, and callers fill the
 * row through the getters.
 */
package com.calrelia.app.view.author;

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

public class AuthorListView extends RelativeLayout {

    private ScreenAdapter sizeUtil;

    private ImageLoadView workImg;
    private TextView timerTitle;
    private TextView title;
    private TextView authorName;

    public AuthorListView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        sizeUtil = new ScreenAdapter(getContext());

        // Height is fixed at 266 height units rather than wrapping. The image and text stack are
        // centred vertically in that constant height, so a title that wraps to two lines does not
        // make the row taller.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                sizeUtil.toPxHeight(266));
        layoutParams.leftMargin = sizeUtil.toPxWidth(30);
        layoutParams.rightMargin = sizeUtil.toPxWidth(30);
        this.setLayoutParams(layoutParams);

        ImageView bottomLines = new ImageView(getContext());
        bottomLines.setBackgroundColor(Color.rgb(224, 224, 224));
        RelativeLayout.LayoutParams lines_tvParams = new LayoutParams(MarginLayoutParams.MATCH_PARENT,
                sizeUtil.toPxHeight(1));
        // Full row width and one height unit thick, pinned to the bottom edge.
        lines_tvParams.addRule(ALIGN_PARENT_BOTTOM);
        bottomLines.setLayoutParams(lines_tvParams);
        this.addView(bottomLines);

        RelativeLayout workLayout = new RelativeLayout(getContext());
        // titleLayout positions itself with RIGHT_OF against this id. Without it the text stack
        // would have no anchor and would sit over the image.
        workLayout.setId(R.id.work_img_layout);
        // Both dimensions use toPxWidth, so the image area stays square.
        LayoutParams workLayoutParams = new LayoutParams(sizeUtil.toPxWidth(210),
                sizeUtil.toPxWidth(210));
        workLayoutParams.addRule(ALIGN_PARENT_LEFT);
        workLayoutParams.addRule(CENTER_VERTICAL);
        workLayout.setLayoutParams(workLayoutParams);
        this.addView(workLayout);

        // The image fills workLayout and is added before timerTitle, so the label is drawn on top
        // of the image.
        workImg = new ImageLoadView(getContext());
        LayoutParams workParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        workImg.setLayoutParams(workParams);
        workLayout.addView(workImg);

        timerTitle = new TextView(getContext());
        timerTitle.setTextColor(Color.WHITE);
        timerTitle.setTextSize(sizeUtil.toPxFont(20));
        timerTitle.setSingleLine();
        timerTitle.setBackgroundResource(R.drawable.search_wiki_timer_bg);
        // The padding sits inside the label's background drawable, giving the text 10 units of
        // room at the sides and 2 units at the top and bottom.
        timerTitle.setPadding(sizeUtil.toPxWidth(10), sizeUtil.toPxHeight(2),
                sizeUtil.toPxWidth(10), sizeUtil.toPxHeight(2));
        LayoutParams l_collect_authorParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        l_collect_authorParams.addRule(ALIGN_PARENT_BOTTOM);
        l_collect_authorParams.addRule(ALIGN_PARENT_RIGHT);
        // Both the bottom and right insets use toPxWidth, so the label sits the same distance from
        // both edges of the image corner.
        l_collect_authorParams.bottomMargin = sizeUtil.toPxWidth(15);
        l_collect_authorParams.rightMargin = sizeUtil.toPxWidth(15);
        timerTitle.setLayoutParams(l_collect_authorParams);
        workLayout.addView(timerTitle);

        LinearLayout titleLayout = new LinearLayout(getContext());
        titleLayout.setOrientation(LinearLayout.VERTICAL);
        // With WRAP_CONTENT width the stack is as wide as its widest line. It is placed 30 units
        // right of the image and centred vertically in the row.
        LayoutParams titleLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        titleLayoutParams.addRule(RIGHT_OF, R.id.work_img_layout);
        titleLayoutParams.addRule(CENTER_VERTICAL);
        titleLayoutParams.leftMargin = sizeUtil.toPxWidth(30);
        titleLayout.setLayoutParams(titleLayoutParams);
        this.addView(titleLayout);

        title = new TextView(getContext());
        title.setTextColor(Color.rgb(33, 33, 33));
        title.setTextSize(sizeUtil.toPxFont(28));
        // The title shows at most two lines, and a longer title is cut with an ellipsis at the end
        // of the second line.
        title.setMaxLines(2);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setLineSpacing(sizeUtil.toPxHeight(5), 1.1f);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        title.setLayoutParams(titleParams);
        titleLayout.addView(title);

        authorName = new TextView(getContext());
        authorName.setTextColor(Color.rgb(158, 158, 158));
        authorName.setTextSize(sizeUtil.toPxFont(22));
        authorName.setSingleLine();
        LinearLayout.LayoutParams authorParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Leaves a 15-unit gap between the title and the author name.
        authorParams.topMargin = sizeUtil.toPxHeight(15);
        authorName.setLayoutParams(authorParams);
        titleLayout.addView(authorName);
    }

    public ImageLoadView getWorkImg() {
        return workImg;
    }

    public TextView getTimerTitle() {
        return timerTitle;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getAuthorName() {
        return authorName;
    }
}
