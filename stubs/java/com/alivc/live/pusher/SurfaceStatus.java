/* Stand-in for the Alivc live pusher SDK's SurfaceStatus (not served by Maven Central): states of a preview surface. */
package com.alivc.live.pusher;

public enum SurfaceStatus {
    UNINITED, CREATED, CHANGED, DESTROYED, RECREATED
}
