/*
 * Contract for keeping Rx subscriptions under tags so a caller can remove or dispose them later.
 */
package com.calrelia.app.service.http.retrofit;

import io.reactivex.disposables.Disposable;

/**
 * 用于管理RxAndroid 的生命周期
 */
public interface RxActionManager<T> {

	void add(T tag, Disposable disposable);

	void remove(T tag);

	void cancel(T tag);
}
