/*
 * Draws an on/off switch as a thin track with a round thumb that starts at the left, and keeps its
 * state in the view's own tag as CLOSED_TAG or OPEN_TAG. open and close change the track
 * background and move the thumb through AnimationHelper. Each returns true only when the state
 * actually changed, and toggle passes that result back.
 */
package com.calrelia.app.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calrelia.app.R;
import com.calrelia.app.util.AnimationHelper;
import com.calrelia.app.util.ScreenAdapter;

public class SwitchView extends RelativeLayout {

    private static final int OPEN_TAG = 301;
    private static final int CLOSED_TAG = 300;

    private RelativeLayout track;
    private ImageView thumb;
    private ScreenAdapter adapter;

    public SwitchView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        adapter = new ScreenAdapter(getContext());
        // The switch is 80 wide and as tall as its tallest child, the 34-high thumb, with the
        // 12-high track centred in it.
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(adapter.toPxWidth(80), RelativeLayout.LayoutParams.WRAP_CONTENT);
        setLayoutParams(lp1);

        track = new RelativeLayout(getContext());
        track.setBackgroundResource(R.drawable.switch_close_bg);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(adapter.toPxWidth(80), adapter.toPxHeight(12));
        lp2.addRule(RelativeLayout.CENTER_IN_PARENT);
        track.setLayoutParams(lp2);
        addView(track);

        thumb = new ImageView(getContext());
        thumb.setBackgroundResource(R.drawable.switch_item_bg);
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(adapter.toPxWidth(34), adapter.toPxWidth(34));
        lp3.addRule(RelativeLayout.CENTER_VERTICAL);
        lp3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        thumb.setLayoutParams(lp3);
        addView(thumb);

        // The tag must be set here because isOpen, open and close unbox it to an int; other code
        // should not replace this view's tag.
        setTag(CLOSED_TAG);
    }

    public boolean isOpen() {
        switch ((Integer) getTag()) {
            case CLOSED_TAG:
                return false;
            case OPEN_TAG:
                return true;
            // Any other tag value counts as closed.
            default:
                return false;
        }
    }

    public boolean toggle() {
        if (isOpen()) {
            return close();
        } else {
            return open();
        }
    }

    public boolean close() {
        int tag = (Integer) getTag();
        if (tag == CLOSED_TAG) {
            return false;
        }

        setTag(CLOSED_TAG);
        track.setBackgroundResource(R.drawable.switch_close_bg);
        AnimationHelper.resetTranslationX(track, thumb);

        return true;
    }

    public boolean open() {
        int tag = (Integer) getTag();
        if (tag == OPEN_TAG) {
            return false;
        }

        setTag(OPEN_TAG);
        track.setBackgroundResource(R.drawable.switch_open_bg);
        AnimationHelper.translateToEdge(track, thumb);

        return true;
    }

}
