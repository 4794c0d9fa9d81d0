/*
 * Callback contract for three index events, each passing an int index.
 */
package com.calrelia.app.view.listener;

public interface IndexChangeListener {

    void onIndexSelected(int oldIndex);

    void onIndexReset(int nowIndex);

    void onIndexChanged(int nowIndex);

}
