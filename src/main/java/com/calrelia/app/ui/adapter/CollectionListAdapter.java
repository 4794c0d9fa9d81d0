/*
 * Shows the user's collected items as rows that can enter a selection mode for batch removal. The
 * adapter works on the caller's list in place: getEntities returns it, and appendEntities and the
 * remove methods change it. selectAll and deselectAll turn selection mode on, while setEntities,
 * appendEntities and exitSelectMode turn it off. Removing an entry clears its collection flag and
 * saves that through App.getInstance().saveHomeColumn(entity, false). Row clicks go to the
 * IndexChangeListener as onIndexChanged in selection mode and onIndexSelected otherwise; menu
 * clicks go as onIndexReset.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.base.App;
import com.calrelia.app.service.entity.AuthorInfoEntity;
import com.calrelia.app.service.entity.HomeColumnInfoEntity;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.MyCollectionListItemView;
import com.calrelia.app.view.imageload.ImageLoadView;
import com.calrelia.app.view.listener.IndexChangeListener;

import java.util.List;

public class CollectionListAdapter extends RecyclerView.Adapter<CollectionListAdapter.CollectionViewHolder> {

    private Context context;
    private List<HomeColumnInfoEntity> entities;
    private IndexChangeListener listener;
    /**
     * Controls whether rows show the edit layout with a check image; each entity's own isSelected
     * flag records whether it is checked.
     */
    private boolean selectMode = false;

    public CollectionListAdapter(Context context, List<HomeColumnInfoEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    /**
     * Replaces the list reference, leaves selection mode and redraws everything. The new list
     * becomes the one later calls change.
     */
    public void setEntities(List<HomeColumnInfoEntity> entities) {
        this.entities = entities;
        selectMode = false;
        notifyDataSetChanged();
    }

    public List<HomeColumnInfoEntity> getEntities() {
        return entities;
    }

    /**
     * Adds to the current list, so that list must be non-null and allow adding. With 10 entries
     * and 5 new ones, start is 10 and rows 10 to 14 are announced as inserted.
     */
    public void appendEntities(List<HomeColumnInfoEntity> data) {
        int start = entities.size();
        entities.addAll(data);
        selectMode = false;
        notifyItemRangeInserted(start, data.size());
    }

    /**
     * List.remove throws for an index outside the list. The removed entity is marked not collected
     * and saved before the row removal is announced.
     */
    public void removeEntity(int position) {
        HomeColumnInfoEntity entity = entities.remove(position);
        entity.setCollection(false);
        App.getInstance().saveHomeColumn(entity, false);
        notifyItemRemoved(position);
    }

    public void removeSelectedEntities() {
        // Walks from the end so that removing an entry does not shift the indices still to be
        // checked. For example, with entries 1 and 3 selected out of 5, index 3 is removed first
        // and then index 1. After each removal every remaining row is rebound, so position tags
        // match again.
        for (int i = entities.size() - 1; i >= 0; i--) {
            if (entities.get(i).isSelected()) {
                HomeColumnInfoEntity entity = entities.remove(i);
                entity.setCollection(false);
                App.getInstance().saveHomeColumn(entity, false);
                notifyItemRemoved(i);
                notifyItemRangeChanged(0,entities.size());
            }
        }
    }

    /**
     * Flips one entity's checked flag. Positions outside the list are ignored.
     */
    public void toggleSelected(int position) {
        if (position < 0 || position >= entities.size()) {
            return;
        }
        HomeColumnInfoEntity entity = entities.get(position);
        if (entity.isSelected()) {
            entity.setSelected(false);
        } else {
            entity.setSelected(true);
        }
        notifyItemChanged(position);
    }

    /**
     * Enters selection mode with every entry unchecked and rebinds all rows so the check images
     * show.
     */
    public void deselectAll() {
        selectMode = true;
        for (int i = 0; i < entities.size(); i++) {
            if (entities.get(i).isSelected()) {
                entities.get(i).setSelected(false);
            }
        }
        notifyItemRangeChanged(0, entities.size());
    }

    /**
     * Enters selection mode with every entry checked.
     */
    public void selectAll() {
        selectMode = true;
        for (int i = 0; i < entities.size(); i++) {
            if (!entities.get(i).isSelected()) {
                entities.get(i).setSelected(true);
            }
        }
        notifyItemRangeChanged(0, entities.size());
    }

    /**
     * Hides the edit layouts but leaves each entity's selected flag as it was.
     */
    public void exitSelectMode() {
        selectMode = false;
        notifyItemRangeChanged(0, entities.size());
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    @Override
    public CollectionListAdapter.CollectionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        MyCollectionListItemView myCollectionListItemView = new MyCollectionListItemView(context);
        CollectionViewHolder collectionViewHolder = new CollectionViewHolder(myCollectionListItemView);
        return collectionViewHolder;
    }

    @Override
    public void onBindViewHolder(final CollectionViewHolder holder, int i) {
        holder.itemView.setTag(i);
        final HomeColumnInfoEntity entity = entities.get(i);
        // The corner radius comes from ScreenAdapter.toPxWidth(6.0F), so it scales with the
        // screen.
        holder.posterImg.loadRoundedDefault(context,entity.getPosters(),new ScreenAdapter(context).toPxWidth(6.0F));
        holder.title.setText(entity.getTitle());
        AuthorInfoEntity authorInfoEntity = entity.getAuthor();
        if (authorInfoEntity!=null) {
            holder.labelTitle.setText(authorInfoEntity.getAuthorName());
        }else{
            holder.labelTitle.setText("");
        }


        // Type 1 hides the duration and type 2 shows it. Any other type leaves the duration view's
        // visibility from whatever row was bound to this holder before.
        int type = entity.getBizType();

        switch (type) {
            case 1://文章
                holder.videoTime.setVisibility(View.GONE);
                break;
            case 2:
                holder.videoTime.setVisibility(View.VISIBLE);
                holder.videoTime.setText(entity.getDuration());
                break;
        }
        MyCollectionListItemView myCollectionListItemView = (MyCollectionListItemView) holder.itemView;
        // The check image is set only in selection mode; outside it the whole edit layout is
        // hidden.
        if (selectMode) {
            holder.editLayout.setVisibility(View.VISIBLE);
            if (entity.isSelected()) {
                myCollectionListItemView.setCheckImgResource(R.drawable.icon_my_collection_check_selected);
            } else {
                myCollectionListItemView.setCheckImgResource(R.drawable.icon_my_collection_check_normal);
            }
        } else {
            holder.editLayout.setVisibility(View.GONE);
        }

        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not taken from the bound index,
                // because removals move rows without always rebinding them. RecyclerView's
                // NO_POSITION (-1) and stale indices fail the bounds check.
                int position = holder.getAdapterPosition();
                if (position < 0 || position >= entities.size()) {
                    return;
                }
                if (selectMode) {
                    if (listener != null) {
                        listener.onIndexChanged(position);
                    }
                } else {
                    if (listener != null) {
                        listener.onIndexSelected(position);
                    }
                }
            }
        });

        holder.menuContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position < 0 || position >= entities.size()) {
                    return;
                }
                if (listener != null) {
                    listener.onIndexReset(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, but the mutating methods above expect a non-null list.
        return entities == null ? 0 : entities.size();
    }

    public void setListener(IndexChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Caches the child views of a MyCollectionListItemView. The constructor requires itemView to
     * be that class.
     */
    public class CollectionViewHolder extends RecyclerView.ViewHolder {
        private ImageLoadView posterImg;//图片
        private TextView title;//标题
        private TextView videoTime;//视频时长
        private TextView labelTitle;//标签title
        private RelativeLayout menuContainer;//menu
        private RelativeLayout rootLayout;
        private RelativeLayout editLayout;//编辑控制layout
        private ImageView checkImg;//check图标

        public CollectionViewHolder(View itemView) {
            super(itemView);
            MyCollectionListItemView myCollectionListItemView = (MyCollectionListItemView) itemView;
            posterImg = myCollectionListItemView.getItemImg();
            videoTime = myCollectionListItemView.getVideoTime();
            title = myCollectionListItemView.getContentTitle();
            labelTitle = myCollectionListItemView.getLabelTitle();
            menuContainer = myCollectionListItemView.getMenuContainer();
            rootLayout = myCollectionListItemView.getRootLayout();
            editLayout = myCollectionListItemView.getEditLayout();
            checkImg = myCollectionListItemView.getCheckImg();
        }
    }
}
