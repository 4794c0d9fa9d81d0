/* Stand-in for LoadSir's Callback (com.kingja.loadsir 1.3.x, not served by Maven Central). */
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.View;

/**
 * One page state (loading, error, empty...). Its view comes from onBuildView, or else is inflated
 * from the layout onCreateView returns. A tap on it goes to onReloadEvent; unless that returns
 * true, the page's OnReloadListener gets it.
 */
public abstract class Callback {

    private View rootView;

    protected abstract int onCreateView();

    protected View onBuildView(Context context) {
        return null;
    }

    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    public void onAttach(Context context, View view) {
    }

    public void onDetach() {
    }

    /** Builds the view on the first call and wires its taps to the reload listener. */
    public View getRootView(final Context context, final OnReloadListener onReloadListener) {
        if (rootView == null) {
            View view = onBuildView(context);
            if (view == null) {
                view = View.inflate(context, onCreateView(), null);
            }
            rootView = view;
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onReloadEvent(context, rootView)) {
                        return;
                    }
                    if (onReloadListener != null) {
                        onReloadListener.onReload(v);
                    }
                }
            });
        }
        return rootView;
    }

    public interface OnReloadListener {
        void onReload(View v);
    }
}
