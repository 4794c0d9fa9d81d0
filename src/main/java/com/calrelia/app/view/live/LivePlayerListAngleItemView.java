/*
 * Lays out one 104-unit row for a star: a rounded cover image, an overlay background, a selection
 * mark at the left edge, an avatar and name, and a right-aligned horizontal RecyclerView of the
 * star's live entries. bind fills the row and installs a new adapter, and updateSelection redraws
 * the adapter and the mark from the flags. A tap on an unselected entry makes it the only selected
 * entry in the adapter's data and redraws the row. It then posts a Message on the default EventBus
 * with the row index and star id read from this view's tags, so whoever builds the row must set
 * both tags first. A long press only vibrates.
 */
package com.calrelia.app.view.live;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.solart.turbo.OnItemClickListener;

import com.calrelia.app.R;
import com.calrelia.app.service.entity.live.list.LiveListEntity;
import com.calrelia.app.service.entity.live.list.LiveStarEntity;
import com.calrelia.app.ui.adapter.LiveAngleAdapter;
import com.calrelia.app.util.AppUtils;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.util.SpaceItemDecoration;
import com.calrelia.app.view.CornerView;
import com.calrelia.app.view.imageload.ImageLoadView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LivePlayerListAngleItemView extends RelativeLayout {

    private CornerView cornerView;

    private ImageLoadView backgroundView;

    private ImageLoadView selectedMask;

    private ImageLoadView avatarView;

    private TextView nameView;

    private RecyclerView recyclerView;

    private LiveAngleAdapter adapter;

    private ScreenAdapter displayUtil;

    public LivePlayerListAngleItemView(Context context) {
        super(context);
        displayUtil = new ScreenAdapter(context);
        initView();
    }

    private void initView() {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, displayUtil.toPxHeight(104)));

        cornerView = new CornerView(getContext());
        LayoutParams cornerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        cornerParams.leftMargin = displayUtil.toPxWidth(2);
        cornerParams.topMargin = displayUtil.toPxHeight(2);
        cornerParams.bottomMargin = displayUtil.toPxHeight(2);
        cornerView.setLayoutParams(cornerParams);
        addView(cornerView);

        backgroundView = new ImageLoadView(getContext());
        backgroundView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(backgroundView);

        selectedMask = new ImageLoadView(getContext());
        LayoutParams maskLp = new LayoutParams(displayUtil.toPxWidth(16), displayUtil.toPxHeight(32));
        maskLp.addRule(CENTER_VERTICAL);
        selectedMask.setLayoutParams(maskLp);
        addView(selectedMask);

        RelativeLayout avatarBg = new RelativeLayout(getContext());
        // The avatar's id anchors the name to its right, and the name's id in turn anchors the
        // RecyclerView container.
        avatarBg.setId(R.id.live_rl_avatar);
        LayoutParams avatarBgLp = new LayoutParams(displayUtil.toPxWidth(64), displayUtil.toPxWidth(64));
        avatarBgLp.addRule(CENTER_VERTICAL);
        avatarBgLp.leftMargin = displayUtil.toPxWidth(22);
        avatarBg.setLayoutParams(avatarBgLp);
        avatarBg.setBackgroundResource(R.drawable.icon_live_menu_list_user_photo_bg);
        addView(avatarBg);

        avatarView = new ImageLoadView(getContext());
        LayoutParams avatarLp = new LayoutParams(displayUtil.toPxWidth(48), displayUtil.toPxWidth(48));
        avatarLp.addRule(CENTER_IN_PARENT);
        avatarView.setLayoutParams(avatarLp);
        avatarBg.addView(avatarView);

        nameView = new TextView(getContext());
        nameView.setTextSize(displayUtil.toPxFont(20));
        nameView.setTextColor(Color.rgb(255, 255, 255));
        nameView.setId(R.id.live_tv_name);
        LayoutParams nameLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameLp.addRule(RIGHT_OF, R.id.live_rl_avatar);
        nameLp.addRule(CENTER_VERTICAL);
        nameLp.leftMargin = displayUtil.toPxWidth(12);
        nameView.setLayoutParams(nameLp);
        addView(nameView);

        RelativeLayout recyclerViewContent = new RelativeLayout(getContext());
        LayoutParams rvContentLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rvContentLp.addRule(RIGHT_OF, R.id.live_tv_name);
        rvContentLp.leftMargin = displayUtil.toPxWidth(30);
        rvContentLp.rightMargin = displayUtil.toPxWidth(30);
        rvContentLp.addRule(CENTER_VERTICAL);
        recyclerViewContent.setLayoutParams(rvContentLp);
        addView(recyclerViewContent);

        recyclerView = new RecyclerView(getContext());
        LayoutParams rvLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The container spans the width left after the name, with 30-unit margins. Aligning the
        // RecyclerView to the right pushes short entry lists to the right end of the row.
        rvLp.addRule(ALIGN_PARENT_RIGHT);
        recyclerView.setLayoutParams(rvLp);
        recyclerViewContent.addView(recyclerView);

        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(lm);

        recyclerView.addItemDecoration(new SpaceItemDecoration(displayUtil.toPxWidth(30)));

        cornerView.setCorner(displayUtil.toPxWidth(10));
    }

    /**
     * Runs on every bind, so a recycled row gets a fresh adapter with the click listener attached.
     */
    public void bind(LiveStarEntity starInfo) {
        if (starInfo.isSelected()) {
            showMask();
        } else {
            hideMask();
        }

        // A null or empty picture skips both loads, and an empty name skips setText. In those
        // cases a recycled row keeps the previous star's image or name.
        if (!TextUtils.isEmpty(starInfo.getPic())) {
            cornerView.loadImage(getContext(), starInfo.getPic(), 25);
            avatarView.loadUserPhoto(getContext(), starInfo.getPic());
        }

        if (!TextUtils.isEmpty(starInfo.getStarName())) {
            nameView.setText(starInfo.getStarName());
        }
        backgroundView.setBackgroundResource(R.drawable.live_angle_list_bg);
        selectedMask.setBackgroundResource(R.drawable.live_combine_shape);
        List<LiveListEntity> list = starInfo.getLiveList();


        adapter = new LiveAngleAdapter(getContext(), list);
        adapter.addOnItemClickListener(itemClickListener);

        recyclerView.setAdapter(adapter);
    }

    /**
     * The adapter is refreshed before the mark, so the entry highlights and the row mark reflect
     * the same flags. A null input changes nothing, and before the first bind only the mark
     * updates.
     */
    public void updateSelection(LiveStarEntity starInfo) {
        if (starInfo == null) {
            return;
        }
        if (adapter != null) {
            adapter.refresh();
        }
        if (starInfo.isSelected()) {
            showMask();
        } else {
            hideMask();
        }
    }

    private void hideMask() {
        selectedMask.setVisibility(GONE);
    }

    private void showMask() {
        selectedMask.setVisibility(VISIBLE);
    }


    public OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.ViewHolder holder, int position) {
            List<LiveListEntity> list = adapter.getData();
            // Empty data, or a position past the end, returns without any change or event.
            if (list == null || list.size() == 0) {
                return;
            } else if (position >= list.size()) {
                return;
            }
            LiveListEntity item = (LiveListEntity) adapter.getItem(position);
            if (item == null) {
                return;
            } else if (item.isSelected()) {
                return;
            }
            // Flags are rewritten and the adapter redrawn before the event is posted, so the row
            // already shows the new choice when listeners react.
            selectItem(list, position);
            adapter.refresh();

            // Both tags are unboxed to int, so a missing or non-Integer tag throws here. The
            // caller must set the plain tag to the row index and the R.id.zhiboLayout tag to the
            // star id.
            int recyclerViewIndex = (int) getTag();
            int starId = (int) getTag(R.id.zhiboLayout);

            Bundle bundle = new Bundle();
            bundle.putInt("starId", starId);

            // angle selection event, posted on the event bus
            Message msg = new Message();
            // arg1, arg2 and the starId extra carry the same three values that selectAngle in
            // LivePlayerAnglePositionView takes, and obj holds the tapped entity.
            msg.arg1 = recyclerViewIndex;
            msg.arg2 = position;
            // Subscribers must match on this what value to pick out this event.
            msg.what = 539;
            msg.obj = item;
            msg.setData(bundle);
            EventBus.getDefault().post(msg);
        }

        @Override
        public void onItemLongClick(RecyclerView.ViewHolder holder, int position) {
            super.onItemLongClick(holder, position);
            AppUtils.vibrateLong(getContext());
        }
    };

    /**
     * Clears every flag before setting the one at position, so at most one entry stays selected. A
     * position past the end would leave none selected.
     */
    private void selectItem(List<LiveListEntity> list, int position) {
        if (list == null || list.size() == 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            LiveListEntity item = list.get(i);
            item.setSelected(false);
            if (position == i) {
                item.setSelected(true);
            }
        }
    }

    /**
     * Lets rows share one pool, so entry views recycled in one row can be reused in another.
     */
    public void setRecyclerViewPool(RecyclerView.RecycledViewPool recycledViewPool) {
        if (recyclerView == null) {
            return;
        }
        recyclerView.setRecycledViewPool(recycledViewPool);
    }
}
