/*
 * Shows the brand list of the car picker as a vertical RecyclerView with a letter sidebar laid
 * over it. setBrandDatas turns the flat brand list into title rows and brand rows, builds a new
 * adapter and then fills the sidebar from that adapter's title rows. Touching a sidebar letter
 * scrolls the list to that letter's row. Tapping a row passes the entity at that position to the
 * ItemSelectListener. The click callback and the letter callback both read the adapter field, so
 * they act on the most recent data set.
 */
package com.calrelia.app.view.dialog.selectedcar;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import cc.solart.turbo.OnItemClickListener;
import cc.solart.wave.WaveSideBarView;

import com.calrelia.app.service.entity.CarBrandEntity;
import com.calrelia.app.service.entity.SelectedCarEntity;
import com.calrelia.app.ui.adapter.SelectedCarAdapter;
import com.calrelia.app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页选择车型（品牌）
 */
public class SelectedCarBrandView extends RelativeLayout {
    // 用于展示品牌列表。
    private RecyclerView recyclerView;
    // 列表点击事件监听
    private OnItemClickListener itemClickListener;
    // RecyclerView对应适配器。
    private SelectedCarAdapter adapter;
    // 用于展示字母索引。
    private WaveSideBarView sideBar;
    // 点击回调接口
    private ItemSelectListener listener;

    public SelectedCarBrandView(Context context) {
        super(context);
        // The click callback reads the adapter field when the click happens, not when the callback
        // is created, so it always indexes the adapter most recently installed by setBrandDatas.
        // The position counts title rows as well as brand rows.
        itemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
                SelectedCarEntity entity = adapter.getData().get(position);
                if (listener != null) {
                    listener.onEntitySelected(entity);
                }
            }
        };
        // The RecyclerView and the sidebar are created only here. Every other method assumes they
        // exist.
        initViews();
    }

    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    private void initViews() {
        recyclerView = new RecyclerView(getContext());
        LayoutParams recyclerviewLayoutparams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        recyclerView.setLayoutParams(recyclerviewLayoutparams);
        this.addView(recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The decoration keeps a header pinned while the list scrolls. Its creator below returns
        // true for every position, so no row is filtered out.
        cc.solart.wave.PinnedHeaderDecoration groupItemDecoration = new cc.solart.wave.PinnedHeaderDecoration();
        groupItemDecoration.registerTypePinnedHeader(30, letterDecorationFilter);
        recyclerView.addItemDecoration(groupItemDecoration);

        // The sidebar is added after the list with the same full-size parameters, so it is drawn
        // on top of the list.
        sideBar = new WaveSideBarView(getContext());
        LayoutParams sidebarLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        sideBar.setLayoutParams(sidebarLayoutParams);
        this.addView(sideBar);
    }

    public void setBrandDatas(List<CarBrandEntity> dataLists) {
        // Each call replaces the adapter rather than updating it, so the list and the click target
        // always match the newest data.
        adapter = new SelectedCarAdapter(getContext(), buildEntityList(dataLists));
        adapter.addOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);
        // getLetterLists reads adapter.getData(), so it must run after the new adapter is assigned
        // above.
        sideBar.setOnTouchLetterChangeListener(letterChangeListener);
        sideBar.setLetters(getLetterLists());
    }

    // 类型3：字母分组标题；类型1：品牌条目
    private List<SelectedCarEntity> buildEntityList(List<CarBrandEntity> dataLists) {
        // A title row is inserted the first time each letter appears. For input letters A, A, B
        // the result is [title A, A1, A2, title B, B1]. If the input is not grouped by letter, a
        // later brand whose letter was already seen gets no second title and sits under a
        // different heading.
        List<SelectedCarEntity> mEntity = new ArrayList<>();
        for (int i = 0; i < dataLists.size(); i++) {
            CarBrandEntity brand = dataLists.get(i);
            if (!containsTitle(mEntity, brand.getLetter())) {
                SelectedCarEntity title = new SelectedCarEntity();
                mEntity.add(title.titleType(brand.getLetter(), 3));
            }
            SelectedCarEntity brandItem = new SelectedCarEntity(brand.getBrandId(), brand.getLetter(), brand.getName(), brand.getPic(),
                    1);
            mEntity.add(brandItem);
        }
        return mEntity;
    }

    /**
     * Looks only at type-3 rows whose name is not empty, so a brand row whose name equals a letter
     * is not mistaken for a title. The scan is linear, which makes the whole build quadratic in
     * the number of brands.
     */
    private boolean containsTitle(List<SelectedCarEntity> mEntity, String letter) {
        if (mEntity == null || mEntity.size() == 0) {
            return false;
        }
        for (int i = 0; i < mEntity.size(); i++) {
            SelectedCarEntity entity = mEntity.get(i);
            if (entity.getType() != 3) {
                continue;
            }
            String name = entity.getName();
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            if (name.equals(letter)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when no data has been set yet or the last list was empty. SelectedCarView uses
     * this to decide whether a brand request is needed.
     */
    public boolean isDataEmpty() {
        if (adapter == null) {
            return true;
        }
        List<SelectedCarEntity> dataList = adapter.getData();
        if (dataList == null || dataList.size() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Does nothing until data has been set, because the list has no adapter before then.
     */
    public void scrollToTop() {
        if (adapter == null) {
            return;
        }
        recyclerView.scrollToPosition(0);
    }

    /**
     * Collects the names of title rows in list order, so the sidebar shows each letter once, in
     * the order the letters first appear in the input. It returns null only when the adapter's
     * data is null.
     */
    private List<String> getLetterLists() {
        List<SelectedCarEntity> dataLists = adapter.getData();
        if (dataLists == null) {
            return null;
        }
        List<String> letterLists = new ArrayList<>();
        for (int i = 0; i < dataLists.size(); i++) {
            SelectedCarEntity entity = dataLists.get(i);
            if (entity.getType() == 3) {
                letterLists.add(entity.getName());
            }
        }
        return letterLists;
    }

    // 分组过滤：所有item均参与分组
    private cc.solart.wave.PinnedHeaderDecoration.PinnedHeaderCreator letterDecorationFilter = new cc.solart.wave.PinnedHeaderDecoration.PinnedHeaderCreator() {
        @Override
        public boolean create(RecyclerView recyclerView, int position) {
            return true;
        }
    };

    /**
     * Holds the last letter touched, so that the vibration fires once per letter change and not on
     * every move event.
     */
    private String currentLetter;
    private WaveSideBarView.OnTouchLetterChangeListener letterChangeListener = new WaveSideBarView.OnTouchLetterChangeListener() {
        @Override
        public void onLetterChange(String letter) {
            // For example, moving from A to A does not vibrate, A to B does, and the first touch
            // (currentLetter still null) does.
            if (isLetterChanged(letter)) {
                AppUtils.vibrateShort(getContext());
            }
            currentLetter = letter;
            int position = adapter.findPositionByName(letter);
            // -1 means the adapter found no row with that name. The list stays where it is, but
            // currentLetter is still updated.
            if (position == -1) {
                return;
            }
            recyclerView.scrollToPosition(position);
            LinearLayoutManager mLayoutManager =
                    (LinearLayoutManager) recyclerView.getLayoutManager();
            // The first call brings the row into range and the second call pins it to the top edge
            // with no offset.
            mLayoutManager.scrollToPositionWithOffset(position, 0);
        }
    };

    private boolean isLetterChanged(String newLetter) {
        if (TextUtils.isEmpty(newLetter) || TextUtils.isEmpty(currentLetter)) {
            return true;
        }
        return !newLetter.equals(currentLetter);
    }


}
