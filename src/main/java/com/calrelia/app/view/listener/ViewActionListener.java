/*
 * Callback pair reporting that a view became selected or deselected.
 */
package com.calrelia.app.view.listener;

import android.view.View;

public interface ViewActionListener {

    void onViewSelected(View view);

    void onViewDeselected(View view);
}
