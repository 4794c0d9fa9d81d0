package com.calrelia.app.base.listener;

import android.os.Bundle;

/**
 * Receives the lifecycle events of the fragment it is set on (see
 * {@code BaseFragment.setOnLifeCycleListener}).
 */
public interface LifeCycleListener {

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
