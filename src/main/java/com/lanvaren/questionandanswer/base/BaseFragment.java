/*
 * Gives fragments a shared skeleton. onCreateView inflates a base layout with a title bar and a
 * content container and adds the subclass layout. It then binds views with ButterKnife, restores
 * the cached current user, and runs initData with the arguments, initView and addListener. Lazy
 * loading depends on two flags: mIsPrepare, set once the view is built, and mIsVisible, set from
 * setUserVisibleHint. onLazyLoad runs only while both are true. showDError uses the same message
 * mapping as BaseActivity, and for type 6 it logs out and finishes the host activity.
 */
package com.lanvaren.questionandanswer.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mingle.widget.LoadingView;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.config.SystemParams;
import com.lanvaren.questionandanswer.event.FinishEvent;
import com.lanvaren.questionandanswer.im.DemoHelper;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.ui.login.activity.LoginActivity;
import com.lanvaren.questionandanswer.utils.StreamUtil;
import com.lanvaren.questionandanswer.utils.TagAliasOperatorHelper;
import com.lanvaren.questionandanswer.utils.ToastUtils;
import com.lanvaren.questionandanswer.weight.TitleBar;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.util.LinkedHashSet;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends RxFragment {

    protected Activity mActivity;
    protected View mRootView;
    protected ViewGroup mViewGroup;
    protected LinearLayout mContentRootView;
    protected RelativeLayout rootLayout;
    protected LoadingView loadingView;
    private Unbinder mUnBinder;
    protected TitleBar mTitleBar;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws if the host context is not an Activity. mActivity is later used to
        // inflate content and in showDError.
        this.mActivity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * mIsVisible follows the latest visibility hint. mIsPrepare becomes true after the first view
     * is built and is never reset afterwards.
     */
    protected boolean mIsVisible;
    protected boolean mIsPrepare;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        mRootView = inflater.inflate(R.layout.base_fragment, container, false);
        rootLayout = (RelativeLayout) mRootView.findViewById(R.id.rootView_baseFragment);
        loadingView = (LoadingView) mRootView.findViewById(R.id.loadView);
        // Runs before ButterKnife.bind, so the subclass layout is already inside the content
        // container when the binder looks up views.
        basicInitialize();

        // Touches that reach the root are also given to the host activity's onTouchEvent.
        // Returning false leaves the touch unconsumed, so normal handling continues.
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                getActivity().onTouchEvent(event);
                return false;
            }
        });
        mUnBinder = ButterKnife.bind(this, mRootView);

        // Same status bar sizing as in BaseActivity. Here too the titleBar view must exist,
        // because it is dereferenced without a check.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            int statusbarHeigh = -1;
            int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (identifier > 0) {
                statusbarHeigh = getResources().getDimensionPixelSize(identifier);
            }

            ViewGroup.LayoutParams lp = mTitleBar.getTopView().getLayoutParams();
            lp.height = statusbarHeigh;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mTitleBar.getTopView().setLayoutParams(lp);
        }
        if (MyApplication.CurrentUser == null) {
            MyApplication.CurrentUser = (UserBean.DataBean) StreamUtil.restoreObject(MyApplication.getCacheFile() + "UserBean");
        }
        // initData receives getArguments, which is null when the fragment was created without
        // arguments. savedInstanceState goes to initView instead.
        initData(getArguments());
        initView(savedInstanceState);
        // Lazy loading is allowed only from this point on. A visible hint that arrived earlier is
        // replayed once the view is ready.
        mIsPrepare = true;
        addListener();
        // Example: when setUserVisibleHint(true) arrived before the view existed, mIsVisible is
        // already true, so onLazyLoad runs here for the first time.
        onVisibleToUser();
        return mRootView;
    }


    /**
     * 基本的视图
     */
    private void basicInitialize() {
        // 找到各个item
        basicFindViews();

        // 设置数据
        basicSetting();
    }

    /**
     * 设置数据
     */
    private void basicSetting() {
        buildTitle();
        addContent();
    }

    /**
     * 添加内容
     */
    private void addContent() {
        int layoutId = setLayoutResourceId();

        // Zero or a negative id means the subclass adds no content layout.
        if (layoutId <= 0) {
            return;
        }

        // Uses the host activity's inflater and attaches the views directly into the content
        // container.
        LayoutInflater.from(mActivity).inflate(layoutId, mContentRootView, true);
    }

    /**
     * 创建头部TitleBar
     */
    private void buildTitle() {
        // A base layout without a titleBar skips title setup here.
        if (mTitleBar == null) {
            return;
        }
        mTitleBar.setActivity(this.mActivity);
        // A false return hides the title bar. Unlike the activity version, no back-click handler
        // is enabled here.
        if (!buildTitle(mTitleBar)) {
            mTitleBar.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化View
     */
    private void basicFindViews() {
        // Looks up views only inside the fragment's own root. Must run before buildTitle and
        // addContent.
        mViewGroup = (ViewGroup) mRootView.findViewById(R.id.rootView_baseFragment);
        mContentRootView = (LinearLayout) mRootView.findViewById(R.id.content_fragment);
        mTitleBar = (TitleBar) mRootView.findViewById(R.id.titleBar);
    }

    protected abstract boolean buildTitle(TitleBar titlebar);

    protected abstract int setLayoutResourceId();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void addListener();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is stored before the check, so a hint that arrives before onCreateView is kept
        // for the replay there. A false hint only clears the flag and does not undo loading.
        this.mIsVisible = isVisibleToUser;
        if (isVisibleToUser) {
            onVisibleToUser();
        }
    }

    /**
     * Triggers {@link #onLazyLoad()} once the view is prepared and visible.
     */
    protected void onVisibleToUser() {
        // Called from setUserVisibleHint and once the view is created, so a prepared fragment
        // loads each time it becomes visible again.
        if (mIsPrepare && mIsVisible) {
            onLazyLoad();
        }
    }

    /**
     * Lazy loading, called when the prepared fragment becomes visible
     */
    protected abstract void onLazyLoad();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The base class never registers itself. This check covers subclasses that register with
        // EventBus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound in onDestroyView because the fragment can outlive its view and build a
        // new one later.
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
    }

    /**
     * Types 0 to 5 behave as in BaseActivity. For type 6, login is started before the alias is
     * unbound and DemoHelper logs out, and then the host activity is finished rather than the
     * fragment.
     */
    public void showDError(NetError netError, TextView error) {
        if (netError != null) {
            switch (netError.getType()) {
                case 0:
                    //解析错误
                    if (error != null) {
                        error.setText("Data parsing exception");
                    } else {
                        ToastUtils.showToast("Data parsing exception");
                    }
                    break;
                case 1:
                    //网络不给力
                    if (error != null) {
                        error.setText("网络异常");
                    } else {
                        ToastUtils.showToast("网络异常");
                    }
                    break;
                case 2:
                    //业务错误
                    if (error != null) {
                        error.setText("" + netError.getMessage());
                    } else {
                        ToastUtils.showToast("" + netError.getMessage());
                    }
                    break;
                case 3:
                    //无数据
                    if (error != null) {
                        error.setText("暂无数据");
                    } else {
                        ToastUtils.showToast("暂无数据");
                    }
                    break;

                case 4:
                    //业务错误
                    if (error != null) {
                        error.setText("Business exceptions");
                    } else {
                        ToastUtils.showToast("Business exceptions");
                    }
                    break;
                case 5:
                    //其他错误
                    if (error != null) {
                        error.setText("未知错误");
                    } else {
                        ToastUtils.showToast("未知错误");
                    }
                    break;
                case 6:
                    ToastUtils.showToast("您的帐号已在其他设备上登录，请重新登录");
                    SystemParams.getInstance().setToken(null);
                    SystemParams.getInstance().setMobile(null);
                    SystemParams.getInstance().setMemberId(null);
                    SystemParams.getInstance().setPassword(null);
                    MyApplication.CurrentUser = null;
                    MyApplication.save();

                    LoginActivity.start(mActivity);

                    //解绑别名
                    TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
                    tagAliasBean.action = 4;
                    tagAliasBean.tags = new LinkedHashSet<String>();
                    tagAliasBean.isAliasAction = false;
                    // Uses the host's application context, which remains valid after the activity
                    // below is finished.
                    TagAliasOperatorHelper.getInstance().handleAction(mActivity.getApplicationContext(), 1, tagAliasBean);
                    //退出环信
                    DemoHelper.getInstance().logout(false, null);
                    //通知其他activity关闭
                    EventBus.getDefault().post(new FinishEvent());
                    // FinishEvent has already been posted, so subscribed screens close along with
                    // the host activity.
                    mActivity.finish();
                    break;
            }
        }
    }

}
