/*
 * Recommendation tab fragment that builds its whole view in code: a SmartRefreshLayout wrapping a
 * vertical RecyclerView whose adapter starts with an empty list. Creating the view requests an
 * automatic refresh, and the fragment itself handles both the refresh and load-more gestures. Each
 * handler waits 2000 ms before finishing its gesture. A finished refresh also tells the LoadSir
 * service registered in init to show its success state. initDatas builds a repeatable set of ten
 * sample items.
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
import com.calrelia.app.ui.adapter.HomeTabListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 介绍: 推荐
 */
@SuppressLint("ValidFragment")
public class HomeTabView extends BaseFragment implements OnRefreshLoadmoreListener {
    private SmartRefreshLayout mSmartRefreshLayout;
    private HomeTabListAdapter mHomeTabListAdapter;
    private RecyclerView mRecyclerView;
    private HomeColumnsEntity mHomeColumnsEntity;
    private List<RecommendInfoEntity> dataLists;
    private LoadService loadService;
    private Callback.OnReloadListener mOnReloadListener = new Callback.OnReloadListener() {
        @Override
        public void onReload(View view) {
        }
    };

    /**
     * Takes the column entity through the constructor instead of through fragment arguments, which
     * is why the ValidFragment lint check is suppressed on the class.
     */
    public HomeTabView(HomeColumnsEntity entity) {
        this.mHomeColumnsEntity = entity;
    }

    @Override
    protected View getContentView() {
        mSmartRefreshLayout = new SmartRefreshLayout(getContext());
        // Lets the layout fire onLoadmore by itself when the list is scrolled to its end.
        mSmartRefreshLayout.setEnableAutoLoadmore(true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        mSmartRefreshLayout.setLayoutParams(params);
        mRecyclerView = new RecyclerView(getContext());
        SmartRefreshLayout.LayoutParams params1 = new SmartRefreshLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        mRecyclerView.setLayoutParams(params1);
        mSmartRefreshLayout.addView(mRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mHomeTabListAdapter = new HomeTabListAdapter(getContext(), new ArrayList<>(), linearLayoutManager);
        mRecyclerView.setAdapter(mHomeTabListAdapter);
        dataLists = new ArrayList<>();
        mSmartRefreshLayout.autoRefresh();
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(this);
        return mSmartRefreshLayout;
    }

    @Override
    protected void initBundleData() {

    }

    @Override
    protected void init() {
        initLoadSir();
    }

    private void initLoadSir() {
        // Wraps the RecyclerView in LoadSir's default setup; onRefresh later switches the returned
        // service to success, so this must run before the first delayed refresh finishes.
        loadService = LoadSir.getDefault().register(mRecyclerView, mOnReloadListener);
    }

    /**
     * 生成测试数据
     *
     * @return
     */
    public List<RecommendInfoEntity> initDatas() {
        List<RecommendInfoEntity> datas = new ArrayList<>();
        // The fixed seed 255 makes every call produce the same colour sequence, with each channel
        // drawn from 0 to 255 by nextInt(256).
        Random random = new Random(255);
        for (int i = 0; i < 10; i++) {
            RecommendInfoEntity mRecommendInfoEntity = new RecommendInfoEntity();
            mRecommendInfoEntity.setName("name is " + i);
            mRecommendInfoEntity.setBgColor(Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
            // Only the first item (i = 0) gets type 2, and items 1 through 9 get type 1, giving
            // one type-2 item followed by nine type-1 items.
            if (i != 0) {
                mRecommendInfoEntity.setType(1);
            } else {
                mRecommendInfoEntity.setType(2);
            }
            datas.add(mRecommendInfoEntity);
        }
        return datas;
    }


    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The finish runs after a 2000 ms delay through the layout view's own handler, so it
        // executes on the UI thread.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Paging stops at 20 items: with 20 or more in the adapter the footer switches to
                // no-more-data; at, say, 0 or 10 items the load simply finishes.
                if (mHomeTabListAdapter.getItemCount() >= 20) {
                    mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
                } else {
                    mSmartRefreshLayout.finishLoadmore();
                }
            }
        }, 2000);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clears an earlier no-more-data state so load-more works again after a refresh.
                mSmartRefreshLayout.resetNoMoreData();
                mSmartRefreshLayout.finishRefresh();
                // Replaces any LoadSir callback page covering the list with the real RecyclerView
                // content.
                loadService.showSuccess();
            }
        }, 2000);
    }
}
