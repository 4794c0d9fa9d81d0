/*
 * Operations a player holder exposes: seeking, release, state query, preparation and definition
 * switching.
 */
package com.calrelia.app.view.article.manager;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.calrelia.app.service.entity.DefinitionEntity;

public interface PlayerControl {

    void seekTo(int position);

    void onRelease();

    IAliyunVodPlayer.PlayerState getState();

    void onPrepared();

    void changeDefinition(DefinitionEntity entity);
}
