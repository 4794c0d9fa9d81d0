/*
 * Builds a recommended-content list item entirely in code: a square poster card with a duration
 * badge, followed by a row holding the author avatar, the title, the author name and a follow
 * button that starts hidden. setHomeTabInfo fills these views from a HomeColumnInfoEntity. onClick
 * reads that same entity back from the view's plain tag and reads a position from the tag keyed
 * R.id.about_add_position. It then opens the article, player or author screen and posts
 * android.os.Message objects on the default EventBus. Both tags must be set before clicks arrive;
 * without the entity tag every click does nothing.
 */
package com.calrelia.app.view.home.hometab.tablist;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.service.entity.AuthorInfoEntity;
import com.calrelia.app.service.entity.HomeColumnInfoEntity;
import com.calrelia.app.util.ActivityNavigator;
import com.calrelia.app.view.imageload.ImageLoadView;

import org.greenrobot.eventbus.EventBus;

/**
 * 相关推荐列表 item（音视频或者文章）
 */

public class HomeAboutTabListHotItemView extends AbsHomeTabListItem implements View.OnClickListener {

    private ImageLoadView iconImg;
    private TextView title;

    private TextView timerTitle;

    private ImageLoadView userPhoto;
    private TextView authInfo;
    private ImageView menuAdd;

    public HomeAboutTabListHotItemView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        ((RelativeLayout.LayoutParams) contentLayout.getLayoutParams()).height = ViewGroup.LayoutParams.WRAP_CONTENT;
        RelativeLayout aboutCardView = new RelativeLayout(getContext());
        aboutCardView.setBackgroundColor(Color.rgb(227, 227, 227));
        RelativeLayout.LayoutParams aboutCardViewLP = new RelativeLayout.LayoutParams(viewHelper.toPxWidth(662), viewHelper.toPxHeight(1));
        aboutCardViewLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        aboutCardViewLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        aboutCardView.setLayoutParams(aboutCardViewLP);
        contentLayout.addView(aboutCardView);

        CardView aboutImgLayout = new CardView(getContext());
        // The id serves twice: aboutContainer is placed BELOW it, and onClick recognises poster
        // taps by it.
        aboutImgLayout.setId(R.id.home_hot_img_layout);
        aboutImgLayout.setCardElevation(viewHelper.toPxWidth(5));
        aboutImgLayout.setRadius(viewHelper.toPxWidth(10));
        // Compat padding reserves room inside the card for its shadow, so the visible poster is
        // slightly smaller than 662.
        aboutImgLayout.setUseCompatPadding(true);
        aboutImgLayout.setPreventCornerOverlap(false);
        // Both sides use toPxWidth, so the poster stays square however the height scale differs
        // from the width scale.
        RelativeLayout.LayoutParams aboutImgLayoutLP = new RelativeLayout.LayoutParams(viewHelper.toPxWidth(662), viewHelper.toPxWidth(662));
        aboutImgLayoutLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        aboutImgLayoutLP.topMargin = viewHelper.toPxHeight(30);
        aboutImgLayout.setLayoutParams(aboutImgLayoutLP);
        contentLayout.addView(aboutImgLayout);

        iconImg = new ImageLoadView(getContext());
        FrameLayout.LayoutParams iconImgLP = new FrameLayout.LayoutParams(-1, -1);
        iconImg.setLayoutParams(iconImgLP);
        aboutImgLayout.addView(iconImg);

        // Duration badge in the poster's bottom-right corner; setHomeTabInfo shows it with text
        // only for bizType 2 and makes it INVISIBLE for bizType 1.
        timerTitle = new TextView(getContext());
        timerTitle.setTextColor(Color.WHITE);
        timerTitle.setTextSize(viewHelper.toPxFont(20));
        timerTitle.setSingleLine();
        timerTitle.setBackgroundResource(R.drawable.search_wiki_timer_bg);
        timerTitle.setPadding(viewHelper.toPxWidth(10), viewHelper.toPxHeight(2), viewHelper.toPxWidth(10), viewHelper.toPxHeight(2));
        FrameLayout.LayoutParams timerTitleLP = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timerTitleLP.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        timerTitleLP.bottomMargin = viewHelper.toPxHeight(15);
        timerTitleLP.rightMargin = viewHelper.toPxWidth(15);
        timerTitle.setLayoutParams(timerTitleLP);
        aboutImgLayout.addView(timerTitle);

        RelativeLayout aboutContainer = new RelativeLayout(getContext());
        // Info row 80 tall, with a margin of 30 above and below, so the item's wrap-content height
        // is poster + 140 units.
        RelativeLayout.LayoutParams aboutContainerLP = new RelativeLayout.LayoutParams(viewHelper.toPxWidth(662), viewHelper.toPxHeight(80));
        aboutContainerLP.addRule(RelativeLayout.BELOW, R.id.home_hot_img_layout);
        aboutContainerLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        aboutContainerLP.topMargin = viewHelper.toPxHeight(30);
        aboutContainerLP.bottomMargin = viewHelper.toPxHeight(30);
        aboutContainer.setLayoutParams(aboutContainerLP);
        contentLayout.addView(aboutContainer);

        CardView userLayout = new CardView(getContext());
        // The id is the RIGHT_OF anchor for the text column and is also a click case in onClick.
        userLayout.setId(R.id.recommend_tab_user_photo);
        userLayout.setCardElevation(viewHelper.toPxWidth(1));
        // A radius of 35 is half of the 70×70 size, which makes the avatar circular.
        userLayout.setRadius(viewHelper.toPxWidth(35));
        userLayout.setPreventCornerOverlap(false);
        RelativeLayout.LayoutParams userLayoutLP = new RelativeLayout.LayoutParams(viewHelper.toPxWidth(70), viewHelper.toPxWidth(70));
        userLayoutLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        userLayoutLP.addRule(RelativeLayout.CENTER_VERTICAL);
        userLayout.setLayoutParams(userLayoutLP);
        aboutContainer.addView(userLayout);

        userPhoto = new ImageLoadView(getContext());
        FrameLayout.LayoutParams userPhotoLp = new FrameLayout.LayoutParams(-1, -1);
        userPhoto.setLayoutParams(userPhotoLp);
        userLayout.addView(userPhoto);

        //菜单
        ImageView menu = new ImageView(getContext());
        // titleContainer is laid out LEFT_OF this id, even though the menu itself is set to GONE
        // below.
        menu.setId(R.id.recommend_tab_user_menu);
        menu.setBackgroundResource(R.drawable.icon_more);
        RelativeLayout.LayoutParams menuLP = new RelativeLayout.LayoutParams(viewHelper.toPxWidth(45), viewHelper.toPxWidth(45));
        menuLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        menuLP.addRule(RelativeLayout.CENTER_VERTICAL);
        menu.setLayoutParams(menuLP);
        aboutContainer.addView(menu);
        menu.setVisibility(View.GONE);


        //关注按钮
        menuAdd = new ImageView(getContext());
        // onClick matches this id; the button starts GONE and is toggled only through
        // setMenuAddVisible.
        menuAdd.setId(R.id.menu_add_about);
        menuAdd.setBackgroundResource(R.drawable.icon_home_add_about_bg);
        RelativeLayout.LayoutParams menuAppLP = new RelativeLayout.LayoutParams(viewHelper.toPxWidth(72), viewHelper.toPxHeight(48));
        menuAppLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        menuAppLP.addRule(RelativeLayout.CENTER_VERTICAL);
        menuAdd.setLayoutParams(menuAppLP);
        aboutContainer.addView(menuAdd);

        //文字
        LinearLayout titleContainer = new LinearLayout(getContext());
        // Tapping anywhere in the text column is handled like tapping the avatar in onClick.
        titleContainer.setId(R.id.home_recommend_auth_info);
        titleContainer.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams titleContainerLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleContainerLP.addRule(RelativeLayout.RIGHT_OF, R.id.recommend_tab_user_photo);
        titleContainerLP.addRule(RelativeLayout.LEFT_OF, R.id.recommend_tab_user_menu);
        titleContainerLP.addRule(RelativeLayout.CENTER_VERTICAL);
        titleContainerLP.leftMargin = viewHelper.toPxWidth(20);
        // The right margin of 70 leaves space at the row's right edge, where menuAdd (72 wide)
        // sits.
        titleContainerLP.rightMargin = viewHelper.toPxWidth(70);

        titleContainer.setLayoutParams(titleContainerLP);
        aboutContainer.addView(titleContainer);
        //标题
        title = new TextView(getContext());
        title.setTextSize(viewHelper.toPxFont(28));
        title.setTextColor(Color.rgb(33, 33, 33));
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams titleLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLP.rightMargin = viewHelper.toPxWidth(10);
        title.setLayoutParams(titleLP);
        titleContainer.addView(title);
        //用户信息
        authInfo = new TextView(getContext());
        authInfo.setTextSize(viewHelper.toPxFont(24));
        authInfo.setTextColor(Color.rgb(195, 195, 195));
        authInfo.setSingleLine();
        authInfo.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams infoLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        infoLP.topMargin = viewHelper.toPxHeight(1);
        authInfo.setLayoutParams(infoLP);
        titleContainer.addView(authInfo);
        //标题加粗
        title.getPaint().setFakeBoldText(true);



        //不可见
        menuAdd.setVisibility(View.GONE);

        // All five views share this listener, and onClick tells them apart by view id.
        menu.setOnClickListener(this);
        userLayout.setOnClickListener(this);
        titleContainer.setOnClickListener(this);
        aboutImgLayout.setOnClickListener(this);
        menuAdd.setOnClickListener(this);


    }

    /**
     * Visibility is changed only when it differs from the requested state; for example, calling
     * with true twice sets VISIBLE once.
     */
    public void setMenuAddVisible(boolean isShow) {
        if (isShow) {
            if (menuAdd.getVisibility() != VISIBLE) {
                menuAdd.setVisibility(VISIBLE);
            }
        } else {
            if (menuAdd.getVisibility() != GONE) {
                menuAdd.setVisibility(GONE);
            }
        }
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getAuthInfo() {
        return authInfo;
    }

    public ImageLoadView getUserPhoto() {
        return userPhoto;
    }

    public ImageLoadView getIconImg() {
        return iconImg;
    }

    public TextView getTimerTitle() {
        return timerTitle;
    }

    @Override
    public void onClick(View view) {
        // The bound entity is taken from the view's tag rather than a field, so the caller is
        // responsible for tagging the item.
        HomeColumnInfoEntity homeTabInfo = (HomeColumnInfoEntity) getTag();
        if (homeTabInfo == null) {
            return;
        }
        // The keyed position is sent as arg1 of every message posted below.
        int position = (int) getTag(R.id.about_add_position);
        int viewId = view.getId();
        switch (viewId) {
            case R.id.home_hot_img_layout:
                // bizType 1 opens article detail and 2 opens the player with the posters; other
                // values open nothing but still reach the author event below.
                switch (homeTabInfo.getBizType()) {
                    case 1:
                        ActivityNavigator.openArticleDetail(getContext(), homeTabInfo.getArticleId());
                        break;
                    case 2:
                        ActivityNavigator.openPlayer(getContext(), homeTabInfo.getArticleId(), homeTabInfo.getPosters());
                        break;
                }
                AuthorInfoEntity author = homeTabInfo.getAuthor();
                // With no author, no event is posted, although the detail screen has already been
                // opened.
                if (author == null) {
                    return;
                }
                // A fresh Message with what 525, arg1 position and obj the author; EventBus
                // delivers it to subscribers of the Message type.
                Message aboutMessage = new Message();
                aboutMessage.what = 525;
                aboutMessage.arg1 = position;
                aboutMessage.obj = author;
                EventBus.getDefault().post(aboutMessage);
                break;
            case R.id.menu_add_about:
                // The follow button opens no screen; it posts what 524 carrying the whole entity
                // as obj rather than the author.
                Message toMessage = new Message();
                toMessage.what = 524;
                toMessage.obj = homeTabInfo;
                toMessage.arg1 = position;
                EventBus.getDefault().post(toMessage);


                break;
            case R.id.recommend_tab_user_photo:
            case R.id.home_recommend_auth_info:
                // Reuses the author and aboutMessage variables declared in the poster case, since
                // all cases share one switch scope.
                author = homeTabInfo.getAuthor();
                if (author == null) {
                    return;
                }
                // Opens the author page first, then posts the same 525 message that a poster tap
                // sends.
                ActivityNavigator.openAuthor(getContext(), author);
                aboutMessage = new Message();
                aboutMessage.what = 525;
                aboutMessage.arg1 = position;
                aboutMessage.obj = author;
                EventBus.getDefault().post(aboutMessage);
                break;
            case R.id.recommend_tab_user_menu:
                break;
        }
    }

    /**
     * A null entity returns early and leaves whatever the views showed from their previous
     * binding.
     */
    public void setHomeTabInfo(HomeColumnInfoEntity homeTabInfo) {
        if (homeTabInfo == null) {
            return;
        }

        title.setText(homeTabInfo.getTitle());
        iconImg.loadArticle(getContext(), homeTabInfo.getPosters());

        // For bizType values other than 1 and 2, timerTitle keeps the visibility and text set by
        // the last binding.
        switch (homeTabInfo.getBizType()) {
            case 1:
                timerTitle.setVisibility(View.INVISIBLE);
                break;
            case 2:
                timerTitle.setVisibility(View.VISIBLE);
                timerTitle.setText(homeTabInfo.getDuration());
                break;
        }
        AuthorInfoEntity author = homeTabInfo.getAuthor();
        // Without an author, authInfo and userPhoto keep their previous contents, while the title
        // and poster above are already updated.
        if (author == null) {
            return;
        }
        authInfo.setText(author.getAuthorName());
        userPhoto.loadUserPhoto(getContext(), author.getPic());


    }

}
