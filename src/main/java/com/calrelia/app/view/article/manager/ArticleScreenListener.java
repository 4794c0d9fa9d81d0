/*
 * Actions a player control invokes: toggle playback and get the resulting state, seek, change or
 * open definitions, stop progress updates.
 */
package com.calrelia.app.view.article.manager;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.calrelia.app.service.entity.DefinitionEntity;

public interface ArticleScreenListener {
    IAliyunVodPlayer.PlayerState playOrPause();

    void seekTo(int currentPosition);

    void changeDefinition(DefinitionEntity entity);

    void definitionAction();

    void stopUpdateProgress();
}
