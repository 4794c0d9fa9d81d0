/*
 * Builds a collapsible header bar for a series list: a dark 85-unit strip with a title on the left
 * and a pull icon on the right. Its expanded or collapsed state lives in the view's tag as
 * STATE_COLLAPSED or STATE_EXPANDED. A click on the bar toggles that state, flips the icon through
 * AnimationHelper and reports the new state to the ExpandListener, and collapse closes the bar
 * from outside. The bar also holds a CarSeriesEntity and a CarSeriesSizeInfoEntity for its owner
 * to read back.
 */
package com.calrelia.app.view.selectedcar;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.service.entity.CarSeriesEntity;
import com.calrelia.app.service.entity.CarSeriesSizeInfoEntity;
import com.calrelia.app.util.AnimationHelper;
import com.calrelia.app.util.ScreenAdapter;

public class SeriesListView extends RelativeLayout implements View.OnClickListener {
    /**
     * These values are stored in the view's tag; isCollapsed treats any other Integer as not
     * collapsed.
     */
    public static final int STATE_COLLAPSED = 1;
    public static final int STATE_EXPANDED = 2;


    /**
     * Called with true after the bar expands and with false after it collapses, both on clicks and
     * from collapse.
     */
    public interface ExpandListener {
        void onExpandChanged(boolean isOpen);
    }

    private TextView titleView;
    private ImageView pullIcon;
    private ScreenAdapter screenUtil;
    private ExpandListener listener;
    private CarSeriesEntity seriesEntity;
    private CarSeriesSizeInfoEntity sizeInfo;

    public SeriesListView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // onClick checks this id, so only clicks on the container itself change the state.
        setId(R.id.selected_car_series_container);
        // The bar starts collapsed, and the tag must hold an Integer because isCollapsed casts it.
        setTag(STATE_COLLAPSED);
        screenUtil = new ScreenAdapter(getContext());
        setBackgroundColor(Color.rgb(0x21, 0x21, 0x21));
        // LinearLayout.LayoutParams are used, so the bar expects a LinearLayout parent.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenUtil.toPxHeight(85.0F));
        setLayoutParams(params);

        titleView = new TextView(getContext());
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(screenUtil.toPxFont(28.0F));
        titleView.setSingleLine();
        titleView.setText(R.string.selected_car_series_title);
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_VERTICAL);
        titleParams.leftMargin = screenUtil.toPxWidth(40.0F);
        titleView.setLayoutParams(titleParams);
        addView(titleView);

        pullIcon = new ImageView(getContext());
        pullIcon.setBackgroundResource(R.drawable.icon_car_series_pull_bg);
        LayoutParams iconParams = new LayoutParams(screenUtil.toPxWidth(48.0F), screenUtil.toPxWidth(48.0F));
        iconParams.addRule(ALIGN_PARENT_RIGHT);
        iconParams.addRule(CENTER_VERTICAL);
        iconParams.rightMargin = screenUtil.toPxWidth(14.0F);
        pullIcon.setLayoutParams(iconParams);
        addView(pullIcon);

        setOnClickListener(this);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setSeriesCarTag(CarSeriesEntity entity) {
        seriesEntity = entity;
        // Setting the entity also replaces the title with the entity's name.
        titleView.setText(entity.getName());
    }

    public void setTructionsTag(CarSeriesSizeInfoEntity entity) {
        this.sizeInfo = entity;
    }

    public CarSeriesEntity getDefaultTag() {
        return seriesEntity;
    }
    public CarSeriesSizeInfoEntity getTructionDefaultTag() {
        return sizeInfo;
    }

    private boolean isCollapsed() {
        // The tag must stay an Integer; a null or a different type would fail in this cast.
        switch ((Integer) getTag()) {
            case STATE_COLLAPSED:
                return true;
            case STATE_EXPANDED:
                return false;
            default:
                return false;
        }
    }

    public void collapse() {
        // Does nothing when the bar is already collapsed, so the icon is not flipped back twice
        // and the listener gets no repeated false.
        if (!isCollapsed()) {
            AnimationHelper.flipBack(pullIcon);
            setTag(STATE_COLLAPSED);
            if (listener != null) {
                listener.onExpandChanged(false);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.selected_car_series_container) {
            // The tag is updated before the listener runs, so a listener that calls collapse from
            // onExpandChanged(true) finds the bar expanded and closes it.
            if (isCollapsed()) {
                AnimationHelper.flipForward(pullIcon);
                setTag(STATE_EXPANDED);
                if (listener != null) {
                    listener.onExpandChanged(true);
                }
            } else {
                AnimationHelper.flipBack(pullIcon);
                setTag(STATE_COLLAPSED);
                if (listener != null) {
                    listener.onExpandChanged(false);
                }
            }
        }
    }

    /**
     * Holds a single listener; a later call replaces it, and passing null stops notifications.
     */
    public void setListener(ExpandListener listener) {
        this.listener = listener;
    }

}
