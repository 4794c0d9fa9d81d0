/* Stand-in for the Alivc live pusher SDK's AlivcBeautyLevelEnum (not served by Maven Central): beauty levels. */
package com.alivc.live.pusher;

public enum AlivcBeautyLevelEnum {
    BEAUTY_Professional
}
