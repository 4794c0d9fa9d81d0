/*
 * Builds a fixed-height list row entirely in code: an icon on the left, a title to its right, an
 * arrow image on the far right, a badge text just left of the arrow, and a divider along the
 * bottom. Every size goes through ScreenAdapter's toPxWidth, toPxHeight or toPxFont rather than
 * being used raw. Callers fill the row through the three getters, and the badge starts hidden, so
 * a caller must make it visible itself. The row puts RecyclerView params on itself, so it is meant
 * to be a direct RecyclerView item.
 */
package com.calrelia.app.view.my;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.util.ScreenAdapter;

public class MyListMenuItemView extends RelativeLayout {
    private ScreenAdapter screenAdapter;
    private ImageView iconImg;
    private TextView title;
    private TextView messageTitle;

    public MyListMenuItemView(Context context) {
        super(context);
        initView();

    }

    public MyListMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        screenAdapter = new ScreenAdapter(getContext());
        // The row sets its own params, full width and 115 scaled units tall. Any params a parent
        // would otherwise supply are replaced here.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenAdapter.toPxHeight(115));
        setLayoutParams(layoutParams);
        // The divider is added first, so the later children are drawn above it. It is pinned to
        // the bottom edge and is one scaled unit tall.
        ImageView line = new ImageView(getContext());
        line.setBackgroundColor(Color.rgb(224, 224, 224));
        RelativeLayout.LayoutParams lineLayoutParams = new LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenAdapter.toPxHeight(1));
        lineLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        line.setLayoutParams(lineLayoutParams);
        addView(line);
        iconImg = new ImageView(getContext());
        // The title's RIGHT_OF rule refers to this id. Changing or removing it lets the title fall
        // back to the left edge.
        iconImg.setId(R.id.my_list_icon);
        RelativeLayout.LayoutParams iconLayoutParams = new LayoutParams(screenAdapter.toPxWidth(48), screenAdapter.toPxWidth(48));
        iconLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconLayoutParams.leftMargin = screenAdapter.toPxWidth(10);
        iconImg.setLayoutParams(iconLayoutParams);
        addView(iconImg);

        title = new TextView(getContext());
        // TextView.setTextSize(float) reads its argument as sp, so whatever toPxFont returns is
        // applied in sp units.
        title.setTextSize(screenAdapter.toPxFont(26));
        title.setSingleLine();
        title.setTextColor(Color.rgb(33, 33, 33));
        RelativeLayout.LayoutParams titleLayoutParams = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.my_list_icon);
        titleLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleLayoutParams.leftMargin = screenAdapter.toPxWidth(20);
        title.setLayoutParams(titleLayoutParams);
        addView(title);

        ImageView goIcon = new ImageView(getContext());
        // The badge's LEFT_OF rule refers to this id to sit beside the arrow.
        goIcon.setId(R.id.go_on);
        goIcon.setBackgroundResource(R.drawable.icon_my_info_go);
        RelativeLayout.LayoutParams goIconLayoutParams = new LayoutParams(screenAdapter.toPxWidth(48), screenAdapter.toPxWidth(48));
        goIconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        goIconLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        goIcon.setLayoutParams(goIconLayoutParams);
        addView(goIcon);
        messageTitle = new TextView(getContext());
        messageTitle.setTextColor(Color.WHITE);
        messageTitle.setTextSize(screenAdapter.toPxFont(24));
        messageTitle.setSingleLine();
        messageTitle.setBackgroundResource(R.drawable.message_title_bg);
        // Only horizontal padding is meant here, because top and bottom are passed toPxHeight(0).
        messageTitle.setPadding(screenAdapter.toPxWidth(10), screenAdapter.toPxHeight(0), screenAdapter.toPxWidth(10), screenAdapter.toPxHeight(0));
        RelativeLayout.LayoutParams messageTitleLayoutParams = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        messageTitleLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.go_on);
        messageTitleLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        messageTitleLayoutParams.rightMargin = screenAdapter.toPxWidth(10);
        messageTitle.setLayoutParams(messageTitleLayoutParams);
        addView(messageTitle);
        // INVISIBLE rather than GONE keeps the badge measured and laid out while hidden. A caller
        // reveals it through getMessageTitle().
        messageTitle.setVisibility(View.INVISIBLE);
    }

    /**
     * The getters hand out the live child views, so callers style and fill them directly. No copy
     * is made.
     */
    public ImageView getIconImg() {
        return iconImg;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getMessageTitle() {
        return messageTitle;
    }
}
