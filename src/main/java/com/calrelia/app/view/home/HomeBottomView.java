package com.calrelia.app.view.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.util.ScreenAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar of the home screen, built in code: five tabs in the order of HomeActivity's
 * fragments (0 home, 1 column, 2 live, 3 cars, 4 my). A tap on another tab selects it and reports
 * the new and the previous position; the My tab can carry a red dot for unread push messages.
 */
public class HomeBottomView extends RelativeLayout {

    /**
     * Reports a tab change: the tab now selected and the one selected before it.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(int position, int lastPosition);
    }

    private static final String[] TAB_TITLES = {"首页", "栏目", "直播", "选车", "我的"};
    private static final int MY_TAB = 4;
    private static final int COLOR_NORMAL = Color.rgb(158, 158, 158);
    private static final int COLOR_SELECTED = Color.rgb(33, 33, 33);

    private ScreenAdapter sizeUtil;
    private LinearLayout tabContainer;
    private List<TextView> tabViews = new ArrayList<>();
    private View messageDot;
    private OnTabSelectedListener tabListener;
    private int currentPosition = 0;
    private int lastPosition = 0;

    public HomeBottomView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        sizeUtil = new ScreenAdapter(getContext());
        setBackgroundColor(Color.WHITE);

        // Thin line on top of the bar.
        View line = new View(getContext());
        line.setBackgroundColor(Color.rgb(224, 224, 224));
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lineParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        line.setLayoutParams(lineParams);
        addView(line);

        tabContainer = new LinearLayout(getContext());
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        tabContainer.setLayoutParams(containerParams);
        addView(tabContainer);

        for (int i = 0; i < TAB_TITLES.length; i++) {
            final int position = i;
            RelativeLayout tabLayout = new RelativeLayout(getContext());
            LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            tabLayout.setLayoutParams(tabParams);
            tabLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position);
                }
            });

            TextView title = new TextView(getContext());
            title.setId(View.generateViewId());
            title.setText(TAB_TITLES[i]);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeUtil.toPxFont(26f));
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            title.setLayoutParams(titleParams);
            tabLayout.addView(title);
            tabViews.add(title);

            if (i == MY_TAB) {
                messageDot = new View(getContext());
                GradientDrawable dot = new GradientDrawable();
                dot.setShape(GradientDrawable.OVAL);
                dot.setColor(Color.RED);
                messageDot.setBackground(dot);
                int dotSize = sizeUtil.toPxWidth(14f);
                RelativeLayout.LayoutParams dotParams = new RelativeLayout.LayoutParams(dotSize, dotSize);
                dotParams.addRule(RelativeLayout.RIGHT_OF, title.getId());
                dotParams.addRule(RelativeLayout.ALIGN_TOP, title.getId());
                messageDot.setLayoutParams(dotParams);
                messageDot.setVisibility(View.GONE);
                tabLayout.addView(messageDot);
            }
            tabContainer.addView(tabLayout);
        }
        updateTabStyles();
    }

    public void setTabListener(OnTabSelectedListener listener) {
        this.tabListener = listener;
    }

    /**
     * Selects the tab at position. The selected tab again, or a position outside the bar, changes
     * nothing.
     */
    public void selectTab(int position) {
        if (position < 0 || position >= tabViews.size() || position == currentPosition) {
            return;
        }
        lastPosition = currentPosition;
        currentPosition = position;
        updateTabStyles();
        if (tabListener != null) {
            tabListener.onTabSelected(currentPosition, lastPosition);
        }
    }

    /**
     * Puts the bar back on the tab selected before the current one and reports the change.
     */
    public void restoreTab() {
        selectTab(lastPosition);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Shows or hides the red dot of the My tab.
     */
    public void showMessageDot(boolean show) {
        if (messageDot == null) {
            return;
        }
        messageDot.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setTextColor(i == currentPosition ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }
}
