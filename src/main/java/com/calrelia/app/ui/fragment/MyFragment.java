/*
 * Builds the personal-center screen in code: a card header with the avatar and name sits above a
 * vertical RecyclerView of six menu rows that getUserMenuList supplies. onResume fills the header
 * from the App's login state. Taps on the header and on the rows go through onClick and
 * onItemClick to the login, profile, message, follow, collection, sharing and settings screens,
 * and the account-bound rows send logged-out users to login instead. The unread badge lives on row
 * 0: messageAction and messageAddAction show a count there, while clearMessageAction zeroes the
 * PushMsgInfoEntity held by App and hides the badge. init and onResume use views created in
 * getContentView, so it has to run first.
 */
package com.calrelia.app.ui.fragment;

import android.graphics.Color;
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
import com.calrelia.app.service.entity.MyMenuEntity;
import com.calrelia.app.service.entity.PushMsgInfoEntity;
import com.calrelia.app.service.entity.UserInfoEntity;
import com.calrelia.app.ui.adapter.MyListMenuAdapter;
import com.calrelia.app.util.DialogUtil;
import com.calrelia.app.util.IntentUtil;
import com.calrelia.app.view.dialog.SharedDialogListener;
import com.calrelia.app.view.imageload.ImageLoadView;
import com.calrelia.app.view.listener.RecyclerItemClickListener;
import com.calrelia.app.view.my.MyMenuItemView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心页面
 */
public class MyFragment extends BaseFragment implements View.OnClickListener, RecyclerItemClickListener {

    /**
     * Optional host callback; clearMessageAction calls it after hiding the badge, and nothing is
     * sent while it is null.
     */
    private MyActionListener mListener;
    private RelativeLayout rootLayout;
    private ImageLoadView userPhotoImg;
    private TextView userName;
    private RecyclerView mRecyclerView;
    private MyListMenuAdapter adapter;
    /**
     * These three tiles sit inside menuLayout2, which getContentView sets to GONE, so the visible
     * message, follow and collection entries are the RecyclerView rows.
     */
    private MyMenuItemView myMessageItem;
    private MyMenuItemView myFocusItem;
    private MyMenuItemView myCollectionItem;
    /**
     * Application object, read by onResume and onClick for the login state; init sets it, and
     * onResume sets it again if it is still null.
     */
    private App app;

    @Override
    protected View getContentView() {
        rootLayout = new RelativeLayout(getContext());
        rootLayout.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(params);

        CardView menuLayout = new CardView(getContext());
        // The RecyclerView is placed below this card through RelativeLayout.BELOW with this id, so
        // the id and that rule must stay in step.
        menuLayout.setId(R.id.my_info_menu_layout);
        menuLayout.setCardElevation(resolution.px2dp2pxHeight(10));
        menuLayout.setPreventCornerOverlap(false);
        menuLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        rootLayout.addView(menuLayout);

        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        menuLayout.addView(layout);

        RelativeLayout titleLayout = new RelativeLayout(getContext());
        titleLayout.setLayoutParams(new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(336)));
        layout.addView(titleLayout);

        ImageView menuImg = new ImageView(getContext());
        // This id matches the user_menu_img case in onClick; the icon is set to GONE just after
        // being added, so that case only fires if its visibility is changed.
        menuImg.setId(R.id.user_menu_img);
        menuImg.setBackgroundResource(R.drawable.icon_more);
        RelativeLayout.LayoutParams menuImgParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(48), resolution.px2dp2pxWidth(48));
        menuImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        menuImgParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        menuImgParams.topMargin = resolution.px2dp2pxHeight(20);
        menuImgParams.rightMargin = resolution.px2dp2pxWidth(32);
        menuImg.setLayoutParams(menuImgParams);
        titleLayout.addView(menuImg);
        menuImg.setVisibility(View.GONE);

        ImageView line = new ImageView(getContext());
        line.setBackgroundColor(Color.rgb(0xf4, 0xf5, 0xf7));
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(2));
        lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lineParams.leftMargin = resolution.px2dp2pxWidth(37);
        lineParams.rightMargin = resolution.px2dp2pxWidth(37);
        line.setLayoutParams(lineParams);
        titleLayout.addView(line);

        LinearLayout userLayout = new LinearLayout(getContext());
        // With this id, a tap anywhere on the avatar-and-name row goes to the user_info_layout
        // case in onClick, which picks between profile and login.
        userLayout.setId(R.id.user_info_layout);
        userLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams userLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(150));
        userLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        userLayoutParams.bottomMargin = resolution.px2dp2pxHeight(76);
        userLayoutParams.rightMargin = resolution.px2dp2pxWidth(40);
        userLayoutParams.leftMargin = resolution.px2dp2pxWidth(40);
        userLayout.setLayoutParams(userLayoutParams);
        titleLayout.addView(userLayout);

        CardView userPhotoLayout = new CardView(getContext());
        userPhotoLayout.setPreventCornerOverlap(false);
        userPhotoLayout.setCardElevation(resolution.px2dp2pxWidth(1));
        // The radius of 55 is half of the 110 × 110 card size set below, so the avatar is clipped
        // to a circle.
        userPhotoLayout.setRadius(resolution.px2dp2pxWidth(55));
        LinearLayout.LayoutParams userPhotoLayoutParams = new LinearLayout.LayoutParams(
                resolution.px2dp2pxWidth(110), resolution.px2dp2pxWidth(110));
        userPhotoLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        userPhotoLayoutParams.leftMargin = resolution.px2dp2pxWidth(30);
        userPhotoLayout.setLayoutParams(userPhotoLayoutParams);
        userLayout.addView(userPhotoLayout);

        userPhotoImg = new ImageLoadView(getContext());
        FrameLayout.LayoutParams userPhotoImgParams = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        userPhotoImg.setLayoutParams(userPhotoImgParams);
        userPhotoLayout.addView(userPhotoImg);

        userName = new TextView(getContext());
        userName.setTextColor(Color.rgb(0x21, 0x21, 0x21));
        userName.setTextSize(resolution.px2sp2px(46));
        // Single line with an end ellipsis keeps a long nickname from wrapping and growing the
        // fixed 150-unit user row.
        userName.setSingleLine();
        userName.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams userNameParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        userNameParams.gravity = Gravity.CENTER_VERTICAL;
        userNameParams.leftMargin = resolution.px2dp2pxWidth(30);
        userName.setLayoutParams(userNameParams);
        userLayout.addView(userName);

        LinearLayout menuLayout2 = new LinearLayout(getContext());
        menuLayout2.setOrientation(LinearLayout.HORIZONTAL);
        menuLayout2.setLayoutParams(new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(150)));
        layout.addView(menuLayout2);
        menuLayout2.setVisibility(View.GONE);

        myMessageItem = new MyMenuItemView(getContext());
        myMessageItem.setId(R.id.my_menu_message);
        myMessageItem.setTitle(getString(R.string.my_message_title));
        menuLayout2.addView(myMessageItem);

        myFocusItem = new MyMenuItemView(getContext());
        myFocusItem.setId(R.id.my_menu_focus);
        myFocusItem.setTitle(getString(R.string.my_focus_title));
        menuLayout2.addView(myFocusItem);

        myCollectionItem = new MyMenuItemView(getContext());
        myCollectionItem.setId(R.id.my_menu_collection);
        myCollectionItem.setTitle(getString(R.string.my_collection_title));
        menuLayout2.addView(myCollectionItem);

        mRecyclerView = new RecyclerView(getContext());
        RelativeLayout.LayoutParams recyclerViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Fills the space under the header card, with a 20-unit gap and 30-unit side insets.
        recyclerViewParams.addRule(RelativeLayout.BELOW, R.id.my_info_menu_layout);
        recyclerViewParams.topMargin = resolution.px2dp2pxHeight(20);
        recyclerViewParams.leftMargin = resolution.px2dp2pxWidth(30);
        recyclerViewParams.rightMargin = resolution.px2dp2pxWidth(30);
        mRecyclerView.setLayoutParams(recyclerViewParams);
        rootLayout.addView(mRecyclerView);
        LinearLayoutManager acc = new LinearLayoutManager(getContext());
        acc.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(acc);

        userName.getPaint().setFakeBoldText(true);

        // One listener serves both the header and the tiles; onClick tells them apart by view id.
        menuImg.setOnClickListener(this);
        myMessageItem.setOnClickListener(this);
        myFocusItem.setOnClickListener(this);
        myCollectionItem.setOnClickListener(this);
        userLayout.setOnClickListener(this);
        return rootLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The application may not be set yet when onResume runs, so it is fetched here on demand.
        if (app == null) {
            app = (App) getActivity().getApplication();
        }
        // Logged in: load the avatar and nickname from UserInfoEntity. Logged out: show the
        // default avatar and the login prompt, and reset the stored push count and the badge
        // through clearMessageAction.
        if (app.isLoggedIn()) {
            UserInfoEntity mData = app.getUserInfo();
            userPhotoImg.loadUserPhoto(getActivity(), mData.getPic());
            userName.setText(mData.getNikeName());
        } else {
            userPhotoImg.setDefaultUserPhone(getActivity());
            userName.setText(getString(R.string.user_login_title));
            clearMessageAction();
        }
    }

    @Override
    protected void initBundleData() {

    }

    @Override
    protected void init() {
        // Builds the adapter from the fixed menu list and registers this fragment so row taps
        // reach onItemClick.
        app = (App) getActivity().getApplication();
        List<MyMenuEntity> mData = getUserMenuList();
        adapter = new MyListMenuAdapter(getContext(), mData);
        adapter.setListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 个人中心功能列表加载
     */
    private List<MyMenuEntity> getUserMenuList() {
        // Order matters: onItemClick switches on positions 0–5 in this order, and the badge
        // methods look only at position 0, so inserting or reordering rows shifts both. Only the
        // first entry passes the extra true flag.
        List<MyMenuEntity> list = new ArrayList<>();
        list.add(new MyMenuEntity(getString(R.string.my_message_title), R.drawable.icon_regular_my_message, true));
        list.add(new MyMenuEntity(getString(R.string.my_focus_title), R.drawable.icon_regular_my_follow));
        list.add(new MyMenuEntity(getString(R.string.my_collection_title), R.drawable.icon_regular_my_collection));
        list.add(new MyMenuEntity(getString(R.string.car_collection_title), R.drawable.icon_regular_car_collection));
        list.add(new MyMenuEntity(getString(R.string.my_shared_title), R.drawable.icon_regular_my_shall));
        list.add(new MyMenuEntity(getString(R.string.my_focus_setting_title), R.drawable.icon_my_setting));
        return list;
    }

    public void messageAction() {
        // Does nothing when App holds no push entity or its show flag is false; otherwise it
        // forwards the stored count to messageAddAction.
        PushMsgInfoEntity mData = App.getInstance().getPushMsg();
        if (mData == null) {
            return;
        }
        if (mData.isShow()) {
            messageAddAction(mData.getCount());
        }
    }

    public void clearMessageAction() {
        // The shared entity is reset before the view lookup, so the count and show flag are
        // cleared even when row 0 is not on screen. In that case the method returns early and
        // mListener is not notified.
        PushMsgInfoEntity mData = App.getInstance().getPushMsg();
        if (mData != null) {
            mData.setCount(0);
            mData.setShow(false);
        }
        MyListMenuAdapter.MyListMenuViewHolder itemView = (MyListMenuAdapter.MyListMenuViewHolder) mRecyclerView
                .findViewHolderForLayoutPosition(0);
        if (itemView == null) {
            return;
        }
        itemView.messageTitle.setText(String.valueOf(0));
        // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift.
        itemView.messageTitle.setVisibility(View.INVISIBLE);
        if (mListener != null) {
            mListener.clickMyMessage();
        }
    }

    public void messageAddAction(int count) {
        // Same row-0 lookup as clearMessageAction; if the row has no holder, the count is dropped
        // for display.
        MyListMenuAdapter.MyListMenuViewHolder itemView = (MyListMenuAdapter.MyListMenuViewHolder) mRecyclerView
                .findViewHolderForLayoutPosition(0);
        if (itemView == null) {
            return;
        }
        // For example, count 3 shows the badge with "3", while 0 or a negative count hides it; the
        // text is written in both cases.
        if (count > 0) {
            itemView.messageTitle.setVisibility(View.VISIBLE);
        } else {
            itemView.messageTitle.setVisibility(View.INVISIBLE);
        }
        itemView.messageTitle.setText(String.valueOf(count));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.user_info_layout:
            // The header opens the profile when logged in and the login screen otherwise.
            if (app.isLoggedIn()) {
                IntentUtil.jumpUserInfoActivity(getContext());
            } else {
                IntentUtil.jumpUserLoginActivity(getActivity());
            }
            break;
        case R.id.user_menu_img:
            IntentUtil.jumpMySettingMoreActivity(getContext());
            break;
        }
    }

    @Override
    public void onItemClick(View view) {
        // The tag is read as the row index; the cases follow the order in which getUserMenuList
        // adds entries.
        int index = (int) view.getTag();
        switch (index) {
        // Rows 0–3 require login and open the login screen instead; rows 4 and 5, sharing and
        // settings, work without it.
        case 0:
            if (!App.getInstance().isLoggedIn()) {
                IntentUtil.jumpUserLoginActivity(getActivity());
                return;
            }
            IntentUtil.jumpMyMessageActivity(getContext());
            // Opening the message screen also zeroes the stored count and hides the badge.
            clearMessageAction();
            break;
        case 1:
            if (!App.getInstance().isLoggedIn()) {
                IntentUtil.jumpUserLoginActivity(getActivity());
                return;
            }
            IntentUtil.jumpMyFocusActivity(getActivity(), 300);
            break;
        case 2:
            if (!App.getInstance().isLoggedIn()) {
                IntentUtil.jumpUserLoginActivity(getActivity());
                return;
            }
            IntentUtil.jumpMyCollectionActivity(getActivity(), 300);
            break;
        case 3:
            if (!App.getInstance().isLoggedIn()) {
                IntentUtil.jumpUserLoginActivity(getActivity());
                return;
            }
            IntentUtil.jumpCarCollectionActivity(getActivity());
            break;
        case 4:
            // The dialog reports the user's choice back through mSharedDialogListener.
            DialogUtil.getInstance().showSharedDialog(getContext(), mSharedDialogListener);
            break;
        case 5:
            IntentUtil.jumpMySettingActivity(getContext());
            break;
        }
    }

    @Override
    public void onLongItemClick(View view) {

    }

    public void setListener(MyActionListener mListener) {
        this.mListener = mListener;
    }

    public interface MyActionListener {
        void clickMyMessage();
    }

    /**
     * Each listed code from 200 to 208 dismisses the dialog, but only 203–206 choose a SHARE_MEDIA
     * target; any other code leaves the dialog open. For example, 204 dismisses and shares to
     * WEIXIN, while 207 only dismisses.
     */
    private SharedDialogListener mSharedDialogListener = new SharedDialogListener() {

        @Override
        public void actionType(int type) {
            SHARE_MEDIA shareType = null;
            switch (type) {
            case 200:
                DialogUtil.getInstance().dismissSharedDialog();
                break;
            case 201:
                DialogUtil.getInstance().dismissSharedDialog();
                break;
            case 202:
                DialogUtil.getInstance().dismissSharedDialog();
                break;
            case 203:
                DialogUtil.getInstance().dismissSharedDialog();
                shareType = SHARE_MEDIA.SINA;
                break;
            case 204:
                DialogUtil.getInstance().dismissSharedDialog();
                shareType = SHARE_MEDIA.WEIXIN;
                break;
            case 205:
                DialogUtil.getInstance().dismissSharedDialog();
                shareType = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case 206:
                DialogUtil.getInstance().dismissSharedDialog();
                shareType = SHARE_MEDIA.QQ;
                break;
            case 207:
                DialogUtil.getInstance().dismissSharedDialog();
                break;
            case 208:
                DialogUtil.getInstance().dismissSharedDialog();
                break;
            }
            // Sharing goes ahead only when a target was chosen and App holds a splash share
            // entity, which supplies the download URL and the default icon passed with the app
            // name and slogan.
            if (App.getInstance().getmSplashForShareEntity() == null || shareType == null) {
                return;
            }

            sharedAction(getString(R.string.app_name), getString(R.string.solgan_title),
                    App.getInstance().getmSplashForShareEntity().getDownLoadUrl(),
                    App.getInstance().getmSplashForShareEntity().getDefaultIcon(), shareType);
        }
    };
}
