/*
 * Grid cell that centres a 60-unit square logo above a grey single-line title inside a
 * RecyclerView item 144 units tall. Its tag carries a CarDetailInfoEntity. For entries with id 9
 * or 10 it posts press and release messages on the default EventBus.
 */
package com.calrelia.app.view.instruction;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.service.entity.CarDetailInfoEntity;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.imageload.ImageLoadView;

import org.greenrobot.eventbus.EventBus;

public class InstructionsCarMenuListItemView extends RelativeLayout {

    private ScreenAdapter screen;

    public InstructionsCarMenuListItemView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        screen = new ScreenAdapter(getContext());
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, screen.toPxHeight(144)));

        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        LayoutParams containerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centring the wrapper in the RelativeLayout centres the logo and title both ways within
        // the cell.
        containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.setLayoutParams(containerParams);
        addView(container);

        logoImg = new ImageLoadView(getContext());
        LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(screen.toPxWidth(60), screen.toPxWidth(60));
        logoParams.gravity = Gravity.CENTER_HORIZONTAL;
        logoImg.setLayoutParams(logoParams);
        container.addView(logoImg);

        title = new TextView(getContext());
        title.setTextColor(Color.rgb(158, 158, 158));
        title.setTextSize(screen.toPxFont(24));
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.CENTER_HORIZONTAL;
        titleParams.topMargin = screen.toPxHeight(8);
        title.setLayoutParams(titleParams);
        container.addView(title);
    }

    private ImageLoadView logoImg;
    public ImageLoadView getLogoImg() {
        return logoImg;
    }

    private TextView title;
    public TextView getTitle() {
        return title;
    }

    /**
     * 车型菜单点击反馈
     * @param pressed
     */
    @Override
    protected void dispatchSetPressed(boolean pressed) {
        // The tag must be null or a CarDetailInfoEntity, because it is cast without a check; a
        // null tag only forwards the press state.
        CarDetailInfoEntity info = (CarDetailInfoEntity) getTag();
        if (info == null) {
            super.dispatchSetPressed(pressed);
            return;
        }

        // Ids 9 and 10 post what 301 on press and 302 on release, carrying the entity;
        // InstructionsCarMenuView's click listener posts nothing for these two ids.
        if (info.getId() == 9 || info.getId() == 10) {
            Message msg = new Message();
            msg.obj = info;
            if (pressed) {
                msg.what = 301;
            }else {
                msg.what = 302;
            }
            EventBus.getDefault().post(msg);
        }
        // The press state is forwarded to the children whether or not a message was posted.
        super.dispatchSetPressed(pressed);
    }
}
