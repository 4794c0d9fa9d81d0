/*
 * Full-screen overlay drawn above the video that shows a dimmed cover image, a title prompt with a
 * continue button, a centered play button, a close button and, after playback, a reset and share
 * row. Callers switch these pieces with the show and hide methods. Taps on the five clickable
 * views go through onClick, which maps view ids to the PreparedViewListener. Two flags record
 * state: paused follows the action row and is read by isActionMenuShown, and prepared follows the
 * cover and is read by isCoverShown. While the action row is visible, the overlay consumes
 * touches.
 */
package com.calrelia.app.view.player.loading;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.calrelia.app.R;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.imageload.ImageLoadView;

public class PreparedView extends RelativeLayout implements View.OnClickListener {

    /**
     * Callbacks for the overlay's buttons; both the continue button and the play button lead to
     * onPlay.
     */
    public interface PreparedViewListener {
        void onPlay();

        void onReset();

        void onShare();

        void onClose();
    }

    private ScreenAdapter screenAdapter;
    private ImageLoadView coverImage;
    private ImageView maskView;
    private ImageView closeButton;
    private LinearLayout centerContainer;
    private RelativeLayout playContainer;
    private ImageView blackMask;
    private TextView titleText;
    private LinearLayout actionContainer;

    /**
     * Set by showActionMenu and cleared by hideActionMenu; read through isActionMenuShown.
     */
    private boolean paused = false;
    /**
     * Set by showCover and cleared by hideCover; read through isCoverShown.
     */
    private boolean prepared = false;
    private PreparedViewListener listener;

    public PreparedView(Context context) {
        super(context);
        // Not focusable or clickable, so outside the action row touches fall through to the views
        // beneath.
        setFocusable(false);
        setClickable(false);
        screenAdapter = new ScreenAdapter(getContext());
        setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        // Children are added in drawing order: cover, dim mask, black mask, close button, center
        // block, action row and play button, so later ones draw on top.
        coverImage = new ImageLoadView(getContext());
        coverImage.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        addView(coverImage);
        maskView = new ImageView(getContext());
        // Black at alpha 120 of 255, which dims the cover to a little under half brightness.
        maskView.setBackgroundColor(Color.argb(120, 0, 0, 0));
        maskView.setLayoutParams(new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        addView(maskView);
        blackMask = new ImageView(getContext());
        blackMask.setBackgroundColor(Color.BLACK);
        blackMask.setLayoutParams(new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        addView(blackMask);
        // The black mask starts hidden and only showBlackMask reveals it; hideCover and hideAll
        // hide it again.
        blackMask.setVisibility(View.GONE);
        closeButton = new ImageView(getContext());
        closeButton.setId(R.id.player_prepared_close);
        closeButton.setBackgroundResource(R.drawable.icon_player_close_bg);
        LayoutParams closeLayoutParams = new LayoutParams(
                screenAdapter.toPxWidth(80),
                screenAdapter.toPxWidth(80)
        );
        closeLayoutParams.addRule(ALIGN_PARENT_LEFT);
        closeLayoutParams.addRule(ALIGN_PARENT_TOP);
        closeLayoutParams.leftMargin = screenAdapter.toPxWidth(20);
        // The top margin equals the status bar height, so the button sits just below the status
        // bar.
        closeLayoutParams.topMargin = BarUtils.getStatusBarHeight();
        closeButton.setLayoutParams(closeLayoutParams);
        addView(closeButton);
        // Vertical block centered in the overlay, with the title above the continue button.
        centerContainer = new LinearLayout(getContext());
        centerContainer.setOrientation(LinearLayout.VERTICAL);
        LayoutParams centerContainerLayoutParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        centerContainerLayoutParams.addRule(CENTER_IN_PARENT);
        centerContainer.setLayoutParams(centerContainerLayoutParams);
        addView(centerContainer);
        titleText = new TextView(getContext());
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(screenAdapter.toPxFont(32));
        // Kept to one line so a long title does not wrap inside the centered block.
        titleText.setSingleLine();
        LinearLayout.LayoutParams titleTextParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        titleTextParams.gravity = Gravity.CENTER_HORIZONTAL;
        titleText.setLayoutParams(titleTextParams);
        centerContainer.addView(titleText);
        TextView continueText = new TextView(getContext());
        // This id is one of the two that onClick maps to onPlay.
        continueText.setId(R.id.go_player_button);
        continueText.setTextColor(Color.WHITE);
        continueText.setTextSize(screenAdapter.toPxFont(24));
        continueText.setText(
                getContext().getString(
                        R.string.player_continue_title
                )
        );
        continueText.setBackgroundResource(R.drawable.user_login_button_bg);
        continueText.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
                screenAdapter.toPxWidth(200),
                screenAdapter.toPxHeight(60)
        );
        buttonLayoutParams.topMargin = screenAdapter.toPxHeight(32);
        buttonLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        continueText.setLayoutParams(buttonLayoutParams);
        centerContainer.addView(continueText);
        // Horizontal row for the reset and share buttons, centered at the same spot as the play
        // button and the center block.
        actionContainer = new LinearLayout(getContext());
        actionContainer.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams actionContainerParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        actionContainerParams.addRule(CENTER_IN_PARENT);
        actionContainer.setLayoutParams(actionContainerParams);
        addView(actionContainer);
        playContainer = new RelativeLayout(getContext());
        // Centered button of 160 by 160 units holding the play icon, with width and height
        // converted separately; its id also leads to onPlay.
        playContainer.setId(R.id.player_controller_play_or_pause);
        playContainer.setBackgroundResource(R.drawable.player_controller_pause_or_start_bg);
        LayoutParams containerParams = new LayoutParams(
                screenAdapter.toPxWidth(160),
                screenAdapter.toPxHeight(160)
        );
        containerParams.addRule(CENTER_IN_PARENT);
        playContainer.setLayoutParams(containerParams);
        addView(playContainer);
        ImageView playButton = new ImageView(getContext());
        playButton.setBackgroundResource(R.drawable.icon_player_controller_play_bg);
        LayoutParams playToggleParams = new LayoutParams(
                screenAdapter.toPxWidth(60),
                screenAdapter.toPxWidth(60)
        );
        playToggleParams.addRule(CENTER_IN_PARENT);
        playButton.setLayoutParams(playToggleParams);
        playContainer.addView(playButton);
        RelativeLayout resetContainer = new RelativeLayout(getContext());
        resetContainer.setId(R.id.player_reset);
        resetContainer.setBackgroundResource(R.drawable.player_prepared_loading_bg);
        // Width and height both go through toPxWidth, so the reset and share buttons stay square.
        LinearLayout.LayoutParams resetContainerLayoutParams = new LinearLayout.LayoutParams(
                screenAdapter.toPxWidth(160),
                screenAdapter.toPxWidth(160)
        );
        resetContainerLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        resetContainer.setLayoutParams(resetContainerLayoutParams);
        actionContainer.addView(resetContainer);
        LinearLayout resetContainerLayout = new LinearLayout(getContext());
        resetContainerLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams resetContainerLayoutParam = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        resetContainerLayoutParam.addRule(CENTER_IN_PARENT);
        resetContainerLayout.setLayoutParams(resetContainerLayoutParam);
        resetContainer.addView(resetContainerLayout);
        ImageView resetIcon = new ImageView(getContext());
        resetIcon.setBackgroundResource(R.drawable.icon_player_reset_bg);
        LinearLayout.LayoutParams resetIconParams = new LinearLayout.LayoutParams(
                screenAdapter.toPxWidth(48),
                screenAdapter.toPxWidth(48)
        );
        resetIconParams.gravity = Gravity.CENTER_HORIZONTAL;
        resetIcon.setLayoutParams(resetIconParams);
        resetContainerLayout.addView(resetIcon);
        TextView resetText = new TextView(getContext());
        resetText.setTextColor(Color.WHITE);
        resetText.setTextSize(screenAdapter.toPxFont(28));
        resetText.setText(getContext().getString(R.string.player_reset_title));
        LinearLayout.LayoutParams resetTextParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        resetTextParams.gravity = Gravity.CENTER_HORIZONTAL;
        resetTextParams.topMargin = screenAdapter.toPxHeight(10);
        resetText.setLayoutParams(resetTextParams);
        resetContainerLayout.addView(resetText);
        RelativeLayout sharedLayout = new RelativeLayout(getContext());
        sharedLayout.setId(R.id.player_shared);
        sharedLayout.setBackgroundResource(R.drawable.player_prepared_loading_bg);
        LinearLayout.LayoutParams sharedLayoutParams = new LinearLayout.LayoutParams(
                screenAdapter.toPxWidth(160),
                screenAdapter.toPxWidth(160)
        );
        sharedLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        // A gap of 30 units separates the reset and share buttons.
        sharedLayoutParams.leftMargin = screenAdapter.toPxWidth(30);
        sharedLayout.setLayoutParams(sharedLayoutParams);
        actionContainer.addView(sharedLayout);
        LinearLayout sharedLayoutView = new LinearLayout(getContext());
        sharedLayoutView.setOrientation(LinearLayout.VERTICAL);
        LayoutParams sharedLayoutViewParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        sharedLayoutViewParams.addRule(CENTER_IN_PARENT);
        sharedLayoutView.setLayoutParams(sharedLayoutViewParams);
        sharedLayout.addView(sharedLayoutView);
        ImageView sharedIcon = new ImageView(getContext());
        sharedIcon.setBackgroundResource(R.drawable.icon_video_comple_shared_bg);
        LinearLayout.LayoutParams sharedIconParams = new LinearLayout.LayoutParams(
                screenAdapter.toPxWidth(48),
                screenAdapter.toPxWidth(48)
        );
        sharedIconParams.gravity = Gravity.CENTER_HORIZONTAL;
        sharedIcon.setLayoutParams(sharedIconParams);
        sharedLayoutView.addView(sharedIcon);
        TextView sharedText = new TextView(getContext());
        sharedText.setTextColor(Color.WHITE);
        sharedText.setTextSize(screenAdapter.toPxFont(28));
        sharedText.setText(getContext().getString(R.string.player_shared_title));
        LinearLayout.LayoutParams sharedTextParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        sharedTextParams.gravity = Gravity.CENTER_HORIZONTAL;
        sharedTextParams.topMargin = screenAdapter.toPxHeight(10);
        sharedText.setLayoutParams(sharedTextParams);
        sharedLayoutView.addView(sharedText);
        // Only the cover and dim mask start visible; the center block, action row, close button
        // and play button wait for the show methods.
        centerContainer.setVisibility(View.GONE);
        actionContainer.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        playContainer.setVisibility(View.GONE);
        // Five views share this listener, and onClick tells them apart by id.
        closeButton.setOnClickListener(this);
        continueText.setOnClickListener(this);
        resetContainer.setOnClickListener(this);
        sharedLayout.setOnClickListener(this);
        playContainer.setOnClickListener(this);
    }

    public void setPreparedImg(String imgPath){
        // Loading is delegated to ImageLoadView.loadArticle with the given path.
        coverImage.loadArticle(getContext(), imgPath);
    }

    /**
     * Shows the cover with its dim mask and records prepared; hideCover reverses both and also
     * hides the black mask.
     */
    public void showCover() {
        prepared = true;
        coverImage.setVisibility(View.VISIBLE);
        maskView.setVisibility(View.VISIBLE);
    }

    public void hideCover() {
        prepared = false;
        coverImage.setVisibility(View.INVISIBLE);
        maskView.setVisibility(View.INVISIBLE);
        blackMask.setVisibility(View.GONE);
    }

    public void showBlackMask() {
        blackMask.setVisibility(View.VISIBLE);
    }

    /**
     * The title is inserted into the player_video_size_title string resource as its format
     * argument.
     */
    public void setTitle(String title) {
        titleText.setText(
                String.format(
                        getContext().getString(R.string.player_video_size_title),
                        title
                )
        );
    }

    /**
     * Shows the close and play buttons and hides the title text; the center block keeps its
     * visibility, so the continue button may remain shown.
     */
    public void showControls() {
        closeButton.setVisibility(View.VISIBLE);
        playContainer.setVisibility(View.VISIBLE);
        if (titleText.getVisibility() == View.VISIBLE)
            titleText.setVisibility(View.GONE);
    }

    /**
     * Works like showControls but leaves the close button as it is.
     */
    public void showPlayButton() {
        playContainer.setVisibility(View.VISIBLE);
        if (titleText.getVisibility() == View.VISIBLE)
            titleText.setVisibility(View.GONE);
    }

    /**
     * Shows the prompt: dim mask, center block with title and continue button, and the close
     * button. PlayerView uses it when the source is not loaded automatically.
     */
    public void showTitle() {
        maskView.setVisibility(View.VISIBLE);
        centerContainer.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
    }

    /**
     * Same as showTitle but leaves the close button as it is.
     */
    public void showTitleOnly() {
        maskView.setVisibility(View.VISIBLE);
        centerContainer.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the controls, both masks and the title, but leaves the cover and the action row
     * untouched.
     */
    public void hideAll() {
        hideControls();
        maskView.setVisibility(View.GONE);
        titleText.setVisibility(View.GONE);
        blackMask.setVisibility(View.GONE);
    }

    /**
     * Hides the center block and the close and play buttons; the masks, the cover and the title
     * text's own visibility stay as they were.
     */
    public void hideControls() {
        centerContainer.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        playContainer.setVisibility(View.GONE);
    }

    /**
     * Shows the reset and share row over the cover together with the close button. It also records
     * paused, which makes isActionMenuShown true and makes onTouchEvent consume touches.
     */
    public void showActionMenu() {
        paused = true;
        coverImage.setVisibility(View.VISIBLE);
        maskView.setVisibility(View.VISIBLE);
        actionContainer.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);
    }

    /**
     * Reverses showActionMenu; the cover becomes INVISIBLE rather than GONE, so it keeps its
     * layout space.
     */
    public void hideActionMenu() {
        paused = false;
        coverImage.setVisibility(View.INVISIBLE);
        maskView.setVisibility(View.INVISIBLE);
        actionContainer.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
    }

    public boolean isActionMenuShown() {
        return paused;
    }

    public boolean isCoverShown(){
        return prepared;
    }

    /**
     * While the action row is visible every touch is consumed, so taps on empty overlay space do
     * not reach views beneath, such as the player controller. Otherwise the default handling
     * applies, and for this non-clickable view that lets touches pass through.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (actionContainer.getVisibility() == View.VISIBLE)
            return true;
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps are ignored, and unknown ids do nothing.
        switch (v.getId()) {
            case R.id.go_player_button:
            case R.id.player_controller_play_or_pause:
                if (listener != null)
                    listener.onPlay();
                break;
            case R.id.player_prepared_close:
                if (listener != null)
                    listener.onClose();
                break;
            case R.id.player_reset:
                if (listener != null)
                    listener.onReset();
                break;
            case R.id.player_shared:
                if (listener != null)
                    listener.onShare();
                break;
        }
    }

    public void setListener(PreparedViewListener listener) {
        this.listener = listener;
    }
}
