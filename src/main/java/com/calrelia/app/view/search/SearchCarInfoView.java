/*
 * Shows a vertical RecyclerView of strings over its whole parent and stays hidden until setData
 * receives a non-empty list. Picking an item posts an android.os.Message with what 500 and the
 * item string as obj on the default EventBus, then hides the view again.
 */
package com.calrelia.app.view.search;

import android.content.Context;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import cc.solart.turbo.OnItemClickListener;

import com.calrelia.app.ui.adapter.SearchCarInfoAdapter;
import com.calrelia.app.util.ScreenAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchCarInfoView extends RelativeLayout {

    private SearchCarInfoAdapter adapter;

    /**
     * Handed to the adapter at construction; setData clears and refills this same list rather than
     * replacing it.
     */
    private List<String> dataList = new ArrayList<>();
    private ScreenAdapter screenScaler;

    public SearchCarInfoView(Context context) {
        super(context);
        // Set before initViews, which uses it for the side margins.
        screenScaler = new ScreenAdapter(context);
        initViews();
    }

    private void initViews() {
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        RecyclerView carInfoRecyclerView = new RecyclerView(getContext());
        LayoutParams carInfoRecyclerViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        carInfoRecyclerViewParams.leftMargin = screenScaler.toPxWidth(30);
        carInfoRecyclerViewParams.rightMargin = screenScaler.toPxWidth(30);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        carInfoRecyclerView.setLayoutManager(layoutManager);
        carInfoRecyclerView.setLayoutParams(carInfoRecyclerViewParams);
        addView(carInfoRecyclerView);

        adapter = new SearchCarInfoAdapter(getContext(), dataList);
        carInfoRecyclerView.setAdapter(adapter);
        adapter.addOnItemClickListener(itemClickListener);
        setVisibility(GONE);
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initViews registers it.
     */
    OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.ViewHolder holder, int position) {
            String data = adapter.getItem(position);
            Message message = new Message();
            message.what = 500;
            message.obj = data;
            EventBus.getDefault().post(message);
            setVisibility(GONE);
        }
    };

    public void setData(List<String> dataList) {
        // Null or empty input only hides the view; the previous items are left in place.
        if (dataList == null || dataList.size() == 0) {
            setVisibility(GONE);
            return;
        }
        // Made visible only when it was GONE, so an INVISIBLE state set elsewhere is kept.
        if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
        }
        this.dataList.clear();
        this.dataList.addAll(dataList);
        adapter.setNewData(dataList);
    }
}
