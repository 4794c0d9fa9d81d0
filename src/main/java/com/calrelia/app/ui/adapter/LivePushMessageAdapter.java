package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cc.solart.turbo.a_2;
import cc.solart.turbo.b;

import com.calrelia.app.service.entity.live.mqtt.DanmuEntity;
import com.calrelia.app.view.livestart.LivePushMessageView;

import java.util.List;

/**
 * Each element of the raw list is cast to DanmuEntity when bound, so any other type fails with a
 * ClassCastException.
 */
public class LivePushMessageAdapter extends a_2 {


    public LivePushMessageAdapter(Context context, List list) {
        super(context, list);
    }
    @Override
    protected b b(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup,i);
    }

    protected LivePushMessageViewHolder createHolder(ViewGroup parent, int viewType) {
        return new LivePushMessageViewHolder(new LivePushMessageView(f));
    }

    /**
     * There is no payload path here; binding always hands the whole entity to setData.
     */
    @Override
    protected void a(b b, Object o) {
        bindEntity((LivePushMessageViewHolder) b, (DanmuEntity) o);
    }

    protected void bindEntity(LivePushMessageViewHolder viewHolder, DanmuEntity entity) {
        ((LivePushMessageView) viewHolder.itemView).setData(entity);
    }

    public class LivePushMessageViewHolder extends b {

        public LivePushMessageViewHolder(View itemView) {
            super(itemView);
        }
    }


}
