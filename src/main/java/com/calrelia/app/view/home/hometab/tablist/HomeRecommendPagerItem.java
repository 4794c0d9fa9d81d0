/*
 * Builds in code a recommendation page item: a square rounded cover card with an optional duration
 * badge, and below it an author row with a circular avatar, a title, the author name and a
 * hidden-by-default about button. bind fills these views from a HomeColumnInfoEntity, while
 * onClick reads the entity back from the view's tag, so the owner must both bind and setTag the
 * same entity for clicks to act. Cover clicks open an article or the player depending on biz type,
 * avatar and text clicks open the author, and about clicks go to the AboutListener given to
 * setAboutListener. bind and setAboutVisible decide whether the about button shows.
 */
package com.calrelia.app.view.home.hometab.tablist;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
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
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.imageload.ImageLoadView;

import org.greenrobot.eventbus.EventBus;

public class HomeRecommendPagerItem extends RelativeLayout implements View.OnClickListener {
    /**
     * Converts the design sizes used below into pixels; widths, heights and fonts each have their
     * own conversion, so keep using the matching one when adding sizes.
     */
    private ScreenAdapter sizer;
    private ImageLoadView cover;
    private TextView durationView;
    private ImageLoadView userAvatar;
    private TextView titleView;
    private TextView authorNameView;
    private ImageView aboutButton;
    /**
     * May stay null, in which case about-button clicks are ignored by onClick.
     */
    private AboutListener aboutListener;

    public HomeRecommendPagerItem(Context context) {
        super(context);
        initViews();
    }

    public HomeRecommendPagerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * The ids set here are referenced both by the RelativeLayout rules and by the cases in
     * onClick, so renaming or reusing an id must be done in both places.
     */
    private void initViews() {
        sizer = new ScreenAdapter(getContext());
        RelativeLayout root = new RelativeLayout(getContext());
        root.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(root);
        CardView cardView = new CardView(getContext());
        cardView.setId(R.id.home_recommend_page_load_container);
        cardView.setRadius(sizer.toPxWidth(10));
        cardView.setUseCompatPadding(true);
        cardView.setPreventCornerOverlap(false);
        // Both sides use toPxWidth, so the cover card stays square whatever the screen's height
        // ratio.
        LayoutParams lp = new LayoutParams(sizer.toPxWidth(662), sizer.toPxWidth(662));
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        cardView.setLayoutParams(lp);
        root.addView(cardView);

        cover = new ImageLoadView(getContext());
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        cover.setLayoutParams(flp);
        cardView.addView(cover);

        durationView = new TextView(getContext());
        durationView.setTextColor(Color.WHITE);
        durationView.setTextSize(sizer.toPxFont(20));
        durationView.setSingleLine();
        durationView.setBackgroundResource(R.drawable.search_wiki_timer_bg);
        durationView.setPadding(sizer.toPxWidth(10), sizer.toPxHeight(2), sizer.toPxWidth(10), sizer.toPxHeight(2));
        flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Places the badge over the cover's bottom-right corner, 15 units in from the bottom and
        // the right edge.
        flp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        flp.bottomMargin = sizer.toPxHeight(15);
        flp.rightMargin = sizer.toPxWidth(15);
        durationView.setLayoutParams(flp);
        cardView.addView(durationView);

        RelativeLayout userContainer = new RelativeLayout(getContext());
        // Same 662 width as the cover card and centred the same way, so the avatar and the
        // right-aligned button line up with the card's edges.
        lp = new LayoutParams(sizer.toPxWidth(662), sizer.toPxHeight(80));
        lp.addRule(RelativeLayout.BELOW, R.id.home_recommend_page_load_container);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.topMargin = sizer.toPxHeight(20);
        lp.bottomMargin = sizer.toPxHeight(30);
        userContainer.setLayoutParams(lp);
        root.addView(userContainer);

        CardView userAvatarCard = new CardView(getContext());
        userAvatarCard.setId(R.id.recommend_tab_user_photo);
        userAvatarCard.setPreventCornerOverlap(false);
        userAvatarCard.setCardElevation(sizer.toPxWidth(1));
        // The radius is half of the 70-unit side set on the next line, so the avatar card renders
        // as a circle.
        userAvatarCard.setRadius(sizer.toPxWidth(35));
        lp = new LayoutParams(sizer.toPxWidth(70), sizer.toPxWidth(70));
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        userAvatarCard.setLayoutParams(lp);
        userContainer.addView(userAvatarCard);

        userAvatar = new ImageLoadView(getContext());
        flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        userAvatar.setLayoutParams(flp);
        userAvatarCard.addView(userAvatar);

        ImageView userMenu = new ImageView(getContext());
        userMenu.setId(R.id.recommend_tab_user_menu);
        userMenu.setBackgroundResource(R.drawable.icon_more);
        lp = new LayoutParams(sizer.toPxWidth(45), sizer.toPxWidth(45));
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        userMenu.setLayoutParams(lp);
        userContainer.addView(userMenu);
        // The menu keeps its id and click handler, but starts hidden.
        userMenu.setVisibility(GONE);

        LinearLayout infoLayout = new LinearLayout(getContext());
        infoLayout.setId(R.id.home_recommend_auth_info);
        infoLayout.setOrientation(LinearLayout.VERTICAL);
        lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.RIGHT_OF, R.id.recommend_tab_user_photo);
        lp.addRule(RelativeLayout.LEFT_OF, R.id.recommend_tab_user_menu);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.leftMargin = sizer.toPxWidth(20);
        // The about button is right-aligned in the same row but is not named in this layout's
        // rules, so this margin is what leaves space near the right edge where it is drawn.
        lp.rightMargin = sizer.toPxWidth(70);
        infoLayout.setLayoutParams(lp);
        userContainer.addView(infoLayout);

        titleView = new TextView(getContext());
        titleView.setTextSize(sizer.toPxFont(28));
        titleView.setTextColor(Color.rgb(33, 33, 33));
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llp.rightMargin = sizer.toPxWidth(10);
        titleView.setLayoutParams(llp);
        infoLayout.addView(titleView);

        authorNameView = new TextView(getContext());
        authorNameView.setTextSize(sizer.toPxFont(24));
        authorNameView.setTextColor(Color.rgb(195, 195, 195));
        authorNameView.setSingleLine();
        authorNameView.setEllipsize(TextUtils.TruncateAt.END);
        llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llp.topMargin = sizer.toPxHeight(1);
        authorNameView.setLayoutParams(llp);
        infoLayout.addView(authorNameView);

        aboutButton = new ImageView(getContext());
        aboutButton.setId(R.id.menu_add_about);
        aboutButton.setBackgroundResource(R.drawable.icon_home_add_about_bg);
        lp = new LayoutParams(sizer.toPxWidth(72), sizer.toPxHeight(48));
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        aboutButton.setLayoutParams(lp);
        userContainer.addView(aboutButton);

        // Bold is faked on the paint instead of set by typeface.
        titleView.getPaint().setFakeBoldText(true);

        // The avatar, text block, cover and menu share this one listener; onClick tells them apart
        // by view id.
        userMenu.setOnClickListener(this);
        userAvatarCard.setOnClickListener(this);
        infoLayout.setOnClickListener(this);
        cardView.setOnClickListener(this);

        // Hidden until bind or setAboutVisible decides, so an unbound item never shows it.
        aboutButton.setVisibility(GONE);
        aboutButton.setOnClickListener(this);
    }

    /**
     * Cover and title are always updated. Everything after the author check depends on a non-null
     * author, and checkAbout true leaves the about button exactly as it was.
     */
    public void bind(HomeColumnInfoEntity data, boolean checkAbout) {
        cover.loadArticle(getContext(), data.getPosters());
        titleView.setText(data.getTitle());
        final AuthorInfoEntity authorInfo = data.getAuthor();
        // With no author, avatar, name, duration badge and about button keep whatever the view
        // showed before, which matters when the item is reused.
        if (authorInfo == null) return;
        userAvatar.loadUserPhoto(getContext(), authorInfo.getPic());
        authorNameView.setText(authorInfo.getAuthorName());
        // Type 1 hides the badge as INVISIBLE, keeping its space; type 2 shows it with the
        // duration text; any other value leaves the badge as it was.
        switch (data.getBizType()) {
            case 1:
                durationView.setVisibility(INVISIBLE);
                break;
            case 2:
                durationView.setVisibility(VISIBLE);
                durationView.setText(data.getDuration());
                break;
        }
        // When checking, the button is shown only for an author not yet followed: isFollow false
        // gives VISIBLE, true gives GONE.
        if (checkAbout) return;
        if (authorInfo.isFollow()) {
            aboutButton.setVisibility(GONE);
        } else {
            aboutButton.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag must be a HomeColumnInfoEntity or null; any other type makes this cast throw
        // ClassCastException, and a null tag makes every click do nothing.
        HomeColumnInfoEntity info = (HomeColumnInfoEntity) getTag();
        if (info == null) return;
        switch (v.getId()) {
            case R.id.home_recommend_page_load_container:
                // Uses the same biz type values as bind: 1 opens the article detail by id, 2 opens
                // the player with id and poster, and other values do nothing.
                switch (info.getBizType()) {
                    case 1:
                        ActivityNavigator.openArticleDetail(getContext(), info.getArticleId());
                        break;
                    case 2:
                        ActivityNavigator.openPlayer(getContext(), info.getArticleId(), info.getPosters());
                        break;
                }
                break;
            // The avatar and the title/name block lead to the same author page and share one case.
            case R.id.recommend_tab_user_photo:
            case R.id.home_recommend_auth_info:
                AuthorInfoEntity authorInfo = info.getAuthor();
                if (authorInfo == null) return;
                ActivityNavigator.openAuthor(getContext(), authorInfo);
                break;
            case R.id.recommend_tab_user_menu:
                // The message carries only what = 100. It is posted through EventBus.getDefault().post.
                Message msg = new Message();
                msg.what = 100;
                EventBus.getDefault().post(msg);
                break;
            case R.id.menu_add_about:
                if (aboutListener != null) {
                    aboutListener.onAboutClick(info);
                }
                break;
        }
    }

    /**
     * Only writes the visibility when it differs from the current one: true makes the button
     * VISIBLE, false makes it GONE.
     */
    public void setAboutVisible(boolean isFollow) {
        if (isFollow) {
            if (aboutButton.getVisibility() != VISIBLE) {
                aboutButton.setVisibility(VISIBLE);
            }
        } else {
            if (aboutButton.getVisibility() != GONE) {
                aboutButton.setVisibility(GONE);
            }
        }
    }

    public void setAboutListener(AboutListener aboutListener) {
        this.aboutListener = aboutListener;
    }

    /**
     * Receives the entity taken from the item's tag at click time, not a value stored by bind.
     */
    public interface AboutListener {
        void onAboutClick(HomeColumnInfoEntity data);
    }
}
