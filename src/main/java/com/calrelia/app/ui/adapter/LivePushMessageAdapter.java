/*
 * Backs a RecyclerView of DanmuEntity messages, one LivePushMessageView per item, and the view
 * renders each message itself through setData. There is no payload or partial-refresh handling
 * here. convert, which casts the holder and item, is the only route into bindEntity, so every bind
 * replaces the whole row's content.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

import com.calrelia.app.service.entity.live.mqtt.DanmuEntity;
import com.calrelia.app.view.livestart.LivePushMessageView;

import java.util.List;

public class LivePushMessageAdapter extends BaseTurboAdapter {


    public LivePushMessageAdapter(Context context, List list) {
        super(context, list);
    }
    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup,i);
    }

    /**
     * parent and viewType are not used, so every row is a fresh LivePushMessageView built from the
     * adapter's context.
     */
    protected LivePushMessageViewHolder createHolder(ViewGroup parent, int viewType) {
        return new LivePushMessageViewHolder(new LivePushMessageView(mContext));
    }

    @Override
    protected void convert(BaseViewHolder b, Object o) {
        bindEntity((LivePushMessageViewHolder) b, (DanmuEntity) o);
    }

    protected void bindEntity(LivePushMessageViewHolder viewHolder, DanmuEntity entity) {
        ((LivePushMessageView) viewHolder.itemView).setData(entity);
    }

    public class LivePushMessageViewHolder extends BaseViewHolder {

        public LivePushMessageViewHolder(View itemView) {
            super(itemView);
        }
    }


}
