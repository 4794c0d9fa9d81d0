/* Stand-in for the Alivc live pusher SDK's AlivcFpsEnum (not served by Maven Central): push frame rates. */
package com.alivc.live.pusher;

public enum AlivcFpsEnum {
    FPS_20
}
