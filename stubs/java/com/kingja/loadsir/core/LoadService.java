/* Stand-in for LoadSir's LoadService (com.kingja.loadsir 1.3.x, not served by Maven Central). */
package com.kingja.loadsir.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Switches a registered page between its content (showSuccess) and callback views. Each callback
 * class is created once, by its no-argument constructor, the first time it is shown; the state
 * being left gets onDetach and the state shown gets onAttach.
 */
public class LoadService {

    private final Context context;
    private final FrameLayout loadLayout;
    private final View content;
    private final Callback.OnReloadListener onReloadListener;
    private final Map<Class<? extends Callback>, Callback> callbacks = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A new page starts on its content here. Real LoadSir shows the builder's default callback, if
     * one was set, as soon as the target is registered.
     */
    private Class<? extends Callback> current = SuccessCallback.class;

    LoadService(View content, Callback.OnReloadListener onReloadListener) {
        this.content = content;
        this.context = content.getContext();
        this.onReloadListener = onReloadListener;
        this.loadLayout = new FrameLayout(context);
        ViewGroup parent = (ViewGroup) content.getParent();
        ViewGroup.LayoutParams params = content.getLayoutParams();
        if (parent != null) {
            int index = parent.indexOfChild(content);
            parent.removeView(content);
            if (params != null) {
                parent.addView(loadLayout, index, params);
            } else {
                parent.addView(loadLayout, index);
            }
        } else if (params != null) {
            loadLayout.setLayoutParams(params);
        }
        loadLayout.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showSuccess() {
        showCallback(SuccessCallback.class);
    }

    public void showCallback(final Class<? extends Callback> callback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showCallback(callback);
                }
            });
            return;
        }
        if (callback == current) {
            return;
        }
        if (current != SuccessCallback.class) {
            Callback old = callbacks.get(current);
            old.getRootView(context, onReloadListener).setVisibility(View.GONE);
            old.onDetach();
        }
        current = callback;
        if (callback == SuccessCallback.class) {
            content.setVisibility(View.VISIBLE);
            return;
        }
        Callback shown = obtain(callback);
        View view = shown.getRootView(context, onReloadListener);
        if (view.getParent() == null) {
            loadLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        content.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
        shown.onAttach(context, view);
    }

    private Callback obtain(Class<? extends Callback> type) {
        Callback callback = callbacks.get(type);
        if (callback == null) {
            if (!LoadSir.getDefault().registered.contains(type)) {
                throw new IllegalArgumentException("Callback " + type.getName() + " is not registered with LoadSir");
            }
            try {
                // This stub builds a fresh instance with the no-argument constructor, so any state
                // set on the instance given to addCallback is lost. Real LoadSir copies the
                // registered instance instead.
                callback = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Callback " + type.getName() + " needs a public no-argument constructor", e);
            }
            callbacks.put(type, callback);
        }
        return callback;
    }
}
