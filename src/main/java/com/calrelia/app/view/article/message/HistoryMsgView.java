/*
 * Builds, entirely in code, one row for a list of history messages. The row holds a 64-unit photo
 * on the left and, to its right, a column with a single-line name, a time pinned to the row's
 * right edge, and the message body below them, all above a thin grey divider. Every size goes
 * through a ScreenAdapter created at the start of initView, so that object must exist before any
 * view is sized. The constructor does all the building. Callers fill the row through the getters,
 * which return the child views held in the fields.
 */
package com.calrelia.app.view.article.message;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.imageload.ImageLoadView;

public class HistoryMsgView extends RelativeLayout {

    /**
     * Created first in initView and used for every margin, size and text size below; each raw
     * number passed to it is converted by its toPx methods before use.
     */
    private ScreenAdapter sizeUtil;

    private ImageLoadView userPhoto;
    private TextView userName;
    private TextView message;
    private TextView timer;
    private ImageView bottomLines;

    public HistoryMsgView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        sizeUtil = new ScreenAdapter(getContext());
        // RecyclerView.LayoutParams are used because the row is a direct child of a RecyclerView.
        // Width fills the list and height wraps, so the row grows with a multi-line message.
        this.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        // The divider is added before contentLayout, so it is drawn beneath it.
        // ALIGN_PARENT_BOTTOM keeps it on the row's bottom edge whatever the content height, inset
        // 30 units on each side.
        bottomLines = new ImageView(getContext());
        bottomLines.setBackgroundColor(Color.rgb(224, 224, 224));
        LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(MarginLayoutParams.MATCH_PARENT, sizeUtil.toPxHeight(1));
        relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeLayoutParams.leftMargin = sizeUtil.toPxWidth(30);
        relativeLayoutParams.rightMargin = sizeUtil.toPxWidth(30);
        bottomLines.setLayoutParams(relativeLayoutParams);
        this.addView(bottomLines);
        LinearLayout contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams linearLayoutRParams = new LayoutParams(MarginLayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The row wraps its content, so its height is the content height plus this margin; the
        // margin alone keeps the content off the divider.
        linearLayoutRParams.bottomMargin = sizeUtil.toPxHeight(40);
        contentLayout.setLayoutParams(linearLayoutRParams);
        this.addView(contentLayout);

        userPhoto = new ImageLoadView(getContext());
        // Both sides use toPxWidth, so the photo stays square even where width and height scale
        // differently.
        LinearLayout.LayoutParams userPhotoLParams = new LinearLayout.LayoutParams(sizeUtil.toPxWidth(64), sizeUtil.toPxWidth(64));
        userPhotoLParams.topMargin = sizeUtil.toPxHeight(36);
        userPhotoLParams.leftMargin = sizeUtil.toPxWidth(30);
        userPhoto.setLayoutParams(userPhotoLParams);
        contentLayout.addView(userPhoto);

        LinearLayout rightLayout = new LinearLayout(getContext());
        rightLayout.setOrientation(LinearLayout.VERTICAL);
        // MATCH_PARENT inside a horizontal LinearLayout takes the width left after the photo and
        // its margins; the 30-unit right margin mirrors the photo's left margin.
        LinearLayout.LayoutParams rightLayoutParams = new LinearLayout.LayoutParams(MarginLayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rightLayoutParams.leftMargin = sizeUtil.toPxWidth(20);
        rightLayoutParams.rightMargin = sizeUtil.toPxWidth(30);
        rightLayoutParams.topMargin = sizeUtil.toPxHeight(34);
        rightLayout.setLayoutParams(rightLayoutParams);
        contentLayout.addView(rightLayout);

        RelativeLayout titleLayout = new RelativeLayout(getContext());
        titleLayout.setLayoutParams(new LinearLayout.LayoutParams(MarginLayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        rightLayout.addView(titleLayout);

        userName = new TextView(getContext());
        userName.setTextColor(Color.rgb(158, 158, 158));
        userName.setTextSize(sizeUtil.toPxFont(28));
        userName.setSingleLine();
        // userName fills the title row, and the LEFT_OF rule added below stops it at the timer's
        // left edge, so a long name is cut on its one line instead of running under the time.
        LayoutParams titleLParams = new LayoutParams(MarginLayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleLParams.addRule(CENTER_VERTICAL);
        titleLParams.addRule(ALIGN_PARENT_LEFT);
        userName.setLayoutParams(titleLParams);
        titleLayout.addView(userName);

        timer = new TextView(getContext());
        timer.setTextColor(Color.rgb(158, 158, 158));
        timer.setTextSize(sizeUtil.toPxFont(24));
        timer.setSingleLine();
        // The timer needs an id before LEFT_OF can point at it. The rule goes into titleLParams
        // after that object was already given to userName; it still applies because userName holds
        // that same params object and no layout has run yet.
        timer.setId(View.generateViewId());
        titleLParams.addRule(LEFT_OF, timer.getId());
        LayoutParams timerParams = new LayoutParams(MarginLayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        timerParams.addRule(ALIGN_PARENT_RIGHT);
        timerParams.addRule(CENTER_VERTICAL);
        timer.setLayoutParams(timerParams);
        titleLayout.addView(timer);

        message = new TextView(getContext());
        message.setTextColor(Color.rgb(33, 33, 33));
        message.setTextSize(sizeUtil.toPxFont(28));
        // The body may wrap to several lines, unlike the name and time, so it gets extra line
        // spacing converted from 5 height units plus a 1.1 multiplier.
        message.setLineSpacing(sizeUtil.toPxHeight(5), 1.1f);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, MarginLayoutParams.WRAP_CONTENT);
        messageParams.topMargin = sizeUtil.toPxHeight(12);
        message.setLayoutParams(messageParams);
        rightLayout.addView(message);
    }

    public ImageLoadView getUserPhoto() {
        return userPhoto;
    }

    public TextView getUserName() {
        return userName;
    }

    public TextView getTimer() {
        return timer;
    }

    public TextView getMessage() {
        return message;
    }

    public ImageView getBottomLines() {
        return bottomLines;
    }
}
