/*
 * Fills a pull-to-refresh list with generated entries after fixed delays, with no network or
 * storage involved. initView wires the SmartRefreshLayout and RecyclerView and starts an automatic
 * refresh, and initData registers the RecyclerView with LoadSir so its load states can cover the
 * list. onRefresh replaces the adapter's items and shows the content state, while onLoadmore
 * appends items and closes load-more once twenty are reached. onRefresh calls loadService, which
 * only initData assigns, so initData has to have run before the first delayed refresh ends.
 */
package com.calrelia.app.view.categorydetail;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.calrelia.app.service.entity.RecommendInfoEntity;
import com.calrelia.app.ui.adapter.RecommendAdapter;
import com.calrelia.app.view.home.hometab.AbsHomeTabView;
import com.calrelia.app.view.loadsir.callback.EmptyCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Category content list: a vertical RecyclerView inside a SmartRefreshLayout, filled with
 * generated placeholder entries by the two OnRefreshLoadmoreListener callbacks onLoadmore and
 * onRefresh below.
 */
public class CategoryInfoView extends AbsHomeTabView implements OnRefreshLoadmoreListener {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private RecommendAdapter adapter;
    private List<RecommendInfoEntity> entities;

    public CategoryInfoView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        refreshLayout = new SmartRefreshLayout(getContext());
        // Auto load-more starts onLoadmore when the list is scrolled to its end, without a pull-up
        // gesture.
        refreshLayout.setEnableAutoLoadmore(true);
        RelativeLayout.LayoutParams refreshLayoutParams =
                new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        refreshLayout.setLayoutParams(refreshLayoutParams);
        contentLayout.addView(refreshLayout);

        recyclerView = new RecyclerView(getContext());
        SmartRefreshLayout.LayoutParams recyclerViewParams =
                new SmartRefreshLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        recyclerView.setLayoutParams(recyclerViewParams);
        refreshLayout.addView(recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayout.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new RecommendAdapter(getContext(), entities);
        recyclerView.setAdapter(adapter);
        // The adapter receives its working list through setItems here; that list stays empty until
        // the first refresh replaces it.
        entities = new ArrayList<RecommendInfoEntity>();
        adapter.setItems(entities);
        // Triggers the first refresh so the list is filled without user action.
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshLoadmoreListener((OnRefreshLoadmoreListener) this);
    }

    @Override
    protected void initData() {
        // Reloading from a LoadSir state restarts the refresh and shows the empty callback
        // meanwhile; the delayed onRefresh later calls showSuccess, which swaps the list back in.
        loadService = LoadSir.getDefault()
                .register(recyclerView, new Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        refreshLayout.autoRefresh();
                        loadService.showCallback(EmptyCallback.class);
                    }
                });
    }

    // Builds ten placeholder entries; the first two get special item types
    private List<RecommendInfoEntity> generateData() {
        List<RecommendInfoEntity> entities = new ArrayList<RecommendInfoEntity>();
        // The fixed seed makes every call produce the same colour sequence, so entry i gets the
        // same background colour on every refresh and every load.
        Random random = new Random(255);
        for (int i = 0; i < 10; i++) {
            RecommendInfoEntity entity = new RecommendInfoEntity();
            entity.setName("name is " + i);
            entity.setBgColor(Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
            switch (i) {
                case 0:
                    entity.setType(2);
                    break;
                case 1:
                    entity.setType(3);
                    break;
                default:
                    entity.setType(1);
                    break;
            }
            entities.add(entity);
        }
        return entities;
    }

    @Override
    public void onLoadmore(final RefreshLayout refreshlayout) {
        // The 3000 ms delay keeps the load-more footer visible for three seconds before the items
        // are added and loading is finished.
        refreshlayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.appendItems(generateData());
                // Each load adds ten, so the count reaches 20 on the first load after a refresh
                // (10 + 10), choosing finishLoadmoreWithNoMoreData() over finishLoadmore(); from
                // an empty list it takes two loads.
                if (adapter.getItemCount() >= 20) {
                    refreshLayout.finishLoadmoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }
        }, 3000);
    }

    @Override
    public void onRefresh(final RefreshLayout refreshlayout) {
        // After 2000 ms the list is replaced with a fresh set of ten, so a refresh discards
        // anything that load-more appended.
        refreshlayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setEnableRefresh(true);
                adapter.setItems(generateData());
                // Clears the no-more-data state that onLoadmore sets at twenty items, so load-more
                // works again after the list drops back to ten.
                refreshLayout.resetNoMoreData();
                refreshLayout.finishRefresh();
                loadService.showSuccess();
            }
        }, 2000);
    }
}
