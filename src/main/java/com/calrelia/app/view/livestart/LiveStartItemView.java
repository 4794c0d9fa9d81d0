/*
 * Builds a fixed-height list item for a live room: a cover image filling the whole item and,
 * centred over it, a column with the room name and a rounded badge holding a small camera icon and
 * a fixed label. initView builds the layout once in the constructor, and setData only changes the
 * name text and the cover image, so the same item can be rebound each time a RecyclerView reuses
 * it.
 */
package com.calrelia.app.view.livestart;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.service.entity.LiveRoomEntity;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.imageload.ImageLoadView;

public class LiveStartItemView extends RelativeLayout {

    private ImageLoadView coverImage;

    private TextView nameText;

    private ScreenAdapter sizeUtil;

    public LiveStartItemView(Context context){
        super(context);
        sizeUtil = new ScreenAdapter(getContext());
        initView();
    }

    private void initView(){
        // RecyclerView.LayoutParams is used because this view is the item root a RecyclerView
        // holds, and RecyclerView expects its own params type on its children; width follows the
        // list while height is fixed at toPxHeight(640).
        RecyclerView.LayoutParams contentParams = new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT,
                sizeUtil.toPxHeight(640));
        setLayoutParams(contentParams);

        coverImage = new ImageLoadView(getContext());
        LayoutParams coverImageParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        coverImage.setLayoutParams(coverImageParams);
        // Added first, so the name column added next is drawn over the cover.
        addView(coverImage);

        LinearLayout namePanel = new LinearLayout(getContext());
        namePanel.setOrientation(LinearLayout.VERTICAL);
        namePanel.setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutParams namePanelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centring the column in the item places the name and badge in the middle of the cover
        // whatever the name's length.
        namePanelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        namePanel.setLayoutParams(namePanelParams);
        addView(namePanel);

        nameText = new TextView(getContext());
        LinearLayout.LayoutParams nameTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        nameText.setLayoutParams(nameTextParams);
        nameText.setTextSize(sizeUtil.toPxFont(32));
        nameText.setTextColor(Color.rgb(0xff, 0xff, 0xff));
        namePanel.addView(nameText);

        RelativeLayout liveImage = new RelativeLayout(getContext());
        LinearLayout.LayoutParams liveImageParams = new LinearLayout.LayoutParams(
                sizeUtil.toPxWidth(200),sizeUtil.toPxHeight(60));
        // Separates the badge from the name text above it in the vertical column.
        liveImageParams.topMargin = sizeUtil.toPxHeight(38);
        liveImage.setLayoutParams(liveImageParams);
        liveImage.setBackgroundResource(R.drawable.live_start_round);
        namePanel.addView(liveImage);

        LinearLayout hotPanel = new LinearLayout(getContext());
        hotPanel.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams hotPanelParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centres the icon-and-label row inside the toPxWidth(200) by toPxHeight(60) badge rather
        // than stretching it.
        hotPanelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        hotPanel.setLayoutParams(hotPanelParams);
        liveImage.addView(hotPanel);

        ImageView liveIcon = new ImageView(getContext());
        LinearLayout.LayoutParams liveIconParams = new LinearLayout.LayoutParams(sizeUtil.toPxWidth(32), sizeUtil.toPxWidth(32));
        liveIconParams.gravity = Gravity.CENTER_VERTICAL;
        liveIcon.setLayoutParams(liveIconParams);
        liveIcon.setBackgroundResource(R.drawable.icon_live_start_small_camera);
        hotPanel.addView(liveIcon);

        TextView liveText = new TextView(getContext());
        liveText.setText(getContext().getString(R.string.live_open));
        LinearLayout.LayoutParams liveTextParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        liveTextParams.leftMargin = sizeUtil.toPxWidth(10);
        liveText.setLayoutParams(liveTextParams);
        liveText.setTextSize(sizeUtil.toPxFont(24));
        liveText.setTextColor(Color.rgb(0xff, 0xff, 0xff));
        hotPanel.addView(liveText);
    }

    public void setData(LiveRoomEntity entity){
        // A null entity returns early and leaves the name and cover the view last showed, which
        // for a recycled item are the previous room's.
        if(entity == null) {
            return;
        }
        nameText.setText(entity.getLiveRoomName());
        // The picture reference goes straight to ImageLoadView's loadBlur together with the
        // context.
        coverImage.loadBlur(getContext(), entity.getPic());
    }
}
