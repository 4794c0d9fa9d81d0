/*
 * Process-wide registry that maps tags to Rx subscriptions, letting callers dispose or forget a
 * subscription by its tag. The instance is created lazily, and all state lives in one map.
 */
package com.calrelia.app.service.http.retrofit;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.ArrayMap;

import io.reactivex.disposables.Disposable;

public class RxActionManagerImpl implements RxActionManager<Object> {

	private volatile static RxActionManagerImpl mInstance;

	private ArrayMap<Object, Disposable> mMaps = new ArrayMap<>();

	public static RxActionManagerImpl getInstance() {
		// Double-checked locking; the volatile field lets other threads see a fully built instance
		// without taking the lock.
		if (mInstance == null) {
			synchronized (RxActionManagerImpl.class) {
				if (mInstance == null) {
					mInstance = new RxActionManagerImpl();
				}
			}
		}
		return mInstance;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private RxActionManagerImpl() {

	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	public void add(Object tag, Disposable disposable) {
		// Adding under an existing tag replaces the old subscription without disposing it.
		mMaps.put(tag, disposable);
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	public void remove(Object tag) {
		if (!mMaps.isEmpty()) {
			mMaps.remove(tag);
		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	public void cancel(Object tag) {
		if (mMaps.isEmpty()) {
			return;
		}
		// An unknown tag is ignored, so cancelling twice is harmless.
		if (mMaps.get(tag) == null) {
			return;
		}

		if (!mMaps.get(tag).isDisposed()) {
			mMaps.get(tag).dispose();
		}
		mMaps.remove(tag);
	}


	/**
	 * 是否取消
	 */
	public boolean isDisposed(Object tag) {
		// An untracked tag, including one already cancelled and removed, counts as disposed.
		if (mMaps.isEmpty() || mMaps.get(tag) == null) {
			return true;
		}

		return mMaps.get(tag).isDisposed();
	}
}
