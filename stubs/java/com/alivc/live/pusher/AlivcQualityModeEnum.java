/* Stand-in for the Alivc live pusher SDK's AlivcQualityModeEnum (not served by Maven Central): quality modes. */
package com.alivc.live.pusher;

public enum AlivcQualityModeEnum {
    QM_RESOLUTION_FIRST
}
