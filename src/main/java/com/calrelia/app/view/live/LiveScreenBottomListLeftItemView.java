/*
 * Creates a fixed-size RecyclerView row, 262 x 88 design units, built in code. A right-aligned
 * horizontal group holds a 48-unit user photo on a 64-unit backdrop, followed by a single-line
 * name. A small selection marker is pinned to the row's right edge. The row holds no data, and
 * callers fill it and toggle the marker through the three getters.
 */
package com.calrelia.app.view.live;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.imageload.ImageLoadView;

public class LiveScreenBottomListLeftItemView extends RelativeLayout {

  private ScreenAdapter util;
  private ImageLoadView userPhotoView;
  private TextView userNameView;
  private ImageView selectedImage;

  public LiveScreenBottomListLeftItemView(Context context) {
    super(context);
    initView();
  }

  private void initView() {
    // util is created here rather than in the constructor, and the lines below depend on it.
    util = new ScreenAdapter(getContext());
    setBackgroundResource(R.drawable.icon_live_screen_left_menu_item_bg);
    setLayoutParams(
        new RecyclerView.LayoutParams(util.toPxWidth(262), util.toPxHeight(88)));
    LinearLayout contentLayout = new LinearLayout(getContext());
    contentLayout.setOrientation(LinearLayout.HORIZONTAL);
    LayoutParams contentLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT);
    // The content group ends 40 units from the right edge. The 16-unit marker below sits 1 unit
    // from that edge, so it occupies units 1 to 17 of the gap and never overlaps the group.
    contentLayoutParams.addRule(ALIGN_PARENT_RIGHT);
    contentLayoutParams.addRule(CENTER_VERTICAL);
    contentLayoutParams.rightMargin = util.toPxWidth(40);
    contentLayout.setLayoutParams(contentLayoutParams);
    addView(contentLayout);
    RelativeLayout photoBg = new RelativeLayout(getContext());
    photoBg.setBackgroundResource(R.drawable.icon_live_menu_list_user_photo_bg);
    LinearLayout.LayoutParams imgBgLayoutParams = new LinearLayout.LayoutParams(util.toPxWidth(64),
        util.toPxWidth(64));
    photoBg.setLayoutParams(imgBgLayoutParams);
    contentLayout.addView(photoBg);
    userPhotoView = new ImageLoadView(getContext());
    LayoutParams imgLayoutParams = new LayoutParams(util.toPxWidth(48), util.toPxWidth(48));
    imgLayoutParams.addRule(CENTER_IN_PARENT);
    userPhotoView.setLayoutParams(imgLayoutParams);
    photoBg.addView(userPhotoView);
    userNameView = new TextView(getContext());
    userNameView.setTextColor(Color.WHITE);
    userNameView.setTextSize(util.toPxFont(20));
    userNameView.setSingleLine();
    userNameView.setEllipsize(TextUtils.TruncateAt.END);
    // A fixed 100-unit width with an end ellipsis truncates long names instead of widening the
    // group.
    LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(
        util.toPxWidth(100),
        LayoutParams.WRAP_CONTENT);
    textViewLayoutParams.gravity = Gravity.CENTER_VERTICAL;
    textViewLayoutParams.leftMargin = util.toPxWidth(20);
    userNameView.setLayoutParams(textViewLayoutParams);
    contentLayout.addView(userNameView);
    selectedImage = new ImageView(getContext());
    selectedImage.setBackgroundResource(R.drawable.icon_live_screen_left_list_selected_bg);
    LayoutParams selectedParams = new LayoutParams(util.toPxWidth(16), util.toPxWidth(32));
    selectedParams.addRule(ALIGN_PARENT_RIGHT);
    selectedParams.addRule(CENTER_VERTICAL);
    selectedParams.rightMargin = util.toPxWidth(1);
    selectedImage.setLayoutParams(selectedParams);
    // The marker is added last, so it draws above the content. Its visibility is never set here,
    // so it shows until a caller hides it through getSelectedImg.
    addView(selectedImage);
  }

  public ImageLoadView getUserPhoto() {
    return userPhotoView;
  }

  public TextView getUserName() {
    return userNameView;
  }

  public ImageView getSelectedImg() {
    return selectedImage;
  }
}
