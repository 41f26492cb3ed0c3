/*
 * Supplies RxJava transformers for RxLifecycle-bound activities and fragments. Each one subscribes
 * upstream on the io scheduler, delivers results on the Android main thread, and ends the
 * subscription through bindUntilEvent when the bound activity or fragment reaches a lifecycle
 * event. The type parameter is fixed per instance, so one instance serves streams of one element
 * type.
 */
package org.lanbenex.qmai.helper;

import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.FragmentEvent;

import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.AppBaseFragment;

import rx.Observable;

/**
 * Rxjava 与Android生命周期相结合
 */
public class LifecycleTransformers<T> {

    /**
     * 与Activity的生命周期相结合,返回的变换器会在绑定的Activity的对应周期时结束订阅.
     *
     * @param activity Activity
     * @return Observable.Transformer -> Observable
     */
    public Observable.Transformer<T, T> untilActivityStop(final AppBaseActivity activity) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .compose(activity.bindUntilEvent(ActivityEvent.STOP));
            }
        };
    }

    /**
     * Same chain as untilActivityStop, but the subscription ends when the fragment emits its pause
     * event.
     */
    public Observable.Transformer<T, T> untilFragmentPause(final AppBaseFragment fragment) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .compose(fragment.bindUntilEvent(FragmentEvent.PAUSE));
            }
        };
    }
}
