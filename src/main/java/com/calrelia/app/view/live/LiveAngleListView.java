/*
 * Shows the live angles as a vertical list that can be tapped to switch angle and long-pressed to
 * drag into a new order. setData merges the two star lists into one adapter and rewires the drag
 * helper; taps go through itemCallback, which marks one star and its first live entry selected,
 * clears all others, redraws and reports that entry to the LiveAngleListener. The adapter exists
 * only after a setData call with at least one non-null star list, and clearSelection and
 * selectAngle read it without a null check, so they depend on that order.
 */
package com.calrelia.app.view.live;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cc.solart.turbo.OnItemClickListener;

import com.calrelia.app.R;
import com.calrelia.app.service.entity.live.list.LiveDetailEntity;
import com.calrelia.app.service.entity.live.list.LiveListEntity;
import com.calrelia.app.service.entity.live.list.LiveStarEntity;
import com.calrelia.app.ui.adapter.LiveAngleAdapter;
import com.calrelia.app.ui.drag.ItemTouchCallback;
import com.calrelia.app.util.AppUtils;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.util.SpacesVertialItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class LiveAngleListView extends RecyclerView{
	private LiveAngleAdapter adapter;
	private ItemTouchHelper touchHelper;
	private LiveDetailEntity detailEntity;
	private LiveAngleListener angleListener;

    /**
     * Returns early for an out-of-range position or an empty star, and for a tap on the star
     * already selected with its first entry selected, so repeat taps don't re-fire
     * onAngleSelected.
     */
    public OnItemClickListener itemCallback = new OnItemClickListener() {
        @Override
        public void onItemClick(ViewHolder holder, int position) {
            final List<LiveStarEntity> datas = adapter.getData();
            if (datas == null || datas.size() == 0) return;
            if (position >= datas.size()) return;
            LiveStarEntity starEntity = datas.get(position);
            if (starEntity == null) return;
            // Each star must carry a non-null live list, since size() is read here.
            if (starEntity.getLiveList().size() == 0) return;
            if (starEntity.isSelected() && starEntity.getLiveList().get(0).isSelected()) return;
            selectItem(datas, position);
            adapter.notifyDataSetChanged();
            if (angleListener != null) {
                if (starEntity.getLiveList() != null && starEntity.getLiveList().size() > 0) {
                    angleListener.onAngleSelected(starEntity.getLiveList().get(0));
                }
            }
        }

        @Override
        public void onItemLongClick(ViewHolder holder, int position) {
            super.onItemLongClick(holder, position);
            // 开始拖拽
            touchHelper.startDrag((LiveAngleAdapter.AngleViewHolder) holder);
            AppUtils.vibrateLong(getContext());
        }
    };

    private ScreenAdapter sizer;

	public LiveAngleListView(Context context) {
		super(context);
        sizer = new ScreenAdapter(getContext());
		initLayout();
	}

	private void initLayout(){
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Anchored between the views with ids live_list_position and live_bottom, so the parent
		// must be a RelativeLayout holding those siblings.
		params.addRule(RelativeLayout.BELOW, R.id.live_list_position);
        params.topMargin = sizer.toPxHeight(10);
        params.leftMargin = sizer.toPxWidth(30);
        params.rightMargin = sizer.toPxWidth(30);
		params.addRule(RelativeLayout.ABOVE, R.id.live_bottom);
		setLayoutParams(params);

		LinearLayoutManager manager = new LinearLayoutManager(getContext());
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		setLayoutManager(manager);
	}

	public void setData(LiveDetailEntity entity){
		if (entity == null || entity.getDetailInfo() == null){
			return;
		}
		// Nothing changes unless at least one star list is non-null; star1 entries come first,
		// then star2, e.g. 2 and 3 stars give rows 0 to 4.
		if (entity.getDetailInfo().getLiveStar1() != null
				|| entity.getDetailInfo().getLiveStar2() != null){
			this.detailEntity = entity;
			List<LiveStarEntity> data = new ArrayList<>();
			if (entity.getDetailInfo().getLiveStar1() != null
					&& entity.getDetailInfo().getLiveStar1().size() > 0){
				data.addAll(entity.getDetailInfo().getLiveStar1());
			}
			if (entity.getDetailInfo().getLiveStar2() != null
					&& entity.getDetailInfo().getLiveStar2().size() > 0){
				data.addAll(entity.getDetailInfo().getLiveStar2());
			}
			adapter = new LiveAngleAdapter(getContext(), data);
			adapter.addOnItemClickListener(itemCallback);
			setAdapter(adapter);

			// 按住拖拽item的拖拽回调
			ItemTouchCallback itemTouchCallback = new ItemTouchCallback(adapter);
			// The previous helper is detached first so two helpers never drive the same list; the
			// spacing decoration is added only on first setup because each add would stack another
			// gap.
			boolean firstSetup = touchHelper == null;
			if (!firstSetup) {
				touchHelper.attachToRecyclerView(null);
			}
			touchHelper = new ItemTouchHelper(itemTouchCallback);
			touchHelper.attachToRecyclerView(this);
            if (firstSetup) {
                addItemDecoration(new SpacesVertialItemDecoration(sizer.toPxHeight(10)));
            }
		}
	}

	/**
	 * A position outside 0..size-1, such as the -1 from clearSelection, matches no row and so
	 * clears every star and entry.
	 */
	private void selectItem(List<LiveStarEntity> liveStarEntityList, int position){
		if (liveStarEntityList == null || liveStarEntityList.size() == 0){
			return;
		}
		for (int i = 0; i < liveStarEntityList.size(); i++) {
			LiveStarEntity liveStarEntity = liveStarEntityList.get(i);
			if (position == i) {
				liveStarEntity.setSelected(true);
				List<LiveListEntity> liveListEntities = liveStarEntity.getLiveList();
				for (int j = 0; j < liveListEntities.size(); j++) {
					LiveListEntity liveListEntity = liveListEntities.get(j);
					if (j == 0) {
						liveListEntity.setSelected(true);
					} else {
						liveListEntity.setSelected(false);
					}
				}
			} else {
				liveStarEntity.setSelected(false);
				List<LiveListEntity> liveListEntities = liveStarEntity.getLiveList();
				for (int j = 0; j < liveListEntities.size(); j++) {
					LiveListEntity liveListEntity = liveListEntities.get(j);
					liveListEntity.setSelected(false);
				}
			}
		}
	}

	public void clearSelection(){
		List<LiveStarEntity> liveStarEntityList = adapter.getData();
		selectItem(liveStarEntityList, -1);
		adapter.notifyDataSetChanged();
	}

	public void setLiveAngleListener(LiveAngleListener angleListener){
		this.angleListener = angleListener;
	}

	/**
	 * Unlike a tap, this selects the star but leaves its own entries' flags as they are, clears
	 * only the other stars' entries and calls no listener.
	 */
	public void selectAngle(int position){
		List<LiveStarEntity> liveStarEntityList = adapter.getData();
		for (int i = 0; i < liveStarEntityList.size(); i++) {
			LiveStarEntity liveStarEntity = liveStarEntityList.get(i);
			if (position == i) {
				liveStarEntity.setSelected(true);
			} else {
				liveStarEntity.setSelected(false);
				List<LiveListEntity> liveListEntities = liveStarEntity.getLiveList();
				for (int j = 0; j < liveListEntities.size(); j++) {
					LiveListEntity liveListEntity = liveListEntities.get(j);
					liveListEntity.setSelected(false);
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	public void refresh(){
		if (adapter != null){
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Returns null before setData has built an adapter.
	 */
	public LiveStarEntity getStarAt(int position){
		if (adapter == null){
			return null;
		}
		return (LiveStarEntity) adapter.getItem(position);
	}

	public interface LiveAngleListener{
		void onAngleSelected(LiveListEntity listEntity);
	}
}
