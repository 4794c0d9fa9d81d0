/* Stand-in for LoadSir's LoadSir (com.kingja.loadsir 1.3.x, not served by Maven Central). */
package com.kingja.loadsir.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kingja.loadsir.callback.Callback;

/**
 * Entry point: register puts a state layout where the target (an Activity's content or a view)
 * was, with the target inside it, and returns the LoadService that switches its states.
 */
public class LoadSir {

    private static volatile LoadSir loadSir;

    /** Callback types registered through beginBuilder()...commit(); only these can be shown. */
    final java.util.Set<Class<? extends Callback>> registered = new java.util.HashSet<>();

    public static Builder beginBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final java.util.List<Callback> callbacks = new java.util.ArrayList<>();

        public Builder addCallback(Callback callback) {
            callbacks.add(callback);
            return this;
        }

        public void commit() {
            for (Callback callback : callbacks) {
                getDefault().registered.add(callback.getClass());
            }
        }
    }

    public static LoadSir getDefault() {
        if (loadSir == null) {
            synchronized (LoadSir.class) {
                if (loadSir == null) {
                    loadSir = new LoadSir();
                }
            }
        }
        return loadSir;
    }

    public LoadService register(Object target, Callback.OnReloadListener onReloadListener) {
        View content;
        if (target instanceof Activity) {
            ViewGroup contentParent = ((Activity) target).findViewById(android.R.id.content);
            content = contentParent.getChildAt(0);
        } else if (target instanceof View) {
            content = (View) target;
        } else {
            throw new IllegalArgumentException("The target must be an Activity or a View: " + target);
        }
        return new LoadService(content, onReloadListener);
    }
}
