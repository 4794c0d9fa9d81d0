/* Stand-in for the Alivc live pusher SDK's AlivcPreviewOrientationEnum (not served by Maven Central): preview orientations. */
package com.alivc.live.pusher;

public enum AlivcPreviewOrientationEnum {
    ORIENTATION_LANDSCAPE_HOME_RIGHT
}
