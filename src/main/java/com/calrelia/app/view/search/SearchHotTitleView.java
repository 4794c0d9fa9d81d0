/*
 * Builds a header row, 70 tall, with a bold single-line title on the left and a tappable clear
 * text on the right. The clear text starts INVISIBLE and is toggled by setClearVisible. A tap on
 * it posts an android.os.Message with what 501 and no obj on the default EventBus.
 */
package com.calrelia.app.view.search;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.util.ScreenAdapter;

import org.greenrobot.eventbus.EventBus;

public class SearchHotTitleView extends RelativeLayout implements View.OnClickListener {
    private TextView title;
    private TextView clearView;
    private ScreenAdapter screenScaler;

    public SearchHotTitleView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        screenScaler = new ScreenAdapter(getContext());
        // -1 is the value of LayoutParams.MATCH_PARENT, so the row takes the full width.
        setLayoutParams(new RecyclerView.LayoutParams(-1, screenScaler.toPxHeight(70)));
        title = new TextView(getContext());
        title.setTextColor(Color.rgb(33, 33, 33));
        title.setTextSize(screenScaler.toPxFont(28));
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        title.setLayoutParams(titleParams);
        addView(title);
        title.getPaint().setFakeBoldText(true);

        clearView = new TextView(getContext());
        // The id lets onClick tell this view apart from any other click source.
        clearView.setId(R.id.search_clear_tag);
        clearView.setTextColor(Color.rgb(244, 175, 50));
        clearView.setTextSize(screenScaler.toPxFont(28));
        clearView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        clearView.setText(R.string.search_hot_clear_tag_title);
        // 220 wide and as tall as the row, so the tap target covers the whole right end while
        // gravity pushes the text right.
        LayoutParams clearParams = new LayoutParams(screenScaler.toPxWidth(220), RelativeLayout.LayoutParams.MATCH_PARENT);
        clearParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        clearView.setLayoutParams(clearParams);
        addView(clearView);
        // INVISIBLE keeps the view in layout, but it is not drawn and takes no taps.
        clearView.setVisibility(View.INVISIBLE);
        clearView.setOnClickListener(this);
    }

    public TextView getTitle() {
        return title;
    }


    /**
     * Switches only between VISIBLE and INVISIBLE, never GONE, and skips the call when the state
     * already matches.
     */
    public void setClearVisible(boolean isVisible) {
        if (isVisible) {
            if (clearView.getVisibility() != View.VISIBLE) {
                clearView.setVisibility(View.VISIBLE);
            }
        } else if (clearView.getVisibility() != View.INVISIBLE) {
            clearView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_clear_tag) {
            Message message = new Message();
            message.what = 501;
            EventBus.getDefault().post(message);
        }
    }
}
