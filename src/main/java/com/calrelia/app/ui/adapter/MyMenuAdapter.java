/*
 * Shows a fixed menu list in which each row is a MyListMenuItemView with an icon and a name. The
 * adapter is itself the click listener of every row and passes the clicked view to a
 * ViewActionListener. Each row's tag is its index, so the receiver can tell which menu entry was
 * tapped.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrelia.app.service.entity.MyMenuEntity;
import com.calrelia.app.view.listener.ViewActionListener;
import com.calrelia.app.view.my.MyListMenuItemView;

import java.util.List;

public class MyMenuAdapter extends  RecyclerView.Adapter<MyMenuAdapter.MyMenuViewHolder> implements View.OnClickListener{

    private  Context context;
    private  List<MyMenuEntity> menuItems;

    private ViewActionListener listener;

    public MyMenuAdapter(Context context, List<MyMenuEntity> menuItems) {
        this.context = context;
        this.menuItems = menuItems;
    }

    @Override
    public MyMenuAdapter.MyMenuViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        MyListMenuItemView myListItemView = new MyListMenuItemView(context);
        MyMenuAdapter.MyMenuViewHolder myMenuViewHolder = new MyMenuAdapter.MyMenuViewHolder(myListItemView);
        return  myMenuViewHolder;
    }

    @Override
    public void onBindViewHolder(MyMenuAdapter.MyMenuViewHolder holder, int i) {

        // The index tag is what a listener reading onViewSelected's view uses to find the menu
        // entry.
        holder.itemView.setTag(i);
        MyMenuEntity menuEntity = menuItems.get(i);
        // getResource supplies a drawable resource id, set as the icon's background rather than
        // its image.
        holder.iconImg.setBackgroundResource(menuEntity.getResource());
        holder.titleText.setText(menuEntity.getName());
        // One listener object serves all rows; clicks before setListener are dropped by the null
        // check in onClick.
        holder.itemView.setOnClickListener(this);
        // Every bind hides the message badge while keeping its layout space. It is a public field,
        // so code holding the holder can show it again.
        if (holder.messageTitle.getVisibility()!= View.INVISIBLE){
            holder.messageTitle.setVisibility(View.INVISIBLE);
        }

    }



    @Override
    public int getItemCount() {
        return menuItems == null ? 0 : menuItems.size();
    }

    @Override
    public void onClick(View v) {
        if (listener!=null){
            listener.onViewSelected(v);
        }
    }

    /**
     * Caches the icon, title and message badge views of a MyListMenuItemView.
     */
    public class MyMenuViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconImg;
        private TextView titleText;
        public  TextView messageTitle;

        public MyMenuViewHolder(View itemView) {
            super(itemView);
            MyListMenuItemView myListItemView = (MyListMenuItemView) itemView;
            iconImg = myListItemView.getIconImg();
            titleText = myListItemView.getTitle();
            messageTitle = myListItemView.getMessageTitle();
        }
    }


    public void setListener(ViewActionListener listener) {
        this.listener = listener;
    }
}
