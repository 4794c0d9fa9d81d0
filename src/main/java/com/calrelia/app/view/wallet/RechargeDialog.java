/*
 * Shows the payment panel as a full-width dialog pinned to the bottom of the screen, sized to the
 * panel's height.
 */
package com.calrelia.app.view.wallet;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 充值对话框
 * Bottom sheet opened for a tapped recharge quota; its content is the payment panel (PayView).
 */
public class RechargeDialog extends Dialog {

    private PayView payView;

    public RechargeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Clears the decor view's own padding so the full width really reaches both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        // The panel is built only when the dialog is first created, so payView stays null until
        // then.
        payView = new PayView(getContext());
        setContentView(payView);
    }
}
