/*
 * A 290-unit header row: a fixed "参数详情" label on the left and, beside it, a horizontally scrolling
 * strip of CarDetailValueInfoView columns, one per car. setDataList builds the strip and keeps the
 * caller's list itself. addData and removeData then change that same list and the views together,
 * so the caller sees the changes. Each column's tag is its list index at the time it was added.
 * The scroll view is exposed so the owner can link it to another AnimateScrollView.
 */
package com.calrelia.app.view.selectedcar.detail;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrelia.app.service.entity.detailcar.CarDetailInfoEntity;
import com.calrelia.app.util.ScreenAdapter;

import java.util.List;

public class DetailValueTitleItemView extends LinearLayout {
    private LinearLayout contentLayout;
    private ScreenAdapter dimen;
    private List<CarDetailInfoEntity> dataList;
    private AnimateScrollView scrollView;

    public DetailValueTitleItemView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        dimen = new ScreenAdapter(getContext());
        setLayoutParams(new LayoutParams(-1, dimen.toPxHeight(290)));
        setOrientation(HORIZONTAL);

        TextView textView = new TextView(getContext());
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(dimen.toPxFont(30));
        textView.setText("参数详情");
        textView.setGravity(Gravity.CENTER);
        // -1 as a color int is opaque white.
        textView.setBackgroundColor(-1);
        // 150 units wide, the same as the left list in CarContentView, so the strip starts where
        // the scroll view in that row starts.
        LinearLayout.LayoutParams params = new LayoutParams(dimen.toPxWidth(150), ViewGroup.LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(params);
        addView(textView);

        scrollView = new AnimateScrollView(getContext());
        // With the flag off, taps on a column's delete corner reach it. A drag that starts where
        // no child consumes the touch still scrolls the strip through onTouchEvent.
        scrollView.setOnInterceptState(false);
        LinearLayout.LayoutParams params1 = new LayoutParams(-1, -1);
        scrollView.setLayoutParams(params1);
        addView(scrollView);

        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(HORIZONTAL);
        // Wrap-content width lets the strip grow with each added column. The scroll view scrolls
        // across whatever exceeds its own width.
        LayoutParams params2 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(params2);
        scrollView.addView(contentLayout);
    }

    public List<CarDetailInfoEntity> getDataLists() {
        return dataList;
    }

    public AnimateScrollView getTabScrollView() {
        return scrollView;
    }

    /**
     * Columns are matched by carId, not by object identity. A match is removed from both dataList
     * and the layout. The tags of the remaining columns are not renumbered.
     */
    public void removeData(CarDetailInfoEntity info) {
        if (contentLayout.getChildCount() == 0) {
            return;
        }
        int size = contentLayout.getChildCount();
        for (int i = 0; i < size; i++) {
            CarDetailValueInfoView view = (CarDetailValueInfoView) contentLayout.getChildAt(i);
            if (view == null) {
                continue;
            }
            CarDetailInfoEntity info1 = view.getDefaultInfo();
            if (info1 == null) {
                continue;
            }
            if (info.getCarId() == info1.getCarId()) {
                dataList.remove(info1);
                contentLayout.removeView(view);
            }
        }
    }

    public void setDataList(List<CarDetailInfoEntity> list, boolean isHave) {
        // Null or empty input clears the columns but returns before dataList is assigned. dataList
        // keeps its previous list, or stays null if none was set.
        if (list == null || list.size() == 0) {
            if (contentLayout.getChildCount() > 0) {
                contentLayout.removeAllViews();
            }
            return;
        }
        // The list is kept by reference, so addData and removeData later change the caller's own
        // list.
        this.dataList = list;
        if (contentLayout.getChildCount() > 0) {
            contentLayout.removeAllViews();
        }
        for (int i = 0; i < list.size(); i++) {
            CarDetailValueInfoView view = new CarDetailValueInfoView(getContext());
            final CarDetailInfoEntity info = list.get(i);
            // The tag is the index, later sent as arg1 when the column's delete corner is tapped.
            view.setTag(i);
            view.setData(info);
            if (isHave) {
                view.showDeleteButton();
            }
            contentLayout.addView(view);
        }
    }

    /**
     * setDataList must first have been called with a non-empty list, because dataList is assigned
     * only there. A null info is ignored.
     */
    public void addData(CarDetailInfoEntity info, boolean isHave) {
        if (info == null) {
            return;
        }
        int size = dataList.size();
        dataList.add(info);
        CarDetailValueInfoView view = new CarDetailValueInfoView(getContext());
        // The size read before adding is the new entry's index. With 3 entries, the new column
        // gets tag 3 and becomes the fourth.
        view.setTag(size);
        view.setData(info);
        if (isHave) {
            view.showDeleteButton();
        }
        contentLayout.addView(view);
    }
}
