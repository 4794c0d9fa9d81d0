/* Stand-in for android.arch.lifecycle:common-java8's DefaultLifecycleObserver (not served by Maven Central). */
package android.arch.lifecycle;

import android.support.annotation.NonNull;

/**
 * A lifecycle observer whose callbacks are all optional: each one does nothing unless overridden.
 * Lifecycling dispatches to it through FullLifecycleObserver.
 */
public interface DefaultLifecycleObserver extends FullLifecycleObserver {

    @Override
    default void onCreate(@NonNull LifecycleOwner owner) {
    }

    @Override
    default void onStart(@NonNull LifecycleOwner owner) {
    }

    @Override
    default void onResume(@NonNull LifecycleOwner owner) {
    }

    @Override
    default void onPause(@NonNull LifecycleOwner owner) {
    }

    @Override
    default void onStop(@NonNull LifecycleOwner owner) {
    }

    @Override
    default void onDestroy(@NonNull LifecycleOwner owner) {
    }
}
