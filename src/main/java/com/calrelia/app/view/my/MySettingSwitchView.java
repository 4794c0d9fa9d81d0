/*
 * Builds a settings row with a title and a SwitchView, plus an inset bottom divider. A tap on the
 * switch reaches this row's onClick, which asks SwitchView to toggle. The registered listener is
 * told the new state only when that toggle returns true. toggle() and resetState() set the switch
 * from code and never notify the listener.
 */
package com.calrelia.app.view.my;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.SwitchView;

public class MySettingSwitchView extends RelativeLayout implements View.OnClickListener {
    private ScreenAdapter screenAdapter;
    private TextView title;
    private SwitchView switchView;

    public MySettingSwitchView(Context context) {
        super(context);
        initView();

    }

    private void initView() {
        screenAdapter = new ScreenAdapter(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenAdapter.toPxHeight(115));
        setLayoutParams(layoutParams);
        ImageView line = new ImageView(getContext());
        line.setBackgroundColor(Color.rgb(224, 224, 224));
        RelativeLayout.LayoutParams lineLayoutParams = new LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenAdapter.toPxHeight(1));
        lineLayoutParams.leftMargin = screenAdapter.toPxWidth(30);
        lineLayoutParams.rightMargin = screenAdapter.toPxWidth(30);
        lineLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        line.setLayoutParams(lineLayoutParams);
        addView(line);
        title = new TextView(getContext());
        title.setTextSize(screenAdapter.toPxFont(28));
        title.setTextColor(Color.rgb(33, 33, 33));
        title.setSingleLine();
        RelativeLayout.LayoutParams titleLayoutParams = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleLayoutParams.leftMargin = screenAdapter.toPxWidth(30);
        title.setLayoutParams(titleLayoutParams);
        addView(title);
        switchView = new SwitchView(getContext());
        // onClick compares against this id, so it must stay in step with the check there.
        switchView.setId(R.id.my_setting_switch_view);
        // The switch has a fixed width of 80 scaled units, its height wraps, and it sits 50 units
        // in from the right.
        RelativeLayout.LayoutParams viewLayoutParams = new LayoutParams(screenAdapter.toPxWidth(80), RelativeLayout.LayoutParams.WRAP_CONTENT);
        viewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        viewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        viewLayoutParams.rightMargin = screenAdapter.toPxWidth(50);
        switchView.setLayoutParams(viewLayoutParams);
        addView(switchView);
        // Only the switch gets this listener, so taps on the title or elsewhere in the row do
        // nothing.
        switchView.setOnClickListener(this);
    }

    public void setTitle(String message) {
        title.setText(message);
    }

    /**
     * Read after SwitchView.toggle() has run, so the listener receives the state after the tap.
     */
    private boolean isSwitchOn() {
        return switchView.isOpen();
    }

    /**
     * This always calls open(), so repeated calls leave the switch on. No listener is notified.
     */
    public void toggle() {
        switchView.open();

    }

    /**
     * This closes the switch without notifying the listener, for example to restore the off state
     * from code.
     */
    public void resetState() {
        switchView.close();
    }

    @Override
    public void onClick(View v) {
        // The id check keeps the handler limited to the switch, even though the row is a general
        // click listener.
        if (v.getId() == R.id.my_setting_switch_view) {
            // When toggle() returns false the tap is not reported. The switch state is then
            // whatever SwitchView left it as.
            if (!switchView.toggle()) {
                return;
            }
            // With no listener set, taps still toggle the switch but nobody is told.
            if (listener != null) {
                listener.onSwitchChanged(this, isSwitchOn());
            }
        }
    }

    /**
     * Only one listener is held. setListener replaces any earlier one, and passing null stops
     * notifications.
     */
    private OnSwitchChangeListener listener;

    public void setListener(OnSwitchChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The view passed is this row, so one listener can serve several rows by comparing the view.
     */
    public interface OnSwitchChangeListener {
        void onSwitchChanged(View view, boolean isOn);
    }

}
