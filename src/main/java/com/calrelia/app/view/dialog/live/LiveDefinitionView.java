/*
 * Shows a horizontal row of DefinitionItemView buttons, one per definition, built either from
 * LiveDefinitionUtil (loadDefinitions) or from a DefinitionEntity list converted field by field
 * (setDefinitions). Both paths clear the old children, rebuild itemViews in step with them, and
 * attach one shared click listener. A click highlights only the tapped item, stores its definition
 * type in ConfigStore, and posts a Message on the default EventBus with what 549 and the entity as
 * obj. itemViews must mirror the children so that selectItem can clear every other highlight.
 */
package com.calrelia.app.view.dialog.live;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.calrelia.app.service.entity.DefinitionEntity;
import com.calrelia.app.service.entity.live.LiveDefinitionEntity;
import com.calrelia.app.util.ConfigStore;
import com.calrelia.app.util.LiveDefinitionUtil;
import com.calrelia.app.util.ScreenAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LiveDefinitionView extends LinearLayout {

    private ScreenAdapter screenAdapter;

    private List<DefinitionItemView> itemViews;

    /**
     * Shared by every item; a view without an entity tag is ignored, so it neither changes the
     * stored definition nor posts an event.
     */
    private OnClickListener itemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!(v instanceof DefinitionItemView)) {
                return;
            }
            DefinitionItemView view = (DefinitionItemView) v;
            LiveDefinitionEntity tag = (LiveDefinitionEntity) view.getTag();
            if (tag == null) {
                return;
            }
            // Highlight first, then persist the choice, then notify subscribers, who read the
            // entity from the message.
            selectItem(view);
            ConfigStore.getInstance().setDefinition(getContext(), tag.getDefinitionType());
            postDefinitionEvent(tag);
        }
    };

    public LiveDefinitionView(Context context) {
        super(context);
        init();
    }

    private void init() {
        screenAdapter = new ScreenAdapter(getContext());
        setOrientation(HORIZONTAL);
    }

    /**
     * A null or empty list returns before removeAllViews, so the row keeps whatever items it
     * already showed.
     */
    public void loadDefinitions() {
        List<LiveDefinitionEntity> definitionInfos = LiveDefinitionUtil.getLiveDefinitions(getContext());
        if (definitionInfos == null || definitionInfos.size() == 0) {
            return;
        }
        // Clearing first keeps repeated calls from stacking duplicate items; itemViews is replaced
        // below to match.
        if (getChildCount() > 0) {
            removeAllViews();
        }
        itemViews = new ArrayList<DefinitionItemView>();
        for (LiveDefinitionEntity info : definitionInfos) {
            DefinitionItemView itemView = new DefinitionItemView(getContext());
            itemView.setInfo(info);
            addView(itemView);
            itemViews.add(itemView);
            itemView.setOnClickListener(itemClickListener);
        }
    }

    /**
     * Copies each entry: qualityType becomes liveType and type becomes definitionType, with name
     * and selected kept. A null or empty input leaves the current row unchanged.
     */
    public void setDefinitions(List<DefinitionEntity> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        List<LiveDefinitionEntity> definitionInfos = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            DefinitionEntity entity = list.get(i);
            LiveDefinitionEntity liveDefinitionEntity = new LiveDefinitionEntity();
            liveDefinitionEntity.setSelected(entity.isSelected());
            liveDefinitionEntity.setName(entity.getName());
            liveDefinitionEntity.setLiveType(entity.getQualityType());
            liveDefinitionEntity.setDefinitionType(entity.getType());
            definitionInfos.add(liveDefinitionEntity);
        }
        if (definitionInfos == null || definitionInfos.size() == 0) {
            return;
        }
        if (getChildCount() > 0) {
            removeAllViews();
        }
        itemViews = new ArrayList<DefinitionItemView>();
        for (LiveDefinitionEntity info : definitionInfos) {
            DefinitionItemView itemView = new DefinitionItemView(getContext());
            itemView.setInfo(info);
            addView(itemView);
            itemViews.add(itemView);
            itemView.setOnClickListener(itemClickListener);
        }
    }

    /**
     * Subscribers match on what and cast obj back to LiveDefinitionEntity.
     */
    private void postDefinitionEvent(LiveDefinitionEntity info) {
        Message message = new Message();
        message.obj = info;
        message.what = 549;
        EventBus.getDefault().post(message);
    }

    /**
     * Clears every item, including any marked selected by setInfo, so afterwards only the tapped
     * item shows the selected colour.
     */
    private void selectItem(DefinitionItemView selectedView) {
        if (itemViews == null || itemViews.size() == 0) {
            return;
        }
        for (DefinitionItemView itemView : itemViews) {
            itemView.setSelectedState(false);
        }
        selectedView.setSelectedState(true);
    }
}
