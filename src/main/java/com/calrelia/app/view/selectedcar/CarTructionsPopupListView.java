/*
 * Same dark vertical list pattern as the series popup, but it shows size entities through
 * CarSeriesSizeAdapter2. setDatas swaps in a new adapter for each non-empty list. A tap posts a
 * Message on the default EventBus with the item as obj and the position as arg1.
 */
package com.calrelia.app.view.selectedcar;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import cc.solart.turbo.OnItemClickListener;

import com.calrelia.app.service.entity.CarSeriesSizeInfoEntity;
import com.calrelia.app.ui.adapter.CarSeriesSizeAdapter2;
import com.calrelia.app.util.ScreenAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CarTructionsPopupListView extends RelativeLayout {

    private ScreenAdapter sizeHelper;

    private RecyclerView listView;

    private CarSeriesSizeAdapter2 adapter;

    public CarTructionsPopupListView(Context context) {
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
     * Uses the same what value of 200 as CarSeriesPopupListView, so receivers cannot tell the two
     * lists apart by what alone.
     */
    private OnItemClickListener itemListener = new OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.ViewHolder holder, int position) {
            Message message = new Message();
            message.what = 200;
            // Reads the adapter field at tap time, so it uses the adapter set by the latest
            // setDatas call.
            message.obj = adapter.getItem(position);
            message.arg1 = position;
            EventBus.getDefault().post(message);
        }
    };


    /**
     * Null or empty input is ignored and the earlier adapter stays in place.
     */
    public void setDatas(List<CarSeriesSizeInfoEntity> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        // A new adapter is built for each call, with the listener attached before it is set on the
        // list.
        adapter = new CarSeriesSizeAdapter2(getContext(),list);
        adapter.addOnItemClickListener(itemListener);
        listView.setAdapter(adapter);
    }
}
