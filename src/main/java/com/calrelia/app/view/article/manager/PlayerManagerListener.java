/*
 * Notifications from ArticlePlayerManager: video playing or stopped, source needed, and definition
 * change results.
 */
package com.calrelia.app.view.article.manager;

public interface PlayerManagerListener {
    void videoPlayerState();

    void videoStopState();

    void getVideoVid();

    void changeDefinitionFail(int code,String msg);

    void changeDefinitionSuccess(String str);
}
