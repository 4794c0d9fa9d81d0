/*
 * Keeps a single AliyunVodPlayer for muted, looping autoplay of list items, and remembers which
 * item position is playing and which AutoPlayVideoListener tab shows it. playColumnVideo prepares
 * a URL picked by the stored definition setting. playVideo stores a vid and posts an EventBus
 * message so that a token can be fetched and passed to prepareWithSts. In both paths
 * preparedListener attaches the current surface and starts playback, and errorListener releases
 * the player. setContext must be called before any path creates a player, and as a lifecycle
 * observer the manager frees or keeps the player on stop and destroy according to releaseOnStop.
 */
package com.calrelia.app.view.player;

import android.arch.lifecycle.DefaultLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Surface;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.blankj.utilcode.util.LogUtils;
import com.calrelia.app.R;
import com.calrelia.app.service.entity.DefinitionEntity;
import com.calrelia.app.service.entity.DefinitionUrlEntity;
import com.calrelia.app.service.entity.HomeColumnInfoEntity;
import com.calrelia.app.service.entity.VideoTokenInfoEntity;
import com.calrelia.app.util.ConfigStore;
import com.calrelia.app.view.home.hometab.tablist.AutoPlayVideoListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PlayerManager implements DefaultLifecycleObserver {

    private AliyunVodPlayer vodPlayer;
    /**
     * -1 means no item is playing; releasePlayer returns at once in that state, so it acts only
     * once per playback.
     */
    private int playingPosition = -1;
    private Context context;
    /**
     * Chooses what onStop does: true frees the player, false keeps it if it has started.
     * releaseIfNotPlaying sets the flag back to true, so a false value covers a single stop.
     */
    private boolean releaseOnStop = true;

    private AutoPlayVideoListener currentTab;
    /**
     * Built by setSurfaceTexture and handed to each player once it is prepared.
     */
    private Surface surface;
    /**
     * Stored by playVideo for prepareWithSts, which is called separately once the token is
     * available.
     */
    private String vid;
    /**
     * Decides whether setSurfaceTexture attaches the surface to the player at once.
     */
    private boolean isReady = false;

    private PlayerManager() {
    }

    public static PlayerManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Holder idiom: the instance is created when this class is first initialized, which happens on
     * the first getInstance call.
     */
    public static class InstanceHolder {
        private static final PlayerManager instance = new PlayerManager();
    }

    /**
     * Adopts a player without setting listeners or checking its state, only forcing mute and
     * looping; attachVodPlayer also checks the state.
     */
    public void setVodPlayer(AliyunVodPlayer vodPlayer) {
        LogUtils.eTag("自动播放视频测试", "setVodPlayer");
        this.vodPlayer = vodPlayer;
        this.vodPlayer.setMuteMode(true);
        this.vodPlayer.setCirclePlay(true);
    }

    /**
     * Takes over a player from elsewhere. A paused player is resumed and a started one is kept,
     * and both cases mark the manager ready. A player in any other state is torn down and the
     * position is cleared. A null argument keeps the current player and only marks the manager
     * ready.
     */
    public void attachVodPlayer(AliyunVodPlayer vodPlayer) {
        if (vodPlayer != null) {
            LogUtils.eTag("自动播放视频测试", "vodPlayer not null");
            this.vodPlayer = vodPlayer;
            this.vodPlayer.setMuteMode(true);
            this.vodPlayer.setCirclePlay(true);
            this.vodPlayer.setOnErrorListener(errorListener);
            this.vodPlayer.setOnChangeQualityListener(qualityChangeListener);
            if (vodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Paused) {
                vodPlayer.resume();
                isReady = true;
            } else if (vodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Started) {
                isReady = true;
            } else if (vodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Paused || vodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Started) {
            } else {
                vodPlayer.reset();
                vodPlayer.stop();
                vodPlayer.release();
                playingPosition = -1;
                this.vodPlayer = null;
                this.isReady = false;
            }
        } else {
            LogUtils.eTag("自动播放视频测试", "vodPlayer null.....");

            isReady = true;
        }

    }

    public AliyunVodPlayer getVodPlayer() {
        return vodPlayer;
    }

    /**
     * Any playback error releases the player through releasePlayer, which also notifies the
     * current tab.
     */
    IAliyunVodPlayer.OnErrorListener errorListener = (code, extra, msg) -> {
        releasePlayer();
    };

    /**
     * Runs when a prepareAsync finishes: settings and listeners are applied again, the latest
     * surface is attached, then playback starts.
     */
    IAliyunVodPlayer.OnPreparedListener preparedListener = new IAliyunVodPlayer.OnPreparedListener() {
        @Override
        public void onPrepared() {
            applyPlayerConfig();
            if (vodPlayer != null) {
                vodPlayer.setSurface(surface);
            }
            startPlayback();
        }
    };

    /**
     * Playback is restarted whether the quality switch succeeds or fails, so it resumes either
     * way.
     */
    IAliyunVodPlayer.OnChangeQualityListener qualityChangeListener = new IAliyunVodPlayer.OnChangeQualityListener() {
        @Override
        public void onChangeQualitySuccess(String finalQuality) {
            startPlayback();
        }

        @Override
        public void onChangeQualityFail(int code, String msg) {
            startPlayback();
        }
    };

    /**
     * A newly created AliyunVodPlayer lacks these settings and listeners, so the play paths call
     * this after creating one. The scaling mode fills the view and crops the overflow.
     */
    private void applyPlayerConfig() {
        if (vodPlayer != null) {
            vodPlayer.disableNativeLog();
            vodPlayer.setCirclePlay(true);
            vodPlayer.setMuteMode(true);
            vodPlayer.setMuteMode(true);
            vodPlayer.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            vodPlayer.setOnErrorListener(errorListener);
            vodPlayer.setOnChangeQualityListener(qualityChangeListener);
        }
    }

    /**
     * Does nothing if the same position has already started. Otherwise a started player is
     * released, which sets vodPlayer to null; that is why the null check runs a second time before
     * a fresh player is configured. The source URL comes from getPlayUrl, and an empty or null URL
     * stops here.
     */
    public void playColumnVideo(AutoPlayVideoListener tab, HomeColumnInfoEntity info) {
        if (vodPlayer == null) {
            vodPlayer = new AliyunVodPlayer(context);
        }
        if (tab.getPosition() == playingPosition && vodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Started) {
            return;
        }
        if (vodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Started) {
            releasePlayer();
        }
        currentTab = tab;
        playingPosition = tab.getPosition();
        if(vodPlayer == null){
            vodPlayer = new AliyunVodPlayer(context);
        }
        applyPlayerConfig();
        String playUrl = getPlayUrl(info);
        if (TextUtils.isEmpty(playUrl)) {
            return;
        }
        AliyunLocalSource.AliyunLocalSourceBuilder alsb = new AliyunLocalSource.AliyunLocalSourceBuilder();
        alsb.setSource(playUrl);
        AliyunLocalSource localSource = alsb.build();
        // Reset clears any earlier source before prepareAsync; preparedListener then starts
        // playback.
        vodPlayer.reset();
        vodPlayer.prepareAsync(localSource);
        vodPlayer.setOnPreparedListener(preparedListener);
    }

    /**
     * Makes the same checks as playColumnVideo, but an empty vid returns before any state changes.
     * The vid is kept for prepareWithSts, and applyPlayerConfig runs before the token is requested
     * so that the player is configured when the token arrives.
     */
    public void playVideo(AutoPlayVideoListener tab, String vid) {
        LogUtils.eTag("自动播放视频测试", "position:" + playingPosition);
        LogUtils.eTag("自动播放视频测试", "getTag:" + tab.getPosition());
        if (vodPlayer == null) {
            vodPlayer = new AliyunVodPlayer(context);
        }
        if (tab.getPosition() == playingPosition && vodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Started) {
            return;
        }
        if (TextUtils.isEmpty(vid)) {
            return;
        }
        this.vid = vid;
        if (vodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Started) {
            releasePlayer();
        }
        currentTab = tab;
        if (vodPlayer == null) {
            vodPlayer = new AliyunVodPlayer(context);
        }
        applyPlayerConfig();
        playingPosition = tab.getPosition();
        applyPlayerConfig();
        // ask for the play token; playback continues in prepareWithSts
        Message event = new Message();
        event.what = 527;
        EventBus.getDefault().post(event);
    }

    /**
     * Needs a stored vid, a token and a live player, and does nothing otherwise. The token's
     * access id, secret and security token form an AliyunVidSts source for the stored vid.
     */
    public void prepareWithSts(VideoTokenInfoEntity tokenInfoEntity) {
        if (vid != null && tokenInfoEntity != null) {
            if (vodPlayer == null) return;
            AliyunVidSts vidSts = new AliyunVidSts();
            vidSts.setVid(vid);
            vidSts.setAcId(tokenInfoEntity.getAccessId());
            vidSts.setAkSceret(tokenInfoEntity.getAccessAecret());
            vidSts.setSecurityToken(tokenInfoEntity.getAccessToken());
            vodPlayer.reset();
            vodPlayer.prepareAsync(vidSts);
            vodPlayer.setOnPreparedListener(preparedListener);
        }

    }

    /**
     * Each texture gets a new Surface. It goes to the player at once only when isReady is set;
     * otherwise preparedListener attaches it later. The previous Surface is released only after
     * the field points at the new one.
     */
    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        Surface previous = this.surface;
        this.surface = new Surface(surfaceTexture);
        if (isReady && vodPlayer != null) {
            vodPlayer.setSurface(surface);
            vodPlayer.setCirclePlay(true);
            vodPlayer.setMuteMode(true);
        }
        if (previous != null) {
            previous.release();
        }
    }

    /**
     * Acts only while a position is set: it clears the position, tears down and drops the player,
     * then tells the current tab the video finished and calls its onVideoStart.
     */
    public void releasePlayer() {
        if (playingPosition == -1) return;
        playingPosition = -1;
        if (vodPlayer != null) {
            vodPlayer.reset();
            vodPlayer.stop();
            vodPlayer.release();
            vodPlayer = null;
        }
        currentTab.onVideoComplete();
        if (currentTab != null) {
            currentTab.onVideoStart();
        }
    }

    /**
     * Unlike releasePlayer, this runs even when no position is set and always nulls the player.
     */
    public void releaseAll() {
        playingPosition = -1;
        if (vodPlayer != null) {
            vodPlayer.reset();
            vodPlayer.stop();
            vodPlayer.release();
        }
        vodPlayer = null;
        if (currentTab != null) {
            currentTab.onVideoStart();
            currentTab.onVideoComplete();
        }
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    public void bindLifecycle(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setReleaseOnStop(boolean releaseOnStop) {
        this.releaseOnStop = releaseOnStop;
    }

    public void setReady(boolean ready) {
        isReady = ready;
    }

    public boolean isReady() {
        return isReady;
    }

    /**
     * A null player, as after an error released it, makes this a no-op; otherwise the tab is
     * notified before playback starts.
     */
    private void startPlayback() {
        if (vodPlayer == null) return;
        if (currentTab != null) {
            currentTab.onVideoStop();
        }
        vodPlayer.start();
    }

    /**
     * Picks the entry from chooseDefinition and asks the player for that quality;
     * qualityChangeListener restarts playback when the switch ends.
     */
    private void switchDefaultQuality() {
        List<DefinitionEntity> definitions = getDefinitionList();
        if (definitions == null || definitions.size() == 0) return;
        final DefinitionEntity definition = chooseDefinition(definitions);
        if (definition == null) return;
        if (vodPlayer != null) {
            vodPlayer.changeQuality(definition.getQualityType());
        }
    }

    /**
     * Returns an empty string when the entity or its URL set is missing.
     */
    private String getPlayUrl(HomeColumnInfoEntity info) {
        if (info == null) return "";
        DefinitionUrlEntity urls = info.getMutiUrlVo();
        if (urls == null) return "";
        return getUrlForDefinition(urls);
    }

    /**
     * Maps the stored definition setting to a URL: 0 to getFd, 1 to getLd, 2 to getSd and 3 to
     * getHd. Any other value leaves playUrl null, which TextUtils.isEmpty in playColumnVideo
     * treats as no URL.
     */
    private String getUrlForDefinition(final DefinitionUrlEntity info) {
        if (info == null) return "";
        int definition = 0;
        definition = ConfigStore.getInstance().getDefinition(context);
        String playUrl = null;
        switch (definition) {
            case 0:
                playUrl = info.getFd();
                break;
            case 1:
                playUrl = info.getLd();
                break;
            case 2:
                playUrl = info.getSd();
                break;
            case 3:
                playUrl = info.getHd();
                break;
        }
        LogUtils.iTag("definition", "definition url : " + playUrl);
        return playUrl;
    }

    /**
     * Returns null when there is no player or the player reports no qualities. Entries are built
     * for HD, SD, LD and FD with types 3 down to 0, then reversed into ascending type order. For
     * qualities ["SD", "HD"] the list is built as HD, SD and returned as SD, HD. The types match
     * the setting values read by getUrlForDefinition and chooseDefinition.
     */
    public List<DefinitionEntity> getDefinitionList() {
        if (vodPlayer == null) return null;
        List<String> definition = vodPlayer.getMediaInfo().getQualities();
        if (definition == null || definition.size() == 0) return null;
        List<DefinitionEntity> results = new ArrayList<>();
        //区分质量名称
        if (containsQuality("HD", definition)) {
            DefinitionEntity entity = new DefinitionEntity();
            entity.setName(context.getString(R.string.definition_high_title));
            entity.setSelected(false);
            entity.setType(3);
            entity.setQualityType("HD");
            results.add(entity);
        }
        if (containsQuality("SD", definition)) {
            DefinitionEntity entity = new DefinitionEntity();
            entity.setName(context.getString(R.string.definition_stand_title));
            entity.setSelected(false);
            entity.setType(2);
            entity.setQualityType("SD");
            results.add(entity);
        }
        if (containsQuality("LD", definition)) {
            DefinitionEntity entity = new DefinitionEntity();
            entity.setName(context.getString(R.string.definition_low_title));
            entity.setSelected(false);
            entity.setType(1);
            entity.setQualityType("LD");
            results.add(entity);
        }
        if (containsQuality("FD", definition)) {
            DefinitionEntity entity = new DefinitionEntity();
            entity.setName(context.getString(R.string.definition_fluent_title));
            entity.setSelected(false);
            entity.setType(0);
            entity.setQualityType("FD");
            results.add(entity);
        }
        Collections.reverse(results);
        return results;
    }

    /**
     * Marks and returns the first entry whose type equals the stored setting. If none matches, it
     * falls back to the last entry, which after the reversal in getDefinitionList has the highest
     * type. For setting 0 and entries [SD, HD] no type is 0, so HD is chosen.
     */
    public DefinitionEntity chooseDefinition(final List<DefinitionEntity> definitions) {
        if (definitions == null) return null;
        int definition = ConfigStore.getInstance().getDefinition(context);
        for (int i = 0; i < definitions.size(); i++) {
            DefinitionEntity selected = definitions.get(i);
            if (selected.getType() == definition) {
                selected.setSelected(true);
                return selected;
            }
        }
        final DefinitionEntity firstSelected = definitions.get(definitions.size() - 1);
        firstSelected.setSelected(true);
        return firstSelected;
    }

    /**
     * Exact, case-sensitive match against the quality names reported by the player.
     */
    private boolean containsQuality(String type, List<String> definition) {
        for (String item : definition) {
            if (type.equals(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * With releaseOnStop set, releasePlayer handles an item that is playing. The block after it
     * frees a player that releasePlayer skipped because no position was set.
     */
    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        LogUtils.eTag("自动播放视频测试", "onStop LifecycleOwner");
        if (releaseOnStop) {
            LogUtils.eTag("自动播放视频测试", "onStop");
            releasePlayer();
            if (vodPlayer != null) {
                vodPlayer.reset();
                vodPlayer.stop();
                vodPlayer.release();
                vodPlayer = null;
            }
        } else {
            releaseIfNotPlaying();
        }
    }

    /**
     * A started player keeps running and stays held; a player in any other state is freed. The
     * tab's onVideoStart runs either way, and the flag goes back to true.
     */
    public void releaseIfNotPlaying() {
        if (vodPlayer != null) {
            if (vodPlayer.getPlayerState() != IAliyunVodPlayer.PlayerState.Started) {
                vodPlayer.reset();
                vodPlayer.stop();
                vodPlayer.release();
                vodPlayer = null;
            }
        }
        if (currentTab != null) {
            LogUtils.eTag("自动播放视频测试", "removeTextureView");
            currentTab.onVideoStart();
        }
        setReleaseOnStop(true);
    }

    /**
     * Recreates a muted, looping player if one was freed and a context is known, then calls the
     * tab's onVideoPause.
     */
    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        LogUtils.eTag("自动播放视频测试", "onResume LifecycleOwner");

        if (vodPlayer == null && context != null) {
            vodPlayer = new AliyunVodPlayer(context);
            vodPlayer.setMuteMode(true);
            vodPlayer.setCirclePlay(true);
            LogUtils.eTag("自动播放视频测试", "onResume");
        }
        if (currentTab != null) {
            currentTab.onVideoPause();
        }


    }

    /**
     * Performs the same teardown as onStop with releaseOnStop set, whatever the flag's value.
     */
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        releasePlayer();
        if (vodPlayer != null) {
            vodPlayer.reset();
            vodPlayer.stop();
            vodPlayer.release();
            vodPlayer = null;
        }
    }

    /**
     * Stops the current video without releasing the player, which stays ready for the next one.
     */
    public void stop() {
        if (vodPlayer != null) {
            vodPlayer.stop();
        }
    }
}
