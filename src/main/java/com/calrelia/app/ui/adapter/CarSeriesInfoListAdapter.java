/*
 * Feeds a car series detail list that mixes three row kinds, picked by each CarSeriesListInfo's
 * getType(): 1 is a horizontal strip, 2 a car info card and 3 a model detail row.
 * getDefItemViewType passes the type straight through as the view type. onCreateDefViewHolder
 * builds the matching custom item view inside its holder, and convert casts the holder back by
 * that same type before filling it. Each inner holder casts itemView to the one item view class it
 * expects, so a type and its holder must stay paired. initAddList and removeListAction edit the
 * shared getData() list in place and send range notifications rather than a full refresh.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

import com.calrelia.app.service.entity.CarSeriesListInfo;
import com.calrelia.app.service.entity.CarSeriesStructureEntity;
import com.calrelia.app.service.entity.SimpleDetailArrayBean;
import com.calrelia.app.view.imageload.ImageLoadView;
import com.calrelia.app.view.selectedcar.CarSeriesHorizontalListItemView;
import com.calrelia.app.view.selectedcar.CarSeriesInfoCarInfoListItemNewView;
import com.calrelia.app.view.selectedcar.CarSeriesInfoDetailListItemView;

import java.util.List;

/**
 * 车系详情combListView的适配器
 */

public class CarSeriesInfoListAdapter extends BaseTurboAdapter<CarSeriesListInfo, BaseViewHolder> {
    public CarSeriesInfoListAdapter(Context context, List<CarSeriesListInfo> items) {
        super(context, items);
    }


    /**
     * Appends after the current rows and reports only the new range; with 5 rows and 3 added, it
     * reports an insert of 3 items at position 5. A null list makes addAll throw
     * NullPointerException.
     */
    public void initAddList(List<CarSeriesListInfo> list) {
        int oldLineSize = getData().size() ;
        getData().addAll(list);
        notifyItemRangeInserted(oldLineSize,list.size());
    }

    /**
     * Drops every type 3 row. Walking from the end keeps the indices of rows not yet visited valid
     * after a removal; a forward walk would skip the row that slides into the freed slot.
     */
    public void removeListAction(){
        for(int i=getData().size()-1;i>=0;i-- ){
            CarSeriesListInfo listInfo = getData().get(i);
            if(listInfo.getType()==3){
                getData().remove(i);
                notifyItemRemoved(i);
                // Rebinds rows from position 2 on after each removal, so type 3 rows that moved
                // read getLayoutPosition() again and store the new value as their tag.
                notifyItemRangeChanged(2,getData().size());
            }
        }
    }

    @Override
    protected int getDefItemViewType(int position) {
        CarSeriesListInfo carSeriesListInfo = getItem(position);
        switch (carSeriesListInfo.getType()){
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
        }
        // Any other type gives -1, for which onCreateDefViewHolder falls through its switch and
        // returns null.
        return -1;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder  = null;
        switch (viewType){
            case 1: // 横向列表
                viewHolder = new CarSeriesInfoHorizonListViewHolder(new CarSeriesHorizontalListItemView(mContext));
                break;
            case 2: // 车型信息
                viewHolder = new CarSeriesInfoDetailViewHolder(new CarSeriesInfoCarInfoListItemNewView(mContext));
                break;
            case 3: // 车型详情列表
                viewHolder = new CarSeriesInfoVertalListViewHolder(new CarSeriesInfoDetailListItemView(mContext));
                break;
        }
        return viewHolder;
    }

    @Override
    protected void convert(BaseViewHolder holder, CarSeriesListInfo entity) {
        switch (entity.getType()){
            case 1:
                CarSeriesInfoHorizonListViewHolder horizonListViewHolder =
                        (CarSeriesInfoHorizonListViewHolder) holder;
                CarSeriesHorizontalListItemView horizontalListItemView =
                        (CarSeriesHorizontalListItemView) horizonListViewHolder.itemView;
                horizontalListItemView.setData(entity.getHorizontalList(),entity.getHorPosition());
                break;
            case 2:
                CarSeriesInfoDetailViewHolder carSeriesInfoDetailViewHolder =
                        ((CarSeriesInfoDetailViewHolder) holder);
                CarSeriesInfoCarInfoListItemNewView newView = (CarSeriesInfoCarInfoListItemNewView)
                        carSeriesInfoDetailViewHolder.itemView;
                newView.setData(entity.getCarInfo());
                break;
            case 3:
                // The row's current layout position is kept as the item view's tag, so code that
                // only has the view can find its row.
                int position = holder.getLayoutPosition();
                CarSeriesInfoVertalListViewHolder carSeriesInfoVertalListViewHolder = (CarSeriesInfoVertalListViewHolder) holder;
                CarSeriesInfoDetailListItemView carSeriesInfoDetailListItemView = (CarSeriesInfoDetailListItemView) carSeriesInfoVertalListViewHolder.itemView;
                carSeriesInfoDetailListItemView.setTag(position);
                CarSeriesStructureEntity carSeriesStructureEntity = entity.getCarInfoDetail();
                carSeriesInfoVertalListViewHolder.title.setText(carSeriesStructureEntity.getName());
                carSeriesInfoVertalListViewHolder.priceTitle.setText(carSeriesStructureEntity.getPrice());
                // Recycled views can still show the selected look of an earlier row, so the normal
                // state is set first and selection is applied again only when isAddConstant() is
                // true.
                carSeriesInfoDetailListItemView.setNormalState();
                if(entity.isAddConstant()){
                    carSeriesInfoDetailListItemView.setSelectedState();
                }

                // Only the first four entries are read. Index 0 is engine, 1 is power, 2 is torque
                // and 3 is transmission. Later entries are ignored. All four lines are cleared
                // first, so a missing or null entry, or a null array, leaves its line empty.
                carSeriesInfoDetailListItemView.setEngineValue("");
                carSeriesInfoDetailListItemView.setPowerValue("");
                carSeriesInfoDetailListItemView.setTorqueValue("");
                carSeriesInfoDetailListItemView.setTransmissionValue("");
                List<SimpleDetailArrayBean> simpleDetailArrayBeen = carSeriesStructureEntity.getSimpleDetailArray();
                if(simpleDetailArrayBeen == null){
                    // Returning here leaves all four lines blank and ends convert; nothing follows
                    // the switch, so it acts like the break below.
                    return;
                }
                for(int i=0;i<simpleDetailArrayBeen.size();i++){
                    SimpleDetailArrayBean simpleDetailArrayBean = simpleDetailArrayBeen.get(i);
                    switch (i){
                         case 0:
                            if(simpleDetailArrayBean == null){
                                break;
                            }
                            carSeriesInfoDetailListItemView.setEngineValue(simpleDetailArrayBean
                                    .getName()+" : "+simpleDetailArrayBean.getInfo());
                             break;
                        case 1:
                            if(simpleDetailArrayBean == null){
                                break;
                            }
                            carSeriesInfoDetailListItemView.setPowerValue(simpleDetailArrayBean
                                    .getName()+" : "+simpleDetailArrayBean.getInfo());
                            break;
                        case 2:
                            if(simpleDetailArrayBean == null){
                                break;
                            }
                            carSeriesInfoDetailListItemView.setTorqueValue(simpleDetailArrayBean
                                    .getName()+" : "+simpleDetailArrayBean.getInfo());
                            break;
                        case 3:
                            if(simpleDetailArrayBean == null){
                                break;
                            }
                            carSeriesInfoDetailListItemView.setTransmissionValue(simpleDetailArrayBean
                                    .getName()+" : "+simpleDetailArrayBean.getInfo());
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Holder for type 1 rows; it keeps no view references, and convert reaches the strip through
     * itemView.
     */
    public class CarSeriesInfoHorizonListViewHolder extends BaseViewHolder{

        public CarSeriesInfoHorizonListViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for type 2 rows; the constructor casts itemView to
     * CarSeriesInfoCarInfoListItemNewView, so it may only wrap that view, and it caches that
     * view's image as charImg.
     */
    public class CarSeriesInfoDetailViewHolder extends BaseViewHolder{
        public ImageLoadView charImg;

        public CarSeriesInfoDetailViewHolder(View itemView) {
            super(itemView);
            CarSeriesInfoCarInfoListItemNewView carSeriesInfoCarInfoListItemNewView
                    = (CarSeriesInfoCarInfoListItemNewView) itemView;
            charImg = carSeriesInfoCarInfoListItemNewView.getCharImg();
        }
    }

    /**
     * Holder for type 3 rows, caching the title and price text views that convert fills from the
     * CarSeriesStructureEntity; the cast needs a CarSeriesInfoDetailListItemView.
     */
    public class CarSeriesInfoVertalListViewHolder extends BaseViewHolder{
        private TextView title;
        private TextView priceTitle;
        public CarSeriesInfoVertalListViewHolder(View itemView) {
            super(itemView);
            CarSeriesInfoDetailListItemView carSeriesInfoDetailListItemView
                    = (CarSeriesInfoDetailListItemView) itemView;
            title = carSeriesInfoDetailListItemView.getTitle();
            priceTitle = carSeriesInfoDetailListItemView.getPriceTitle();
        }
    }



}
