/* Stand-in for the Alivc live pusher SDK's AlivcResolutionEnum (not served by Maven Central): push resolutions. */
package com.alivc.live.pusher;

public enum AlivcResolutionEnum {
    RESOLUTION_540P
}
