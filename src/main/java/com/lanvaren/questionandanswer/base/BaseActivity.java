/*
 * Gives activities a shared skeleton. onCreate sets a base layout that holds a title bar and a
 * content container, and inflates the subclass layout into the container. It then binds views with
 * ButterKnife, restores the cached current user and calls initData, initView and addListener in
 * that order. A touch outside a focused EditText hides the soft keyboard. On resume, a live
 * conference activity is reopened unless its floating call window is showing. showDError turns a
 * NetError type into a message, and type 6 clears the stored session and returns to login.
 */
package com.lanvaren.questionandanswer.base;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hyphenate.chatuidemo.conference.ConferenceInviteActivity;
import com.mingle.widget.LoadingView;
import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.config.SystemParams;
import com.lanvaren.questionandanswer.event.FinishEvent;
import com.lanvaren.questionandanswer.im.DemoHelper;
import com.lanvaren.questionandanswer.im.conference.CallFloatWindow;
import com.lanvaren.questionandanswer.im.conference.ConferenceActivity;
import com.lanvaren.questionandanswer.im.ui.UserActivityLifecycleCallbacks;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XDroidConf;
import com.lanvaren.questionandanswer.ui.login.activity.LoginActivity;
import com.lanvaren.questionandanswer.utils.StreamUtil;
import com.lanvaren.questionandanswer.utils.TagAliasOperatorHelper;
import com.lanvaren.questionandanswer.utils.ToastUtils;
import com.lanvaren.questionandanswer.weight.TitleBar;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.CompositeDisposable;

import java.util.LinkedHashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Subclasses supply the title setup, the layout id and three init hooks. By the time those hooks
 * run, the subclass layout is already inflated and its views are bound.
 */
public abstract class BaseActivity extends QMUIActivity {

    /**
     * Cleared in onDestroy, so code that runs after destruction must not rely on it.
     */
    protected BaseActivity mContext;
    /**
     * Static, so it holds the title bar of whichever instance last ran basicFindViews. Whichever
     * instance is destroyed sets it to null.
     */
    public static TitleBar mTitleBar;
    private Unbinder mUnBinder;
    protected ViewGroup mRootView;
    protected LinearLayout mContentRootView;
    protected LoadingView loadingView;
    protected RelativeLayout titleRootRl;
    protected View bottomView;
    protected InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);
        //设置透明状态栏
        QMUIStatusBarHelper.translucent(this);
        //设置状态栏文字和图标为深色
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        mContext = this;
        // Created before any subclass hook runs, so initData and later code can add subscriptions
        // to it. onDestroy disposes it.
        compositeDisposable = new CompositeDisposable(); // 保证所有的订阅成功解绑
        basicInitialize();
        // Binding must come after basicInitialize, because the subclass views exist only once
        // addContent has inflated them into the content container.
        mUnBinder = ButterKnife.bind(this);

        // A separate theme with the dark skin style applied is used only to resolve the window
        // background attribute. The activity's own theme is left unchanged.
        Resources.Theme theme = getResources().newTheme();
        theme.applyStyle(R.style.app_skin_dark, true);
        mContext.getWindow().setBackgroundDrawable(QMUIResHelper.getAttrDrawable(mContext, theme, R.attr.qmui_skin_support_activity_background));

        // Above KitKat the translucent status bar lets content draw beneath it. The title bar's
        // top view is therefore sized to the system status_bar_height dimension, which pushes the
        // title below the bar.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            // Stays -1 when the dimension is not found, and -1 is the value of MATCH_PARENT when
            // used as a layout height.
            int statusbarHeigh = -1;
            int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (identifier > 0) {
                statusbarHeigh = getResources().getDimensionPixelSize(identifier);
            }

            // mTitleBar is dereferenced here without a check, so base_activity must contain the
            // titleBar view.
            ViewGroup.LayoutParams lp = mTitleBar.getTopView().getLayoutParams();
            lp.height = statusbarHeigh;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mTitleBar.getTopView().setLayoutParams(lp);
        }
        // CurrentUser is static. When it is empty, it is read back from the serialized object
        // stored at the path made by appending UserBean to MyApplication.getCacheFile().
        if (MyApplication.CurrentUser == null) {
            MyApplication.CurrentUser = (UserBean.DataBean) StreamUtil.restoreObject(MyApplication.getCacheFile() + "UserBean");
        }
        // The subclass hooks run after views are bound and the user is restored: data first, then
        // views, then listeners.
        initData(savedInstanceState);
        initView();
        addListener();
        // The manager is assigned only after the subclass hooks have run, so hideSoftKeyboard must
        // not be called from initData, initView or addListener.
        inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
    }

    protected void hideSoftKeyboard() {
        // Does nothing when the window's soft input mode is SOFT_INPUT_STATE_HIDDEN. Without a
        // focused view there is no window token to hide from.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to any screen other than a conference one can reopen
        // an ongoing conference.
        checkIfConferenceExit();
        // Repeats the restore from onCreate, because the static user can be null when an existing
        // activity comes back to the front.
        if (MyApplication.CurrentUser == null) {
            MyApplication.CurrentUser = (UserBean.DataBean) StreamUtil.restoreObject(MyApplication.getCacheFile() + "UserBean");
        }


    }

    public void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // OR sets only the translucent-status bit, and AND with the inverted mask clears only
            // that bit. All other window flags keep their values.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }


    /**
     * Skips the two conference screens themselves. For any other activity it scans the tracked
     * activities. A finishing ConferenceActivity ends the scan. A live one with no floating call
     * window showing is restarted through startConferenceCall, with this activity as the context.
     */
    private void checkIfConferenceExit() {
        if ((this instanceof ConferenceActivity) || (this instanceof ConferenceInviteActivity)) {
            //do nothing
        } else {
            UserActivityLifecycleCallbacks lifecycleCallbacks = MyApplication.getInstance().getLifecycleCallbacks();
            // Returns when the application has no lifecycle callbacks object, since there is then
            // no activity list to scan.
            if (lifecycleCallbacks == null) {
                return;
            }
            List<Activity> activityList = lifecycleCallbacks.getActivityList();
            if (activityList != null && activityList.size() > 0) {
                for (Activity activity : activityList) {
                    if (activity instanceof ConferenceActivity) {
                        if (activity.isFinishing()) {
                            return;
                        }

                        if (!CallFloatWindow.getInstance(MyApplication.getInstance()).isShowing()) {
                            ConferenceActivity.startConferenceCall(this, null);
                        }
                    }
                }
            }
        }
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
        int layoutId = getLayoutId();
        // A layout id of zero or below means the subclass has no content, and the container stays
        // empty.
        if (layoutId <= 0) {
            return;
        }
        // attachToRoot is true, so the inflated views are added straight into mContentRootView.
        LayoutInflater.from(this).inflate(layoutId, mContentRootView, true);
    }

    /**
     * 创建头部TitleBar
     */
    private void buildTitle() {
        // getmTitleBar returns the static field, so this check and the calls below all use the
        // same title bar.
        TitleBar titlebar = getmTitleBar();
        if(titlebar == null) {
            return;
        }
        titlebar.setActivity(this);
        // A false return from the subclass hides the whole title bar. The back click on the left
        // image is still enabled either way.
        if (!buildTitle(mTitleBar)) {
            mTitleBar.setVisibility(View.GONE);
        }
        titlebar.enableLeftImageBackOnClick();
    }

    /**
     * 获取TitleBar
     */
    private TitleBar getmTitleBar() {
        return mTitleBar;
    }

    /**
     * 初始化View
     */
    private void basicFindViews() {
        // Must run before buildTitle and addContent, which use the title bar and content container
        // found here.
        mRootView = (ViewGroup) findViewById(R.id.rootView_baseActivity);
        mContentRootView = (LinearLayout) findViewById(R.id.content);
        mTitleBar = (TitleBar) findViewById(R.id.titleBar);
        bottomView = findViewById(R.id.bottom_view);
        titleRootRl = (RelativeLayout) findViewById(R.id.title_root_rl);
        // loadingView is searched under mRootView, while the other views are searched in the whole
        // window.
        loadingView = (LoadingView) mRootView.findViewById(R.id.loadView);
        // This runs before initData, so an override of getActivityBg cannot depend on fields that
        // the subclass sets in its hooks.
        mRootView.setBackgroundResource(getActivityBg());
    }


    /**
     * 注册TitleBar
     */
    protected abstract boolean buildTitle(TitleBar titlebar);

    /**
     * 这里放置页面布局ID
     */
    protected abstract int getLayoutId();

    /**
     * 获取页面背景资源ID
     * The default 0 leaves the page without a background.
     */
    protected int getActivityBg() {
        return 0;
    }

    /**
     * 初始化数据
     */
    protected abstract void initData(Bundle savedInstanceState);

    /**
     * 初始化 View
     */
    protected abstract void initView();

    /**
     * 添加监听
     */
    protected abstract void addListener();

    @Override
    protected void onDestroy() {
        if (mUnBinder != null) {
            // Views are unbound first and subscriptions are disposed next. The fields are then
            // nulled before the framework's own teardown.
            mUnBinder.unbind();
        }
        compositeDisposable.dispose();
        mRootView = null;
        mContentRootView = null;
        mTitleBar = null;
        mContext = null;
        rxPermissions = null;
        super.onDestroy();
    }

    private RxPermissions rxPermissions;

    public CompositeDisposable compositeDisposable;

    public RxPermissions getRxPermissions() {
        // Each call creates a new RxPermissions and keeps only the latest one in the field. Its
        // logging follows XDroidConf.DEV.
        rxPermissions = new RxPermissions(this);
        rxPermissions.setLogging(XDroidConf.DEV);
        return rxPermissions;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the ACTION_DOWN that starts a gesture is checked. The event is always passed on to
        // the normal dispatch below, whether or not the keyboard was hidden.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                if (isShouldHideKeyboard(v, ev)) {
                    hideKeyboard(v.getWindowToken());
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * on-screen rectangle. The bounds are exclusive, so a touch exactly on an edge counts as
     * outside. Example: a field at left 100, top 200, sized 300 by 50 gives right 400 and bottom
     * 250. A touch at raw (150, 220) keeps the keyboard, while (150, 260) hides it.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {

            int[] l = {0, 0};
            v.getLocationOnScreen(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getRawX() > left && event.getRawX() < right
                    && event.getRawY() > top && event.getRawY() < bottom);
        }

        return false;
    }

    /**
     * Gets the input manager itself, so it works even though inputMethodManager is assigned late
     * in onCreate.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * For types 0 to 5 the message goes into the given TextView, or into a toast when that view is
     * null. Type 6 always shows a toast and logs out. A null error or any other type does nothing.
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
                        // For type 2 the server's own message is shown instead of a fixed text.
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
                // Clears the token, member id, current user, mobile and password, and persists the
                // cleared user through MyApplication.save. It then unbinds the push alias with
                // action 4 and an empty tag set, and logs out through DemoHelper.
                case 6:
                    ToastUtils.showToast("您的帐号已在其他设备上登录，请重新登录");
                    SystemParams.getInstance().setToken(null);
                    SystemParams.getInstance().setMemberId(null);
                    MyApplication.CurrentUser = null;
                    MyApplication.save();
                    SystemParams.getInstance().setMobile(null);
                    SystemParams.getInstance().setPassword(null);

                    //解绑别名
                    TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
                    TagAliasOperatorHelper.TagAliasBean.action = 4;
                    TagAliasOperatorHelper.TagAliasBean.tags = new LinkedHashSet<String>();
                    TagAliasOperatorHelper.TagAliasBean.isAliasAction = false;
                    TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), 1, tagAliasBean);
                    //退出环信
                    DemoHelper.getInstance().logout(false,null);

                    // Login is started before this activity finishes. The FinishEvent lets other
                    // open screens that subscribe to it close as well.
                    LoginActivity.start(mContext);
                    EventBus.getDefault().post(new FinishEvent());
                    finish();
                    break;
            }
        }
    }

}
