/*
 * A full-width row 76 units high that rebuilds its children from a list, one
 * CarDetailListItemTabView per entry, laid out left to right. It can be shaded grey or white like
 * CarDetailLeftView.
 */
package com.calrelia.app.view.selectedcar.detail;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.calrelia.app.service.entity.detailcar.CarValueInfoEntity;
import com.calrelia.app.util.ScreenAdapter;

import java.util.List;

public class CarDetailRightView extends LinearLayout {
    private ScreenAdapter dimen;

    public CarDetailRightView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        dimen = new ScreenAdapter(getContext());
        setBackgroundColor(Color.WHITE);
        setLayoutParams(new RecyclerView.LayoutParams(-1, dimen.toPxHeight(76)));
    }

    public void setDatas(List<CarValueInfoEntity> list) {
        // Null or empty input returns before anything is cleared, so the cells already shown stay
        // in place.
        if (list == null || list.size() == 0) {
            return;
        }
        if (getChildCount() > 0) {
            // Old cells are dropped first, so a second call replaces the row rather than adding to
            // it.
            removeAllViews();
        }
        for (int i = 0; i < list.size(); i++) {
            final CarValueInfoEntity entity = list.get(i);
            CarDetailListItemTabView view = new CarDetailListItemTabView(getContext());
            // Each cell's tag holds its index in the list; for three entries the tags are 0, 1 and
            // 2.
            view.setTag(i);
            view.setTitle(entity.getName());
            addView(view);
        }
    }

    /**
     * Uses the same grey and white as CarDetailLeftView.setItemBackground.
     */
    public void setItemBackground(boolean isHas) {
        if (isHas) {
            setBackgroundColor(Color.rgb(247, 247, 247));
        } else {
            setBackgroundColor(Color.WHITE);
        }
    }
}
