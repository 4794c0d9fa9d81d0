/*
 * Base for turbo adapters whose rows can be reordered or removed through ItemMoveListener
 * callbacks. Each callback first changes the backing data list and then sends the matching
 * RecyclerView notification, so the list and the screen stay in step.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;

import com.calrelia.app.ui.drag.ItemMoveListener;

import java.util.Collections;
import java.util.List;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

public abstract class MovableAdapter<T extends Object, VH extends BaseViewHolder> extends BaseTurboAdapter implements ItemMoveListener {

    public MovableAdapter(Context context) {
        super(context);
    }

    public MovableAdapter(Context context, List datas) {
        super(context, datas);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Swaps only the two entries. Example: in [A,B,C,D], moving 1 to 2 gives [A,C,B,D].
        Collections.swap(mData, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemSwiped(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
    }
}
