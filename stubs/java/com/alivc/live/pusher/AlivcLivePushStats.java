/* Stand-in for the Alivc live pusher SDK's AlivcLivePushStats (not served by Maven Central): the pusher's states. */
package com.alivc.live.pusher;

public enum AlivcLivePushStats {
    IDLE, INITIALIZED, PREVIEWED, PUSHING, PAUSED
}
