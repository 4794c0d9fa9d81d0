/* Stand-in for LoadSir's SuccessCallback (com.kingja.loadsir 1.3.x, not served by Maven Central). */
package com.kingja.loadsir.callback;

/** The success state: LoadService shows the registered content itself for it. */
public class SuccessCallback extends Callback {

    @Override
    protected int onCreateView() {
        return 0;
    }
}
