/*
 * Builds in code a list row showing an article's title, a time line with a browse count at its
 * right end, and a short message cut to two lines with an expand link below it. initViews
 * assembles the whole tree once, from the constructor, and keeps the text views in fields; callers
 * fill them through the getters and through setBrowseCount and setMessage. setMessage and onClick
 * share the visibility of three views: the short message, the full-text copy and the expand link.
 * The full text starts hidden, the link shows only when the two-line message is truncated, and a
 * tap swaps the short text for the full one for good.
 */
package com.calrelia.app.view.player.recycler;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.util.TextFormatUtil;

public class PlayerInfoView extends RelativeLayout implements View.OnClickListener {
    /**
     * Turns the numbers passed to toPxWidth, toPxHeight and toPxFont into the pixel sizes used for
     * every margin, text size and line spacing below.
     */
    private ScreenAdapter screenAdapter;
    private TextView title;
    private TextView timer;
    private TextView message;
    private TextView messageInfoText;
    private LinearLayout showMessageLayout;
    private TextView browseCount;

    public PlayerInfoView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        screenAdapter = new ScreenAdapter(getContext());
        // The row is meant to be a direct child of a RecyclerView, so it installs
        // RecyclerView.LayoutParams itself; the cast on the next line works only because this call
        // has already run.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) getLayoutParams();
        layoutParams.leftMargin = screenAdapter.toPxWidth(30);
        layoutParams.rightMargin = screenAdapter.toPxWidth(30);
        // 添加分割线
        {
            // The divider is pinned to the row's bottom edge. It is added before the content
            // column, so the column draws over it where they overlap, and the column's 30-unit
            // bottom margin keeps the text clear of it.
            ImageView lineView = new ImageView(getContext());
            lineView.setBackgroundColor(Color.rgb(224, 224, 224));
            LayoutParams iLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenAdapter.toPxHeight(1));
            iLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
            lineView.setLayoutParams(iLayoutParams);
            addView(lineView);
        }
        // Created here but added later to the time row beside timer; its ALIGN_PARENT_RIGHT rule
        // takes effect inside that inner RelativeLayout and puts the count at the right end of the
        // time line.
        browseCount = new TextView(getContext());
        browseCount.setTextColor(Color.rgb(158, 158, 158));
        browseCount.setTextSize(screenAdapter.toPxFont(24));
        browseCount.setSingleLine();
        LayoutParams timerlp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timerlp.addRule(CENTER_VERTICAL);
        timerlp.addRule(ALIGN_PARENT_RIGHT);
        timerlp.topMargin = screenAdapter.toPxHeight(70);
        browseCount.setLayoutParams(timerlp);
        // Vertical column holding, top to bottom, the title, the time row, the short message, the
        // full message and the expand link.
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams llp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llp.bottomMargin = screenAdapter.toPxHeight(30);
        linearLayout.setLayoutParams(llp);
        addView(linearLayout);
        title = new TextView(getContext());
        title.setTextColor(Color.rgb(33, 33, 33));
        title.setTextSize(screenAdapter.toPxFont(40));
        title.setLineSpacing(screenAdapter.toPxHeight(5), 1.1f);
        LinearLayout.LayoutParams ltlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ltlp.topMargin = screenAdapter.toPxHeight(30);
        title.setLayoutParams(ltlp);
        title.getPaint().setFakeBoldText(true);
        linearLayout.addView(title);
        // Time row: timer on the left and browse count on the right share one RelativeLayout, so
        // they sit on the same line.
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        LinearLayout.LayoutParams rllp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rllp.topMargin = screenAdapter.toPxHeight(10);
        relativeLayout.setLayoutParams(rllp);
        linearLayout.addView(relativeLayout);
        timer = new TextView(getContext());
        timer.setTextColor(Color.rgb(158, 158, 158));
        timer.setTextSize(screenAdapter.toPxFont(24));
        timer.setSingleLine();
        LayoutParams rlp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlp.addRule(CENTER_VERTICAL);
        rlp.topMargin = screenAdapter.toPxHeight(10);
        timer.setLayoutParams(rlp);
        relativeLayout.addView(timer);
        relativeLayout.addView(browseCount);

        // Short form of the message: at most two lines, ending in an ellipsis. setMessage reads
        // this view's layout to decide whether the expand link is needed.
        message = new TextView(getContext());
        message.setTextColor(Color.rgb(158, 158, 158));
        message.setTextSize(screenAdapter.toPxFont(28));
        message.setMaxLines(2);
        message.setEllipsize(TextUtils.TruncateAt.END);
        message.setLineSpacing(screenAdapter.toPxHeight(5), 1.1f);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayoutParams.topMargin = screenAdapter.toPxHeight(18);
        message.setLayoutParams(mLayoutParams);
        linearLayout.addView(message);
        // 添加详情
        messageInfoText = new TextView(getContext());
        messageInfoText.setTextColor(Color.rgb(158, 158, 158));
        messageInfoText.setTextSize(screenAdapter.toPxFont(28));
        messageInfoText.setLineSpacing(screenAdapter.toPxHeight(5), 1.1f);
        LinearLayout.LayoutParams miLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        miLayoutParams.topMargin = screenAdapter.toPxHeight(18);
        messageInfoText.setLayoutParams(miLayoutParams);
        linearLayout.addView(messageInfoText);
        // 添加展开详情布局
        showMessageLayout = new LinearLayout(getContext());
        // onClick switches on this id to recognise taps on the expand layout.
        showMessageLayout.setId(R.id.show_message);
        showMessageLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams sllp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        sllp.topMargin = screenAdapter.toPxHeight(10);
        showMessageLayout.setLayoutParams(sllp);
        linearLayout.addView(showMessageLayout);
        {
            TextView showMessage = new TextView(getContext());
            showMessage.setTextColor(Color.rgb(244, 175, 50));
            showMessage.setTextSize(screenAdapter.toPxFont(28));
            showMessage.setText(getContext().getString(R.string.show_message_title));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_VERTICAL;
            showMessage.setLayoutParams(lp);
            showMessageLayout.addView(showMessage);
            ImageView showMessageIcon = new ImageView(getContext());
            showMessageIcon.setBackgroundResource(R.drawable.icon_show_message_bg);
            LinearLayout.LayoutParams imlp = new LinearLayout.LayoutParams(screenAdapter.toPxWidth(32), screenAdapter.toPxWidth(32));
            imlp.gravity = Gravity.CENTER_VERTICAL;
            imlp.leftMargin = screenAdapter.toPxWidth(18);
            showMessageIcon.setLayoutParams(imlp);
            showMessageLayout.addView(showMessageIcon);
            // The row itself is the listener, so taps on the link arrive at onClick below.
            showMessageLayout.setOnClickListener(this);
        }
        // Hidden last, so the row starts collapsed: short message and expand link visible, full
        // text gone.
        messageInfoText.setVisibility(GONE);
    }

    /**
     * The getters hand out the live views, so an adapter can set text or styles directly; text set
     * through getMessage does not reach messageInfoText and does not re-check the expand link.
     */
    public TextView getTitle() {
        return title;
    }

    public TextView getTimer() {
        return timer;
    }

    public TextView getMessage() {
        return message;
    }

    public TextView getMessageInfoText() {
        return messageInfoText;
    }

    public void setBrowseCount(int count) {
        // Zero or negative counts return early and leave the view's current text unchanged.
        if (count <= 0) return;
        // The count is formatted by TextFormatUtil.formatWanRoundedZero and inserted into the
        // article_browse_count_title format string.
        browseCount.setText(String.format(getContext().getString(R.string.article_browse_count_title), TextFormatUtil.formatWanRoundedZero(count)));
    }

    public void setMessage(String msg) {
        // Both views get the same text, so expanding later shows the full version without another
        // call.
        message.setText(msg);
        messageInfoText.setText(msg);
        // Once the row has been expanded, the link is GONE; returning here keeps later calls from
        // bringing it back, so the row stays expanded.
        if(showMessageLayout.getVisibility() == GONE) return;
        // 判断简短信息可否以两行显示
        message.post(new Runnable() {
            @Override
            public void run() {
                // With maxLines 2, a message that needs four lines shows only two, and the last
                // shown line (index 1) reports a nonzero ellipsis count, so the link appears. A
                // one-line message reports 0, so the link is hidden.
                if (message.getLayout().getEllipsisCount(message.getLineCount() - 1) > 0)
                    showMessageLayout.setVisibility(View.VISIBLE);
                else
                    showMessageLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the expand layout's id is handled; taps from any other view fall through and do
        // nothing.
        switch (v.getId()) {
            case R.id.show_message: {
                // The swap is one-way: nothing in this class makes the short message or the link
                // visible again afterwards.
                showMessageLayout.setVisibility(View.GONE);
                message.setVisibility(View.GONE);
                messageInfoText.setVisibility(View.VISIBLE);
            }
            break;
        }
    }
}
