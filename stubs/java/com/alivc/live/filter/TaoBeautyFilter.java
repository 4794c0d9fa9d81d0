/* Stand-in for the Alivc live pusher SDK's TaoBeautyFilter (not served by Maven Central): a beauty
 * filter that keeps its switch and parameters and passes each frame texture through unchanged. */
package com.alivc.live.filter;

import com.alivc.component.custom.AlivcLivePushCustomFilter;

public class TaoBeautyFilter implements AlivcLivePushCustomFilter {
    private boolean created;
    private boolean on = true;
    private final float[] params = new float[7];

    public TaoBeautyFilter() {
    }

    @Override
    public void customFilterCreate() {
        created = true;
    }

    @Override
    public void customFilterUpdateParam(float p1, float p2, float p3, float p4, float p5, float p6, float p7) {
        params[0] = p1;
        params[1] = p2;
        params[2] = p3;
        params[3] = p4;
        params[4] = p5;
        params[5] = p6;
        params[6] = p7;
    }

    @Override
    public void customFilterSwitch(boolean on) {
        this.on = on;
    }

    @Override
    public int customFilterProcess(int texture, int width, int height, long extra) {
        return texture;
    }

    @Override
    public void customFilterDestroy() {
        created = false;
    }
}
