/*
 * Shows a list of strings as tappable tags in a TagFlowLayout. setDatas installs a new TagAdapter
 * that builds one styled TextView per string, then registers the tag listener. A tap posts an
 * android.os.Message with what 500 and the tag text on the default EventBus, the same what value
 * as an item click in SearchCarInfoView. The tap also passes the text to
 * LogReporter.reportVideoStart.
 */
package com.calrelia.app.view.search;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.service.log.LogReporter;
import com.calrelia.app.util.ScreenAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchHotView extends RelativeLayout {
    private TagFlowLayout tagLayout;
    private ScreenAdapter screenScaler;

    public SearchHotView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        screenScaler = new ScreenAdapter(getContext());
        // Height wraps the tags, and a bottom margin of 40 spaces the block from what follows it
        // in the list.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = screenScaler.toPxHeight(40);
        setLayoutParams(layoutParams);
        tagLayout = new TagFlowLayout(getContext());
        // At most one tag can be selected at a time.
        tagLayout.setMaxSelectCount(1);
        LayoutParams tagLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tagLayout.setLayoutParams(tagLayoutParams);
        addView(tagLayout);
    }

    /**
     * Each call replaces the adapter, so all tags are rebuilt from the new list; the listener is
     * set again each time.
     */
    public void setDatas(List<String> datas) {
        tagLayout.setAdapter(new TagAdapter<String>(datas) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView textView = new TextView(getContext());
                textView.setText(s);
                textView.setTextColor(Color.rgb(33, 33, 33));
                textView.setTextSize(screenScaler.toPxFont(24));
                textView.setBackgroundResource(R.drawable.search_flow_tag_bg);
                textView.setPadding(screenScaler.toPxWidth(10), screenScaler.toPxHeight(10), screenScaler.toPxWidth(10), screenScaler.toPxHeight(10));
                // LayoutParams here is RelativeLayout.LayoutParams, the nested type of the
                // enclosing class, carrying each tag's margins.
                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams.rightMargin = screenScaler.toPxWidth(16);
                layoutParams.topMargin = screenScaler.toPxHeight(8);
                layoutParams.bottomMargin = screenScaler.toPxHeight(8);
                textView.setLayoutParams(layoutParams);
                return textView;
            }
        });
        tagLayout.setOnTagClickListener(tagClickListener);
    }

    private TagFlowLayout.OnTagClickListener tagClickListener = new TagFlowLayout.OnTagClickListener() {
        @Override
        public boolean onTagClick(View view, int position, FlowLayout parent) {
            // The item is read from the current adapter, so it matches the list from the latest
            // setDatas call.
            String data = (String) tagLayout.getAdapter().getItem(position);
            Message message = new Message();
            message.what = 500;
            message.obj = data;
            EventBus.getDefault().post(message);
            LogReporter.reportVideoStart(data);
            return false;
        }
    };
}
