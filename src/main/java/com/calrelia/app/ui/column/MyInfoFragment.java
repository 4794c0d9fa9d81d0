/*
 * Builds the personal page in code: a card holding the avatar and nickname, and below it a
 * RecyclerView of menu rows that MyMenuAdapter serves from the list made in buildMenuList.
 * onResume refreshes the header from App's login state. Taps on the header arrive in onClick, and
 * taps on menu rows arrive in onViewSelected, which switches on the view's tag and sends
 * logged-out users to login for the first four rows. The unread-message badge sits in the view
 * holder at row 0, and updateMessageCount, showMessageCount and clearMessageCount drive it
 * together with App's push-message entity. updateLiveMenu adds or removes a seventh row, and the
 * share row opens a dialog answered by shareDialogListener.
 */
package com.calrelia.app.ui.column;

import android.graphics.Color;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.base.App;
import com.calrelia.app.base.BaseFragment;
import com.calrelia.app.service.log.LogReporter;
import com.calrelia.app.service.entity.LiveStartInfoDetailEntity;
import com.calrelia.app.service.entity.MyMenuEntity;
import com.calrelia.app.service.entity.PushMsgInfoEntity;
import com.calrelia.app.service.entity.UserInfoEntity;
import com.calrelia.app.ui.activity.HomeActivity;
import com.calrelia.app.ui.adapter.MyMenuAdapter;
import com.calrelia.app.util.ActivityNavigator;
import com.calrelia.app.util.DialogManager;
import com.calrelia.app.view.dialog.DialogActionListener;
import com.calrelia.app.view.imageload.ImageLoadView;
import com.calrelia.app.view.listener.ViewActionListener;
import com.calrelia.app.view.my.MyMenuItemView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 我的模块
 */
public class MyInfoFragment extends BaseFragment implements View.OnClickListener, ViewActionListener {
    private RelativeLayout rootLayout;
    private MyMenuItemView messageItem;
    private MyMenuItemView focusItem;
    private MyMenuItemView collectionItem;
    private ImageLoadView avatarView;
    private TextView nameView;
    private RecyclerView menuRecycler;
    private MyMenuAdapter menuAdapter;
    /**
     * The application instance, cast from the host activity. init sets it, and onResume fills it
     * only if it is still null.
     */
    private App app;
    /**
     * Backing list of menuAdapter, shared by reference. Its size is what updateLiveMenu tests: 6
     * without the live row, 7 with it.
     */
    private List<MyMenuEntity> menuList;
    /**
     * Notified after clearMessageCount resets a badge it could find. It is set through
     * setPresenter and may stay null.
     */
    private OnMessageClearListener clearListener;

    @Override
    protected View getContentView() {
        // Locals needed only by the click registration at the end of this method.
        ImageView menuBtn;
        LinearLayout infoLayou;
        rootLayout = new RelativeLayout(getContext());
        rootLayout.setBackgroundColor(Color.WHITE);
        android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(-1, -1);
        rootLayout.setLayoutParams(params);
        {
            CardView menuCard = new CardView(getContext());
            // The id lets menuRecycler be placed below this card through RelativeLayout.BELOW.
            menuCard.setId(R.id.my_info_menu_layout);
            menuCard.setCardElevation(screenUtil.scaleHeight(10));
            menuCard.setPreventCornerOverlap(false);
            android.widget.RelativeLayout.LayoutParams cardParams = new android.widget.RelativeLayout.LayoutParams(-1, -2);
            menuCard.setLayoutParams(cardParams);
            rootLayout.addView(menuCard);

            {
                LinearLayout contentLayout = new LinearLayout(getContext());
                contentLayout.setOrientation(LinearLayout.VERTICAL);
                android.widget.RelativeLayout.LayoutParams params1 = new android.widget.RelativeLayout.LayoutParams(-1, -2);
                contentLayout.setLayoutParams(params1);
                menuCard.addView(contentLayout);

                {
                    RelativeLayout userLayout = new RelativeLayout(getContext());
                    android.widget.LinearLayout.LayoutParams params23 = new android.widget.LinearLayout.LayoutParams(-1, screenUtil.scaleHeight(336));
                    userLayout.setLayoutParams(params23);
                    contentLayout.addView(userLayout);

                    {
                        menuBtn = new ImageView(getContext());
                        menuBtn.setId(R.id.user_menu_img);
                        menuBtn.setBackgroundResource(R.drawable.icon_more);
                        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(screenUtil.scaleWidth(48), screenUtil.scaleWidth(48));
                        params4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        params4.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        params4.topMargin = screenUtil.scaleHeight(20);
                        params4.rightMargin = screenUtil.scaleWidth(32);
                        menuBtn.setLayoutParams(params4);
                        userLayout.addView(menuBtn);
                        //隐藏设置功能
                        menuBtn.setVisibility(View.GONE);
                    }

                    {
                        ImageView line = new ImageView(getContext());
                        // Thin divider pinned to the bottom of the header strip, inset on both
                        // sides.
                        line.setBackgroundColor(Color.rgb(0xf4, 0xf5, 0xf7));
                        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(-1, screenUtil.scaleHeight(2));
                        params4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        params4.leftMargin = screenUtil.scaleWidth(37);
                        params4.rightMargin = screenUtil.scaleWidth(37);
                        line.setLayoutParams(params4);
                        userLayout.addView(line);
                    }

                    {
                        infoLayou = new LinearLayout(getContext());
                        // onClick matches this id to open user info or login.
                        infoLayou.setId(R.id.user_info_layout);
                        infoLayou.setOrientation(LinearLayout.HORIZONTAL);
                        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(-1, screenUtil.scaleHeight(150));
                        params4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        params4.bottomMargin = screenUtil.scaleHeight(76);
                        params4.rightMargin = screenUtil.scaleWidth(40);
                        params4.leftMargin = screenUtil.scaleWidth(40);
                        infoLayou.setLayoutParams(params4);
                        userLayout.addView(infoLayou);

                        {
                            CardView cardView = new CardView(getContext());
                            cardView.setPreventCornerOverlap(false);
                            cardView.setCardElevation(screenUtil.scaleWidth(1));
                            // The radius is half of the 110 side, so the card clips the avatar to
                            // a circle.
                            cardView.setRadius(screenUtil.scaleWidth(55));
                            android.widget.LinearLayout.LayoutParams params6 = new android.widget.LinearLayout.LayoutParams(screenUtil.scaleWidth(110), screenUtil.scaleWidth(110));
                            params6.gravity = Gravity.CENTER_VERTICAL;
                            params6.leftMargin = screenUtil.scaleWidth(30);
                            cardView.setLayoutParams(params6);
                            infoLayou.addView(cardView);

                            {
                                avatarView = new ImageLoadView(getContext());
                                FrameLayout.LayoutParams params8 = new FrameLayout.LayoutParams(-1, -1);
                                avatarView.setLayoutParams(params8);
                                cardView.addView(avatarView);
                            }
                        }

                        {
                            nameView = new TextView(getContext());
                            nameView.setTextColor(Color.rgb(0x21, 0x21, 0x21));
                            nameView.setTextSize(screenUtil.scaleTextSize(46));
                            nameView.setSingleLine();
                            // Keeps a long nickname on one line and cuts it with an ellipsis at
                            // the end.
                            nameView.setEllipsize(TextUtils.TruncateAt.END);
                            LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(-2, -2);
                            params7.gravity = Gravity.CENTER_VERTICAL;
                            params7.leftMargin = screenUtil.scaleWidth(30);
                            nameView.setLayoutParams(params7);
                            infoLayou.addView(nameView);
                        }
                    }
                }

                {
                    LinearLayout menuLayout = new LinearLayout(getContext());
                    menuLayout.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams params11 = new LinearLayout.LayoutParams(-1, screenUtil.scaleHeight(150));
                    menuLayout.setLayoutParams(params11);
                    contentLayout.addView(menuLayout);
                    // The row of three items is built and given click listeners but stays GONE;
                    // the same titles appear as rows of menuRecycler.
                    menuLayout.setVisibility(View.GONE);

                    {
                        messageItem = new MyMenuItemView(getContext());
                        messageItem.setId(R.id.my_menu_message);
                        messageItem.setTitle(getString(R.string.my_message_title));
                        menuLayout.addView(messageItem);

                        focusItem = new MyMenuItemView(getContext());
                        focusItem.setId(R.id.my_menu_focus);
                        focusItem.setTitle(getString(R.string.my_focus_title));
                        menuLayout.addView(focusItem);

                        collectionItem = new MyMenuItemView(getContext());
                        collectionItem.setId(R.id.my_menu_collection);
                        collectionItem.setTitle(getString(R.string.my_collection_title));
                        menuLayout.addView(collectionItem);
                    }
                }
            }
        }

        {
            menuRecycler = new RecyclerView(getContext());
            menuRecycler.setPadding(0, 0, 0, screenUtil.scaleHeight(10));
            android.widget.RelativeLayout.LayoutParams params2 = new android.widget.RelativeLayout.LayoutParams(-1, -1);
            // Sits under the card by way of its id, with a top margin and side margins around the
            // list.
            params2.addRule(RelativeLayout.BELOW, R.id.my_info_menu_layout);
            params2.topMargin = screenUtil.scaleHeight(20);
            params2.leftMargin = screenUtil.scaleWidth(30);
            params2.rightMargin = screenUtil.scaleWidth(30);
            menuRecycler.setLayoutParams(params2);
            rootLayout.addView(menuRecycler);
        }

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        menuRecycler.setLayoutManager(manager);

        // Bold is faked on the text paint rather than set through a typeface.
        nameView.getPaint().setFakeBoldText(true);

        {
            //注册监听器
            menuBtn.setOnClickListener(this);
            // onClick only acts on the ids of the header layout and the menu button.
            messageItem.setOnClickListener(this);
            focusItem.setOnClickListener(this);
            collectionItem.setOnClickListener(this);
            infoLayou.setOnClickListener(this);
        }
        return rootLayout;
    }

    @Override
    public void onResume() {
        // Each resume first posts the user-info event and then refreshes the header, so returning
        // from login or profile screens shows current data.
        super.onResume();
        //触发个人数据模块
        postUserInfoEvent();
        // Filled here only if init has not set it yet.
        if (app == null) {
            app = (App) getActivity().getApplication();
        }
        // When logged in, this relies on getUserInfo returning an entity whose picture and
        // nickname fill the header. When logged out, it shows the default photo and the login
        // prompt and clears the badge along with App's push counts.
        if (app.isLoggedIn()) {
            UserInfoEntity entity = app.getUserInfo();
            avatarView.loadUserPhoto(getActivity(), entity.getPic());
            nameView.setText(entity.getNikeName());
        } else {
            avatarView.setDefaultUserPhone(getActivity());
            nameView.setText(getString(R.string.user_login_title));
            //清除未读消息
            clearMessageCount();
        }
    }

    /**
     * Posts a plain Message with what 589 on the default EventBus; any subscriber tells it apart
     * by that code alone.
     */
    public void postUserInfoEvent() {
        Message msg = new Message();
        msg.what = 589;
        org.greenrobot.eventbus.EventBus.getDefault().post(msg);
    }

    @Override
    protected void initBundleData() {
    }

    @Override
    protected void init() {
        // Must run after getContentView, since the adapter is set on the menuRecycler created
        // there.
        app = (App) getActivity().getApplication();
        menuList = buildMenuList();
        menuAdapter = new MyMenuAdapter(getContext(), menuList);
        menuAdapter.setListener(this);
        menuRecycler.setAdapter(menuAdapter);
    }

    /**
     * The order fixes the row positions: 0 messages, 1 focus, 2 collection, 3 car collection, 4
     * share, 5 settings, matching the cases in onViewSelected. Only the first entry is built with
     * the extra true flag.
     */
    private List<MyMenuEntity> buildMenuList() {
        List<MyMenuEntity> tempList = new ArrayList<>();
        MyMenuEntity entity1 = new MyMenuEntity(getString(R.string.my_message_title), R.drawable.icon_regular_my_message, true);
        MyMenuEntity entity2 = new MyMenuEntity(getString(R.string.my_focus_title), R.drawable.icon_regular_my_follow);
        MyMenuEntity entity3 = new MyMenuEntity(getString(R.string.my_collection_title), R.drawable.icon_regular_my_collection);
        MyMenuEntity entity4 = new MyMenuEntity(getString(R.string.car_collection_title), R.drawable.icon_regular_car_collection);
        MyMenuEntity entity5 = new MyMenuEntity(getString(R.string.my_shared_title), R.drawable.icon_regular_my_shall);
        MyMenuEntity entity6 = new MyMenuEntity(getString(R.string.my_focus_setting_title), R.drawable.icon_my_setting);
        tempList.add(entity1);
        tempList.add(entity2);
        tempList.add(entity3);
        tempList.add(entity4);
        tempList.add(entity5);
        tempList.add(entity6);
        return tempList;
    }

    /**
     * Shows the stored count only while the entity's show flag is set. When the flag is off, the
     * badge is left as it is rather than hidden.
     */
    public void updateMessageCount() {
        PushMsgInfoEntity detail = App.getInstance().getPushMsg();
        if (detail == null) {
            return;
        }
        //是否显示
        if (detail.isShow()) {
            //显示数量
            showMessageCount(detail.getCount());
        }
    }

    public void clearMessageCount() {
        // App's push entity is reset to count 0 and hidden before the view lookup, so the stored
        // state is cleared even when row 0 has no holder.
        PushMsgInfoEntity entity = App.getInstance().getPushMsg();
        if (entity != null) {
            entity.setCount(0);
            entity.setShow(false);
        }
        // findViewHolderForLayoutPosition returns null when row 0 is not laid out. In that case
        // the badge is not touched and clearListener is not called.
        MyMenuAdapter.MyMenuViewHolder holder = (MyMenuAdapter.MyMenuViewHolder) menuRecycler.findViewHolderForLayoutPosition(0);
        if (holder == null) {
            return;
        }
        holder.messageTitle.setText(String.valueOf(0));
        holder.messageTitle.setVisibility(View.INVISIBLE);
        if (clearListener != null) {
            clearListener.onMessageCleared();
        }
    }

    public void showMessageCount(int count) {
        // Same row-0 lookup as clearMessageCount; with no holder, the count is not shown and is
        // not kept for later.
        MyMenuAdapter.MyMenuViewHolder holder = (MyMenuAdapter.MyMenuViewHolder) menuRecycler.findViewHolderForLayoutPosition(0);
        if (holder == null) {
            return;
        }
        // For example, 5 makes the badge visible with the text 5. A count of 0 or below hides it,
        // but the text is still set.
        if (count > 0) {
            holder.messageTitle.setVisibility(View.VISIBLE);
        } else {
            holder.messageTitle.setVisibility(View.INVISIBLE);
        }
        holder.messageTitle.setText(String.valueOf(count));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.user_info_layout:
                // Both branches report with X12 and the host's layout id, which needs the host to
                // be HomeActivity or the cast throws ClassCastException; X13 marks the profile
                // path and X1 the login path.
                if(app.isLoggedIn()) {
                    ActivityNavigator.openUserInfo(getContext());
                    LogReporter.reportShare("X12", "X13", String.valueOf(((HomeActivity)getActivity()).getLayoutId()), null);
                } else {
                    ActivityNavigator.openUserLogin(getContext());
                    LogReporter.reportShare("X12", "X1", String.valueOf(((HomeActivity)getActivity()).getLayoutId()), null);
                }
                break;
            case R.id.user_menu_img:
                ActivityNavigator.openMySettingMore(getContext());
                break;

        }
    }

    @Override
    public void onViewSelected(View view) {
        // The tag must hold an Integer row index, or the unboxing cast fails. Values 0 to 5 follow
        // buildMenuList, and 6 is the row updateLiveMenu adds.
        int position = (int) view.getTag();
        switch (position) {
            // Rows 0 to 3 share one guard: a logged-out user is sent to login, the click is
            // reported with X1, and the row's own screen is not opened.
            case 0:
                if (!App.getInstance().isLoggedIn()) {
                    ActivityNavigator.openUserLogin(getActivity());
                    //空间点击上报
                    LogReporter.reportShare("X12", "X1", String.valueOf(((HomeActivity)getActivity()).getLayoutId()), null);
                    return;
                }
                ActivityNavigator.openMyMessage(getContext());
                //空间点击上报
                LogReporter.reportShare("X12", "X14", String.valueOf(((HomeActivity)getActivity()).getLayoutId()), null);
                // Opening messages also clears the badge and App's unread state.
                clearMessageCount();
                break;
            case 1:
                if (!App.getInstance().isLoggedIn()) {
                    ActivityNavigator.openUserLogin(getActivity());
                    //空间点击上报
                    LogReporter.reportShare("X12", "X1", String.valueOf(((HomeActivity)getActivity()).getLayoutId()), null);
                    return;
                }
                // 300 is passed as the request code. Rows 1 and 2 open their screens for a result,
                // while rows 3, 5 and 6 do not.
                ActivityNavigator.openMyFocusForResult(getActivity(), 300);
                //空间点击上报
                LogReporter.reportShare("X12", "X15", String.valueOf(((HomeActivity)getActivity()).getLayoutId()), null);
                break;

            case 2:
                if (!App.getInstance().isLoggedIn()) {
                    ActivityNavigator.openUserLogin(getActivity());
                    //空间点击上报
                    LogReporter.reportShare("X12", "X1", String.valueOf(((HomeActivity)getActivity()).getLayoutId()), null);
                    return;
                }
                ActivityNavigator.openMyCollectionForResult(getActivity(), 300);
                //空间点击上报
                LogReporter.reportShare("X12", "X16", String.valueOf(((HomeActivity)getActivity()).getLayoutId()), null);
                break;
            case 3:
                if (!App.getInstance().isLoggedIn()) {
                    ActivityNavigator.openUserLogin(getActivity());
                    //空间点击上报
                    LogReporter.reportShare("X12", "X1", String.valueOf(((HomeActivity)getActivity()).getLayoutId()), null);
                    return;
                }
                ActivityNavigator.openCarCollection(getActivity());
                //空间点击上报
                LogReporter.reportShare("X12", "X17", String.valueOf(((HomeActivity)getActivity()).getLayoutId()), null);
                break;
            // Opens the share menu; the chosen tag comes back to shareDialogListener, with no
            // login check.
            case 4:
                //分享好友
                DialogManager.getInstance().showMenuDialog(getContext(), shareDialogListener);
                break;
            // Settings opens without a login check and is reported with X18.
            case 5:
                //设置
                ActivityNavigator.openMySetting(getContext());
                //空间点击上报
                LogReporter.reportShare("X12", "X18", String.valueOf(((HomeActivity)getActivity()).getLayoutId()), null);
                break;
            // This case can only occur while updateLiveMenu has appended the seventh entry; it has
            // no login guard and no report.
            case 6:
                ActivityNavigator.openLiveStart(getContext());
                break;
        }
    }

    @Override
    public void onViewDeselected(View view) {

    }

    private DialogActionListener shareDialogListener = new DialogActionListener() {
        @Override
        public void onAction(int tag) {
            // Every tag from 200 to 208 dismisses the dialog, but only 203 to 206 also set a share
            // target and entry code; any other tag ends with nothing shared.
            String entryCode = null;
            SHARE_MEDIA shareType = null;
            switch (tag) {
                case 200:
                    DialogManager.getInstance().dismissDialog();
                    break;
                case 201:
                    DialogManager.getInstance().dismissDialog();
                    break;
                case 202:
                    DialogManager.getInstance().dismissDialog();
                    break;
                case 203:
                    DialogManager.getInstance().dismissDialog();
                    entryCode = "S2";
                    shareType = SHARE_MEDIA.SINA;
                    break;
                case 204:
                    DialogManager.getInstance().dismissDialog();
                    entryCode = "S3";
                    shareType = SHARE_MEDIA.WEIXIN;
                    break;
                case 205:
                    DialogManager.getInstance().dismissDialog();
                    entryCode = "S4";
                    shareType = SHARE_MEDIA.WEIXIN_CIRCLE;
                    break;
                case 206:
                    DialogManager.getInstance().dismissDialog();
                    entryCode = "S1";
                    shareType = SHARE_MEDIA.QQ;
                    break;
                case 207:
                    DialogManager.getInstance().dismissDialog();
                    break;
                case 208:
                    DialogManager.getInstance().dismissDialog();
                    break;
            }
            //发起分享
            if (App.getInstance().getSplashForShare() != null && shareType != null) {
                // Sharing also needs App's splash share entity, which supplies the download URL
                // and the icon. If that entity is null, nothing is sent or reported.
                sharedAction(getString(R.string.app_name), getString(R.string.solgan_title), App.getInstance().getSplashForShare().getDownLoadUrl(), App.getInstance().getSplashForShare().getDefaultIcon(), shareType);

                // Whenever shareType is set, entryCode is set too. The report carries the download
                // URL along with that code.
                if (!TextUtils.isEmpty(entryCode)) {
                    LogReporter.reportShare("C6", "X12", App.getInstance().getSplashForShare().getDownLoadUrl(), entryCode);
                }
            }
        }
    };


    /**
     * Stores the listener that clearMessageCount notifies; passing null turns the notification
     * off.
     */
    public void setPresenter(OnMessageClearListener clearListener) {
        this.clearListener = clearListener;
    }

    public interface OnMessageClearListener {
        void onMessageCleared();
    }

    //////////////////直播开播列表更新//////////////////
    //开播列表
    public void updateLiveMenu(List<LiveStartInfoDetailEntity> startList) {
        // A null list counts as empty, so it removes the live row.
        if (startList == null) {
            startList = new ArrayList<>();
        }
        if (startList.size() > 0) {//可开播
            // The size checks make repeated calls harmless: a second non-empty call at size 7 adds
            // nothing, and an empty call at size 6 removes nothing.
            if (menuList.size() == 6) {
                MyMenuEntity liveStartMenu = new MyMenuEntity(getString(R.string.live_start), R.drawable.icon_regular_live);
                menuList.add(liveStartMenu);
                // Index 6, the new last position, once the list has grown from 6 to 7.
                menuAdapter.notifyItemInserted(menuList.size() - 1);
            }
        } else {//不可开播
            if (menuList.size() == 7) {
                menuList.remove(menuList.size() - 1);
                // For example, at size 7 the entry at index 6 is removed and the size becomes 6,
                // so menuList.size() now equals the removed index passed to notifyItemRemoved.
                menuAdapter.notifyItemRemoved(menuList.size());
            }
        }
    }

}
