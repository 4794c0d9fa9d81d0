/* Stand-in for the Alivc live pusher SDK's AlivcAudioAACProfileEnum (not served by Maven Central): audio profiles. */
package com.alivc.live.pusher;

public enum AlivcAudioAACProfileEnum {
    AAC_LC
}
