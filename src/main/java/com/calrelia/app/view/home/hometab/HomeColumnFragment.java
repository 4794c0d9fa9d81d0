/*
 * Fragment that shows a vertical RecyclerView inside a SmartRefreshLayout and simulates
 * pull-to-refresh and load-more with runnables posted 2000 ms later. getContentView builds the
 * view tree, requests an automatic refresh and registers this fragment as the listener. init then
 * registers the RecyclerView with LoadSir, and the refresh runnable later switches that load
 * service to its success state. The adapter starts with an empty list, and onLoadmore only ends
 * the load, marking no more data once the adapter holds 20 items.
 */
package com.calrelia.app.view.home.hometab;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.calrelia.app.base.BaseFragment;
import com.calrelia.app.service.entity.HomeColumnsEntity;
import com.calrelia.app.service.entity.RecommendInfoEntity;
import com.calrelia.app.ui.adapter.ColumnAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The only constructor takes a HomeColumnsEntity, and this annotation turns off the lint check
 * that reports such fragment constructors.
 */
@SuppressLint("ValidFragment")
public class HomeColumnFragment extends BaseFragment implements OnRefreshLoadmoreListener {

    private LoadService loadService;

    private HomeColumnsEntity columnEntity;

    private RecyclerView recyclerView;
    private ColumnAdapter adapter;
    private List<RecommendInfoEntity> recommendList;
    private SmartRefreshLayout refreshLayout;

    /**
     * Handed to LoadSir in showLoading; its empty body means a reload request from a LoadSir
     * callback view does nothing.
     */
    private Callback.OnReloadListener reloadListener = new Callback.OnReloadListener() {
        @Override
        public void onReload(View v) {

        }
    };

    @Override
    protected View getContentView() {
        refreshLayout = new SmartRefreshLayout(getContext());

        refreshLayout.setEnableAutoLoadmore(true);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        refreshLayout.setLayoutParams(layoutParams);

        recyclerView = new RecyclerView(getContext());
        // The RecyclerView is a child of refreshLayout, so it takes SmartRefreshLayout's own
        // layout params and fills the refresh area.
        SmartRefreshLayout.LayoutParams refreshParams = new SmartRefreshLayout.LayoutParams(
                SmartRefreshLayout.LayoutParams.MATCH_PARENT, SmartRefreshLayout.LayoutParams.MATCH_PARENT);
        recyclerView.setLayoutParams(refreshParams);
        refreshLayout.addView(recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter starts with an empty list and shares layoutManager with the RecyclerView.
        adapter = new ColumnAdapter(getContext(), new ArrayList<>(), layoutManager);
        recyclerView.setAdapter(adapter);

        recommendList = new ArrayList<>();

        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshLoadmoreListener(this);
        return refreshLayout;
    }

    public HomeColumnFragment(HomeColumnsEntity columnEntity) {
        this.columnEntity = columnEntity;
    }

    @Override
    protected void initBundleData() {

    }

    @Override
    protected void init() {
        showLoading();

    }

    private void showLoading() {
        // Registers the recyclerView built in inflateView, so inflateView must run before
        // initEvents. loadService stays null until this runs, and the delayed runnable in
        // onRefresh uses it.
        loadService = LoadSir.getDefault().register(recyclerView, reloadListener);
    }

    /**
     * Builds ten entries named "name is 0" to "name is 9". The Random is seeded with 255, so every
     * call yields the same colours, each channel in 0 to 255. Entry 0 gets type 2 and the rest get
     * type 1.
     */
    public List<RecommendInfoEntity> createMockData() {
        List<RecommendInfoEntity> recommendList = new ArrayList<>();
        Random random = new Random(255);
        for (int i = 0; i < 10; i++) {
            RecommendInfoEntity recommendInfoEntity = new RecommendInfoEntity();
            recommendInfoEntity.setName("name is " + i);
            recommendInfoEntity.setBgColor(Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
            if (i == 0) {
                recommendInfoEntity.setType(2);
            } else {
                recommendInfoEntity.setType(1);
            }
            recommendList.add(recommendInfoEntity);
        }
        return recommendList;
    }

    /**
     * Waits 2000 ms and then ends the load without adding items. With 20 or more adapter items the
     * layout is told there is no more data, so 20 items stops load-more while 19 allows another
     * attempt.
     */
    @Override
    public void onLoadmore(RefreshLayout layout) {
        layout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                //一直到加载到20条为止
                if (adapter.getItemCount() >= 20) {
                    refreshLayout.finishLoadmoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }
        }, 2000);
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        // Same fixed 2000 ms delay as onLoadmore. loadService must already be set by showLoading
        // when this runs.
        layout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clears the no-more-data state that onLoadmore sets at 20 items, so load-more
                // works again after a refresh.
                refreshLayout.resetNoMoreData();
                refreshLayout.finishRefresh();
                // Switches LoadSir from its loading callback to showing the registered
                // RecyclerView.
                loadService.showSuccess();
            }
        }, 2000);
    }
}
