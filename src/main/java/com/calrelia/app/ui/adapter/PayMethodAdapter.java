/*
 * Shows payment-method rows, each a PayMethodItemView filled from a PayMethodEntity. The payload
 * form of onBindViewHolder routes every bind to bindItemPayloads. A bind with no payloads calls
 * setData to redraw the whole row. A bind with payloads, such as the "refreshData" one sent by
 * refreshItems, only calls refreshCheck so the check mark follows the entity's current state.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.calrelia.app.service.entity.PayMethodEntity;
import com.calrelia.app.view.wallet.PayMethodItemView;

import java.util.List;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

public class PayMethodAdapter extends BaseTurboAdapter {

    public PayMethodAdapter(Context context, List items) {
        super(context, items);
    }

    /**
     * This skips the base class's payload handling and sends every payload-form bind through
     * bindItemPayloads.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindItemPayloads((BaseViewHolder) holder, position, payloads);
    }

    public void refreshItems(){
        // Passing a payload makes RecyclerView rebind every row through the payload path, which
        // only refreshes check marks instead of resetting the full row data.
        notifyItemRangeChanged(0, getItemCount(), "refreshData");
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createPayMethodViewHolder(parent, viewType);
    }

    public void bindItemPayloads(BaseViewHolder holder, int position, List<Object> payloads) {
        // Holders of any other class are left untouched.
        if (!(holder instanceof PayMethodViewHolder)) {
            return;
        }
        PayMethodViewHolder payMethodViewHolder = (PayMethodViewHolder) holder;
        PayMethodItemView payMethodItemView = (PayMethodItemView) payMethodViewHolder.itemView;
        // The raw item is cast to PayMethodEntity, so the list given to the constructor must hold
        // only that type.
        PayMethodEntity entity = (PayMethodEntity) getItem(position);
        if (payloads == null || payloads.size() == 0) {
            bindPayMethod(payMethodViewHolder, entity);
        }else {
            payMethodItemView.refreshCheck(entity);
        }

    }

    @Override
    protected void convert(BaseViewHolder holder, Object data) {
        // Holder and data are cast without checks; this path expects PayMethodViewHolder holders
        // and PayMethodEntity items.
        bindPayMethod((PayMethodViewHolder) holder, (PayMethodEntity) data);
    }

    /**
     * Ignores parent and viewType, so every row uses the same PayMethodItemView layout.
     */
    protected PayMethodViewHolder createPayMethodViewHolder(ViewGroup parent, int viewType) {
        PayMethodItemView myWalletItemView = new PayMethodItemView(mContext);
        PayMethodViewHolder payMethodViewHolder = new PayMethodViewHolder(myWalletItemView);
        return payMethodViewHolder;
    }

    protected void bindPayMethod(PayMethodViewHolder holder, PayMethodEntity data) {
        PayMethodItemView payMethodItemView = (PayMethodItemView) holder.itemView;
        payMethodItemView.setData(data);
    }

    /**
     * Adds nothing to BaseViewHolder; binding goes through the PayMethodItemView it wraps.
     */
    class PayMethodViewHolder extends BaseViewHolder {


        public PayMethodViewHolder(View itemView) {
            super(itemView);
        }

    }

}
