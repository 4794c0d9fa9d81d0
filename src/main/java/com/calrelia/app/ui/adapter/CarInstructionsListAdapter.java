/*
 * Shows a mixed list of InstructionEntity rows in five layouts, keyed by entity type: banner,
 * menu, menu title, photo item and big-image item. addItem opens, swaps or closes a type-5
 * big-image row, using defaultClickPosition (the last dataPos it handled) to tell a repeat click
 * from a new one. When the big row has to move elsewhere, the old one is removed at once and
 * delayedAddItem inserts the new one 400 ms later. isEnableClick stays false from the start of
 * addItem until the list is settled, and callers can read it through isClickEnableState.
 * getMenuPosition locates the menu-title row for a given id.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

import com.calrelia.app.service.entity.CarDetailInfoEntity;
import com.calrelia.app.service.entity.CarDetailInfoItemEntity;
import com.calrelia.app.service.entity.InstructionEntity;
import com.calrelia.app.util.MyGridLayoutManager;
import com.calrelia.app.util.ResolutionUtil;
import com.calrelia.app.view.imageload.ImageLoadView;
import com.calrelia.app.view.instruction.InstructionsCarBannerView;
import com.calrelia.app.view.instruction.InstructionsCarBigVie;
import com.calrelia.app.view.instruction.InstructionsCarMenuTitleView;
import com.calrelia.app.view.instruction.InstructionsCarMenuView;
import com.calrelia.app.view.instruction.InstructionsCarPhotoListView;

import java.util.List;

/**
 * 车品牌都查询展示
 */

public class CarInstructionsListAdapter extends BaseTurboAdapter<InstructionEntity, BaseViewHolder> {

    /**
     * This is the dataPos from the most recent addItem call, adjusted when a removal shifts rows.
     * It starts at 0.
     */
    private int defaultClickPosition;
    /**
     * Cleared at the start of addItem and set again once the insertion, removal or swap has been
     * applied.
     */
    private boolean isEnableClick = true;

    public CarInstructionsListAdapter(Context context, List<InstructionEntity> datas) {
        super(context, datas);
    }

    /**
     * Adopts the given list as the backing data without copying it, then redraws every row.
     */
    public void replaceAll(List<InstructionEntity> mDatas) {
        mData = mDatas;
        notifyDataSetChanged();
    }

    /**
     * Stays false throughout the 400 ms wait in delayedAddItem.
     */
    public boolean isClickEnableState() {
        return this.isEnableClick;
    }

    /**
     * Scans only type-3 rows and returns the index of the first one whose getTitleId() equals the
     * argument's getId(). It returns -1 for a null argument, an empty or null list, or no match.
     */
    public int getMenuPosition(CarDetailInfoEntity carDetailInfoEntity) {
        if (carDetailInfoEntity == null) {
            return -1;
        }
        if (mData == null || mData.size() == 0) {
            return -1;
        }
        for (int i = 0; i < mData.size(); i++) {
            InstructionEntity entity = mData.get(i);
            if (entity.getType() == 3) {//第三层数据内容
                if (carDetailInfoEntity.getId() == entity.getTitleId()) {
                    return i;
                }
            }
        }
        return -1;
    }

    private void delayedAddItem(int settingClickPosition, int nowPos, InstructionEntity instructionEntity, RecyclerView recyclerView, boolean isSmothBottom) {
        // Handler() binds to the calling thread's Looper, so the insertion runs on that same
        // thread after the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int addPos = settingClickPosition;
                // Removing the old big row at nowPos shifted every later row up by one, so targets
                // at or after it move back one. With nowPos 3, a target of 6 becomes 5 and a
                // target of 2 stays 2.
                if (addPos >= nowPos) {
                    addPos = addPos - 1;
                }
                // A target past the end is clamped to an append. The reported insert index is set
                // to the size before the add, so the notification matches where the item landed.
                if (addPos >= mData.size()) {
                    addPos = mData.size();
                    mData.add(instructionEntity);
                } else {
                    mData.add(addPos, instructionEntity);
                }
                //刷新待写入的数据
                notifyItemRangeInserted(addPos, 1);
                if (isSmothBottom) {
                    smoothBottomAction(recyclerView);
                }
                // Clicks are re-enabled only here, after the delayed insertion, not at the end of
                // addItem's moving branch.
                isEnableClick = true;
            }
        }, 400);
    }

    /**
     * settingClickPosition is the index where the big row should appear, and dataPos is compared
     * with defaultClickPosition. With an existing type-5 row at settingClickPosition, the same
     * dataPos closes it and a different dataPos replaces it in place. With an existing type-5 row
     * elsewhere, it is removed and the new one is added later. With no type-5 row, the new one is
     * inserted immediately.
     */
    public void addItem(int settingClickPosition, InstructionEntity entity, int dataPos, RecyclerView recyclerView, boolean isSmothBottom) {
        isEnableClick = false;
        for (int i = 0; i < getItemCount(); i++) {
            InstructionEntity item = getItem(i);
            if (item.getType() == 5) {//系列大图
                // Same index and same dataPos as the last call count as a second tap on the same
                // row, so the big row is closed.
                if (settingClickPosition == i && dataPos == defaultClickPosition) {//同系列同层关闭
                    mData.remove(getItem(i));
                    notifyItemRangeRemoved(i, 1);
                    defaultClickPosition = dataPos;
                    isEnableClick = true;
                    return;
                } else {
                    if (settingClickPosition == i) { //同系列不同层打开，同一个系列不删除，替换显示
                        defaultClickPosition = dataPos;
                        mData.remove(getItem(i));
                        // Replacing at the same index keeps the row count unchanged, so
                        // notifyItemChanged is enough and no removal or insertion is reported.
                        mData.add(i, entity);
                        notifyItemChanged(settingClickPosition);
                        isEnableClick = true;
                        return;
                    }
                    mData.remove(getItem(i));
                    notifyItemRangeRemoved(i, 1);
                    //需要延时添加
                    delayedAddItem(settingClickPosition, i, entity, recyclerView, isSmothBottom);
                    // Example: a previous value of 2 and a dataPos of 5 give 4, while a previous
                    // value of 7 and a dataPos of 5 give 5.
                    if (defaultClickPosition > dataPos) {
                        defaultClickPosition = dataPos;
                    } else {
                        defaultClickPosition = dataPos - 1;
                    }
                    return;
                }
            }
        }
        // Example: with 8 rows and a settingClickPosition of 10, the entity is appended at 8 and
        // insertion at 8 is reported.
        if (settingClickPosition >= mData.size()) {
            settingClickPosition = mData.size();
            mData.add(entity);
        } else {
            mData.add(settingClickPosition, entity);
        }
        //刷新待写入的数据
        notifyItemRangeInserted(settingClickPosition, 1);
        if (isSmothBottom) {
            smoothBottomAction(recyclerView);
        }
        isEnableClick = true;
        // Recording dataPos lets a later call with the same dataPos and index take the close
        // branch.
        defaultClickPosition = dataPos;
    }


    private void smoothBottomAction(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // enableFastScroll runs before the scroll, and only when the layout manager is a
        // MyGridLayoutManager.
        if (layoutManager instanceof MyGridLayoutManager) {
            ((MyGridLayoutManager) layoutManager).enableFastScroll();
        }
        // Scrolls to the last data index, mData.size() - 1.
        recyclerView.smoothScrollToPosition(mData.size() - 1);
    }

    @Override
    protected int getDefItemViewType(int position) {
        InstructionEntity instructionEntity = getItem(position);
        // A missing entity yields view type -1.
        if (instructionEntity == null) {
            return -1;
        }
        int type = instructionEntity.getType();
        // Entity types 1 to 5 are used directly as view types, matching the cases in
        // onCreateDefViewHolder and convert. Other types fall back to the superclass value.
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                return type;
            default:
                return super.getDefItemViewType(position);
        }
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        switch (viewType) {
            case 1:
                holder = new InstructionsCarBannerViewHolder(new InstructionsCarBannerView(mContext));
                break;
            case 2:
                holder = new InstructionsCarMenuViewHolder(new InstructionsCarMenuView(mContext));
                break;
            case 3:
                holder = new InstructionsCarMenuTitleViewHolder(new InstructionsCarMenuTitleView(mContext));
                break;
            case 4:
                holder = new InstructionsCarPhotoListViewHolder(new InstructionsCarPhotoListView(mContext));
                break;
            case 5:
                holder = new InstructionsCarBigViewHolder(new InstructionsCarBigVie(mContext));
                break;
        }
        return holder;
    }

    @Override
    protected void convert(BaseViewHolder holder, InstructionEntity entity) {
        // The type is read from the holder itself, so it always matches the holder's class.
        int defType = holder.getItemViewType();
        switch (defType) {
            case 1:
                InstructionsCarBannerViewHolder instructionsCarBannerViewHolder = (InstructionsCarBannerViewHolder) holder;
                InstructionsCarBannerView instructionsCarBannerView = (InstructionsCarBannerView) instructionsCarBannerViewHolder.itemView;
                instructionsCarBannerViewHolder.charPhoto.loadNormal(mContext, entity.getPrice());
                instructionsCarBannerView.setSeriesTitle(entity.getName());
                break;
            case 2:
                InstructionsCarMenuViewHolder menuViewHolder = (InstructionsCarMenuViewHolder) holder;
                InstructionsCarMenuView menuView = (InstructionsCarMenuView) menuViewHolder.itemView;
                // The menu view receives the whole menu list on every bind.
                menuView.setData(entity.getMenuLists());
                //初始化数据
                break;
            case 3:
                InstructionsCarMenuTitleViewHolder titleViewHolder = (InstructionsCarMenuTitleViewHolder) holder;
                titleViewHolder.title.setText(entity.getMenuName());
                //展开的菜单
                break;
            case 4:
                InstructionsCarPhotoListViewHolder photoListViewHolder = (InstructionsCarPhotoListViewHolder) holder;
                InstructionsCarPhotoListView photoListView = (InstructionsCarPhotoListView) photoListViewHolder.itemView;
                CarDetailInfoItemEntity carDetailInfoItemEntity = entity.getMenuItemInfo();
                photoListViewHolder.photoImg.loadRounded(mContext, carDetailInfoItemEntity.getPic(), new ResolutionUtil(mContext).px2dp2pxWidth(6.0F));
                photoListViewHolder.title.setText(carDetailInfoItemEntity.getName());
                // Passing getIndex() on each bind updates a recycled row for its new item.
                photoListView.viewPositionAction(entity.getIndex());
                break;
            case 5:
                InstructionsCarBigViewHolder instructionsCarBigViewHolder = (InstructionsCarBigViewHolder) holder;
                InstructionsCarBigVie carBigVie = (InstructionsCarBigVie) instructionsCarBigViewHolder.itemView;
                CarDetailInfoItemEntity carDetailInfoEntity = entity.getMenuItemInfo();
                // An early return leaves the big-image view showing whatever images it last
                // received.
                if (carDetailInfoEntity == null) {
                    return;
                }
                List<String> imgDatas = carDetailInfoEntity.getList();
                if (imgDatas == null || imgDatas.size() == 0) {
                    return;
                }
                carBigVie.setDatas(imgDatas);
                break;

        }
    }

    private class InstructionsCarBannerViewHolder extends BaseViewHolder {

        private ImageLoadView charPhoto;

        public InstructionsCarBannerViewHolder(View itemView) {
            super(itemView);
            InstructionsCarBannerView inst = (InstructionsCarBannerView) itemView;
            charPhoto = inst.getCharPhoto();
        }
    }

    /**
     * No child views are cached here, because convert reaches the InstructionsCarMenuView through
     * itemView.
     */
    private class InstructionsCarMenuViewHolder extends BaseViewHolder {
        public InstructionsCarMenuViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class InstructionsCarMenuTitleViewHolder extends BaseViewHolder {
        private TextView title;

        public InstructionsCarMenuTitleViewHolder(View itemView) {
            super(itemView);
            InstructionsCarMenuTitleView tab = (InstructionsCarMenuTitleView) itemView;
            title = tab.getTitle();
        }
    }

    private class InstructionsCarPhotoListViewHolder extends BaseViewHolder {

        private ImageLoadView photoImg;
        private TextView title;

        public InstructionsCarPhotoListViewHolder(View itemView) {
            super(itemView);
            InstructionsCarPhotoListView inst = (InstructionsCarPhotoListView) itemView;
            photoImg = inst.getPhotoImg();
            title = inst.getTitle();
        }
    }

    /**
     * No child views are cached here, because convert hands the image list to the
     * InstructionsCarBigVie through itemView.
     */
    private class InstructionsCarBigViewHolder extends BaseViewHolder {
        public InstructionsCarBigViewHolder(View itemView) {
            super(itemView);
        }
    }
}
