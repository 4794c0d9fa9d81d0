package com.calrelia.app.base;

/**
 * Base of the screen that hosts the home fragments. The fragments reach the host through this
 * type; the page itself is built as in {@link BaseActivity}.
 */
public abstract class BaseFragmentActivity extends BaseActivity {

    /**
     * Id of the current page in the usage logs.
     */
    public int getLayoutId() {
        return getPageId();
    }
}
