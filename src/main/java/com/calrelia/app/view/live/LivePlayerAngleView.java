/*
 * A square 48-unit RecyclerView item that stacks a background, a picture and an indicator image.
 * It shows selection by swapping the background drawable and hiding the indicator. setData applies
 * the entity's selection state before it loads the picture.
 */
package com.calrelia.app.view.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import com.calrelia.app.R;
import com.calrelia.app.service.entity.live.list.LiveListEntity;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.imageload.ImageLoadView;

public class LivePlayerAngleView extends RelativeLayout {

    private ImageLoadView background;

    private ImageLoadView indicator;

    private ImageLoadView picView;

    private ScreenAdapter displayUtil;

    public LivePlayerAngleView(Context context) {
        super(context);
        displayUtil = new ScreenAdapter(context);
        initView();
    }

    private void initView() {
        // RecyclerView layout params are used because the view is a list item. Both sides use
        // toPxWidth, so the item stays square on any screen.
        setLayoutParams(new RecyclerView.LayoutParams(displayUtil.toPxWidth(48), displayUtil.toPxWidth(48)));

        background = new ImageLoadView(getContext());
        background.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        ((LayoutParams)background.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT);
        // Children are drawn in the order they are added, so the picture covers the background and
        // the indicator sits on top of both.
        addView(background);

        picView = new ImageLoadView(getContext());
        picView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        addView(picView);

        indicator = new ImageLoadView(getContext());
        indicator.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        ((LayoutParams)indicator.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(indicator);
    }

    public void setData(LiveListEntity info) {
        updateSelection(info);
        picView.loadNormal(getContext(),info.getPic());
    }

    public void markSelected() {
        // INVISIBLE rather than GONE keeps the indicator's space, so toggling selection does not
        // shift the layout.
        indicator.setVisibility(INVISIBLE);
        background.setBackgroundResource(R.drawable.live_angle_select);
    }

    public void markUnselected() {
        indicator.setVisibility(VISIBLE);
        background.setBackgroundResource(R.drawable.live_angle_noselect);
    }

    public void updateSelection(LiveListEntity info){
        // A null entity leaves the current selection look unchanged.
        if(info==null){
            return;
        }
        if(info.isSelected()){
            markSelected();
        }else{
            markUnselected();
        }

    }
}
