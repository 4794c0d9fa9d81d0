/* Stand-in for the Alivc live pusher SDK's AlivcLivePushErrorListener (not served by Maven Central). */
package com.alivc.live.pusher;

public interface AlivcLivePushErrorListener {
    void onSystemError(AlivcLivePusher pusher, AlivcLivePushError error);

    void onSDKError(AlivcLivePusher pusher, AlivcLivePushError error);
}
