/*
 * Base fragment that binds its layout, loads images through a Glide manager tied to its own
 * lifecycle, and receives EventBus Message events only while its view exists. The callback order
 * is onAttach, which stores the context and the activity, then onCreate, which makes the
 * RequestManager, then onCreateView, which inflates getLayoutId, binds, calls initViews and
 * registers. onDestroyView undoes the registration and the binding. The launch helpers build
 * Intents from the stored activity.
 */
package org.lanbenex.baselib.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * @description Fragment 基类:加载 getLayoutId() 布局,绑定 ButterKnife 后调用 initViews,
 * 视图存在期间注册 EventBus(onEventMainThread 接收 Message 事件)
 */
public abstract class BaseFragment extends Fragment {

    protected String TAG = getClass().getSimpleName();
    protected Context context;
    protected Activity activity;
    protected RequestManager requestManager;

    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof Activity) {
            // The activity stays null when the host context is not an Activity, and the launch
            // helpers build their Intents from it.
            this.activity = (Activity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Glide.with(this) ties loads to this fragment's lifecycle, so requests pause and clear
        // with it.
        requestManager = Glide.with(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // The Unbinder is kept so onDestroyView can release the view references once the view is
        // gone.
        unbinder = ButterKnife.bind(this, view);
        initViews(view, savedInstanceState);
        // Registered only while the views exist, so handlers never touch unbound views.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with the registration in onCreateView, so no events reach the
        // fragment between view teardown and a new view.
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * 布局 id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化视图,在布局加载并绑定之后调用
     */
    protected abstract void initViews(View view, Bundle savedInstanceState);

    /**
     * EventBus 事件(主线程),子类按 msg.what 处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Message msg) {
    }

    public void launchActivity(Class<?> cls) {
        // Before onAttach, or with a non-Activity host, activity is null when the Intent is built.
        startActivity(new Intent(activity, cls));
    }

    public void launchActivityWithBundle(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        // putExtras copies the entries of bundle into the Intent's extras.
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void launchActivityWithStringExtra(Class<?> cls, String key, String value) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra(key, value);
        startActivity(intent);
    }
}
