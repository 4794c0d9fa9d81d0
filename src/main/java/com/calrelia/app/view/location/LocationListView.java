/*
 * Builds a white panel, 610 height units tall and aligned to the parent's bottom, that lists
 * stores: a 68-unit handle row on top and below it a RecyclerView that LoadSir wraps for loading,
 * empty and content states. setDatas creates the adapter on its first call; later calls replace
 * the data and scroll back to the top. Tapping a store posts an android.os.Message on the default
 * EventBus, with what 519 and the entity as obj. Tapping the handle animates the panel between two
 * offsets, and the current state is kept as an Integer in the view's tag.
 */
package com.calrelia.app.view.location;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cc.solart.turbo.OnItemClickListener;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.calrelia.app.R;
import com.calrelia.app.service.entity.local.LocationStoreEntity;
import com.calrelia.app.ui.adapter.DividerItemDecoration;
import com.calrelia.app.ui.adapter.LocationListAdapter;
import com.calrelia.app.util.AnimationHelper;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.loadsir.callback.LoadingCallback;
import com.calrelia.app.view.loadsir.callback.StoreListEmptyCallback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 门店列表View
 */

public class LocationListView extends LinearLayout implements View.OnClickListener {
    /**
     * These values are stored in the view tag; onClick reads the tag to choose the next animation.
     */
    public static final int STATE_CLOSED = 1;
    public static final int STATE_OPEN = 2;
    private ScreenAdapter screenAdapter;
    private LoadService loadService;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private LocationListAdapter adapter;

    public LocationListView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        screenAdapter = new ScreenAdapter(getContext());
        setBackgroundColor(Color.WHITE);
        setOrientation(VERTICAL);
        // The RelativeLayout params expect a RelativeLayout parent, and ALIGN_PARENT_BOTTOM pins
        // the panel to its bottom edge.
        RelativeLayout.LayoutParams locationParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenAdapter.toPxHeight(610));
        locationParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        setLayoutParams(locationParams);

        RelativeLayout moveLayout = new RelativeLayout(getContext());
        moveLayout.setId(R.id.location_menu_layout);
        moveLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenAdapter.toPxHeight(68)));
        addView(moveLayout);

        ImageView centerImage = new ImageView(getContext());
        centerImage.setBackgroundResource(R.drawable.location_shrink_button_bg);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenAdapter.toPxWidth(60), screenAdapter.toPxHeight(10));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        centerImage.setLayoutParams(layoutParams);
        moveLayout.addView(centerImage);

        recyclerView = new RecyclerView(getContext());
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        recyclerView.setLayoutParams(params);
        addView(recyclerView);

        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The tag must be set before any handle click, because onClick unboxes it to an int and a
        // null tag would throw.
        setTag(STATE_CLOSED);
        moveLayout.setOnClickListener(this);
        loadLoadSir();
    }

    private void loadLoadSir() {
        // LoadSir wraps only the RecyclerView, so its loading and empty pages replace the list
        // area while the handle row stays in place.
        loadService = LoadSir.getDefault().register(recyclerView, reloadListener);
        showContent();
    }

    /**
     * Reload does nothing here, and the empty page consumes its own clicks anyway.
     */
    private Callback.OnReloadListener reloadListener = new Callback.OnReloadListener() {
        @Override
        public void onReload(View v) {
        }
    };

    public void showLoading() {
        loadService.showCallback(LoadingCallback.class);
    }

    public void showContent() {
        loadService.showSuccess();
    }

    /**
     * showEmpty and showEmptyView show the same StoreListEmptyCallback page.
     */
    public void showEmpty() {
        loadService.showCallback(StoreListEmptyCallback.class);
    }

    public void showEmptyView() {
        loadService.showCallback(StoreListEmptyCallback.class);
    }

    public void setDatas(List<LocationStoreEntity> datas) {
        // The first call builds the adapter and hooks the item listener; later calls reuse that
        // adapter, so the listener is never added twice.
        if (adapter == null) {
            adapter = new LocationListAdapter(getContext(), datas);
            adapter.addOnItemClickListener(itemClickListener);
            recyclerView.setAdapter(adapter);
        } else {
            // The list scrolls to position 0 before the data is replaced, so a new result list
            // starts at its first store and not at the old scroll offset.
            recyclerView.scrollToPosition(0);
            adapter.setNewData(datas);
        }
    }

    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.ViewHolder holder, int position) {
            // position indexes the adapter's current data, which setDatas may have replaced, and
            // the cast expects LocationStoreEntity items.
            LocationStoreEntity locationStoreEntity = (LocationStoreEntity) adapter.getItem(position);
            Message message = new Message();
            message.what = 519;
            message.obj = locationStoreEntity;
            EventBus.getDefault().post(message);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.location_menu_layout:
                // This unboxes the Integer tag set in initView; if anything else sets this view's
                // tag, this cast breaks.
                int state = (int) getTag();
                switch (state) {
                    case STATE_CLOSED:
                        // 542 is the 610-unit panel height minus the 68-unit handle row. A tap
                        // while closed moves the panel from offset 0 to 542, a tap while open
                        // moves it back to 0, and the tag flips each time so the next tap reverses
                        // the move.
                        AnimationHelper.translateXRange(this, 0, screenAdapter.toPxHeight(542));
                        setTag(STATE_OPEN);
                        break;
                    case STATE_OPEN:
                        AnimationHelper.translateXRangeAgain(this, screenAdapter.toPxHeight(542), 0);
                        setTag(STATE_CLOSED);
                        break;
                    default:
                        break;
                }
                break;
        }
    }
}
