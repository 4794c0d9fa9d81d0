/*
 * Lays out a horizontal strip with the main-line card on the left and a horizontally scrolling
 * RecyclerView of sub lines to its right. setData binds the main entity to the card at position 4
 * and builds a LivePlayerListAdapter over the sub list. A click on either side clears the
 * selection of the other side. Both paths refresh the adapter and report the chosen LiveListEntity
 * through LivePositionListener. The selected flags live on the entity objects, and the adapter and
 * the card both read them.
 */
package com.calrelia.app.view.live;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cc.solart.turbo.OnItemClickListener;

import com.calrelia.app.R;
import com.calrelia.app.service.entity.live.list.LiveDetailEntity;
import com.calrelia.app.service.entity.live.list.LiveListEntity;
import com.calrelia.app.ui.adapter.LivePlayerListAdapter;
import com.calrelia.app.util.SpaceItemDecoration;
import com.calrelia.app.util.ScreenAdapter;

import java.util.List;

public class LivePlayerPositionView extends LinearLayout implements View.OnClickListener {

  private LivePlayerListPositionItemView positionItem; //推荐线路选项卡
  private RecyclerView listView; //列表展示层
  private LivePlayerListAdapter adapter; //列表适配器
  private ScreenAdapter util;
  /**
   * The listener may be null, and every callback call checks for it.
   */
  private LivePositionListener listener;

  public LivePlayerPositionView(Context context) {
    super(context);
    this.util = new ScreenAdapter(getContext());
    initView();
  }

  private void initView() {
    setId(R.id.live_list_position);
    setGravity(Gravity.CENTER_VERTICAL);
    setOrientation(HORIZONTAL);
    // RelativeLayout params, with the height matching the 156-unit card.
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT, util.toPxWidth(156));
    layoutParams.leftMargin = util.toPxWidth(30);
    layoutParams.rightMargin = util.toPxWidth(30);
    layoutParams.topMargin = util.toPxHeight(20);
    setLayoutParams(layoutParams);
    positionItem = new LivePlayerListPositionItemView(getContext());
    // Card clicks reach onClick, which recognises them by the R.id.live_position id the card gives
    // itself.
    positionItem.setOnClickListener(this);
    LayoutParams itemLayoutParams = new LayoutParams(util.toPxWidth(156), util.toPxWidth(156));
    positionItem.setLayoutParams(itemLayoutParams);
    addView(positionItem);

    listView = new RecyclerView(getContext());
    LayoutParams listViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT);
    listViewLayoutParams.leftMargin = util.toPxWidth(12);
    listView.setLayoutParams(listViewLayoutParams);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL); //横向滚动
    listView.setLayoutManager(linearLayoutManager);
    addView(listView);
    // The strip listens to its own clicks too, but its id live_list_position falls to the default
    // case, so taps on empty space do nothing.
    setOnClickListener(this);
  }

  public void setData(LiveDetailEntity mainEntity) {
    if (mainEntity == null || mainEntity.getDetailInfo() == null) {
      return;
    }
    if (mainEntity.getDetailInfo().getLiveMain() != null) {
      // Binding at 4 stores the entity in the card and marks it selected, so the main line starts
      // selected after setData.
      positionItem.bind(mainEntity.getDetailInfo().getLiveMain(), 4, mainEntity); //设置主线路
    }
    List<LiveListEntity> liveListEntityList = mainEntity.getDetailInfo().getLiveSub();
    // With no sub lines the method returns early, and adapter keeps its earlier value, or null if
    // none was built.
    if (liveListEntityList == null || liveListEntityList.size() == 0) {
      return;
    }
    adapter = new LivePlayerListAdapter(getContext(), liveListEntityList, mainEntity);
    listView.setAdapter(adapter);
    adapter.addOnItemClickListener(itemClickListener);
    //为每个item设置间隔
    listView.addItemDecoration(new SpaceItemDecoration(util.toPxWidth(12)));
  }

  public OnItemClickListener itemClickListener = new OnItemClickListener() {
    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
      // This runs before the guards below, so the card loses its selected look even when the click
      // is then ignored.
      positionItem.showUnselected(); //主线路的选择效果消失
      List<LiveListEntity> infos = adapter.getData();
      if (infos == null || infos.size() == 0) {
        return;
      }
      if (position >= infos.size()) {
        return;
      }
      LiveListEntity liveListEntity = (LiveListEntity) adapter.getItem(position);
      if (liveListEntity == null) {
        return;
      }
      // A click on the item that is already selected returns here, and the listener is not called
      // again.
      if (liveListEntity.isSelected()) {
        return;
      }
      //更新推荐线路列表选中状态
      updateSelection(infos, position);
      adapter.refreshItems();
      if (listener != null) {
        listener.onPositionSelected(infos.get(position));
      }
    }
  };

  /**
   * 更新每次选中的状态
   */
  private void updateSelection(List<LiveListEntity> infos, int position) {
    // Clears every flag and sets only the one at the given index. For example, position 2 in a
    // list of 4 leaves only index 2 selected, and -1 matches no index, so all are cleared.
    if (infos == null || infos.size() == 0) {
      return;
    }
    for (int x = 0; x < infos.size(); x++) {
      LiveListEntity info = infos.get(x);
      info.setSelected(false);
      if (position == x) {
        info.setSelected(true);
      }
    }
  }

  /**
   * 清除当前选中的状态
   */
  public void clearSelection() {
    // Before setData has built an adapter, this returns without touching the card either.
    if (adapter == null) {
      return;
    }
    List<LiveListEntity> infos = adapter.getData();
    for (int x = 0; x < infos.size(); x++) {
      LiveListEntity info = infos.get(x);
      info.setSelected(false);
    }
    adapter.refreshItems();
    positionItem.showUnselected();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.live_position: //主线路
        //更新选中效果
        positionItem.showSelected();
        //更新线路列表选中状态
        if (adapter != null) {
          List<LiveListEntity> infos = adapter.getData();
          // -1 matches no index, so every sub line is unselected while the card is selected.
          updateSelection(infos, -1);
          adapter.refreshItems();
        }
        if (listener != null) {
          // getInfo is null if the card was never bound at position 4, and the listener then
          // receives null.
          listener.onPositionSelected(positionItem.getInfo());
        }
        break;
      default:
        break;
    }
  }

  public void setLivePositionListener(LivePositionListener listener) {
    this.listener = listener;
  }

  public interface LivePositionListener {

    /**
     * 当选择了任意一条线路
     */
    void onPositionSelected(LiveListEntity info);
  }

  public void updateDetail(LiveDetailEntity mainEntity) {
    // The list is redrawn from its entities' flags, and the card is set from the liveMain flag in
    // the new detail.
    if (adapter != null) {
      adapter.refreshItems();
    }
    positionItem.refreshDetailSelection(mainEntity);
  }
}
