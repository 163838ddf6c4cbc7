/*
 * Shows a web page built from the app's base URL and the current user's id, in a layout that has
 * its own back icon in place of the base title bar. initView sizes a spacer view to the system
 * status bar height, so the page starts below the bar, and then loads the URL. addListener makes
 * the back icon close the screen. initData has no work of its own.
 */
package com.lanvaren.questionandanswer.ui.found.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;

import butterknife.BindView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.weight.ProgressWebView;
import com.lanvaren.questionandanswer.weight.TitleBar;

public class ChouJiangActivity extends BaseActivity {


    /**
     * These three views are filled by ChouJiangActivity_ViewBinding before initView runs.
     */
    @BindView(R.id.web_view)
    ProgressWebView webView;
    @BindView(R.id.top_view_chou)
    View topViewChou;
    @BindView(R.id.imageView_left_titlebaraaa)
    ImageView leftViewa;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choujiang;
    }

    @Override
    protected void initView() {

        // Only above SDK 19 is the spacer resized; on older versions it keeps the height from the
        // layout.
        if (android.os.Build.VERSION.SDK_INT > 19) {
            int statusBarHeight = -1;
            //获取status_bar_height资源的ID
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            // getIdentifier returns 0 when the platform has no such dimension, so the size is read
            // only for a positive id.
            if (resourceId > 0) {
                //根据资源ID获取响应的尺寸值
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }

            // The spacer takes the status bar height exactly; for example, a 72 px bar gives a 72
            // px spacer across the full width.
            ViewGroup.LayoutParams listViewParas = topViewChou.getLayoutParams();
            listViewParas.height = statusBarHeight;
            listViewParas.width = ViewGroup.LayoutParams.MATCH_PARENT;
            topViewChou.setLayoutParams(listViewParas);
        }

        // For example, user id 42 gives BASE_URL followed by "vue/zjtAdmin/#/turnTable/?id=42".
        webView.loadUrl(APPApi.BASE_URL + "vue/zjtAdmin/#/turnTable/?id=" + MyApplication.CurrentUser.userInfo.ui_user_id);
    }

    public void setWebViewConfig(final BridgeWebView mWebView) {
        if (mWebView == null) return;
        WebSettings ws = mWebView.getSettings();
        ws.setSupportZoom(false);

        ws.setJavaScriptEnabled(true);//支持js

        //下面两行设置才能自适应屏幕，两者需要结合一起使用
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        String appCachePath = getFilesDir().getAbsolutePath() + "cache/";
        ws.setAppCachePath(appCachePath);
        ws.setAppCacheEnabled(true);//设置h5缓存
        ws.setDomStorageEnabled(true);//本地存储
        ws.setAllowFileAccess(true); //设置可以访问文件
        ws.setAppCacheMaxSize(8 * 1024 * 1024);
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE); // 设置缓存模式
        ws.setTextZoom(100);
        // 与下面两行设置http混合图文https
        ws.setSupportMultipleWindows(true);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    @Override
    protected void addListener() {
        // The layout's own left icon ends the activity, since buildTitle returns false here.
        leftViewa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {


    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        return false;
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }
}
