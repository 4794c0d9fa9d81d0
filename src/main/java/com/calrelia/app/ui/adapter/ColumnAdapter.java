package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import com.calrelia.app.service.entity.ColumnsRecommendEntity;

import java.util.List;

/**
 * Card list of a home column: the carousel row (recommend lists, view type 0) and one card per
 * article, its view picked by templetType (1 banner, 2 top-title image, 3 blur image, 4
 * bottom-title image, 5 long image). The rows are wired as in HomeTabListAdapter; the list's
 * LinearLayoutManager goes to the carousel row.
 */
public class ColumnAdapter extends HomeTabListAdapter {

    public ColumnAdapter(Context context, List<ColumnsRecommendEntity> data, LinearLayoutManager linearLayoutManager) {
        super(context, data, linearLayoutManager);
    }
}
