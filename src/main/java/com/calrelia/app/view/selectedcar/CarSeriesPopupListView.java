/*
 * Builds a RecyclerView with a vertical LinearLayoutManager inside a dark container, all wrapping
 * their content in height. setDatas replaces the adapter for each non-empty list and attaches the
 * shared click listener. A tap posts a Message whose what is 200, whose obj is the tapped item and
 * whose arg1 is its position.
 */
package com.calrelia.app.view.selectedcar;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import cc.solart.turbo.OnItemClickListener;

import com.calrelia.app.service.entity.CarSeriesEntity;
import com.calrelia.app.ui.adapter.CarSeriesAdapter;
import com.calrelia.app.util.ScreenAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Dark vertical list of car series. Tapping an item passes a Message to EventBus.getDefault().post.
 */
public class CarSeriesPopupListView extends RelativeLayout {

    private ScreenAdapter sizeHelper;

    private RecyclerView listView;

    private CarSeriesAdapter adapter;

    public CarSeriesPopupListView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        sizeHelper = new ScreenAdapter(getContext());
        setBackgroundColor(Color.rgb(33, 33, 33));
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        listView = new RecyclerView(getContext());
        LayoutParams listParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        listView.setLayoutParams(listParams);
        addView(listView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(layoutManager);

    }


    /**
     * Reads the adapter field at tap time, so it always refers to the adapter set most recently.
     */
    private OnItemClickListener itemListener = new OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.ViewHolder holder, int position) {
            Message message = new Message();
            message.what = 200;
            // obj is the adapter's item at the tapped position and arg1 repeats that position.
            message.obj = adapter.getItem(position);
            message.arg1 = position;
            EventBus.getDefault().post(message);
        }
    };


    /**
     * A null or empty list returns early and leaves the previous adapter, and its rows, on screen.
     */
    public void setDatas(List<CarSeriesEntity> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        // Each call creates a new adapter, so the listener is attached again every time.
        adapter = new CarSeriesAdapter(getContext(),list);
        adapter.addOnItemClickListener(itemListener);
        listView.setAdapter(adapter);
    }
}
