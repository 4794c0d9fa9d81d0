/*
 * Shows one search term as a fixed-height list row: grey single-line text, vertically centred and
 * cut off with an ellipsis, with a thin grey divider along the bottom. Tapping the row posts the
 * term on the default EventBus and passes the same text to LogReporter.
 */
package com.calrelia.app.view.search;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.service.log.LogReporter;
import com.calrelia.app.util.ScreenAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe: 搜索词条listitem
 */
public class SearchKeyWordsView extends RelativeLayout implements View.OnClickListener {
    private TextView titleView;
    private ScreenAdapter sizeUtil;

    public SearchKeyWordsView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        sizeUtil = new ScreenAdapter(getContext());
        // RecyclerView.LayoutParams makes this a RecyclerView row with a fixed height of 96 scaled
        // units, so long terms are cut off by the single-line ellipsis instead of making the row
        // taller.
        setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                sizeUtil.toPxHeight(96)
        ));
        RelativeLayout layout = new RelativeLayout(getContext());
        layout.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        ));
        addView(layout);
        titleView = new TextView(getContext());
        titleView.setTextColor(Color.rgb(0x9E, 0x9E, 0x9E));
        titleView.setTextSize(sizeUtil.toPxFont(28));
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams titleViewParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        titleViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleView.setLayoutParams(titleViewParams);
        layout.addView(titleView);

        // A plain ImageView with only a background colour, 1 scaled unit high and pinned to the
        // bottom, draws the divider between rows.
        ImageView imageView = new ImageView(getContext());
        imageView.setBackgroundColor(Color.rgb(0xE0, 0xE0, 0xE0));
        LayoutParams imageViewParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                sizeUtil.toPxHeight(1)
        );
        imageViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        imageView.setLayoutParams(imageViewParams);
        layout.addView(imageView);
        layout.setOnClickListener(this);
    }

    public TextView getTitle() {
        return titleView;
    }

    @Override
    public void onClick(View v) {
        // Reads the text at tap time, so it posts whatever the adapter last set through
        // getTitle(); receivers pick this event out by what == 500 and cast obj to String.
        Message message = new Message();
        message.what = 500;
        message.obj = titleView.getText().toString();
        EventBus.getDefault().post(message);
        LogReporter.reportVideoError(titleView.getText().toString());
    }
}
