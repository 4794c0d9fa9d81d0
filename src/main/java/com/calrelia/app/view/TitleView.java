/*
 * Builds a white title bar of fixed height entirely in code, sizing every view in 720 x 1280
 * design units through ScreenAdapter. A page first calls setTitleType, which picks the title text,
 * whether the back button shows and which right-side view appears; later setters adjust the title,
 * labels and icons. The chosen type is kept, and each of the three click handlers routes a tap to
 * a different TitleListener method for each type, so pages that share the bar can use their own
 * callback names. There is only a Context constructor, so the view cannot be inflated from XML.
 */
package com.calrelia.app.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrelia.app.R;
import com.calrelia.app.util.ScreenAdapter;

/**
 * Title bar of the screens, built in code: back button on the left, title in the middle (with
 * the brand logo on the car series page) and, depending on the page, an edit/confirm text, an
 * icon or two icons on the right. {@link #setTitleType(int)} picks the page's layout; each
 * button then reports to the {@link TitleListener} callbacks that page implements.
 */
public class TitleView extends RelativeLayout {

    /**
     * Callbacks of the title bar's buttons. Pages implement the ones of their own buttons; the
     * others do nothing.
     */
    public interface TitleListener {
        // back button
        default void onBackClick() {
        }

        /**
         * Back button callback for types 13, 14, 16 and 26; types 6 and 20 also get it from the
         * right search icon.
         */
        default void onLeftClick() {
        }

        default void leftAction() {
        }

        /**
         * Back button callback of type 15.
         */
        default void onBack() {
        }

        /**
         * Back button callback of type 7.
         */
        default void closePage() {
        }

        // title
        default void onTitleClick() {
        }

        /**
         * Title callback of types 16 and 19, called before editAction.
         */
        default void onMiddleClick() {
        }

        /**
         * Title callback of type 13.
         */
        default void onCenterClick() {
        }

        /**
         * Title callback of type 15.
         */
        default void onTitleAction() {
        }

        /**
         * Called after the title callback for types 6, 16, 19 and 20. Both callbacks default to
         * nothing, so a page needs to implement only one of them.
         */
        default void editAction() {
        }

        // right side
        default void onRightClick() {
        }

        /**
         * Right callback of types 6, 19 and 20, called after the other callback of that type.
         */
        default void rightAction() {
        }

        /**
         * Right callback of types 5, 12 and 24.
         */
        default void onEditClick() {
        }

        default void onMenuClick() {
        }

        /**
         * Right callback of type 22.
         */
        default void onConfirmClick() {
        }

        default void onExtraClick() {
        }

        default void onRightImageClick() {
        }

        /**
         * Right callback of type 9.
         */
        default void onCollectionClick() {
        }

        /**
         * Right callback of type 25.
         */
        default void onSearchClick() {
        }

        // the car series page's names for its title and right buttons
        default void onEmptyAction() {
        }

        default void onDataReset() {
        }
    }

    /**
     * What the right side of a title type shows.
     */
    private static final int RIGHT_NONE = 0;
    private static final int RIGHT_TEXT = 1;
    private static final int RIGHT_SEARCH = 2;
    private static final int RIGHT_COLLECTION = 3;
    private static final int RIGHT_CLOSE = 4;

    /**
     * Created from the bar's context; every size in this class goes through it.
     */
    private final ScreenAdapter screenAdapter;

    private ImageView backButton;
    private LinearLayout centerLayout;
    private ImageView carSeriesImg;
    private TextView titleText;
    private LinearLayout rightLayout;
    private TextView rightText;
    private ImageView rightImg;
    private ImageView rightImg2;

    /**
     * Kept after setTitleType so the click handlers can route by page. It is 0 until then, and 0
     * falls to each handler's default callback.
     */
    private int titleType;
    /**
     * Records which right-hand view the current type uses, so setRightVisible toggles the correct
     * one. Every setTitleType call resets it.
     */
    private int rightKind = RIGHT_NONE;
    /**
     * May be null, and then all three click handlers do nothing.
     */
    private TitleListener listener;

    public TitleView(Context context) {
        super(context);
        screenAdapter = new ScreenAdapter(context);
        initViews();
    }

    private void initViews() {
        setBackgroundColor(Color.WHITE);
        // All three columns share this height. On a 1080 x 1920 screen, 96 design units give 96 *
        // 1920 / 1280 = 144 px.
        int barHeight = screenAdapter.toPxHeight(96);

        backButton = new ImageView(getContext());
        backButton.setImageResource(R.drawable.title_view_back);
        backButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int padding = screenAdapter.toPxWidth(24);
        // Padding of 24 units on each side of a 96-unit box leaves a 48-unit icon area, while the
        // whole box stays tappable.
        backButton.setPadding(padding, padding, padding, padding);
        LayoutParams backParams = new LayoutParams(screenAdapter.toPxWidth(96), barHeight);
        backParams.addRule(ALIGN_PARENT_LEFT);
        backParams.addRule(CENTER_VERTICAL);
        backButton.setLayoutParams(backParams);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackButtonClick();
            }
        });
        addView(backButton);

        centerLayout = new LinearLayout(getContext());
        centerLayout.setOrientation(LinearLayout.HORIZONTAL);
        centerLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight);
        // Centered on the whole bar, not on the space between the side buttons, so the title stays
        // in the middle whether or not the back button shows.
        centerParams.addRule(CENTER_IN_PARENT);
        centerLayout.setLayoutParams(centerParams);
        addView(centerLayout);

        carSeriesImg = new ImageView(getContext());
        carSeriesImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Both sides use the width scale so the logo stays square in either orientation.
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(screenAdapter.toPxWidth(60), screenAdapter.toPxWidth(60));
        imgParams.rightMargin = screenAdapter.toPxWidth(12);
        carSeriesImg.setLayoutParams(imgParams);
        carSeriesImg.setVisibility(GONE);
        centerLayout.addView(carSeriesImg);

        titleText = new TextView(getContext());
        titleText.setTextColor(Color.rgb(33, 33, 33));
        // toPxFont returns sp, which setTextSize(float) expects. For example, 34 units on a 1080
        // px short side with scaledDensity 3 give 34 * 1080 / 720 = 51 px, which is 17 sp.
        titleText.setTextSize(screenAdapter.toPxFont(34));
        titleText.setSingleLine();
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        // A long title ends in an ellipsis at 440 units instead of widening the centered block.
        titleText.setMaxWidth(screenAdapter.toPxWidth(440));
        titleText.setGravity(Gravity.CENTER);
        centerLayout.addView(titleText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The listener sits on the whole center block, so the logo is tappable too.
        centerLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleTextClick();
            }
        });

        rightLayout = new LinearLayout(getContext());
        rightLayout.setOrientation(LinearLayout.HORIZONTAL);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        rightParams.rightMargin = screenAdapter.toPxWidth(10);
        rightLayout.setLayoutParams(rightParams);
        addView(rightLayout);

        // Added first to the horizontal row, so the share icon sits to the left of the main right
        // icon.
        rightImg2 = new ImageView(getContext());
        rightImg2.setId(R.id.title_right_img2);
        rightImg2.setImageResource(android.R.drawable.ic_menu_share);
        rightImg2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        rightImg2.setVisibility(GONE);
        rightLayout.addView(rightImg2, new LinearLayout.LayoutParams(screenAdapter.toPxWidth(80), barHeight));

        // One image view serves the search, collect and close icons; setTitleType picks its
        // drawable.
        rightImg = new ImageView(getContext());
        rightImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        rightImg.setVisibility(GONE);
        rightImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightButtonClick();
            }
        });
        rightLayout.addView(rightImg, new LinearLayout.LayoutParams(screenAdapter.toPxWidth(80), barHeight));

        // The text button and the image button share one click handler; rightKind decides which of
        // them shows.
        rightText = new TextView(getContext());
        rightText.setTextColor(Color.rgb(33, 33, 33));
        rightText.setTextSize(screenAdapter.toPxFont(28));
        rightText.setGravity(Gravity.CENTER);
        int textPadding = screenAdapter.toPxWidth(20);
        rightText.setPadding(textPadding, 0, textPadding, 0);
        rightText.setVisibility(GONE);
        rightText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightButtonClick();
            }
        });
        rightLayout.addView(rightText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, barHeight));
    }

    /**
     * Lays the bar out for a page:
     * 1 category sort, 3 settings, 4 more settings, 5 my collection, 6 cars tab, 7 car series,
     * 8 car series info, 9 car instructions, 10 car comparison values, 11 dealers, 12 comparison
     * list, 13 bind phone, 14 car search results, 15 car selection dialog, 16 version, 17
     * following, 18 messages, 19 columns tab, 20 recommended tab, 21 forced update, 22 avatar,
     * 23 service agreement, 24 saved cars, 25 live tab, 26 go live, 27 wallet.
     */
    public void setTitleType(int titleType) {
        this.titleType = titleType;
        // 0 means no string resource, and such types get an empty title.
        int title = 0;
        boolean back = true;
        // Reset here so that state left by a previous type cannot survive a change of type.
        rightKind = RIGHT_NONE;
        String rightLabel = null;
        switch (titleType) {
            case 1:
                title = R.string.title_view_category_sort;
                break;
            case 3:
                title = R.string.title_view_setting;
                break;
            case 4:
                title = R.string.title_view_setting_more;
                break;
            case 5:
                title = R.string.title_view_my_collection;
                rightKind = RIGHT_TEXT;
                // Types 5, 12 and 24 label the button with the same edit string; setEditTitle
                // changes it later.
                rightLabel = getContext().getString(R.string.my_collection_edit_title);
                break;
            case 6:
                title = R.string.title_view_selected_car;
                back = false;
                rightKind = RIGHT_SEARCH;
                break;
            case 8:
                rightKind = RIGHT_TEXT;
                rightLabel = getContext().getString(R.string.title_view_compare);
                break;
            case 9:
                rightKind = RIGHT_COLLECTION;
                // Only type 9 shows the share icon beside the main one.
                rightImg2.setVisibility(VISIBLE);
                break;
            case 10:
                rightKind = RIGHT_TEXT;
                rightLabel = getContext().getString(R.string.title_view_select);
                break;
            case 11:
                title = R.string.title_view_location_store;
                break;
            case 12:
                title = R.string.title_view_constant;
                rightKind = RIGHT_TEXT;
                rightLabel = getContext().getString(R.string.my_collection_edit_title);
                break;
            case 13:
                title = R.string.title_view_bind_phone;
                break;
            case 15:
                rightKind = RIGHT_CLOSE;
                break;
            case 16:
                title = R.string.title_view_version;
                break;
            case 17:
                title = R.string.title_view_my_focus;
                break;
            case 18:
                title = R.string.title_view_my_message;
                rightKind = RIGHT_TEXT;
                rightLabel = getContext().getString(R.string.title_view_clear);
                break;
            case 19:
                title = R.string.title_view_column;
                back = false;
                rightKind = RIGHT_SEARCH;
                break;
            case 20:
                title = R.string.title_view_recommend;
                back = false;
                rightKind = RIGHT_SEARCH;
                break;
            case 21:
                title = R.string.title_view_force_update;
                back = false;
                break;
            case 22:
                title = R.string.title_view_user_photo;
                rightKind = RIGHT_TEXT;
                rightLabel = getContext().getString(R.string.title_view_confirm);
                break;
            case 23:
                title = R.string.title_view_service_agree;
                break;
            case 24:
                title = R.string.title_view_car_collection;
                rightKind = RIGHT_TEXT;
                rightLabel = getContext().getString(R.string.my_collection_edit_title);
                break;
            case 25:
                title = R.string.title_view_live;
                back = false;
                rightKind = RIGHT_SEARCH;
                break;
            case 26:
                title = R.string.title_view_live_start;
                break;
            case 27:
                title = R.string.title_view_wallet;
                break;
            default:
                // 7, 14 and unknown types: the page sets the title itself.
                break;
        }
        // This clears the title for types 7 and 14, so setSeriesTitle must be called after
        // setTitleType, not before.
        titleText.setText(title == 0 ? "" : getContext().getString(title));
        backButton.setVisibility(back ? VISIBLE : GONE);
        rightText.setVisibility(rightKind == RIGHT_TEXT ? VISIBLE : GONE);
        // Types without a text button pass null, which empties the label.
        rightText.setText(rightLabel);
        // Every image-button type shares rightImg, and the switch below sets its icon. RIGHT_TEXT
        // and RIGHT_NONE keep the last drawable, hidden.
        rightImg.setVisibility(rightKind == RIGHT_SEARCH || rightKind == RIGHT_COLLECTION || rightKind == RIGHT_CLOSE ? VISIBLE : GONE);
        switch (rightKind) {
            case RIGHT_SEARCH:
                rightImg.setImageResource(android.R.drawable.ic_menu_search);
                break;
            case RIGHT_COLLECTION:
                rightImg.setImageResource(android.R.drawable.btn_star_big_off);
                break;
            case RIGHT_CLOSE:
                rightImg.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
                break;
            default:
                break;
        }
    }

    public void setListener(TitleListener listener) {
        this.listener = listener;
    }

    /**
     * Title of the pages whose title is data: a car series, a search word, a selection step.
     */
    public void setSeriesTitle(String title) {
        titleText.setText(title);
    }

    /**
     * Text of the edit button, for example "Edit" and "Cancel" as edit mode toggles.
     */
    public void setEditTitle(String title) {
        rightText.setText(title);
    }

    /**
     * Shows or hides the right button.
     */
    public void setRightVisible(boolean visible) {
        // For example, with type 6 this hides or shows the search icon; with type 3 (RIGHT_NONE)
        // the call changes nothing.
        int visibility = visible ? VISIBLE : GONE;
        if (rightKind == RIGHT_TEXT) {
            rightText.setVisibility(visibility);
        } else if (rightKind != RIGHT_NONE) {
            rightImg.setVisibility(visibility);
        }
    }

    /**
     * Shows the collect icon as collected (true) or not.
     */
    public void setRightCollectionAction(boolean collected) {
        // Swaps only the drawable and ignores rightKind; the collect icon is shown only for type
        // 9.
        rightImg.setImageResource(collected ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
    }

    /**
     * The share icon beside the collect icon; the page handles its clicks.
     */
    public ImageView getRightImg2() {
        return rightImg2;
    }

    /**
     * Shows the brand logo at the given URL before the title.
     */
    public void setCarSeriesImg(String url) {
        carSeriesImg.setVisibility(VISIBLE);
        // Glide loads asynchronously, so the logo view is visible but empty until the image
        // arrives.
        Glide.with(getContext()).load(url).into(carSeriesImg);
    }

    public void hideBackButton() {
        // Overrides the type's choice only until the next setTitleType call.
        backButton.setVisibility(GONE);
    }

    public void showBackButton() {
        backButton.setVisibility(VISIBLE);
    }

    private void onBackButtonClick() {
        if (listener == null) {
            return;
        }
        // Type 7 closes the page, type 15 calls onBack, and types 13, 14, 16 and 26 call
        // onLeftClick. All others, including an unset type 0, call onBackClick.
        switch (titleType) {
            case 7:
                listener.closePage();
                break;
            case 13:
            case 14:
            case 16:
            case 26:
                listener.onLeftClick();
                break;
            case 15:
                listener.onBack();
                break;
            default:
                listener.onBackClick();
                break;
        }
    }

    private void onTitleTextClick() {
        if (listener == null) {
            return;
        }
        // Some types call two callbacks in a row. Both have empty defaults, so a page that
        // implements either one still gets the tap. Type 7 reports its title tap as onEmptyAction.
        switch (titleType) {
            case 7:
                listener.onEmptyAction();
                break;
            case 13:
                listener.onCenterClick();
                break;
            case 15:
                listener.onTitleAction();
                break;
            case 16:
            case 19:
                listener.onMiddleClick();
                listener.editAction();
                break;
            case 6:
            case 20:
                listener.onTitleClick();
                listener.editAction();
                break;
            default:
                listener.onTitleClick();
                break;
        }
    }

    private void onRightButtonClick() {
        if (listener == null) {
            return;
        }
        // For example, type 18's clear text and type 15's close icon both reach the default
        // onRightClick.
        switch (titleType) {
            case 5:
            case 12:
            case 24:
                listener.onEditClick();
                break;
            case 6:
            case 20:
                // Search; the older home tabs report it as rightAction.
                listener.onLeftClick();
                listener.rightAction();
                break;
            case 19:
                listener.onRightClick();
                listener.rightAction();
                break;
            case 25:
                listener.onSearchClick();
                break;
            case 9:
                listener.onCollectionClick();
                break;
            case 22:
                listener.onConfirmClick();
                break;
            default:
                listener.onRightClick();
                break;
        }
    }
}
