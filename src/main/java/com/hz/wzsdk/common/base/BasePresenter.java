/*
 * Base for presenters that run network and background work for an attached view. Services come
 * from the HttpClient singleton, and executeTask and subscribe2 hand observables to
 * HttpClient.execute only while a view is attached, so attachView must come first. executeTask
 * records each subscription's Disposable in one shared set, which detachView disposes before
 * clearing the view. The other service and subscribe methods near the end forward to getService
 * and subscribe2.
 */
package com.hz.wzsdk.common.base;

import android.content.Intent;
import android.os.Bundle;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.http.HttpClient;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashSet;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BasePresenter<V extends BaseView> {

    public BasePresenter() {
    }

    public <T> T getService(Class<T> service) {
        return HttpClient.INSTANCE.getService(service);
    }

    public <T> T getCustomService(String baseUrl, Class<T> service) {
        return HttpClient.INSTANCE.getCustomService(baseUrl, service);
    }

    public <T> T getFileService(Class<T> service) {
        return HttpClient.INSTANCE.getFileService(service);
    }

    public<T> void executeTask(Function0<T> task, Function1<T, Unit> convertDownloadTask) {
        // With no view attached, the task is not scheduled at all.
        if (view == null) {
            return;
        }
        // The emitter never completes, and a null result emits nothing, so convertDownloadTask
        // runs at most once and only with a non-null value.
        HttpClient.INSTANCE.execute(Observable.create(e -> {
            T t = task.invoke();
            if (t != null) {
                e.onNext(t);
            }
        }), new Observer<T>() {

            @Override
            public void onSubscribe(Disposable disposable) {
                // Recorded so detachView can dispose the task if the view goes away first.
                disposables.add(disposable);
            }

            // A Throwable from task ends here, with no callback to the caller.
            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(T t) {
                convertDownloadTask.invoke(t);
            }
        });
    }

    public void startActivity(Class<?> activityClass) {
        startActivity(activityClass, null);
    }

    public void showToast(String message) {
        ToastUtils.toast(message);
    }

    public void showToastResource(int resId) {
        ToastUtils.toast(resId);
    }

    public void startActivity(Class<?> activityClass, Bundle bundle) {
        // Any failure to launch, such as an activity missing from the manifest, is caught and
        // ignored.
        try {
            Intent intent = new Intent();
            // Starting an activity from a context that is not an Activity requires NEW_TASK, and
            // XUtil.getContext() need not be one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(XUtil.getContext(), activityClass);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            XUtil.getContext().startActivity(intent);
        } catch (Throwable e) {
        }
    }

    public void detachView() {
        // Entries stay in the set after disposal; the isDisposed check skips the ones already
        // ended.
        if (disposables != null && !disposables.isEmpty()) {
            for (Disposable disposable : disposables) {
                if (!disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
        }
        // Once view is null, executeTask and subscribe2 return early until attachView is called
        // again.
        this.view = null;
    }

    public void attachView(V view) {
        this.view = view;
    }

    // Unlike executeTask, nothing here adds the observer's Disposable to disposables.
    public <T> void subscribe2(Observable<T> observable, Observer observer) {
        if (this.view == null) {
            return;
        }
        HttpClient.INSTANCE.execute(observable, observer);
    }

    // Other names callers use for getService and subscribe2.
    public <T> T createApi(Class<T> service) {
        return getService(service);
    }

    public <T> T getApi(Class<T> service) {
        return getService(service);
    }

    public <T> T createService(Class<T> service) {
        return getService(service);
    }

    public <T> T getModel(Class<T> service) {
        return getService(service);
    }

    public <T> T getApiService(Class<T> service) {
        return getService(service);
    }

    public <T> void subscribe(Observable<T> observable, Observer observer) {
        subscribe2(observable, observer);
    }

    public <T> void addSubscribe(Observable<T> observable, Observer observer) {
        subscribe2(observable, observer);
    }

    public <T> void execute(Observable<T> observable, Observer observer) {
        subscribe2(observable, observer);
    }

    protected V view;
    public final Set<Disposable> disposables = new HashSet<>();
    // The same set under the name some presenters use; detachView disposes it.
    public final Set<Disposable> compositeDisposable = disposables;
    public final Set<Disposable> mCompositeDisposable = disposables;
    public final Set<Disposable> mCompositeDisposable2 = disposables;

    /** The attached view, or null once detached. */
    public V getView() {
        return view;
    }
}
