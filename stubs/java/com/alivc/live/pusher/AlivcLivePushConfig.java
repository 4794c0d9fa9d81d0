/* Stand-in for the Alivc live pusher SDK's AlivcLivePushConfig (not served by Maven Central): holds the
 * push settings given to AlivcLivePusher.init. */
package com.alivc.live.pusher;

/**
 * Only beautyOn is read back, by AlivcLivePusher.init; the other settings are stored and never
 * read, whereas the SDK's pusher uses them for capture and encoding.
 */
public class AlivcLivePushConfig {
    private AlivcResolutionEnum resolution = AlivcResolutionEnum.RESOLUTION_540P;
    private AlivcFpsEnum fps = AlivcFpsEnum.FPS_20;
    private boolean enableBitrateControl;
    private AlivcAudioAACProfileEnum audioProfile = AlivcAudioAACProfileEnum.AAC_LC;
    private AlivcPreviewOrientationEnum previewOrientation;
    private AlivcQualityModeEnum qualityMode;
    private boolean enableAutoResolution;
    private String pausePushImage;
    private String networkPoorPushImage;
    private AlivcPreviewDisplayMode previewDisplayMode;
    private boolean beautyOn;
    private AlivcBeautyLevelEnum beautyLevel;
    private int sendDataTimeout;
    private int connectRetryCount;
    private int connectRetryInterval;

    public void setResolution(AlivcResolutionEnum resolution) {
        this.resolution = resolution;
    }

    public void setFps(AlivcFpsEnum fps) {
        this.fps = fps;
    }

    public void setEnableBitrateControl(boolean enableBitrateControl) {
        this.enableBitrateControl = enableBitrateControl;
    }

    public void setAudioProfile(AlivcAudioAACProfileEnum audioProfile) {
        this.audioProfile = audioProfile;
    }

    public void setPreviewOrientation(AlivcPreviewOrientationEnum previewOrientation) {
        this.previewOrientation = previewOrientation;
    }

    public void setQualityMode(AlivcQualityModeEnum qualityMode) {
        this.qualityMode = qualityMode;
    }

    public void setEnableAutoResolution(boolean enableAutoResolution) {
        this.enableAutoResolution = enableAutoResolution;
    }

    public void setPausePushImage(String pausePushImage) {
        this.pausePushImage = pausePushImage;
    }

    public void setNetworkPoorPushImage(String networkPoorPushImage) {
        this.networkPoorPushImage = networkPoorPushImage;
    }

    public void setPreviewDisplayMode(AlivcPreviewDisplayMode previewDisplayMode) {
        this.previewDisplayMode = previewDisplayMode;
    }

    public void setBeautyOn(boolean beautyOn) {
        this.beautyOn = beautyOn;
    }

    boolean isBeautyOn() {
        return beautyOn;
    }

    public void setBeautyLevel(AlivcBeautyLevelEnum beautyLevel) {
        this.beautyLevel = beautyLevel;
    }

    public void setSendDataTimeout(int sendDataTimeout) {
        this.sendDataTimeout = sendDataTimeout;
    }

    public void setConnectRetryCount(int connectRetryCount) {
        this.connectRetryCount = connectRetryCount;
    }

    public void setConnectRetryInterval(int connectRetryInterval) {
        this.connectRetryInterval = connectRetryInterval;
    }
}
