/*
 * Builds one card of a home tab list in code and binds a HomeColumnInfoEntity to it. The card
 * holds a square cover with a pinned marker and a duration badge, then a title, the author name,
 * up to eight liker avatars, a like count, and like, collect and share buttons. setHomeTabInfo
 * needs the child views that initView creates; it keeps the entity in homeColumn and sets the
 * button states without touching counts. Clicks read the entity from this view's own tag. They
 * open an article or the player, or they toggle like or collect, which changes the on-screen
 * state, the entity and homeColumn and posts an EventBus Message. refreshState re-applies the like
 * and collect flags from another entity and leaves counts unchanged.
 */
package com.calrelia.app.view.home.hometab.tablist;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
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
import com.calrelia.app.base.App;
import com.calrelia.app.service.entity.AuthorInfoEntity;
import com.calrelia.app.service.entity.HomeColumnInfoEntity;
import com.calrelia.app.service.entity.UserInfoEntity;
import com.calrelia.app.ui.activity.ArticleDetailActivity;
import com.calrelia.app.ui.activity.HomeActivity;
import com.calrelia.app.util.ActivityNavigator;
import com.calrelia.app.util.TextFormatUtil;
import com.calrelia.app.view.imageload.ImageLoadView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeTabListHotItemView extends AbsHomeTabListItem implements View
        .OnClickListener {

    /**
     * Stored as the like button's tag to record its current state, and sent as arg1 of the like
     * message so receivers learn the new state.
     */
    public static final int LIKED_TAG = 100;
    public static final int UNLIKED_TAG = 101;

    /**
     * Same scheme for the collect button, with values distinct from the like ones.
     */
    public static final int COLLECTED_TAG = 200;
    public static final int UNCOLLECTED_TAG = 201;

    private ImageLoadView iconImg;

    private ImageView topIcon;

    private TextView timerTitle;

    private TextView title;

    private TextView authorInfo;

    private LikeListView likeList;

    private ImageView likeButton;

    private TextView likeCountText;

    private ImageView collectionButton;

    private ImageView shareButton;

    /**
     * Entity last passed to setHomeTabInfo. Like toggles change its like count and avatar list in
     * place, and refreshState copies flags into it. Until the first bind it is null, and toggles
     * then change only the icons.
     */
    private HomeColumnInfoEntity homeColumn;

    public HomeTabListHotItemView(Context context) {
        super(context);
    }

    /**
     * Lays out the whole card in code, with every distance passed through viewHelper as design
     * units scaled to the screen. NewApi lint is suppressed for setTransitionName, which exists
     * from API 21. Views that others reference by layout rule get ids: the cover card, so the
     * title block can sit below it, and the liker list, so the count can sit to its right.
     */
    @SuppressLint("NewApi")
    @Override
    protected void initView() {
        ((RelativeLayout.LayoutParams) contentLayout.getLayoutParams()).height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Grey divider 662 wide and 1 high, pinned to the bottom centre of the content layout.
        RelativeLayout line_layout = new RelativeLayout(getContext());
        line_layout.setBackgroundColor(Color.rgb(0xe3, 0xe3, 0xe3));
        RelativeLayout.LayoutParams line_params = new RelativeLayout.LayoutParams(viewHelper.toPxWidth(662), viewHelper.toPxHeight(1));
        line_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        line_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        line_layout.setLayoutParams(line_params);
        contentLayout.addView(line_layout);

        // Square rounded card, 660 by 660. Compat padding leaves room for the shadow.
        CardView iconLayout = new CardView(getContext());
        iconLayout.setId(R.id.home_hot_img_layout);
        iconLayout.setRadius(viewHelper.toPxWidth(10));
        iconLayout.setUseCompatPadding(true);
        iconLayout.setPreventCornerOverlap(false);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(viewHelper
                .toPxWidth(660), viewHelper
                .toPxWidth(660));
        iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iconParams.topMargin = viewHelper.toPxHeight(30);
        iconLayout.setLayoutParams(iconParams);
        contentLayout.addView(iconLayout);

        iconImg = new ImageLoadView(getContext());
        FrameLayout.LayoutParams iconImageParams = new FrameLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        iconImg.setLayoutParams(iconImageParams);
        // This name must match the one passed to makeSceneTransitionAnimation in onClick, or the
        // cover will not animate into the article screen.
        iconImg.setTransitionName("transitionName");
        iconLayout.addView(iconImg);

        // Pinned marker in the top-left corner. It is hidden at the end of initView and shown by
        // setHomeTabInfo only when isTop is 1.
        topIcon = new ImageView(getContext());
        topIcon.setBackgroundResource(R.drawable.icon_selected_tab_bg);
        FrameLayout.LayoutParams iconParams2 = new FrameLayout.LayoutParams(viewHelper
                .toPxWidth(80), viewHelper
                .toPxWidth(80));
        iconParams2.gravity = Gravity.LEFT | Gravity.TOP;
        iconParams2.leftMargin = viewHelper.toPxWidth(20);
        iconParams2.topMargin = viewHelper.toPxHeight(20);
        topIcon.setLayoutParams(iconParams2);
        iconLayout.addView(topIcon);

        // Duration badge in the bottom-right corner, shown only for bizType 2.
        timerTitle = new TextView(getContext());
        timerTitle.setTextColor(Color.WHITE);
        timerTitle.setTextSize(viewHelper.toPxFont(20));
        timerTitle.setSingleLine();
        timerTitle.setBackgroundResource(R.drawable.search_wiki_timer_bg);
        timerTitle.setPadding(viewHelper.toPxWidth(10),
                viewHelper.toPxHeight(2), viewHelper.toPxWidth(10),
                viewHelper.toPxHeight(2));
        FrameLayout.LayoutParams timerParmas = new FrameLayout.LayoutParams(ViewGroup
                .LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timerParmas.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        timerParmas.bottomMargin = viewHelper.toPxHeight(15);
        timerParmas.rightMargin = viewHelper.toPxWidth(15);
        timerTitle.setLayoutParams(timerParmas);
        iconLayout.addView(timerTitle);

        LinearLayout titleLayout = new LinearLayout(getContext());
        titleLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Uses the cover card's id set above. Without that id the RelativeLayout rule cannot place
        // the title block under the cover.
        titleParams.addRule(RelativeLayout.BELOW, R.id.home_hot_img_layout);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleParams.topMargin = viewHelper.toPxHeight(17);
        titleParams.bottomMargin = viewHelper.toPxHeight(25);
        titleParams.leftMargin = viewHelper.toPxWidth(30);
        titleParams.rightMargin = viewHelper.toPxWidth(30);
        titleLayout.setLayoutParams(titleParams);
        contentLayout.addView(titleLayout);

        title = new TextView(getContext());
        title.setTextColor(Color.rgb(0x21, 0x21, 0x21));
        title.setTextSize(viewHelper.toPxFont(36));
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams titleParms2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        title.setLayoutParams(titleParms2);
        titleLayout.addView(title);
        title.getPaint().setFakeBoldText(true);

        authorInfo = new TextView(getContext());
        authorInfo.setTextColor(Color.rgb(0x9e, 0x9e, 0x9e));
        authorInfo.setTextSize(viewHelper.toPxFont(22));
        authorInfo.setSingleLine();
        authorInfo.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams authorParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        authorParams2.topMargin = viewHelper.toPxHeight(6);
        authorInfo.setLayoutParams(authorParams2);
        titleLayout.addView(authorInfo);

        RelativeLayout userLayout = new RelativeLayout(getContext());
        LinearLayout.LayoutParams userParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        userParams.topMargin = viewHelper.toPxHeight(16);
        userLayout.setLayoutParams(userParams);
        titleLayout.addView(userLayout);

        likeList = new LikeListView(getContext());
        likeList.setId(R.id.author_like_list);
        userLayout.addView(likeList);

        likeCountText = new TextView(getContext());
        likeCountText.setTextColor(Color.rgb(0x9e, 0x9e, 0x9e));
        likeCountText.setTextSize(viewHelper.toPxFont(22));
        likeCountText.setSingleLine();
        RelativeLayout.LayoutParams textParams2 = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams2.addRule(RelativeLayout.RIGHT_OF, R.id.author_like_list);
        textParams2.addRule(RelativeLayout.CENTER_VERTICAL);
        likeCountText.setLayoutParams(textParams2);
        userLayout.addView(likeCountText);

        LinearLayout likeLayout = new LinearLayout(getContext());
        likeLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams likeParams = new RelativeLayout.LayoutParams(ViewGroup
                .LayoutParams
                .WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        likeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        likeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        likeLayout.setLayoutParams(likeParams);
        userLayout.addView(likeLayout);

        // The tag starts as UNLIKED_TAG so that handleLike can cast it to int on the first click.
        // collectionButton is set up the same way with UNCOLLECTED_TAG.
        likeButton = new ImageView(getContext());
        likeButton.setId(R.id.home_item_like_button);
        likeButton.setTag(UNLIKED_TAG);
        likeButton.setBackgroundResource(R.drawable.icon_artcle_common_normal_bg);
        LinearLayout.LayoutParams likeParmas2 = new LinearLayout.LayoutParams(viewHelper
                .toPxWidth(48), viewHelper
                .toPxWidth(48));
        likeButton.setLayoutParams(likeParmas2);
        likeLayout.addView(likeButton);

        collectionButton = new ImageView(getContext());
        collectionButton.setId(R.id.home_item_collection_button);
        collectionButton.setTag(UNCOLLECTED_TAG);
        collectionButton.setBackgroundResource(R.drawable.icon_article_collection_bg);
        LinearLayout.LayoutParams collectParmas2 = new LinearLayout.LayoutParams(viewHelper
                .toPxWidth(48), viewHelper
                .toPxWidth(48));
        collectParmas2.leftMargin = viewHelper.toPxWidth(15);
        collectionButton.setLayoutParams(collectParmas2);
        likeLayout.addView(collectionButton);

        shareButton = new ImageView(getContext());
        shareButton.setId(R.id.home_item_shared_button);
        shareButton.setBackgroundResource(R.drawable.icon_acrticle_bottom_share_bg);
        LinearLayout.LayoutParams shareParmas2 = new LinearLayout.LayoutParams(viewHelper
                .toPxWidth(48), viewHelper
                .toPxWidth(48));
        shareParmas2.leftMargin = viewHelper.toPxWidth(15);
        shareButton.setLayoutParams(shareParmas2);
        likeLayout.addView(shareButton);

        // One listener serves all four targets, and onClick tells them apart by view id.
        iconLayout.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        collectionButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        topIcon.setVisibility(View.INVISIBLE);
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getAuthorInfo() {
        return authorInfo;
    }

    public ImageLoadView getIconImg() {
        return iconImg;
    }

    public TextView getTimerTitle() {
        return timerTitle;
    }

    /**
     * The entity comes from this view's tag, not from homeColumn, so the code that binds the item
     * must also set the tag. With a null tag every click is ignored.
     */
    @Override
    public void onClick(View v) {
        HomeColumnInfoEntity columnInfo = (HomeColumnInfoEntity) getTag();
        if (columnInfo == null)
            return;
        switch (v.getId()) {
            case R.id.home_hot_img_layout:
                // biz type 1 opens the article, 2 opens the player
                switch (columnInfo.getBizType()) {
                    case 1:
                        Intent intent = new Intent(getContext(), ArticleDetailActivity.class);
                        intent.putExtra("articleId", columnInfo
                                .getArticleId());
                        // getContext() must be a HomeActivity here, or the cast throws
                        // ClassCastException. The shared element is the cover image under the name
                        // set in initView.
                        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(
                                (HomeActivity) getContext(),
                                iconImg, "transitionName");
                        getContext().startActivity(intent, options.toBundle());
                        break;
                    case 2:
                        // Passes the article id and the posters to the player screen.
                        ActivityNavigator.openPlayer(getContext(), columnInfo
                                .getArticleId(), columnInfo.getPosters());
                        break;
                }
                break;
            case R.id.recommend_tab_user_menu:
                Message message2 = new Message();
                message2.what = 100;
                EventBus.getDefault().post(message2);
                break;
            case R.id.home_item_like_button:
                handleLike(columnInfo);
                break;
            case R.id.home_item_collection_button:
                handleCollection(columnInfo);
                break;
            case R.id.home_item_shared_button:
                sendShareMessage(columnInfo);
                break;
            default:
                break;
        }
    }

    /**
     * This view changes nothing on share. It only posts the entity on the default EventBus with
     * what 534.
     */
    private void sendShareMessage(HomeColumnInfoEntity columnInfo) {
        Message message = new Message();
        message.what = 534;
        message.obj = columnInfo;
        EventBus.getDefault().post(message);
    }

    /**
     * A logged-out user is sent to the login screen and nothing else changes. Otherwise the
     * button's tag decides the direction, and the entity's collection flag follows it. Then a
     * Message is posted with what 533, arg1 set to the new tag and obj set to the entity. Example:
     * tag 201 becomes 200, and arg1 is 200.
     */
    private void handleCollection(HomeColumnInfoEntity columnInfo) {
        if (!App.getInstance().isLoggedIn()) {
            ActivityNavigator.openUserLogin(getContext());
            return;
        }
        int likedTag = (int) collectionButton.getTag();
        Message message = new Message();
        switch (likedTag) {
            case UNCOLLECTED_TAG:
                setCollectionState(true);
                message.arg1 = COLLECTED_TAG;
                columnInfo.setCollection(true);
                break;
            case COLLECTED_TAG:
                setCollectionState(false);
                message.arg1 = UNCOLLECTED_TAG;
                columnInfo.setCollection(false);
                break;
            default:
                break;
        }
        message.what = 533;
        message.obj = columnInfo;
        EventBus.getDefault().post(message);
    }

    /**
     * Same flow as handleCollection, with what 532. updateLikeState is called with isInitData
     * false, so when homeColumn is bound its count moves by one and the current user's avatar is
     * added or removed. Example: tag 101 with a count of 5 becomes tag 100 with a count of 6, and
     * arg1 is 100.
     */
    private void handleLike(HomeColumnInfoEntity columnInfo) {
        if (!App.getInstance().isLoggedIn()) {
            ActivityNavigator.openUserLogin(getContext());
            return;
        }
        int likedTag = (int) likeButton.getTag();
        Message message = new Message();
        switch (likedTag) {
            case UNLIKED_TAG:
                updateLikeState(true, false);
                message.arg1 = LIKED_TAG;
                columnInfo.setLike(true);
                break;
            case LIKED_TAG:
                updateLikeState(false, false);
                message.arg1 = UNLIKED_TAG;
                columnInfo.setLike(false);
                break;
            default:
                break;
        }
        message.what = 532;
        message.obj = columnInfo;
        EventBus.getDefault().post(message);
    }

    /**
     * Copies the like and collect flags into homeColumn when one is bound, then redraws both
     * buttons. Because isInitData is true, neither the like count nor the avatar list is touched.
     */
    public void refreshState(HomeColumnInfoEntity itemTag) {
        if (itemTag == null)
            return;
        if (homeColumn != null) {
            homeColumn.setCollection(itemTag.isCollection());
            homeColumn.setLike(itemTag.isLike());
        }
        updateLikeState(itemTag.isLike(), true);
        setCollectionState(itemTag.isCollection());
    }

    public void setHomeTabInfo(HomeColumnInfoEntity data) {
        if (data == null)
            return;
        // Kept so later like toggles can adjust this entity's count and avatars.
        this.homeColumn = data;
        title.setText(data.getTitle());
        AuthorInfoEntity author = data.getAuthor();
        // With a null author the author text is not rewritten, so it keeps whatever it showed
        // before.
        if (author != null) {
            authorInfo.setText(author.getAuthorName());
        }
        iconImg.loadArticle(getContext(), data.getPosters());
        // Biz types other than 1 and 2 leave the badge's visibility as it was.
        switch (data.getBizType()) {
            case 1:
                timerTitle.setVisibility(View.INVISIBLE);
                break;
            case 2:
                timerTitle.setVisibility(View.VISIBLE);
                timerTitle.setText(data.getDuration());
                break;
        }
        List<String> memberPic = data.getMemberPic();
        likeCountText.setText(String.format(getContext().getString(R.string
                .home_user_like_count_title), TextFormatUtil
                .formatWanRoundedZero(data.getLikeCount())));
        // isInitData true, so only the icon and tag are set; the count text was just written from
        // the entity.
        updateLikeState(data.isLike(), true);
        setCollectionState(data.isCollection());
        // Only the first eight avatars are shown, and a missing or empty list reaches the liker
        // row as null.
        memberPic = limitMemberPics(memberPic);
        likeList.setLikeData(memberPic);
        if (1 == data.getIsTop()) {
            topIcon.setVisibility(View.VISIBLE);
        } else {
            topIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The tag and icon are always set first so the next click toggles the right way. Counts and
     * avatars change only on a user toggle: with no bound homeColumn, or with isInitData true, the
     * method stops there. Liking adds one to the count. Unliking subtracts one, but never below
     * zero. Example: a count of 5 goes to 6 on like and back to 5 on unlike.
     */
    private void updateLikeState(boolean state, boolean isInitData) {
        if (state) {
            likeButton.setTag(LIKED_TAG);
            likeButton.setBackgroundResource(R.drawable.icon_player_like_selected);
            if (homeColumn == null) {
                return;
            }
            if (isInitData) {
                return;
            }
            homeColumn.setLikeCount(homeColumn.getLikeCount() + 1);
            likeCountText.setText(String.format(getContext().getString(R.string
                    .home_user_like_count_title), TextFormatUtil.formatWanRoundedZero
                    (homeColumn.getLikeCount())));
            updateMemberPics(true);
        } else {
            likeButton.setTag(UNLIKED_TAG);
            likeButton.setBackgroundResource(R.drawable.icon_artcle_common_normal_bg);
            if (homeColumn == null) {
                return;
            }
            if (isInitData) {
                return;
            }
            // Floor at zero: the text is rewritten from 0 and the count is not decremented.
            if (homeColumn.getLikeCount() == 0) {
                likeCountText.setText(String.format(getContext().getString(R.string
                        .home_user_like_count_title), TextFormatUtil
                        .formatWanRoundedZero(homeColumn.getLikeCount())));
            } else {
                homeColumn.setLikeCount(homeColumn.getLikeCount() - 1);
                likeCountText.setText(String.format(getContext().getString(R.string
                        .home_user_like_count_title), TextFormatUtil
                        .formatWanRoundedZero(homeColumn.getLikeCount())));
            }
            updateMemberPics(false);
        }
    }

    /**
     * Adds or removes the current user's avatar in homeColumn's list, then redraws the liker row.
     * Nothing happens when no user info is available. It is reached only after updateLikeState has
     * found homeColumn non-null.
     */
    private void updateMemberPics(boolean state) {
        UserInfoEntity userInfo = App.getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }
        if (state) {
            // A missing list is created so the first like has somewhere to store the avatar.
            if (homeColumn.getMemberPic() == null) {
                homeColumn.setMemberPic(new ArrayList<String>());
            }
            // With eight or more avatars already stored, the user's avatar is not added, though
            // the like count still rises.
            if (homeColumn.getMemberPic().size() >= 8) {
                return;
            }
            homeColumn.getMemberPic().add(userInfo.getPic());
        } else {
            if (homeColumn.getMemberPic() == null || homeColumn.getMemberPic().size() == 0) {
                return;
            }
            // Nothing is redrawn when the user's avatar is not in the list.
            if (!homeColumn.getMemberPic().contains(userInfo.getPic())) {
                return;
            }
            // List.remove(Object) drops only the first matching entry.
            homeColumn.getMemberPic().remove(userInfo.getPic());
        }
        // Redraws from homeColumn's list, trimmed to eight.
        likeList.setLikeData(limitMemberPics(homeColumn.getMemberPic()));
    }

    /**
     * Sets only the tag and icon; there is no collect count to adjust.
     */
    private void setCollectionState(boolean state) {
        if (state) {
            collectionButton.setTag(COLLECTED_TAG);
            collectionButton.setBackgroundResource(R.drawable
                    .icon_article_collection_selected_bg);
        } else {
            collectionButton.setTag(UNCOLLECTED_TAG);
            collectionButton.setBackgroundResource(R.drawable.icon_article_collection_bg);
        }
    }

    /**
     * Returns null for a null or empty list and the same list when it has eight entries or fewer.
     * Otherwise it returns a new list of the first eight, so ten avatars give entries 0 through 7.
     * The input list itself is not changed.
     */
    private List<String> limitMemberPics(List<String> memberPic) {
        if (memberPic == null || memberPic.size() == 0) {
            return null;
        }
        if (memberPic.size() <= 8) {
            return memberPic;
        }
        List<String> limitList = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            limitList.add(memberPic.get(i));
        }
        return limitList;
    }

}
