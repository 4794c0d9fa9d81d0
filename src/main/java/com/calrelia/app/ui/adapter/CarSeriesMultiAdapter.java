/*
 * Drives a mixed list of CarSeriesListInfo rows of three kinds: type 1 horizontal strips, type 2
 * car info blocks, and type 3 detail rows with a name, a price and up to four spec lines.
 * getDefItemViewType maps the entity type to the view type, onCreateDefViewHolder builds the
 * matching view, and convert binds each kind using the same type value. appendItems adds rows at
 * the end with one insert event, while removeDetailItems takes out every type 3 row and leaves the
 * other kinds in place.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrelia.app.service.entity.CarSeriesListInfo;
import com.calrelia.app.service.entity.CarSeriesStructureEntity;
import com.calrelia.app.service.entity.SimpleDetailArrayBean;
import com.calrelia.app.view.imageload.ImageLoadView;
import com.calrelia.app.view.selectedcar.CarSeriesHorizontalListItemView;
import com.calrelia.app.view.selectedcar.CarSeriesInfoCarInfoListItemNewView;
import com.calrelia.app.view.selectedcar.CarSeriesInfoDetailListItemView;

import java.util.List;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

public class CarSeriesMultiAdapter extends BaseTurboAdapter<CarSeriesListInfo, BaseViewHolder> {

    public CarSeriesMultiAdapter(Context context, List<CarSeriesListInfo> data) {
        super(context, data);
    }

    /**
     * st is read before addAll. With getData().size() 4 and 3 new items,
     * notifyItemRangeInserted(4, 3) is sent. items must not be null.
     */
    public void appendItems(List<CarSeriesListInfo> items) {
        int st = getData().size();
        getData().addAll(items);
        notifyItemRangeInserted(st, items.size());
    }

    /**
     * Iterates from the end so removing index i does not shift indices still to be checked. After
     * each removal, change events go out from position 2 with a count equal to the new list size.
     */
    public void removeDetailItems() {
        for (int i = getData().size() - 1; i >= 0; i--) {
            CarSeriesListInfo info = getData().get(i);
            if (info.getType() == 3) {
                getData().remove(i);
                notifyItemRemoved(i);
                notifyItemRangeChanged(2,getData().size());
            }
        }
    }

    @Override
    protected int getDefItemViewType(int position) {
        CarSeriesListInfo carSeriesListInfo = getItem(position);
        switch (carSeriesListInfo.getType()) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
        }
        // Types outside 1 to 3 give -1 rather than the superclass default, and
        // onCreateDefViewHolder builds no holder for -1.
        return -1;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
                viewHolder = new SeriesHorizontalHolder(new CarSeriesHorizontalListItemView(mContext));
                break;
            case 3:
                viewHolder = new SeriesDetailHolder(new CarSeriesInfoDetailListItemView(mContext));
                break;
            case 2:
                viewHolder = new SeriesCarInfoHolder(new CarSeriesInfoCarInfoListItemNewView(mContext));
                break;
        }
        return viewHolder;
    }

    @Override
    protected void convert(BaseViewHolder holder, CarSeriesListInfo data) {
        switch (data.getType()) {
            case 1:
                SeriesHorizontalHolder carSeriesHorizontalHolder = (SeriesHorizontalHolder) holder;
                CarSeriesHorizontalListItemView carSeriesHorizontalListItemView = (CarSeriesHorizontalListItemView) carSeriesHorizontalHolder.itemView;
                // The strip gets the whole horizontal list together with the entity's
                // getHorPosition().
                carSeriesHorizontalListItemView.setData(data.getHorizontalList(), data.getHorPosition());
                break;
            case 2:
                SeriesCarInfoHolder seriesCarInfoHolder = (SeriesCarInfoHolder) holder;
                CarSeriesInfoCarInfoListItemNewView carSeriesInfoCarInfoListItemView = (CarSeriesInfoCarInfoListItemNewView) seriesCarInfoHolder.itemView;
                carSeriesInfoCarInfoListItemView.setData(data.getCarInfo());
                break;
            case 3:
                // The current layout position is stored as the row view's tag.
                int position = holder.getLayoutPosition();
                SeriesDetailHolder seriesDetailHolder = (SeriesDetailHolder) holder;
                CarSeriesInfoDetailListItemView detailListItemView = (CarSeriesInfoDetailListItemView) seriesDetailHolder.itemView;
                detailListItemView.setTag(position);
                CarSeriesStructureEntity entity = data.getCarInfoDetail();
                seriesDetailHolder.title.setText(entity.getName());
                seriesDetailHolder.priceTitle.setText(entity.getPrice());
                // Reset to the normal state first since holders are reused; only entities with
                // isAddConstant() true then get the selected state.
                detailListItemView.setNormalState();
                if (data.isAddConstant()) {
                    detailListItemView.setSelectedState();
                }
                List<SimpleDetailArrayBean> simpleDetailArrayBean = entity.getSimpleDetailArray();
                // The engine, power, torque and transmission values are cleared first; with no
                // array they stay empty.
                detailListItemView.setEngineValue("");
                detailListItemView.setPowerValue("");
                detailListItemView.setTorqueValue("");
                detailListItemView.setTransmissionValue("");
                // With no spec array the four fields stay as the empty strings set above, and
                // convert ends here.
                if (simpleDetailArrayBean == null) {
                    return;
                }
                // The array index picks the field: 0 engine, 1 power, 2 torque, 3 transmission.
                // Entries past index 3 are ignored, and a null entry leaves its field empty. For
                // example, an entry at index 1 with name "Power" and info "150kW" shows "Power :
                // 150kW".
                for (int i = 0; i < simpleDetailArrayBean.size(); i++) {
                    SimpleDetailArrayBean detailArrayBean = simpleDetailArrayBean.get(i);
                    switch (i) {
                        case 0:
                            if (detailArrayBean == null) {
                                break;
                            }
                            detailListItemView.setEngineValue(detailArrayBean.getName() + " : " + detailArrayBean.getInfo());
                            break;
                        case 1:
                            if (detailArrayBean == null) {
                                break;
                            }
                            detailListItemView.setPowerValue(detailArrayBean.getName() + " : " + detailArrayBean.getInfo());
                            break;
                        case 2:
                            if (detailArrayBean == null) {
                                break;
                            }
                            detailListItemView.setTorqueValue(detailArrayBean.getName() + " : " + detailArrayBean.getInfo());
                            break;
                        case 3:
                            if (detailArrayBean == null) {
                                break;
                            }
                            detailListItemView.setTransmissionValue(detailArrayBean.getName() + " : " + detailArrayBean.getInfo());
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Holds no cached views; convert reaches the strip view through itemView.
     */
    public class SeriesHorizontalHolder extends BaseViewHolder {

        public SeriesHorizontalHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Exposes the image view returned by getCharImg() of the CarSeriesInfoCarInfoListItemNewView;
     * convert binds this row through the view's setData.
     */
    public class SeriesCarInfoHolder extends BaseViewHolder {
        public ImageLoadView charImg;

        public SeriesCarInfoHolder(View itemView) {
            super(itemView);
            CarSeriesInfoCarInfoListItemNewView carSeriesInfoCarInfoListItemView = (CarSeriesInfoCarInfoListItemNewView) itemView;
            charImg = carSeriesInfoCarInfoListItemView.getCharImg();
        }
    }

    /**
     * Caches the title and price views of a CarSeriesInfoDetailListItemView, into which convert
     * writes the entity's name and price.
     */
    public class SeriesDetailHolder extends BaseViewHolder {

        private TextView title;
        private TextView priceTitle;

        public SeriesDetailHolder(View itemView) {
            super(itemView);
            CarSeriesInfoDetailListItemView itemView1 = (CarSeriesInfoDetailListItemView) itemView;
            title = itemView1.getTitle();
            priceTitle = itemView1.getPriceTitle();
        }
    }
}
