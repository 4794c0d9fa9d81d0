package com.calrelia.app.view.instruction;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.imageload.ImageLoadView;

/**
 * 车型-菜单-图片项
 * Half-width grid cell (the instructions grid has 2 spans): a rounded photo above a single-line
 * title. The entry's index within its section tells the column: even indexes sit on the left,
 * odd ones on the right, and the outer side gets the 30-unit page margin.
 */
public class InstructionsCarPhotoListView extends LinearLayout {

    private ScreenAdapter screen;

    private ImageLoadView photoImg;

    private TextView title;

    public InstructionsCarPhotoListView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        screen = new ScreenAdapter(getContext());
        setOrientation(VERTICAL);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = screen.toPxHeight(20);
        setLayoutParams(params);

        photoImg = new ImageLoadView(getContext());
        LinearLayout.LayoutParams photoParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, screen.toPxHeight(214));
        photoImg.setLayoutParams(photoParams);
        addView(photoImg);

        title = new TextView(getContext());
        title.setTextColor(Color.rgb(33, 33, 33));
        title.setTextSize(screen.toPxFont(26));
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = screen.toPxHeight(10);
        title.setLayoutParams(titleParams);
        addView(title);

        viewPositionAction(0);
    }

    /**
     * Sets the cell's side margins for its column: index 0, 2, 4 … left, 1, 3, 5 … right.
     */
    public void viewPositionAction(int index) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) getLayoutParams();
        if (index % 2 == 0) {
            params.leftMargin = screen.toPxWidth(30);
            params.rightMargin = screen.toPxWidth(10);
        } else {
            params.leftMargin = screen.toPxWidth(10);
            params.rightMargin = screen.toPxWidth(30);
        }
        setLayoutParams(params);
    }

    public void setIndex(int index) {
        viewPositionAction(index);
    }

    public ImageLoadView getPhotoImg() {
        return photoImg;
    }

    public TextView getTitle() {
        return title;
    }
}
