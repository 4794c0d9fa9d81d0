/* Stand-in for the Alivc live pusher SDK's TaoFaceFilter (not served by Maven Central): a face detector
 * that detects nothing and passes each frame through unchanged. */
package com.alivc.live.detect;

import android.content.Context;

import com.alivc.component.custom.AlivcLivePushCustomDetect;

public class TaoFaceFilter implements AlivcLivePushCustomDetect {
    private final Context context;
    private boolean created;

    public TaoFaceFilter(Context context) {
        this.context = context;
    }

    @Override
    public void customDetectCreate() {
        created = true;
    }

    @Override
    public long customDetectProcess(long data, int width, int height, int rotation, int format, long extra) {
        return data;
    }

    @Override
    public void customDetectDestroy() {
        created = false;
    }
}
