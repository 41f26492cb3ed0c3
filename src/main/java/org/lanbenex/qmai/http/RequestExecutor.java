/*
 * Runs NoHttp requests synchronously inside an RxJava Observable and forwards the outcome to a
 * caller's Subscriber, showing a toast that matches the failure type before passing on any error.
 * Three entry points share the same emit-and-forward pipeline. execute runs the blocking call on
 * the io scheduler and delivers results on the Android main thread. executeWithActivity and
 * executeWithFragment instead pass the stream through LifecycleTransformers, ending it at activity
 * stop or fragment pause. One lazily created instance is shared, and the returned Subscription
 * lets callers cancel.
 */
package org.lanbenex.qmai.http;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.NotFoundCacheError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.error.URLError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;
import com.yanzhenjie.nohttp.rest.IProtocolRequest;
import com.yanzhenjie.nohttp.rest.Response;

import java.net.ConnectException;
import java.net.ProtocolException;

import org.lanbenex.baselib.BaseApplication;
import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.AppBaseFragment;
import org.lanbenex.qmai.helper.LifecycleTransformers;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class RequestExecutor {

    private static RequestExecutor instance = null;

    private static Context appContext;

    /**
     * Double-checked locking: the outer null test skips the lock after the first call, and the
     * inner test stops two racing threads from each building an instance; appContext is captured
     * in the same guarded step.
     */
    public static RequestExecutor getInstance(){
        if(instance == null){
            synchronized (RequestExecutor.class){
                if(instance == null){
                    appContext = BaseApplication.getContext();
                    instance = new RequestExecutor();
                }
            }
        }
        return instance;
    }


    /**
     * Same request-and-toast flow as execute, but the stream passes through the untilActivityStop
     * transformer instead of the io and main-thread schedulers.
     */
    public <T> Subscription executeWithActivity(final AppBaseActivity baseActivity,final IProtocolRequest<T> request, final Subscriber<Response<T>> callback){
        return Observable.create(new Observable.OnSubscribe<Response<T>>() {
            @Override
            public void call(Subscriber<? super Response<T>> subscriber) {
                // startRequestSync blocks until the response is complete, so it runs on whatever
                // thread the Observable is subscribed on.
                Response<T> response = NoHttp.startRequestSync(request);
                // A successful response emits onNext only and never onCompleted, so
                // callback.onCompleted is not reached on success.
                if(response.isSucceed()) {
                    subscriber.onNext(response);
                }else{
                    // Under the Rx contract, once onError is delivered, the subscriber passed to
                    // subscribe ignores the onCompleted that follows.
                    subscriber.onError(response.getException());
                    subscriber.onCompleted();
                }
            }
        }).compose(new LifecycleTransformers().untilActivityStop(baseActivity))
                .subscribe(new Subscriber<Response<T>>() {
                    @Override
                    public void onCompleted() {
                        callback.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The instanceof tests run in order and the first match picks the toast;
                        // unmatched errors get the generic message. There is no
                        // JsonSyntaxException case here, so a Gson parse failure gets the generic
                        // text. callback.onError still receives the original throwable after the
                        // toast.
                        if (e instanceof NetworkError) { // 网络不好
                            ToastUtils.show("网络好像不太给力哦");
                        } else if (e instanceof TimeoutError) { // 请求超时
                            ToastUtils.show("请求超时，网络不好或者服务器不稳定。");
                        } else if (e instanceof UnKnownHostError) { // 找不到服务器
                            ToastUtils.show("未发现指定服务器，请切换网络后重试");
                        } else if (e instanceof URLError) { // URL是错的
                            ToastUtils.show("URL错误。");
                        } else if (e instanceof NotFoundCacheError) { // 没有缓存
                            ToastUtils.show("没有找到缓存");
                        } else if (e instanceof ProtocolException) {
                            ToastUtils.show("系统不支持的请求方法");
                        } else if (e instanceof ConnectException) {
                            ToastUtils.show("连不上服务器，重试一下吧~");
                        } else if (e instanceof NullPointerException) {
                            ToastUtils.show("出了点问题~null");
                        }else {
                            ToastUtils.show("网络出了点问题~");
                        }
                        callback.onError(e);
                    }

                    @Override
                    public void onNext(Response<T> t) {
                        callback.onNext(t);
                    }
                });
    }


    /**
     * subscribeOn(io) keeps the blocking startRequestSync off the main thread, and
     * observeOn(mainThread) makes the toasts and every callback method run on the Android main
     * thread.
     */
    public <T> Subscription execute(final IProtocolRequest<T> request, final Subscriber<Response<T>> callback){
        return Observable.create(new Observable.OnSubscribe<Response<T>>() {
            @Override
            public void call(Subscriber<? super Response<T>> subscriber) {
                // The success path sends onNext without onCompleted, while a failure sends onError
                // and then an onCompleted that is ignored, as in the other two variants.
                Response<T> response = NoHttp.startRequestSync(request);
                if(response.isSucceed()) {
                    subscriber.onNext(response);
                }else{
                    subscriber.onError(response.getException());
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<T>>() {
                    @Override
                    public void onCompleted() {
                        callback.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The branches are checked in order, so a throwable matching several types
                        // gets the first matching message, and anything unmatched falls to the
                        // last else.
                        if (e instanceof NetworkError) { // 网络不好
                            ToastUtils.show("网络好像不太给力哦");
                        } else if (e instanceof TimeoutError) { // 请求超时
                            ToastUtils.show("请求超时，网络不好或者服务器不稳定。");
                        } else if (e instanceof UnKnownHostError) { // 找不到服务器
                            ToastUtils.show("未发现指定服务器，请切换网络后重试");
                        } else if (e instanceof URLError) { // URL是错的
                            ToastUtils.show("URL错误。");
                        } else if (e instanceof NotFoundCacheError) { // 没有缓存
                            ToastUtils.show("没有找到缓存");
                        } else if (e instanceof ProtocolException) {
                            ToastUtils.show("系统不支持的请求方法");
                        } else if (e instanceof ConnectException) {
                            ToastUtils.show("连不上服务器，重试一下吧~");
                        } else if (e instanceof JsonSyntaxException) {
                            ToastUtils.show("数据解析出了点问题哦~");
                        } else if (e instanceof NullPointerException) {
                            ToastUtils.show("出了点问题~null");
                        }else {
                            ToastUtils.show("网络出了点问题~");
                        }
                        callback.onError(e);
                    }

                    @Override
                    public void onNext(Response<T> t) {
                        callback.onNext(t);
                    }
                });
    }

    /**
     * Same flow as executeWithActivity, but the stream is cut off at fragment pause through
     * untilFragmentPause.
     */
    public <T> Subscription executeWithFragment(final AppBaseFragment baseFragment, final IProtocolRequest<T> request, final Subscriber<Response<T>> callback){
        return Observable.create(new Observable.OnSubscribe<Response<T>>() {
            @Override
            public void call(Subscriber<? super Response<T>> subscriber) {
                Response<T> response = NoHttp.startRequestSync(request);
                if(response.isSucceed()) {
                    subscriber.onNext(response);
                }else{
                    subscriber.onError(response.getException());
                    subscriber.onCompleted();
                }
            }
        }).compose(new LifecycleTransformers().untilFragmentPause(baseFragment))
                .subscribe(new Subscriber<Response<T>>() {
                    @Override
                    public void onCompleted() {
                        callback.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This chain matches the activity variant and likewise has no
                        // JsonSyntaxException case.
                        if (e instanceof NetworkError) { // 网络不好
                            ToastUtils.show("网络好像不太给力哦");
                        } else if (e instanceof TimeoutError) { // 请求超时
                            ToastUtils.show("请求超时，网络不好或者服务器不稳定。");
                        } else if (e instanceof UnKnownHostError) { // 找不到服务器
                            ToastUtils.show("未发现指定服务器，请切换网络后重试");
                        } else if (e instanceof URLError) { // URL是错的
                            ToastUtils.show("URL错误。");
                        } else if (e instanceof NotFoundCacheError) { // 没有缓存
                            ToastUtils.show("没有找到缓存");
                        } else if (e instanceof ProtocolException) {
                            ToastUtils.show("系统不支持的请求方法");
                        } else if (e instanceof ConnectException) {
                            ToastUtils.show("连不上服务器，重试一下吧~");
                        } else if (e instanceof NullPointerException) {
                            ToastUtils.show("出了点问题~null");
                        }else {
                            ToastUtils.show("网络出了点问题~");
                        }
                        callback.onError(e);
                    }

                    @Override
                    public void onNext(Response<T> t) {
                        callback.onNext(t);
                    }
                });
    }
}
