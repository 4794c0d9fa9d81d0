/*
 * Builds a 96-unit bar pinned to the bottom of its parent, with a centered row that holds a prompt
 * text and a share icon. Clicks on both views go to onClick, which tells them apart by view id and
 * forwards them to the controller listener.
 */
package com.calrelia.app.view.live;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.live.controller.AbsController;

public class LivePlayerBottomSendMessageView extends LinearLayout implements View.OnClickListener {

    private ScreenAdapter displayUtil;

    public LivePlayerBottomSendMessageView(Context context) {
        super(context);
        displayUtil = new ScreenAdapter(getContext());
        initView();
    }

    private void initView() {
        // The id lets sibling views in the parent RelativeLayout position themselves against this
        // bar.
        setId(R.id.live_bottom);
        setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, displayUtil.toPxHeight(96));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Alpha 230 out of 255 makes the black about 90% opaque.
        setBackgroundColor(Color.argb(230, 00, 00, 00));
        setLayoutParams(lp);
        LinearLayout ll = new LinearLayout(getContext());
        ll.setOrientation(HORIZONTAL);
        ll.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        ll.setGravity(Gravity.CENTER_VERTICAL);
        addView(ll);

        TextView tvSend = new TextView(getContext());
        tvSend.setId(R.id.live_tv_message);
        tvSend.setPadding(displayUtil.toPxWidth(18), 0, 0, 0);
        tvSend.setTextSize(displayUtil.toPxFont(24));
        tvSend.setTextColor(Color.argb(127, 255, 255, 255));
        tvSend.setBackgroundResource(R.drawable.photolist_save);
        tvSend.setText(getContext().getString(R.string.live_danmu_content));
        tvSend.setGravity(Gravity.CENTER_VERTICAL);
        // The prompt takes 572 width units. With the 40-unit margin and the 48-unit icon, the row
        // is 660 units wide before padding.
        LinearLayout.LayoutParams lpTv = new LinearLayout.LayoutParams(displayUtil.toPxWidth(572), displayUtil.toPxHeight(48));
        tvSend.setLayoutParams(lpTv);
        ll.addView(tvSend);

        ImageView ivShare = new ImageView(getContext());
        ivShare.setId(R.id.live_iv_share);
        ivShare.setBackgroundResource(R.drawable.icon_player_shared_bg);
        LinearLayout.LayoutParams lpShare = new LinearLayout.LayoutParams(displayUtil.toPxWidth(48), displayUtil.toPxWidth(48));
        lpShare.leftMargin = displayUtil.toPxWidth(40);
        ivShare.setLayoutParams(lpShare);
        ll.addView(ivShare);

        // Both views share this one listener, which is why each was given an id above.
        tvSend.setOnClickListener(this);
        ivShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A tap on the prompt text is reported to the listener as onRetry.
            case R.id.live_tv_message:
                // Until setLiveListener is called, taps are ignored.
                if (listener != null) {
                    listener.onRetry();
                }
                break;
            case R.id.live_iv_share:
                if (listener != null) {
                    listener.onShareClick();
                }
                break;
        }
    }

    private AbsController.ControllerListener listener;

    public void setLiveListener(AbsController.ControllerListener listener) {
        this.listener = listener;
    }
}
