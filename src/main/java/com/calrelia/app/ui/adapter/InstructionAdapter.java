/*
 * Backs a screen built from five kinds of InstructionEntity rows: banner, menu, menu title, photo
 * item and a type 5 view showing one item's list of strings. placeInstruction puts an entity at a
 * given position and handles the first existing type 5 row by removing it, replacing it in place,
 * or removing it at once and inserting the new entity 400 ms later through insertDelayed. The
 * ready flag is false from the start of a placement until its insert is applied, and pendingIndex
 * carries a caller-given position from one placement to the next. findTitleIndex finds type 3 rows
 * by title id, and convert binds each row by its holder's view type.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrelia.app.service.entity.CarDetailInfoEntity;
import com.calrelia.app.service.entity.CarDetailInfoItemEntity;
import com.calrelia.app.service.entity.InstructionEntity;
import com.calrelia.app.util.MyGridLayoutManager;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.imageload.ImageLoadView;
import com.calrelia.app.view.instruction.InstructionsCarBannerView;
import com.calrelia.app.view.instruction.InstructionsCarBigVie;
import com.calrelia.app.view.instruction.InstructionsCarMenuTitleView;
import com.calrelia.app.view.instruction.InstructionsCarMenuView;
import com.calrelia.app.view.instruction.InstructionsCarPhotoListView;

import java.util.List;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

public class InstructionAdapter extends BaseTurboAdapter<InstructionEntity, BaseViewHolder> {

    public InstructionAdapter(Context context, List<InstructionEntity> data) {
        super(context, data);
    }

    /**
     * Replaces the list reference and redraws every row; pendingIndex and ready keep their values.
     */
    public void setInstructions(List<InstructionEntity> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Cleared at the start of placeInstruction and set again once its change is applied, which on
     * the delayed path happens only after the 400 ms post runs; isReady exposes this so callers
     * can wait.
     */
    private boolean ready = true;

    public boolean isReady() {
        return ready;
    }

    /**
     * Returns the index of the first type 3 row whose title id equals titleInfo's id, or -1 for
     * null input, a null or empty mData, or no match.
     */
    public int findTitleIndex(CarDetailInfoEntity titleInfo) {
        if (titleInfo == null) {
            return -1;
        }
        if (mData == null || mData.size() == 0) {
            return -1;
        }

        for (int i = 0; i < mData.size(); i++) {
            InstructionEntity instructionEntity = mData.get(i);
            if (instructionEntity.getType() == 3 && titleInfo.getId() == instructionEntity.getTitleId()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Starts at 0 and stores the pendingPosition of the last placement, lowered on the delayed
     * path; placeInstruction compares the next pendingPosition with it when it finds the type 5
     * row at the requested position.
     */
    private int pendingIndex;

    /**
     * new Handler() binds to the calling thread's Looper, so this and placeInstruction must run on
     * a thread that has one, such as the main thread.
     */
    private void insertDelayed(final int position, final int itemPos
            , final InstructionEntity entity, final RecyclerView recyclerView, final boolean invoke) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // position was counted with the old type 5 row still present, and that row has
                // since been removed at itemPos, so positions at or after it move back by one. For
                // example, position 6 with the old row at 3 becomes 5, while position 2 stays 2.
                int p = position >= itemPos ? position - 1 : position;
                // An index past the end appends instead, and p becomes the real insert index so
                // the event matches.
                if (p >= mData.size()) {
                    p = mData.size();
                    mData.add(entity);
                } else {
                    mData.add(p, entity);
                }
                notifyItemRangeInserted(p, 1);
                if (invoke) {
                    scrollToEnd(recyclerView);
                }
                // Restored only here, so isReady stays false for the whole 400 ms wait.
                ready = true;
            }
        }, 400);
    }

    public void placeInstruction(final int position, final InstructionEntity insert
            , final int pendingPosition, final RecyclerView recyclerView, final boolean invokeScroll) {
        ready = false;
        // Only the first type 5 row found is handled, since every branch returns.
        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i).getType() == 5) {
                // Same position and same pendingPosition as last time: the type 5 row is removed
                // and nothing is inserted.
                if (position == i && pendingPosition == pendingIndex) {
                    mData.remove(getItem(i));
                    notifyItemRangeRemoved(i, 1);
                    pendingIndex = pendingPosition;
                    ready = true;
                    return;
                } else if (position == i) {
                    pendingIndex = pendingPosition;
                    mData.remove(getItem(i));
                    mData.add(i, insert);
                    notifyItemChanged(position);
                    ready = true;
                    return;
                } else {
                    // The type 5 row is elsewhere: it is removed now, and insert goes in after the
                    // delay at a position adjusted by insertDelayed.
                    mData.remove(getItem(i));
                    notifyItemRangeRemoved(i, 1);
                    insertDelayed(position, i, insert, recyclerView, invokeScroll);
                    // Keeps pendingPosition when the old value was larger, otherwise stores
                    // pendingPosition - 1; old 5 with new 3 gives 3, old 2 with new 4 gives 3.
                    if (pendingIndex > pendingPosition) {
                        pendingIndex = pendingPosition;
                    } else {
                        pendingIndex = pendingPosition - 1;
                    }
                    return;
                }
            }
        }

        // No type 5 row exists, so insert goes in at once, appended when position is at or past
        // the end.
        if (position >= mData.size()) {
            mData.add(insert);
            notifyItemRangeInserted(mData.size() - 1, 1);
        } else {
            mData.add(position, insert);
            notifyItemRangeInserted(position, 1);
        }
        if (invokeScroll) {
            scrollToEnd(recyclerView);
        }
        ready = true;
        pendingIndex = pendingPosition;
    }

    /**
     * Called only right after an insert, so mData holds at least one row and the target is its
     * last index; with MyGridLayoutManager, fast scrolling is enabled before scrolling.
     */
    private void scrollToEnd(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof MyGridLayoutManager) {
            ((MyGridLayoutManager) layoutManager).enableFastScroll();
        }
        recyclerView.smoothScrollToPosition(mData.size() - 1);
    }

    /**
     * A null entity maps to -1; types outside 1 to 5 fall back to super.getDefItemViewType.
     */
    @Override
    protected int getDefItemViewType(int position) {
        InstructionEntity entity = getItem(position);
        if (entity == null) {
            return -1;
        }
        switch (entity.getType()) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            default:
                return super.getDefItemViewType(position);
        }
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // View types other than 1 to 5, including -1 for a null entity, leave the holder null.
        BaseViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
                viewHolder = new InstructionBannerHolder(new InstructionsCarBannerView(mContext));
                break;
            case 2:
                viewHolder = new InstructionMenuHolder(new InstructionsCarMenuView(mContext));
                break;
            case 3:
                viewHolder = new InstructionMenuTitleHolder(new InstructionsCarMenuTitleView(mContext));
                break;
            case 4:
                viewHolder = new InstructionPhotoHolder(new InstructionsCarPhotoListView(mContext));
                break;
            case 5:
                viewHolder = new InstructionBigHolder(new InstructionsCarBigVie(mContext));
                break;
        }
        return viewHolder;
    }

    @Override
    protected void convert(BaseViewHolder holder, InstructionEntity data) {
        // The branch is chosen from the holder's own view type, not from data.getType().
        switch (holder.getItemViewType()) {
            case 1:
                InstructionBannerHolder bannerHolder = (InstructionBannerHolder) holder;
                InstructionsCarBannerView bannerView = (InstructionsCarBannerView) bannerHolder.itemView;
                // The banner image is loaded from data.getPrice() and the series title set from
                // data.getName().
                bannerHolder.charPhoto.loadNormal(mContext, data.getPrice());
                bannerView.setSeriesTitle(data.getName());
                break;
            case 2:
                InstructionMenuHolder menuHolder = (InstructionMenuHolder) holder;
                InstructionsCarMenuView instructionsCarMenuView = (InstructionsCarMenuView) menuHolder.itemView;
                instructionsCarMenuView.setData(data.getMenuLists());
                break;
            case 3:
                InstructionMenuTitleHolder menuTitleHolder = (InstructionMenuTitleHolder) holder;
                menuTitleHolder.title.setText(data.getMenuName());
                break;
            case 4:
                InstructionPhotoHolder photoHolder = (InstructionPhotoHolder) holder;
                InstructionsCarPhotoListView photoListView = (InstructionsCarPhotoListView) photoHolder.itemView;
                CarDetailInfoItemEntity entity = data.getMenuItemInfo();
                // A new ScreenAdapter is built on each bind to turn 6.0 into the pixel value
                // toPxWidth returns, which is passed to loadRoundedDefault.
                ScreenAdapter adapter = new ScreenAdapter(mContext);
                photoHolder.photo.loadRoundedDefault(mContext, entity.getPic(), adapter.toPxWidth(6.0F));
                photoHolder.title.setText(entity.getName());
                // The row's getIndex() value is handed to the photo list view as well.
                photoListView.setIndex(data.getIndex());
                break;
            case 5:
                InstructionBigHolder bigHolder = (InstructionBigHolder) holder;
                InstructionsCarBigVie bigVie = (InstructionsCarBigVie) bigHolder.itemView;
                CarDetailInfoItemEntity item = data.getMenuItemInfo();
                // A null item, a null list or an empty list ends the bind early without calling
                // setDatas.
                if (item == null) {
                    return;
                }
                List<String> carItems = item.getList();
                if (carItems == null) {
                    return;
                }
                if (carItems.size() == 0) {
                    return;
                }
                bigVie.setDatas(carItems);
                break;
        }
    }

    /**
     * Caches the banner image view of the InstructionsCarBannerView; the menu and type 5 holders
     * below cache nothing and are reached through itemView in convert.
     */
    private class InstructionBannerHolder extends BaseViewHolder {
        private ImageLoadView charPhoto;

        public InstructionBannerHolder(View itemView) {
            super(itemView);
            InstructionsCarBannerView bannerView = (InstructionsCarBannerView) itemView;
            charPhoto = bannerView.getCharPhoto();
        }
    }

    private class InstructionMenuHolder extends BaseViewHolder {
        public InstructionMenuHolder(View itemView) {
            super(itemView);
        }
    }

    private class InstructionMenuTitleHolder extends BaseViewHolder {
        private TextView title;

        public InstructionMenuTitleHolder(View itemView) {
            super(itemView);
            InstructionsCarMenuTitleView titleView = (InstructionsCarMenuTitleView) itemView;
            title = titleView.getTitle();
        }
    }

    /**
     * Caches the photo and title views of the InstructionsCarPhotoListView, both written on every
     * type 4 bind.
     */
    private class InstructionPhotoHolder extends BaseViewHolder {
        private ImageLoadView photo;
        private TextView title;

        public InstructionPhotoHolder(View itemView) {
            super(itemView);
            InstructionsCarPhotoListView photoListView = (InstructionsCarPhotoListView) itemView;
            photo = photoListView.getPhotoImg();
            title = photoListView.getTitle();
        }
    }

    private class InstructionBigHolder extends BaseViewHolder {
        public InstructionBigHolder(View itemView) {
            super(itemView);
        }
    }
}
