/*
 * Builds a confirmation panel in code on top of AbsDialogView: a centred title, then a horizontal
 * row with a cancel button and a confirm button. Both buttons get resource ids and register this
 * view as their click listener, so the inherited onClick receives the clicked button and can read
 * its id. All sizes are ScreenAdapter design units, converted to pixels.
 */
package com.calrelia.app.view.dialog.livepush;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.view.dialog.AbsDialogView;

public class LivePushConfirDialog extends AbsDialogView {
    public LivePushConfirDialog(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // -1 is MATCH_PARENT width. The 304-unit height holds 60 top margin, the title, 60, the
        // 88-unit buttons and 40 bottom, so 248 units plus the title's height. screenAdapter is
        // inherited and is used right after super(context).
        setLayoutParams(new LinearLayout.LayoutParams(-1, screenAdapter.toPxHeight(304)));
        TextView textView = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = screenAdapter.toPxHeight(60);
        textView.setLayoutParams(layoutParams);
        textView.setTextSize(screenAdapter.toPxFont(32));
        textView.setTextColor(Color.rgb(33, 33, 33));
        textView.setText(getContext().getString(R.string.live_push_over_title));
        addView(textView);

        LinearLayout linearLayout = new LinearLayout(getContext());
        // A new params object, so the title's params assigned above stay unchanged.
        layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = screenAdapter.toPxHeight(60);
        layoutParams.bottomMargin = screenAdapter.toPxHeight(40);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(linearLayout);

        Button buttonCancle;
        buttonCancle = new Button(getContext());
        // These ids are all that distinguish the two buttons when they reach the shared listener.
        buttonCancle.setId(R.id.live_push_over_button_cancle);
        buttonCancle.setLayoutParams(new LinearLayout.LayoutParams(
                screenAdapter.toPxWidth(320), screenAdapter.toPxHeight(88)));
        buttonCancle.setBackgroundResource(R.drawable.live_push_over_cancle);
        buttonCancle.setText(R.string.live_push_over_cancle);
        buttonCancle.setTextColor(Color.rgb(0, 0, 0));
        linearLayout.addView(buttonCancle);

        Button buttonSure;
        buttonSure = new Button(getContext());
        buttonSure.setId(R.id.live_push_over_button_confirm);
        LinearLayout.LayoutParams layoutParamsSure = new LinearLayout.LayoutParams(
                screenAdapter.toPxWidth(320), screenAdapter.toPxHeight(88));
        // The 30-unit gap makes the row 320 + 30 + 320 = 670 units wide, centred by the row's
        // gravity.
        layoutParamsSure.leftMargin = screenAdapter.toPxWidth(30);
        buttonSure.setLayoutParams(layoutParamsSure);
        buttonSure.setText(R.string.live_push_over_confirm);
        buttonSure.setBackgroundResource(R.drawable.live_push_over_confirm);
        buttonSure.setTextColor(Color.rgb(255, 255, 255));
        linearLayout.addView(buttonSure);

        // Registered after both buttons exist; clicks go to AbsDialogView's handler.
        buttonCancle.setOnClickListener(this);
        buttonSure.setOnClickListener(this);
    }
}
