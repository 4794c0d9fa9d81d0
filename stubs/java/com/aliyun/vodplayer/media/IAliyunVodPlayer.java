/* Stand-in for the Aliyun VOD player SDK's IAliyunVodPlayer (not served by Maven Central): the player's
 * states, scaling modes and listener interfaces. */
package com.aliyun.vodplayer.media;

public interface IAliyunVodPlayer {

    enum PlayerState {
        Idle, Prepared, Started, Paused, Completed, Stopped, Error
    }

    enum VideoScalingMode {
        VIDEO_SCALING_MODE_SCALE_TO_FIT, VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
    }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnErrorListener {
        void onError(int what, int extra, String msg);
    }

    interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    interface OnChangeQualityListener {
        void onChangeQualitySuccess(String finalQuality);

        void onChangeQualityFail(int code, String msg);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    interface OnFirstFrameStartListener {
        void onFirstFrameStart();
    }
}
