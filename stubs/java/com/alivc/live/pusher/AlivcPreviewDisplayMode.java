/* Stand-in for the Alivc live pusher SDK's AlivcPreviewDisplayMode (not served by Maven Central): preview display modes. */
package com.alivc.live.pusher;

public enum AlivcPreviewDisplayMode {
    ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FIT
}
