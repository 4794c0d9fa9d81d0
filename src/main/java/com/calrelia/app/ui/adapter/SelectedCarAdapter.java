/*
 * Backs the car picker list, which mixes section title rows, car rows and a recommendation row.
 * Entity types 1, 2 and 3 map to view types 10, 20 and 30, and onCreateDefViewHolder builds the
 * holder for each. convert tells the rows apart by holder class rather than by type.
 * findPositionByName turns a letter into the position of the matching section title so a caller
 * can jump there.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrelia.app.service.entity.CarRecommendInfoEntity;
import com.calrelia.app.service.entity.SelectedCarEntity;
import com.calrelia.app.view.imageload.ImageLoadView;
import com.calrelia.app.view.selectedcar.RecommendItemView;
import com.calrelia.app.view.selectedcar.SelectedCarItemView;
import com.calrelia.app.view.selectedcar.SelectedCarTitleItemView;

import java.util.List;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

public class SelectedCarAdapter extends BaseTurboAdapter<SelectedCarEntity, BaseViewHolder> {
    public SelectedCarAdapter(Context context, List<SelectedCarEntity> datas) {
        super(context, datas);
    }

    /**
     * 通过字母获取position
     */
    public int findPositionByName(String targetWord) {
        // An empty letter and "#" both map to the top of the list.
        if (TextUtils.isEmpty(targetWord)) {
            return 0;
        }
        if (targetWord.equals("#")) {
            return 0;
        }
        List<SelectedCarEntity> datas = getData();
        if (datas == null) {
            return -1;
        }
        // Only type 3 (title) rows are compared, by exact, case-sensitive equality, and the first
        // match wins. Example: rows [recommend, title A, car, title B] with "B" give 3. No match
        // returns -1.
        for (int i = 0; i < datas.size(); i++) {
            SelectedCarEntity entity = datas.get(i);
            if (entity.getType() == 3) {
                if (entity.getName().equals(targetWord)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            // View types here are the entity types times ten, matching getDefItemViewType.
            case 10:
                return new SelectedCarItemViewHolder(new SelectedCarItemView(mContext));
            case 20:
                return new RecommendViewHolder(new RecommendItemView(mContext));
            case 30:
                return new SelectedCarTitleViewHolder(new SelectedCarTitleItemView(mContext));
        }
        return null;
    }

    @Override
    protected void convert(BaseViewHolder holder, SelectedCarEntity data) {
        if (holder instanceof RecommendViewHolder) {
            RecommendViewHolder recommendViewHolder = (RecommendViewHolder) holder;
            RecommendItemView itemView = (RecommendItemView) recommendViewHolder.itemView;
            List<CarRecommendInfoEntity> recommendInfos = data.getRecommendList();
            // A missing or empty recommendation list returns before the view is touched.
            if (recommendInfos == null || recommendInfos.size() == 0) return;
            itemView.setDatas(recommendInfos);
        } else if (holder instanceof SelectedCarItemViewHolder) {
            SelectedCarItemViewHolder itemViewHolder = (SelectedCarItemViewHolder) holder;
            itemViewHolder.title.setText(data.getName());
            itemViewHolder.iconImg.loadSelected(mContext, data.getPic());
        } else if (holder instanceof SelectedCarTitleViewHolder) {
            SelectedCarTitleViewHolder titleViewHolder = (SelectedCarTitleViewHolder) holder;
            titleViewHolder.title.setText(data.getName());
        }
    }

    @Override
    protected int getDefItemViewType(int viewType) {
        SelectedCarEntity entity = getItem(viewType);
        // The argument is used as a position; a null entity there maps to view type 0.
        if (entity == null) return 0;
        switch (entity.getType()) {
            case 1:
                return 10;
            case 2:
                return 20;
            case 3:
                return 30;
        }
        return super.getDefItemViewType(viewType);
    }


    /**
     * Recommendation row; convert reaches the RecommendItemView through itemView.
     */
    public class RecommendViewHolder extends BaseViewHolder {

        public RecommendViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Section title holder; caches the title text view.
     */
    public class SelectedCarTitleViewHolder extends BaseViewHolder {

        private TextView title;

        public SelectedCarTitleViewHolder(View itemView) {
            super(itemView);
            SelectedCarTitleItemView titleItemView = (SelectedCarTitleItemView) itemView;
            title = titleItemView.getTitle();
        }
    }

    /**
     * Car row holder; caches the name, icon and count views.
     */
    public class SelectedCarItemViewHolder extends BaseViewHolder {

        private TextView title;
        private ImageLoadView iconImg;
        private TextView countView;

        public SelectedCarItemViewHolder(View itemView) {
            super(itemView);
            SelectedCarItemView carItemView = (SelectedCarItemView) itemView;
            title = carItemView.getTitle();
            iconImg = carItemView.getIconImg();
            countView = carItemView.getCountTv();
        }
    }



}
