/*
 * Builds a vertical screen in code: a fixed-height header with the user's avatar and nickname
 * above a pull-to-refresh list of LiveStartInfoDetailEntity rows. All sizes go through
 * ScreenAdapter conversions. A pull posts an EventBus Message with what 590. appendStartInfo ends
 * any running refresh, then either builds the adapter through setStartInfo or hands the new list
 * to the existing adapter. The item click listener reaches an adapter only when setStartInfo
 * creates it, so setOnItemClickListener must come first.
 */
package com.calrelia.app.view.livestart;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.service.entity.LiveStartInfoDetailEntity;
import com.calrelia.app.service.entity.LiveStartInfoEntity;
import com.calrelia.app.service.entity.UserInfoEntity;
import com.calrelia.app.ui.adapter.LiveStartInfoAdapter;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.util.SpacesVertialItemDecoration;
import com.calrelia.app.view.imageload.ImageLoadView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ContentView extends LinearLayout implements OnRefreshListener {
    private ImageLoadView avatarView;
    private TextView nicknameView;
    private RecyclerView recyclerView;
    private LiveStartInfoAdapter adapter;
    private SmartRefreshLayout refreshLayout;

    /**
     * Attached only when setStartInfo creates an adapter; setting it later does not reach the
     * adapter already shown.
     */
    private cc.solart.turbo.OnItemClickListener itemClickListener;

    /**
     * Field initializers run after super(context), so getContext is already non-null here.
     */
    private ScreenAdapter dimenUtil = new ScreenAdapter(getContext());

    public ContentView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOrientation(VERTICAL);
        RelativeLayout infoView = new RelativeLayout(getContext());
        // The header takes 138 height units after conversion, and the list below gets the rest.
        infoView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dimenUtil.toPxHeight(138.0F)));
        addView(infoView);

        avatarView = new ImageLoadView(getContext());
        // The id is what lets the nickname sit RIGHT_OF the avatar.
        avatarView.setId(R.id.live_start_avatar);
        android.widget.RelativeLayout.LayoutParams avatarLayoutParams = new android.widget.RelativeLayout.LayoutParams(
                dimenUtil.toPxWidth(60.0F), dimenUtil.toPxWidth(60.0F));
        avatarLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        avatarLayoutParams.leftMargin = dimenUtil.toPxWidth(40.0F);
        avatarView.setLayoutParams(avatarLayoutParams);
        infoView.addView(avatarView);
        nicknameView = new TextView(getContext());
        android.widget.RelativeLayout.LayoutParams nicknamePrams = new android.widget.RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nicknamePrams.addRule(RelativeLayout.CENTER_VERTICAL);
        nicknamePrams.addRule(RelativeLayout.RIGHT_OF, R.id.live_start_avatar);
        nicknamePrams.leftMargin = dimenUtil.toPxWidth(20.0F);
        nicknameView.setLayoutParams(nicknamePrams);
        nicknameView.setTextSize(dimenUtil.toPxFont(28.0F));
        nicknameView.setTextColor(Color.rgb(158, 158, 158));
        infoView.addView(nicknameView);

        refreshLayout = new SmartRefreshLayout(getContext());
        refreshLayout.setEnableAutoLoadmore(true);
        LayoutParams refreshLayoutP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        refreshLayout.setLayoutParams(refreshLayoutP);
        addView(refreshLayout);

        recyclerView = new RecyclerView(getContext());
        SmartRefreshLayout.LayoutParams layoutParams = new SmartRefreshLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Both side margins are 40 width units, so rows are inset equally from each edge.
        layoutParams.leftMargin = dimenUtil.toPxWidth(40.0F);
        layoutParams.rightMargin = dimenUtil.toPxWidth(40.0F);
        recyclerView.setLayoutParams(layoutParams);
        // Vertical gap between rows, 15 height units after conversion.
        int spacing = dimenUtil.toPxHeight(15.0F);
        SpacesVertialItemDecoration decoration =
                new SpacesVertialItemDecoration(spacing);
        recyclerView.addItemDecoration(decoration);
        refreshLayout.addView(recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Only pull-down refresh is active; load-more is switched off here after the auto setting
        // above.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(this);
    }

    public void setData(UserInfoEntity userInfoEntity) {
        // A null entity is ignored, and each field is set only when non-empty, so an empty picture
        // or nickname keeps what was shown before.
        if (userInfoEntity == null) {
            return;
        }
        if (!TextUtils.isEmpty(userInfoEntity.getPic()))
            avatarView.loadUserPhoto(getContext(), userInfoEntity.getPic());
        if (!TextUtils.isEmpty(userInfoEntity.getNikeName()))
            nicknameView.setText(userInfoEntity.getNikeName());
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        Message message = new Message();
        // Only posts the request; the refresh spinner keeps running until appendStartInfo finishes
        // it.
        message.what = 590;
        EventBus.getDefault().post(message);
    }

    public SmartRefreshLayout getmSmartRefreshLayout() {
        return refreshLayout;
    }

    public void setStartInfo(LiveStartInfoEntity liveStartInfoEntity) {
        // A null entity or a null or empty result returns without touching the adapter, so the old
        // list stays. Otherwise each call replaces the adapter.
        if (liveStartInfoEntity == null) {
            return;
        }
        List<LiveStartInfoDetailEntity> list = liveStartInfoEntity.getResult();
        if (list == null || list.size() == 0) {
            return;
        }
        adapter = new LiveStartInfoAdapter(getContext(), list);
        if (itemClickListener != null) {
            adapter.addOnItemClickListener(itemClickListener);
        }
        recyclerView.setAdapter(adapter);
    }

    public void setOnItemClickListener(cc.solart.turbo.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void appendStartInfo(LiveStartInfoEntity liveStartInfoEntity) {
        // Finished before the null check, so even a null response stops the spinner.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (liveStartInfoEntity == null) {
            return;
        }
        List<LiveStartInfoDetailEntity> list = liveStartInfoEntity.getResult();
        // Without an earlier setStartInfo with a non-empty list the adapter is null, so setStartInfo
        // builds it here. Until an adapter exists, getItem has none to use.
        if (adapter == null) {
            setStartInfo(liveStartInfoEntity);
            return;
        }
        // The list may be null or empty here, unlike in setStartInfo.
        adapter.setNewData(list);
    }

    /**
     * The cast assumes the adapter holds LiveStartInfoDetailEntity items, and position must lie
     * within its current list.
     */
    public LiveStartInfoDetailEntity getItem(int position) {
        return (LiveStartInfoDetailEntity) adapter.getItem(position);
    }
}
