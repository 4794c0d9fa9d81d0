/*
 * Shows ChargeBalanceEntity options, each in a RechargeItemView. A bind without payload calls
 * convert, which hands the whole entity to setData. refreshData rebinds every row with a payload,
 * so onBindViewHolder only calls refreshSelection.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calrelia.app.service.entity.ChargeBalanceEntity;
import com.calrelia.app.view.wallet.RechargeItemView;

import java.util.List;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

public class RechargeAdapter extends BaseTurboAdapter<ChargeBalanceEntity, RechargeAdapter.RechargeHolder> {
    public RechargeAdapter(Context context, List<ChargeBalanceEntity> chargeBalanceEntities) {
        super(context, chargeBalanceEntities);
    }

    /**
     * The non-empty payload makes each row take refreshSelection instead of a full setData; with
     * zero items the range is empty and nothing rebinds.
     */
    public void refreshData() {
        notifyItemRangeChanged(0, getItemCount(), "refreshData");
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder1, int position, List<Object> payloads) {
        // Holders of any other type are left unbound.
        if (!(holder1 instanceof RechargeHolder)) {
            return;
        }
        RechargeHolder holder = (RechargeHolder) holder1;
        RechargeItemView itemView = (RechargeItemView) holder.itemView;
        ChargeBalanceEntity data = getItem(position);
        // The payload's content is never read; any non-empty list takes the refresh path.
        if (payloads == null || payloads.isEmpty()) {
            convert(holder, data);
        } else {
            itemView.refreshSelection(data);
        }
    }

    @Override
    protected RechargeHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new RechargeHolder(new RechargeItemView(mContext));
    }

    @Override
    protected void convert(RechargeHolder holder, ChargeBalanceEntity data) {
        RechargeItemView itemView = (RechargeItemView) holder.itemView;
        itemView.setData(data);
    }

    public class RechargeHolder extends BaseViewHolder {

        public RechargeHolder(View itemView) {
            super(itemView);
        }
    }
}
