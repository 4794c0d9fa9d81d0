/*
 * Builds a fixed-size square card with a rounded cover image, a one-line white title at the bottom
 * and a yellow animated indicator at the bottom right. LivePlayerPositionView uses it as the
 * main-line card. bind fills the card from a LiveListEntity and picks the image loader from the
 * detail entity's state. When bound at position 4, bind also stores the entity, marks it host and
 * selected, and posts it on the default EventBus 300 ms later. showSelected and showUnselected
 * switch the look and write the selected flag back only for an item bound at position 4.
 */
package com.calrelia.app.view.live;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.service.entity.live.list.LiveDetailEntity;
import com.calrelia.app.service.entity.live.list.LiveListEntity;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.CornerView;
import com.calrelia.app.view.LiveAnimationView;
import com.calrelia.app.view.RelativeCornerView;

import org.greenrobot.eventbus.EventBus;

public class LivePlayerListPositionItemView extends RelativeCornerView {

  private CornerView imageLoadView; //封面区域
  private TextView tvMain; //推荐线路文字区域
  private LiveAnimationView liveAnimationView; //正在播放图标区域
  /**
   * Every size in this view comes from this helper's toPx* calls. The constructor creates it
   * before initView runs, and initView needs it.
   */
  private ScreenAdapter util;
  /**
   * info and position are set only when bind runs with position 4. Otherwise info stays null and
   * position stays 0, so showSelected and showUnselected skip their write-back.
   */
  private LiveListEntity info;
  private int position;

  public LivePlayerListPositionItemView(Context context) {
    super(context);
    util = new ScreenAdapter(context);
    initView();
  }

  private void initView() {
    // A 156 x 156 square with 2 units of padding on each side. LivePlayerPositionView replaces
    // these RecyclerView params with LinearLayout params of the same size.
    setLayoutParams(new RecyclerView.LayoutParams(util.toPxWidth(156), util.toPxWidth(156)));
    setId(R.id.live_position);
    setPadding(util.toPxWidth(2), util.toPxWidth(2), util.toPxWidth(2), util.toPxWidth(2));
    imageLoadView = new CornerView(getContext());
    LayoutParams layoutParams = new LayoutParams(util.toPxWidth(156), util.toPxWidth(156));
    imageLoadView.setLayoutParams(layoutParams);
    addView(imageLoadView);

    RelativeLayout bottomContainer = new RelativeLayout(getContext());
    bottomContainer.setGravity(Gravity.CENTER_VERTICAL);
    LayoutParams containerLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT);
    // The container is pinned to the bottom edge and holds the title on the left and the indicator
    // on the right.
    containerLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
    containerLayoutParams.bottomMargin = util.toPxHeight(10);
    containerLayoutParams.leftMargin = util.toPxWidth(11);
    containerLayoutParams.rightMargin = util.toPxWidth(13);
    bottomContainer.setLayoutParams(containerLayoutParams);
    addView(bottomContainer);

    tvMain = new TextView(getContext());
    tvMain.setTextSize(util.toPxFont(22));
    tvMain.setTextColor(Color.rgb(255, 255, 255));
    tvMain.setSingleLine(true);
    tvMain.setEllipsize(TextUtils.TruncateAt.END);
    LayoutParams textViewMainParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT);
    // The 29-unit right margin keeps the ellipsized title clear of the 19-unit indicator pinned to
    // the container's right edge.
    textViewMainParams.rightMargin = util.toPxWidth(29);
    tvMain.setLayoutParams(textViewMainParams);
    bottomContainer.addView(tvMain);

    liveAnimationView = new LiveAnimationView(getContext());
    LayoutParams liveAnimationParams = new LayoutParams(util.toPxWidth(19), util.toPxWidth(19));
    liveAnimationParams.addRule(ALIGN_PARENT_RIGHT);
    liveAnimationParams.addRule(CENTER_VERTICAL);
    liveAnimationView.setLayoutParams(liveAnimationParams);
    liveAnimationView.setColorTheme(LiveAnimationView.ColorEnum.YELLOW);
    bottomContainer.addView(liveAnimationView);
    // The card and the cover get the same corner radius, and bind applies both again on every
    // call.
    setCorner(util.toPxWidth(10));
    imageLoadView.setCorner(util.toPxWidth(10));
  }

  public CornerView getImageLoadView() {
    return imageLoadView;
  }

  public TextView getTv_main() {
    return tvMain;
  }

  public LiveAnimationView getLiveAnimationView() {
    return liveAnimationView;
  }

  public void bind(LiveListEntity info, int position, LiveDetailEntity mainEntity) {
    setCorner(util.toPxWidth(10));
    imageLoadView.setCorner(util.toPxWidth(10));
    // A null info returns after the corners are reapplied, so the previous text, image and
    // selection look stay as they were.
    if (info == null) {
      return;
    }
    // Position 4 stores the entity and sets host and selected, so a freshly bound main item always
    // shows as selected. Position 5 only clears host. Any other position leaves both flags
    // untouched.
    switch (position) {
      case 4:
        this.info = info;
        this.position = position;
        info.setHost(true);
        info.setSelected(true);
        break;
      case 5:
        info.setHost(false);
        break;
    }
    // mainEntity must be non-null here. State 1 uses loadPreview and state 3 uses loadRounded. Any
    // other state loads nothing, and the previous cover remains.
    switch (mainEntity.getState()) {
      case 1:
        imageLoadView.loadPreview(info.getPic(), 0);
        break;
      case 3:
        imageLoadView.loadRounded(getContext(), info.getPic(), 0);
        break;
    }
    tvMain.setText(info.getName());
    if (info.isSelected()) {
      showSelected();
    } else {
      showUnselected();
    }
    // 使用eventbus发送一个message到player的层面
    if (position == 4) {
      Message message = new Message();
      message.what = 541;
      message.obj = info;
      postDelayed(new Runnable() {
        @Override
        public void run() {
          EventBus.getDefault().post(message);
        }
      }, 300);
    }
  }

  public void showSelected() {
    if (position == 4) {
      info.setSelected(true);
    }
    setBackgroundResource(R.drawable.live_player_camera_list_item_selected_bg);
    tvMain.setTextColor(Color.rgb(255, 255, 255));
    liveAnimationView.setVisibility(VISIBLE);
  }

  public void showUnselected() {
    if (position == 4) {
      info.setSelected(false);
    }
    setBackgroundResource(R.drawable.live_player_camera_list_item_normal_bg);
    // Alpha 102 of 255 gives roughly 40% white, which dims the title while the card is unselected.
    tvMain.setTextColor(Color.argb(102, 255, 255, 255));
    liveAnimationView.setVisibility(GONE);
  }

  /**
   * 根据线路的选中状态刷新显示效果
   */
  public void refreshSelection(LiveListEntity info) {
    // The flag is read from the entity passed in, not from the stored info. For a position-4 item,
    // show* then copies that flag into the stored entity.
    if (info == null) {
      return;
    }
    if (info.isSelected()) {
      showSelected();
    } else {
      showUnselected();
    }
  }

  public void refreshDetailSelection(LiveDetailEntity info) {
    // The look follows the liveMain entity's selected flag. A missing level anywhere in the chain
    // returns with no change.
    if (info == null || info.getDetailInfo() == null
        || info.getDetailInfo().getLiveMain() == null) {
      return;
    }
    if (info.getDetailInfo().getLiveMain().isSelected()) {
      showSelected();
    } else {
      showUnselected();
    }
  }

  public LiveListEntity getInfo() {
    return info;
  }
}
