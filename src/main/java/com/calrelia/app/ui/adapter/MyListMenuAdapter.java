/*
 * Binds a list of menu entries into a RecyclerView, one MyListMenuItemView per row, showing each
 * entry's icon resource and name. Each bound row stores its adapter position as its view tag and
 * sends clicks to the adapter itself. The adapter passes the clicked view to the listener given to
 * setListener, which can read the tag to find the entry.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrelia.app.service.entity.MyMenuEntity;
import com.calrelia.app.view.listener.RecyclerItemClickListener;
import com.calrelia.app.view.my.MyListMenuItemView;

import java.util.List;

/**
 * 个人列表适配器
 */
public class MyListMenuAdapter extends RecyclerView.Adapter<MyListMenuAdapter.MyListMenuViewHolder> implements View.OnClickListener {
    private Context context;
    private List<MyMenuEntity> dataLists;
    private RecyclerItemClickListener mListener;

    public MyListMenuAdapter(Context context, List<MyMenuEntity> dataLists) {
        this.context = context;
        this.dataLists = dataLists;
    }

    @Override
    public MyListMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same view class, so viewType is ignored and the holder constructor
        // can cast the item view without checking.
        return new MyListMenuViewHolder(new MyListMenuItemView(context));
    }

    @Override
    public void onBindViewHolder(MyListMenuViewHolder holder, int position) {
        // The tag is an Integer position, and it is reset on every bind because a recycled holder
        // can move to another position.
        holder.itemView.setTag(position);
        MyMenuEntity menuEntity = dataLists.get(position);
        holder.iconImg.setBackgroundResource(menuEntity.getResource());
        holder.title.setText(menuEntity.getName());
        holder.itemView.setOnClickListener(this);
        // Rows always end up with the message badge hidden; INVISIBLE keeps its space in the
        // layout, unlike GONE.
        if(holder.messageTitle.getVisibility()!= View.INVISIBLE){
            holder.messageTitle.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list.
        return dataLists == null ? 0 : dataLists.size();
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before setListener has been called are dropped.
        if (mListener != null) {
            mListener.onItemClick(v);
        }
    }

    public class MyListMenuViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconImg;
        private TextView title;
        public TextView messageTitle;

        public MyListMenuViewHolder(View itemView) {
            super(itemView);
            // The cast holds only for views built by onCreateViewHolder above.
            MyListMenuItemView myListMenuItemView = (MyListMenuItemView) itemView;
            iconImg = myListMenuItemView.getIconImg();
            title = myListMenuItemView.getTitle();
            messageTitle = myListMenuItemView.getMessageTitle();
        }
    }

    public void setListener(RecyclerItemClickListener listener) {
        this.mListener = listener;
    }
}
