/*
 * Defines a LoadSir timeout page with no layout id of its own; it consumes every click, so the
 * reload listener never fires from it.
 */
package com.calrelia.app.view.loadsir.callback;

import android.content.Context;
import android.view.View;

import com.kingja.loadsir.callback.Callback;

/**
 * Description: 自定义超时页面
 */

public class TimeoutCallback extends Callback {

    @Override
    protected int onCreateView() {
        return 0;
    }

    @Override
    protected boolean onReloadEvent(Context context, View view) {
        return true;
    }
}
