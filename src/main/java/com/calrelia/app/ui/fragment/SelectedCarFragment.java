/*
 * Builds a car-picker screen in code: a title bar, a vertical RecyclerView of recommendation,
 * letter-heading and brand rows, and a letter side bar for jumping between headings. The host must
 * call setRecommendLists first, which creates the adapter with a single recommendation row;
 * setCardBrandLists then appends brand rows grouped under letter headings, and is refused with the
 * empty state if no adapter data exists yet. Each data call rebuilds the side bar letters from the
 * adapter rows. A pinned-header decoration reports whether its ignored position is on screen, and
 * the side bar is hidden while it is and shown otherwise.
 */
package com.calrelia.app.ui.fragment;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import cc.solart.turbo.OnItemClickListener;
import cc.solart.wave.PinnedHeaderDecoration;
import cc.solart.wave.WaveSideBarView;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.calrelia.app.R;
import com.calrelia.app.base.BaseFragment;
import com.calrelia.app.service.entity.CarBrandEntity;
import com.calrelia.app.service.entity.CarRecommendInfoEntity;
import com.calrelia.app.service.entity.SelectedCarEntity;
import com.calrelia.app.ui.adapter.SelectedCarListAdapter;
import com.calrelia.app.util.IntentUtil;
import com.calrelia.app.util.SysUtil;
import com.calrelia.app.view.TitleView;
import com.calrelia.app.view.loadsir.callback.EmptyCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 选车
 */
public class SelectedCarFragment extends BaseFragment {

    private RelativeLayout rootLayout;
    private TitleView titleView;
    private RecyclerView mRecyclerView;
    private WaveSideBarView mWaveSideBarView;
    private SelectedCarListAdapter adapter;
    private LoadService loadService;
    // 判断当前字母是否和默认字母有异
    private String defaultLetter;

    /**
     * Last non-empty brand list accepted by setCardBrandLists; empty or null input leaves it
     * unchanged.
     */
    private List<CarBrandEntity> cardBrandLists;

    @Override
    protected void initBundleData() {

    }

    @Override
    protected View getContentView() {
        rootLayout = new RelativeLayout(getContext());
        rootLayout.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootLayoutParams);

        titleView = new TitleView(getContext());
        titleView.setId(R.id.selected_car_title);
        titleView.setTitleType(6);

        rootLayout.addView(titleView);

        mRecyclerView = new RecyclerView(getContext());
        RelativeLayout.LayoutParams recyclerViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        recyclerViewParams.addRule(RelativeLayout.BELOW, R.id.selected_car_title);
        mRecyclerView.setLayoutParams(recyclerViewParams);
        rootLayout.addView(mRecyclerView);

        mWaveSideBarView = new WaveSideBarView(getContext());
        // The side bar spans the full width but only the scaled 900-unit height, centred
        // vertically over the list.
        RelativeLayout.LayoutParams waveSideBarViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(900.0f));
        waveSideBarViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mWaveSideBarView.setLayoutParams(waveSideBarViewLayoutParams);

        rootLayout.addView(mWaveSideBarView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        return rootLayout;
    }

    @Override
    protected void init() {
        titleView.setListener(mTitleListener);
        initLoadSir();

        // Rows of view type 30 get pinned headers; the creator below pins them at every adapter
        // position except 0.
        PinnedHeaderDecoration pinnedHeaderDecoration = new PinnedHeaderDecoration(0);
        pinnedHeaderDecoration.registerTypePinnedHeader(30, mPinnedHeaderCreator);
        pinnedHeaderDecoration.setIngoreListener(mIngoreListener);
        mRecyclerView.addItemDecoration(pinnedHeaderDecoration);
        mWaveSideBarView.setOnTouchLetterChangeListener(mOnTouchLetterChangeListener);
        // Starts hidden; the ignore listener decides when it appears.
        mWaveSideBarView.setVisibility(View.INVISIBLE);
    }

    private TitleView.TitleListener mTitleListener = new TitleView.TitleListener() {
        @Override
        public void leftAction() {

        }

        @Override
        public void rightAction() {
            IntentUtil.jumpSearchActivity(getActivity());
        }

        @Override
        public void editAction() {

        }
    };

    private PinnedHeaderDecoration.PinnedHeaderCreator mPinnedHeaderCreator = new PinnedHeaderDecoration.PinnedHeaderCreator() {
        @Override
        public boolean create(RecyclerView parent, int adapterPosition) {
            if (adapterPosition != 0) {
                return true;
            }
            return false;
        }
    };

    private PinnedHeaderDecoration.IngoreListener mIngoreListener = new PinnedHeaderDecoration.IngoreListener() {
        @Override
        public void ingorePositionIsShow(boolean isShow) {
            ingoreAction(isShow);

        }
    };

    /**
     * Toggles the side bar against the pinned decoration's ignored position: while that position
     * is showing the bar is invisible, otherwise visible; visibility is only set when it actually
     * changes.
     */
    private void ingoreAction(boolean isShow){
        if(isShow) {
            if(mWaveSideBarView.getVisibility() != View.INVISIBLE) {
                mWaveSideBarView.setVisibility(View.INVISIBLE);
            }
        }else{
            if(mWaveSideBarView.getVisibility() != View.VISIBLE){
                mWaveSideBarView.setVisibility(View.VISIBLE);
            }
        }

    }

    private WaveSideBarView.OnTouchLetterChangeListener mOnTouchLetterChangeListener = new WaveSideBarView.OnTouchLetterChangeListener() {
        @Override
        public void onLetterChange(String letter) {
            // Vibrates when either letter is empty or the touched letter differs from
            // defaultLetter.
            if (isVibrator(letter)) {
                SysUtil.vibratorAction(getActivity());
            }
            // A letter with no matching row returns -1 and the touch is ignored.
            int selected = adapter.getLetterPosition(letter);
            if (selected == -1) {
                return;
            }
            mRecyclerView.scrollToPosition(selected);
            LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            // scrollToPosition alone only brings the row into view; the offset of 0 puts the
            // chosen row at the very top of the list.
            manager.scrollToPositionWithOffset(selected, 0);

        }
    };

    private Callback.OnReloadListener mOnReloadListener = new Callback.OnReloadListener() {
        @Override
        public void onReload(View v) {

        }
    };

    private OnItemClickListener mRecyclerOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.ViewHolder vh, int position) {
            List<SelectedCarEntity> entities = adapter.getData();
            if(entities == null || entities.size() == 0){
                return;
            }
            // Types 2 and 3 are the recommendation block and letter headings; only the remaining
            // rows, brand rows of type 1 as built here, open the series screen.
            SelectedCarEntity selectedCarEntity = entities.get(position);
            // 推荐和字母标题不可点击
            if(selectedCarEntity.getType() == 2
                    || selectedCarEntity.getType() == 3){
                return;
            }
            IntentUtil.jumpCarSeriesActivity(getContext(),selectedCarEntity);
        }
    };

    /**
     * Returns null until setCardBrandLists has accepted a non-empty list.
     */
    public List<CarBrandEntity> getCardBrandLists(){
        return cardBrandLists;
    }

    /**
     * 设置推荐的列表
     */
    public void setRecommendLists(List<CarRecommendInfoEntity> recommendInfoEntries) {
        // Always builds a new adapter, so any brand rows added earlier are dropped and the list
        // restarts with just this one type-2 row, even if the recommendation list is empty.
        List<SelectedCarEntity> selectedCarEntities = new ArrayList<>();
        SelectedCarEntity recommendEntity = new SelectedCarEntity();
        recommendEntity.setType(2);
        recommendEntity.setRecommendList(recommendInfoEntries);
        selectedCarEntities.add(recommendEntity);
        adapter = new SelectedCarListAdapter(getContext(), selectedCarEntities);
        adapter.addOnItemClickListener(mRecyclerOnItemClickListener);
        mRecyclerView.setAdapter(adapter);
        // Because the type-2 row is present, the side bar letters begin with "#".
        mWaveSideBarView.setLetters(getLetterLists());
    }

    public void setCardBrandLists(List<CarBrandEntity> cardBrandLists) {
        // Brand rows can only be appended after setRecommendLists has put data in the adapter;
        // otherwise the empty state is shown and the brands are discarded.
        if (adapter == null || adapter.getData() == null || adapter.getData().size() == 0) {
            showEmpty();
            return;
        }

        // Null or empty input is ignored silently, keeping the current rows and stored list.
        if(cardBrandLists == null || cardBrandLists.size() == 0){
            return;
        }

        this.cardBrandLists = cardBrandLists;
        List<SelectedCarEntity> entities = formatSelectedEntityArray(cardBrandLists);
        if (adapter == null) {
            adapter = new SelectedCarListAdapter(getContext(), entities);
            adapter.addOnItemClickListener(mRecyclerOnItemClickListener);
            mRecyclerView.setAdapter(adapter);
        } else {
            // Appends after the existing rows, so the recommendation row stays first.
            adapter.addData(entities);
        }
        mWaveSideBarView.setLetters(getLetterLists());
    }

    // 组装品牌类型的列表
    private List<SelectedCarEntity> formatSelectedEntityArray(List<CarBrandEntity> brandLists) {
        // Inserts a type-3 heading before the first brand of each letter not yet headed. Input
        // letters A, A, B gives [A heading, brand, brand, B heading, brand]; input A, B, A gives
        // [A heading, brand, B heading, brand, brand], placing the second A brand under B, so the
        // input is expected to be sorted by letter.
        List<SelectedCarEntity> entities = new ArrayList<>();
        for (int i = 0; i < brandLists.size(); i++) {
            CarBrandEntity enti = brandLists.get(i);
            if(!checkCarTitleIsEmpty(entities,enti.getLetter())) {
                entities.add(new SelectedCarEntity().titleType(enti.getLetter(), 3));
            }
            entities.add(new SelectedCarEntity(enti.getBrandId(), enti.getLetter(), enti.getName()
                    , enti.getPic(), 1));
        }
        return entities;
    }

    // 检测首字母是否是重复列表
    private boolean checkCarTitleIsEmpty(List<SelectedCarEntity> entities ,String title){
        if(entities == null || entities.size() ==0){
           return false;
        }

        for(int i=0; i<entities.size(); i++){
            SelectedCarEntity entity = entities.get(i);
            if(entity.getType() == 3){
                String entityTitle = entity.getName();
                if(TextUtils.isEmpty(entityTitle)){
                    continue;
                }
                if(entityTitle.equals(title)){
                    return true;
                }
            }
        }
        return false;
    }

    // 判断是否有头部热门
    private boolean adapterHasRecommend(){
        // True when any row is the type-2 recommendation row.
        List<SelectedCarEntity> entities = adapter.getData();
        if(entities == null || entities.size() == 0){
            return false;
        }

        for(SelectedCarEntity entity : entities){
            if(entity.getType() == 2){
                return true;
            }
        }
        return false;
    }

    // 获取组装的首字母列表
    private List<String> getLetterLists(){
        // Returns null when the adapter has no data list, and that null is passed on to the side
        // bar.
        List<SelectedCarEntity> entities = adapter.getData();
        if(entities == null){
            return null;
        }
        List<String> lists = new ArrayList<>();

        if(adapterHasRecommend()){
            // "#" stands for the recommendation block and always comes first.
            lists.add("#");
        }

        // Heading names are collected in row order, so [recommend, A heading, brands, B heading,
        // brands] yields ["#", "A", "B"]; a letter heading repeated across several appends is
        // listed each time.
        for(int i=0; i<entities.size(); i++){
            SelectedCarEntity entity = entities.get(i);
            if(entity.getType() == 3){
                lists.add(entity.getName());
            }
        }

        return lists;
    }

    private boolean isVibrator(String letter) {
        if (TextUtils.isEmpty(letter) || TextUtils.isEmpty(defaultLetter)) {
            return true;
        }
        return !letter.equals(defaultLetter);
    }

    public void showEmpty(){
        // loadService is null until init runs, so these calls are no-ops before then.
        if(loadService !=null){
            loadService.showCallback(EmptyCallback.class);
        }
    }

    public void closeLoading(){
        if(loadService !=null){
            loadService.showSuccess();
        }
    }

    private void initLoadSir() {
        // Wraps the RecyclerView with LoadSir and immediately shows the success state so the list
        // is visible until showEmpty is called.
        loadService = LoadSir.getDefault().register(mRecyclerView, mOnReloadListener);
        loadService.showSuccess();
    }

}
