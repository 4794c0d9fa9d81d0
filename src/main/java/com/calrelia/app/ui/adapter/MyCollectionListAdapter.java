/*
 * Lists collected column entries in a RecyclerView and supports an edit mode in which each row
 * shows a check mark. checkDelIsShow decides both how a bound row looks and what a row tap means:
 * in edit mode a tap reports itemCheckAction, otherwise itemOnClick. A tap on the menu area always
 * reports itemOnDelete. The selection and removal methods update the entries' flags, save
 * uncollected entries through App.saveHomeColumn, and send matching change notices.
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
import com.calrelia.app.util.ResolutionUtil;
import com.calrelia.app.view.MyCollectionListItemView;
import com.calrelia.app.view.imageload.ImageLoadView;
import com.calrelia.app.view.listener.RecyclerMenuItemClickListener;

import java.util.List;

public class MyCollectionListAdapter extends RecyclerView.Adapter<MyCollectionListAdapter.MyCollectionViewHolder> {
    private Context context;
    private List<HomeColumnInfoEntity> dataLists;
    private RecyclerMenuItemClickListener mListener;

    /**
     * Edit-mode flag, read at bind and click time, so a change needs a notify before rows redraw.
     */
    private boolean checkDelIsShow = false;


    public MyCollectionListAdapter(Context context, List<HomeColumnInfoEntity> dataLists) {
        this.context = context;
        this.dataLists = dataLists;
    }

    /**
     * Keeps the caller's list object and leaves edit mode; a null list shows no rows, since
     * getItemCount handles null.
     */
    public void replaceAll(List<HomeColumnInfoEntity> lists) {
        this.dataLists = lists;
        checkDelIsShow = false;
        notifyDataSetChanged();
    }

    public List<HomeColumnInfoEntity> getDataLists() {
        return dataLists;
    }

    public void addLists(List<HomeColumnInfoEntity> lists) {
        // The start index is taken before appending. For example, 10 entries plus 5 new ones
        // notify an insert of 5 at index 10, covering positions 10 to 14. dataLists must not be
        // null here.
        int startIndex = dataLists.size();
        dataLists.addAll(lists);
        checkDelIsShow = false;
        notifyItemRangeInserted(startIndex, lists.size());
    }

    public void removePosition(int position) {
        HomeColumnInfoEntity infoEntity = dataLists.remove(position);
        // Besides leaving the list, the entry is marked and saved as no longer collected.
        infoEntity.setCollection(false);
        App.getInstance().saveHomeColumn(infoEntity, false);
        notifyItemRemoved(position);
    }

    public void removeLists() {
        // Walks from the end so a removal never shifts an index not yet visited. Example: with 4
        // entries where 1 and 3 are selected, entry 3 is removed first, then entry 1, leaving the
        // old entries 0 and 2.
        for (int i = dataLists.size() - 1; i >= 0; i--) {
            if (dataLists.get(i).isSelected()) {
                HomeColumnInfoEntity infoEntity = dataLists.remove(i);
                infoEntity.setCollection(false);
                App.getInstance().saveHomeColumn(infoEntity, false);
                notifyItemRemoved(i);
                // Rebinds all remaining rows so each row's position tag, set in onBindViewHolder,
                // matches its new index.
                notifyItemRangeChanged(0, dataLists.size());
            }
        }
    }

    public void changedSelectedItemActionForPosition(int position) {
        // Out-of-range positions, such as -1, are ignored.
        if (position < 0 || position >= dataLists.size()) {
            return;
        }
        HomeColumnInfoEntity infoEntity = dataLists.get(position);
        if (infoEntity.isSelected()) {
            infoEntity.setSelected(false);
        } else {
            infoEntity.setSelected(true);
        }
        notifyItemChanged(position);
    }

    /**
     * Enters edit mode with every entry unchecked and rebinds all rows so each shows its check
     * mark.
     */
    public void showCheckDel() {
        checkDelIsShow = true;
        for (int i = 0; i < dataLists.size(); i++) {
            if (dataLists.get(i).isSelected()) {
                dataLists.get(i).setSelected(false);
            }
        }
        notifyItemRangeChanged(0, dataLists.size());
    }

    /**
     * Select-all: enters edit mode with every entry checked.
     */
    public void delAllCheck() {
        checkDelIsShow = true;
        for (int i = 0; i < dataLists.size(); i++) {
            if (!dataLists.get(i).isSelected()) {
                dataLists.get(i).setSelected(true);
            }
        }
        notifyItemRangeChanged(0, dataLists.size());
    }

    /**
     * Leaves edit mode but keeps the selected flags; the next showCheckDel clears them.
     */
    public void hiddenCheckDel() {
        checkDelIsShow = false;
        notifyItemRangeChanged(0, dataLists.size());
    }

    public boolean isCheckDelShow() {
        return checkDelIsShow;
    }

    @Override
    public MyCollectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyCollectionViewHolder(new MyCollectionListItemView(context));
    }

    @Override
    public void onBindViewHolder(final MyCollectionViewHolder holder, int position) {
        holder.itemView.setTag(position);
        final HomeColumnInfoEntity infoEntity = dataLists.get(position);
        // Poster corners are rounded with a radius that ResolutionUtil derives from 6.
        holder.itemImg.loadRounded(context, infoEntity.getPosters(), new ResolutionUtil(context).px2dp2pxWidth(6f));
        holder.contentTitle.setText(infoEntity.getTitle());

        AuthorInfoEntity author = infoEntity.getAuthor();
        if (author != null) {
            holder.labelTitle.setText(author.getAuthorName());
        } else {
            holder.labelTitle.setText("");
        }

        // bizType 2 shows the duration and 1 hides it; any other value leaves the duration view's
        // visibility as it was.
        switch (infoEntity.getBizType()) {
            case 1:
                holder.videoTime.setVisibility(View.GONE);
                break;
            case 2:
                holder.videoTime.setVisibility(View.VISIBLE);
                holder.videoTime.setText(infoEntity.getDuration());
                break;
            default:
                break;
        }

        MyCollectionListItemView listItemView = (MyCollectionListItemView) holder.itemView;
        // Outside edit mode the check layout is hidden, so the selected flag is not shown.
        if (checkDelIsShow) {
            holder.editLayout.setVisibility(View.VISIBLE);
            if (infoEntity.isSelected()) {
                listItemView.setCheckImgResource(R.drawable.icon_my_collection_check_selected);
            } else {
                listItemView.setCheckImgResource(R.drawable.icon_my_collection_check_normal);
            }
        } else {
            holder.editLayout.setVisibility(View.GONE);
        }

        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time instead of being captured at bind, because
                // removals can shift rows without rebinding them. A value of -1 means the holder
                // has no current adapter position.
                int itemPosition = holder.getAdapterPosition();
                if (itemPosition < 0 || itemPosition >= dataLists.size()) {
                    return;
                }
                if (checkDelIsShow) {
                    if (mListener != null) {
                        mListener.itemCheckAction(itemPosition);
                    }
                } else {
                    if (mListener != null) {
                        mListener.itemOnClick(itemPosition);
                    }
                }
            }
        });

        holder.menuContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int itemPosition = holder.getAdapterPosition();
                if (itemPosition < 0 || itemPosition >= dataLists.size()) {
                    return;
                }
                if (mListener != null) {
                    mListener.itemOnDelete(itemPosition);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataLists == null ? 0 : dataLists.size();
    }


    public void setListener(RecyclerMenuItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Caches the child views of a MyCollectionListItemView, which onCreateViewHolder builds for
     * every row.
     */
    public class MyCollectionViewHolder extends RecyclerView.ViewHolder {
        private ImageLoadView itemImg;
        private TextView contentTitle;
        private TextView labelTitle;
        private TextView videoTime;
        private RelativeLayout menuContainer;
        private RelativeLayout rootLayout;
        private RelativeLayout editLayout;
        private ImageView checkImg;

        public MyCollectionViewHolder(View itemView) {
            super(itemView);
            MyCollectionListItemView listItemView = (MyCollectionListItemView) itemView;
            itemImg = listItemView.getItemImg();
            videoTime = listItemView.getVideoTime();
            contentTitle = listItemView.getContentTitle();
            labelTitle = listItemView.getLabelTitle();
            menuContainer = listItemView.getMenuContainer();
            rootLayout = listItemView.getRootLayout();
            editLayout = listItemView.getEditLayout();
            checkImg = listItemView.getCheckImg();
        }
    }
}
