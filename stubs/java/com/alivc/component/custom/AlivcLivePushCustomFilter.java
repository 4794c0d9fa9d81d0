/* Stand-in for the Alivc live pusher SDK's AlivcLivePushCustomFilter (not served by Maven Central): a
 * beauty filter the pusher creates with its preview and destroys with itself. */
package com.alivc.component.custom;

public interface AlivcLivePushCustomFilter {
    void customFilterCreate();

    void customFilterUpdateParam(float p1, float p2, float p3, float p4, float p5, float p6, float p7);

    void customFilterSwitch(boolean on);

    /** Runs on one frame texture; returns the texture id to show. */
    int customFilterProcess(int texture, int width, int height, long extra);

    void customFilterDestroy();
}
