/*
 * Callbacks through which AliyunPlayerManager reports start, stop, quality-change progress and
 * orientation to its owner.
 */
package com.calrelia.app.view.article.manager;

public interface PlayerListener {

    void onStart();

    void onQualityChangeFailed(int code, String s);

    void onQualityChanged(String s);

    void onFullScreenChanged(boolean fullScreen);

    void onQualityChangeStarted();

    void onStopped(boolean fullScreen);

    void onCompleted();
}
