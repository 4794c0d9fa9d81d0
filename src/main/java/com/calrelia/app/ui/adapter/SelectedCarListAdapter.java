/*
 * Feeds a RecyclerView list of car entities that mixes three row kinds: letter title rows, car
 * rows with a name and picture, and recommendation rows. getDefItemViewType maps entity types 3, 1
 * and 2 to view types 30, 10 and 20. onCreateDefViewHolder builds the matching custom view and
 * holder for each view type, and convert picks its binding by the holder's class.
 * getLetterPosition scans the same data for a title row, so a letter index can jump to it.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

import com.calrelia.app.service.entity.CarRecommendInfoEntity;
import com.calrelia.app.service.entity.SelectedCarEntity;
import com.calrelia.app.view.imageload.ImageLoadView;
import com.calrelia.app.view.selectedcar.RecommendItemView;
import com.calrelia.app.view.selectedcar.SelectedCarItemView;
import com.calrelia.app.view.selectedcar.SelectedCarTitleItemView;

import java.util.List;

public class SelectedCarListAdapter extends BaseTurboAdapter<SelectedCarEntity, BaseViewHolder> {

    public SelectedCarListAdapter(Context context, List<SelectedCarEntity> dataList) {
        super(context, dataList);
    }


    /**
     * Returns the index of the first type-3 row whose name equals the letter. An empty letter or
     * "#" maps to 0, the top of the list, and null data or no match gives -1. Example: for data
     * [title "A", car, title "B"] and letter "B", the loop stops at i = 2.
     */
    public int getLetterPosition(String letter) {
        int position = -1;
        if (TextUtils.isEmpty(letter)) return 0;
        if (letter.equals("#")) return 0;

        List<SelectedCarEntity> currentDatas = getData();
        if (currentDatas == null) return position;
        for (int i = 0; i < currentDatas.size(); i++) {
            SelectedCarEntity item = currentDatas.get(i);
            // type 3 marks a letter title row
            if (item.getType() == 3 && item.getName().equals(letter)) {
                position = i;
                break;
            }
        }
        return position;
    }


    @Override
    protected int getDefItemViewType(int position) {
        SelectedCarEntity selectedCarEntity = getItem(position);
        // A position with no entity gets view type 0.
        if (selectedCarEntity == null) return 0;

        int type = selectedCarEntity.getType();
        int resultType;
        switch (type) {
            case 3:
                resultType = 30;
                break;
            case 1:
                resultType = 10;
                break;
            case 2:
                resultType = 20;
                break;
            default:
                // Entity types other than 1, 2 and 3 defer to BaseTurboAdapter's default view
                // type.
                resultType = super.getDefItemViewType(position);
                break;
        }
        return resultType;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // viewType values come from getDefItemViewType: 10 is a car row, 20 a recommendation row
        // and 30 a letter title.
        BaseViewHolder baseViewHolder = null;
        switch (viewType) {
            case 10:
                baseViewHolder = new SelectedCarViewHolder(new SelectedCarItemView(mContext));
                break;
            case 20:
                baseViewHolder = new SelectedCarRecommendViewHolder(new RecommendItemView(mContext));
                break;
            case 30:
                baseViewHolder = new SelectedCarTitleViewHolder(new SelectedCarTitleItemView(mContext));
                break;
        }
        return baseViewHolder;
    }

    @Override
    protected void convert(BaseViewHolder holder, SelectedCarEntity item) {
        // Binding is chosen by holder class rather than by entity type, so it always matches the
        // view that onCreateDefViewHolder built for this row.
        if (holder instanceof SelectedCarRecommendViewHolder) {


            RecommendItemView recommendItemView = (RecommendItemView) holder.itemView;
            List<CarRecommendInfoEntity> recommendList = item.getRecommendList();
            // setDatas is skipped when the entity carries no recommendations.
            if (recommendList == null || recommendList.size() == 0) return;
            recommendItemView.setDatas(recommendList);
        } else if (holder instanceof SelectedCarViewHolder) {
            SelectedCarViewHolder carHolder = (SelectedCarViewHolder) holder;
            carHolder.title.setText(item.getName());
            carHolder.iconImg.loadSelected(mContext, item.getPic());
        } else if (holder instanceof SelectedCarTitleViewHolder) {
            SelectedCarTitleViewHolder titleViewHolder = (SelectedCarTitleViewHolder) holder;

            titleViewHolder.title.setText(item.getName());
        }
    }


    /**
     * Caches the title, count and icon views of a SelectedCarItemView, so convert doesn't look
     * them up on every bind. The cast requires itemView to be that view class.
     */
    public class SelectedCarViewHolder extends BaseViewHolder {

        private TextView title, countTv;

        private ImageLoadView iconImg;

        public SelectedCarViewHolder(View itemView) {
            super(itemView);

            SelectedCarItemView carView = (SelectedCarItemView) itemView;
            title = carView.getTitle();
            iconImg = carView.getIconImg();
            countTv = carView.getCountTv();
        }
    }

    /**
     * Keeps no view references, because convert casts itemView to RecommendItemView and hands it
     * the whole list.
     */
    public class SelectedCarRecommendViewHolder extends BaseViewHolder {

        public SelectedCarRecommendViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Caches the title of a SelectedCarTitleItemView, which convert fills with the letter name.
     */
    public class SelectedCarTitleViewHolder extends BaseViewHolder {

        private TextView title;

        public SelectedCarTitleViewHolder(View itemView) {
            super(itemView);

            SelectedCarTitleItemView carView = (SelectedCarTitleItemView) itemView;
            title = carView.getTitle();

        }
    }
}
