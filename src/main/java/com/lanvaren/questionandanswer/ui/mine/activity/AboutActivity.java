/*
 * Shows the app's name and version, asks the server for the newest version when the screen opens,
 * and links five documents. checkData stores the answer in latest and writes the result into
 * updateTv. The update row reads latest: with none it asks again, when isNewer finds the server's
 * version higher it offers the update dialog, and otherwise it says the app is current.
 */
package com.lanvaren.questionandanswer.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lanvaren.questionandanswer.BuildConfig;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.login.activity.WebActivity;
import com.lanvaren.questionandanswer.ui.mine.bean.CheckDataBean;
import com.lanvaren.questionandanswer.utils.ToastUtils;
import com.lanvaren.questionandanswer.weight.DialogBuilder;
import com.lanvaren.questionandanswer.weight.TitleBar;

/**
 * The app's version, checked against the newest one the server offers (a newer one can be
 * downloaded), and the app's documents, each shown by WebActivity.
 */
public class AboutActivity extends BaseActivity {
    TextView updateTv;
    // the newest version, or null until the server has answered
    private CheckDataBean.DataBean latest;

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("关于我们");
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        checkData();
    }

    @Override
    protected void initView() {
        updateTv = findViewById(R.id.update_tv);
        ((TextView) findViewById(R.id.app_name_tv)).setText(getApplicationInfo().loadLabel(getPackageManager()));
        ((TextView) findViewById(R.id.version_tv)).setText("当前版本 " + BuildConfig.VERSION_NAME);
    }

    @Override
    protected void addListener() {
        findViewById(R.id.update_ll).setOnClickListener(v -> {
            // A failed or unanswered check leaves latest null, so a tap retries the check instead
            // of comparing.
            if (latest == null) {
                checkData();
            } else if (isNewer(latest.version, BuildConfig.VERSION_NAME)) {
                DialogBuilder.updataDialog(mContext, latest.content, latest.url);
            } else {
                ToastUtils.showToast("当前已是最新版本");
            }
        });
        // Each row opens WebActivity with the document code for that row.
        web(R.id.intro_tv, "8");
        web(R.id.agreement_tv, "1");
        web(R.id.privacy_tv, "2");
        web(R.id.notice_tv, "14");
        web(R.id.copyright_tv, "9");
    }

    private void web(int id, String data) {
        findViewById(id).setOnClickListener(v -> startActivity(new Intent(mContext, WebActivity.class).putExtra("data", data)));
    }

    void checkData() {
        APPApi.getHttpService().checkData()
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<CheckDataBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // latest stays null here, so the next tap on the update row asks again.
                        showDError(error, updateTv);
                    }

                    @Override
                    public void onNext(CheckDataBean bean) {
                        // latest is set before updateTv, so every tap from now on uses this
                        // answer.
                        latest = bean.data;
                        updateTv.setText(isNewer(latest.version, BuildConfig.VERSION_NAME) ? "发现新版本 " + latest.version : "已是最新版本");
                    }
                });
    }

    /**
     * Compares dotted version numbers part by part: "1.10.0" is newer than "1.9.2".
     */
    static boolean isNewer(String version, String current) {
        // split takes a regex, so the dot is escaped; "1.2" gives ["1", "2"].
        String[] a = version.split("\\.");
        String[] b = current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // Missing parts count as 0, so "1.2" against "1.2.0" compares 1 = 1, 2 = 2 and 0 = 0,
            // and returns false. A part that is not a whole number makes parseInt throw
            // NumberFormatException.
            int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
            int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
            if (x != y) {
                // The first part that differs decides: "2.0" against "1.9.9" returns true at i =
                // 0.
                return x > y;
            }
        }
        return false;
    }
}
