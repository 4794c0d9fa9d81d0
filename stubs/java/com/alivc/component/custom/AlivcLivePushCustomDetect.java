/* Stand-in for the Alivc live pusher SDK's AlivcLivePushCustomDetect (not served by Maven Central): a
 * face detector the pusher creates with its preview and destroys with itself. */
package com.alivc.component.custom;

public interface AlivcLivePushCustomDetect {
    void customDetectCreate();

    /** Runs on one camera frame; returns the (possibly processed) frame data. */
    long customDetectProcess(long data, int width, int height, int rotation, int format, long extra);

    void customDetectDestroy();
}
