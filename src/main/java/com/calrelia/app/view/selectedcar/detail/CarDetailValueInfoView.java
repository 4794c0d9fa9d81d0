/*
 * Builds one column for a car: an image with a delete corner, a bold name of up to two lines and
 * an orange single-line price, in the same 220-unit width as the header cells. setData fills the
 * column and keeps the entity. Tapping the delete corner posts an EventBus Message that carries
 * the entity and the index stored in the view's tag. The parent must set that tag before a tap can
 * arrive. The delete corner stays hidden until showDeleteButton is called.
 */
package com.calrelia.app.view.selectedcar.detail;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.service.entity.detailcar.CarDetailInfoEntity;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.imageload.ImageLoadView;

import org.greenrobot.eventbus.EventBus;

public class CarDetailValueInfoView extends LinearLayout implements View.OnClickListener {
    private ImageLoadView imageView;
    private TextView titleView;
    private TextView priceView;
    private CarDetailInfoEntity info;
    private RelativeLayout deleteLayout;
    private ScreenAdapter dimen;

    public CarDetailValueInfoView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        dimen = new ScreenAdapter(getContext());
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The 220-unit width with 30-unit margins on each side matches CarDetailListItemTabView,
        // so this column spans the same width as a value cell.
        LayoutParams params = new LayoutParams(dimen.toPxWidth(220), ViewGroup.LayoutParams.MATCH_PARENT);
        params.leftMargin = dimen.toPxWidth(30);
        params.rightMargin = dimen.toPxWidth(30);
        setLayoutParams(params);

        RelativeLayout layout = new RelativeLayout(getContext());
        // The image box is as wide as the column and 140 units high. The image fills it, and the
        // delete corner overlays its top-right.
        LayoutParams params1 = new LayoutParams(dimen.toPxWidth(220), dimen.toPxHeight(140));
        params1.topMargin = dimen.toPxHeight(28);
        params1.gravity = Gravity.CENTER_HORIZONTAL;
        layout.setLayoutParams(params1);
        addView(layout);

        imageView = new ImageLoadView(getContext());
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(-1, -1);
        imageView.setLayoutParams(params2);
        layout.addView(imageView);

        deleteLayout = new RelativeLayout(getContext());
        // The id lets onClick recognize the delete area.
        deleteLayout.setId(R.id.car_detail_title_del);
        // The tap target is 60 units square, larger than the 32-unit icon inside it. Both sides
        // use toPxWidth, so the target stays square on any screen shape.
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(dimen.toPxWidth(60), dimen.toPxWidth(60));
        params3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        deleteLayout.setLayoutParams(params3);
        layout.addView(deleteLayout);

        ImageView imageView1 = new ImageView(getContext());
        imageView1.setBackgroundResource(R.drawable.car_detail_title_del);
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(dimen.toPxWidth(32), dimen.toPxWidth(32));
        // The icon sits in the top-right corner of the tap target, which is itself pinned to the
        // image's top-right.
        params4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params4.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        imageView1.setLayoutParams(params4);
        deleteLayout.addView(imageView1);

        titleView = new TextView(getContext());
        titleView.setTextSize(dimen.toPxFont(24));
        titleView.setTextColor(Color.rgb(33, 33, 33));
        titleView.setMaxLines(2);
        // The name wraps to at most two lines and any overflow ends in an ellipsis.
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutParams params5 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params5.gravity = Gravity.CENTER_HORIZONTAL;
        params5.topMargin = dimen.toPxHeight(8);
        titleView.setLayoutParams(params5);
        addView(titleView);
        //加粗
        titleView.getPaint().setFakeBoldText(true);

        priceView = new TextView(getContext());
        priceView.setTextSize(dimen.toPxFont(24));
        priceView.setTextColor(Color.rgb(255, 143, 0));
        priceView.setSingleLine();
        priceView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams params6 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params6.gravity = Gravity.CENTER_HORIZONTAL;
        params6.topMargin = dimen.toPxHeight(5);
        priceView.setLayoutParams(params6);
        addView(priceView);

        deleteLayout.setOnClickListener(this);
        // The corner stays invisible until showDeleteButton. An INVISIBLE view gets no touches, so
        // no delete Message can be posted before then.
        deleteLayout.setVisibility(INVISIBLE);
    }

    public void showDeleteButton() {
        deleteLayout.setVisibility(VISIBLE);
    }

    /**
     * info must not be null, because its getters are called directly. The entity is kept so
     * getDefaultInfo and the delete click can return it.
     */
    public void setData(CarDetailInfoEntity info) {
        this.info = info;
        imageView.loadNormal(getContext(), info.getPic());
        titleView.setText(info.getName());
        priceView.setText(info.getPrice());
    }

    public CarDetailInfoEntity getDefaultInfo() {
        return info;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.car_detail_title_del) {
            // The tag is the index the parent assigned when it added this column.
            int position = (Integer) getTag();
            if (info == null) {
                return;
            }
            Message message = new Message();
            // The Message carries 400 in what, the shown entity in obj and the tagged index in
            // arg1, so a subscriber can tell which column to delete.
            message.what = 400;//删除指标
            message.obj = info;
            message.arg1 = position;
            EventBus.getDefault().post(message);
        }
    }
}
