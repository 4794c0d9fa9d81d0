/*
 * Builds a white labelled bar in code: a full-width row of scaled height 90 with a 1-pixel grey
 * divider along its bottom, a close icon at the left and a single-line title centred in the row.
 * The only interaction is a tap on the close icon, which is forwarded to the OnCloseListener set
 * through setListener. setTitle changes the label text afterwards.
 */
package com.calrelia.app.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.util.ScreenAdapter;

/**
 * 分类的标签布局
 */

public class CategoryItemView extends RelativeLayout implements View.OnClickListener {

    private RelativeLayout container;
    private TextView titleView;

    private ScreenAdapter screenAdapter;


    /**
     * Callback for the close icon; it carries no argument, so a caller holding several rows must
     * keep track of which row it registered on.
     */
    public interface OnCloseListener {
        void onCloseClick();
    }

    private OnCloseListener listener;


    public CategoryItemView(Context context) {
        super(context);

        initViews();
    }

    private void initViews() {
        screenAdapter = new ScreenAdapter(getContext());

        container = new RelativeLayout(getContext());
        container.setBackgroundColor(android.graphics.Color.WHITE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenAdapter.scaleHeight(90));
        container.setLayoutParams(params);
        addView(container);

        // The divider is added to container before the icon and title, so it is drawn beneath
        // them.
        ImageView line = new ImageView(getContext());
        line.setBackgroundColor(Color.rgb(224, 224, 224));
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenAdapter.scaleHeight(1));
        lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        line.setLayoutParams(lineParams);
        container.addView(line);


        //关闭按钮
        ImageView closeImg = new ImageView(getContext());
        closeImg.setId(R.id.category_soft_close_img);
        closeImg.setBackgroundResource(R.drawable.icon_close);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(screenAdapter.scaleWidth(48), screenAdapter.scaleWidth(48));
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        closeParams.addRule(CENTER_VERTICAL);
        closeParams.leftMargin = screenAdapter.scaleWidth(25);
        closeImg.setLayoutParams(closeParams);
        container.addView(closeImg);

        //标题
        titleView = new TextView(getContext());
        titleView.setTextSize(screenAdapter.scaleTextSize(35));
        titleView.setTextColor(Color.rgb(33, 33, 33));
        titleView.setSingleLine();
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The title is centred in the whole row, not placed beside the icon, so its position does
        // not depend on the icon's size.
        titleParams.addRule(CENTER_IN_PARENT);
        titleView.setLayoutParams(titleParams);
        container.addView(titleView);

        //监听
        closeImg.setOnClickListener(this);

    }


    public void setListener(OnCloseListener listener) {
        this.listener = listener;
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        titleView.setText(title);

    }

    @Override
    public void onClick(View v) {
        // Only the close icon registers this view as its click listener; with no listener set, the
        // tap is ignored.
        switch (v.getId()) {
            case R.id.category_soft_close_img: {
                if (listener != null) {
                    listener.onCloseClick();
                }
                break;
            }
        }
    }


}
