/*
 * A single-button form of the confirmation panel: the same title and 304-unit height, with one
 * centred back button below. The button carries id live_push_over_button_back and registers this
 * view, so its click reaches the onClick inherited from AbsDialogView.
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

public class LivePushOverDialog extends AbsDialogView {

    public LivePushOverDialog(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // The vertical stack is 60 top, the title, 60, an 88-unit button and 40 bottom, so 248
        // units plus the title's height within 304.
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

        Button buttonBack;
        buttonBack = new Button(getContext());
        buttonBack.setId(R.id.live_push_over_button_back);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                screenAdapter.toPxWidth(320), screenAdapter.toPxHeight(88));
        buttonParams.topMargin = screenAdapter.toPxHeight(60);
        buttonParams.bottomMargin = screenAdapter.toPxHeight(40);
        buttonParams.gravity = Gravity.CENTER_HORIZONTAL;
        buttonBack.setLayoutParams(buttonParams);
        buttonBack.setText(R.string.live_push_over_back);
        // Reuses the confirm button's background, with white text.
        buttonBack.setBackgroundResource(R.drawable.live_push_over_confirm);
        buttonBack.setTextColor(Color.rgb(255, 255, 255));
        addView(buttonBack);

        buttonBack.setOnClickListener(this);
    }

}
