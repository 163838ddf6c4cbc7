package com.lanvaren.questionandanswer.base;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMCallBack;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.config.SystemParams;
import com.lanvaren.questionandanswer.im.DemoHelper;
import com.lanvaren.questionandanswer.im.ui.UserActivityLifecycleCallbacks;
import com.lanvaren.questionandanswer.net.XLog;
import com.lanvaren.questionandanswer.ui.chat.bean.ChatListBean;
import com.lanvaren.questionandanswer.utils.StreamUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

public class MyApplication extends Application {
    private static MyApplication instance;
    private static Context context;
    private static Handler mainHandler;
    // the app's id with WeChat (sign-in, share, pay)
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * WeChat, registered under the app's id at start.
     */
    public static IWXAPI api;

    private final UserActivityLifecycleCallbacks lifecycleCallbacks = new UserActivityLifecycleCallbacks();

    /**
     * The signed-in user, or null. Kept on disk by save() so a restarted app is still signed in.
     */
    public static UserBean.DataBean CurrentUser;

    public static RequestOptions options = new RequestOptions();
    // avatars: round, the placeholder shown until the picture has loaded
    public static RequestOptions optionsCircle = RequestOptions.circleCropTransform().placeholder(R.drawable.placeholder);

    /**
     * The pickers' provinces, then per province its cities, then per city its districts, all in
     * the same order.
     */
    public static List<ProvinceBean> options1Items = new ArrayList<>();
    public static List<List<String>> options2Items = new ArrayList<>();
    public static List<List<List<String>>> options3Items = new ArrayList<>();

    // which list the screening dialog and the search work for: "found", "think", "found_search", "think_search"
    public static String type = "";
    // the screen waiting for a WeChat sign-in: "setting", "wallet" or ""
    public static String isAtWhere = "";
    // the screen waiting for a WeChat payment result
    public static String payType = "";
    // the located city
    public static String city;
    public static boolean isAtChat;
    public static boolean isAtChatRoom;
    public static ChatListBean chatListBean;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper());
        SystemParams.init(this);
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
        JPushInterface.init(this);
        DemoHelper.getInstance().init(this);
        registerActivityLifecycleCallbacks(lifecycleCallbacks);
        loadCities();
    }

    public UserActivityLifecycleCallbacks getLifecycleCallbacks() {
        return lifecycleCallbacks;
    }

    /**
     * Logs the signed-in user in to the IM, whose account is the user id with the id as its
     * password. A failure only leaves chat offline.
     */
    public static void loginIM(String userId) {
        DemoHelper.getInstance().login(userId, userId, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                XLog.e("MyApplication", "IM login failed: " + code + " " + error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * The folder of the app's own files, ending in a separator.
     */
    public static String getCacheFile() {
        return context.getFilesDir().getPath() + File.separator;
    }

    /**
     * Writes CurrentUser to disk, or removes the saved one when it is null (signed out).
     */
    public static void save() {
        String path = getCacheFile() + "UserBean";
        if (CurrentUser == null) {
            new File(path).delete();
        } else {
            StreamUtil.saveObject(CurrentUser, path);
        }
    }

    private void loadCities() {
        List<ProvinceBean> provinces;
        try (Reader reader = new InputStreamReader(getAssets().open("province.json"), StandardCharsets.UTF_8)) {
            provinces = new Gson().fromJson(reader, new TypeToken<List<ProvinceBean>>() {}.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        List<List<String>> cities = new ArrayList<>();
        List<List<List<String>>> areas = new ArrayList<>();
        for (ProvinceBean province : provinces) {
            List<String> cityNames = new ArrayList<>();
            List<List<String>> cityAreas = new ArrayList<>();
            for (ProvinceBean.City c : province.city) {
                cityNames.add(c.name);
                cityAreas.add(c.area);
            }
            cities.add(cityNames);
            areas.add(cityAreas);
        }
        options1Items = provinces;
        options2Items = cities;
        options3Items = areas;
    }
}
