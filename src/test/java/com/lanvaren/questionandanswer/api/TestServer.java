package com.lanvaren.questionandanswer.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanvaren.questionandanswer.base.BaseModel;
import com.lanvaren.questionandanswer.base.UserBean;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.chat.bean.ChatBean;
import com.lanvaren.questionandanswer.ui.publish.bean.PublishFoudSuccessBean;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Flowable;
import okhttp3.RequestBody;
import stubserver.Server;
import stubserver.Store;
import stubserver.User;
import stubserver.Wallet;

/**
 * The replacement server started once in-process on a free port, APPApi pointed at it, and
 * requests run to the end as the screens run them (XApi's transformers, ApiSubscriber).
 */
public final class TestServer {
    private static Server server;
    private static final AtomicInteger phones = new AtomicInteger((int) (System.nanoTime() % 1000) * 10000);

    public static synchronized void start() throws IOException {
        if (server == null) {
            server = Server.start(0);
        }
        APPApi.BASE_URL = server.url();
    }

    /** The reply of a successful request; a failed one throws its NetError. */
    @SuppressWarnings("unchecked")
    public static <T extends BaseModel> T call(Flowable<T> request) throws NetError {
        Object[] result = new Object[1];
        CountDownLatch done = new CountDownLatch(1);
        Flowable<T> chain = request.compose(XApi.<T>getApiTransformer()).compose(XApi.<T>getScheduler());
        chain.subscribe(new ApiSubscriber<T>() {
            @Override
            protected void onFail(NetError error) {
                result[0] = error;
                done.countDown();
            }

            @Override
            public void onNext(T model) {
                result[0] = model;
                done.countDown();
            }
        });
        try {
            for (long end = System.currentTimeMillis() + 10000; done.getCount() > 0 && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                done.await(10, TimeUnit.MILLISECONDS);
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        assertEquals("no reply delivered", 0, done.getCount());
        if (result[0] instanceof NetError) {
            throw (NetError) result[0];
        }
        return (T) result[0];
    }

    /** A phone number no other test uses. */
    public static String newPhone() {
        return String.valueOf(13000000000L + phones.incrementAndGet());
    }

    /** Logs in with the phone and the code the server sent it. */
    public static UserBean login(String phone, String inviteCode) throws NetError {
        String code = call(APPApi.getHttpService().getCode(phone, "0")).data;
        return call(APPApi.getHttpService().login(phone, code, inviteCode));
    }

    /** The request ends in the "no data" state that an empty list gives. */
    public static void assertNoData(Flowable<? extends BaseModel> request) {
        try {
            call(request);
            fail("data delivered");
        } catch (NetError e) {
            assertEquals(NetError.NoDataError, e.getType());
        }
    }

    /** The request is refused with the msg. */
    public static void assertRefused(String msg, Flowable<? extends BaseModel> request) {
        try {
            call(request);
            fail("not refused");
        } catch (NetError e) {
            assertEquals(msg, e.getMessage());
        }
    }

    /** A new user whose wallet holds the amount. */
    public static UserBean.DataBean.UserInfoBean user(int balance) throws NetError {
        UserBean.DataBean.UserInfoBean u = login(newPhone(), "").data.userInfo;
        if (balance > 0) {
            Wallet.credit(server(u), new BigDecimal(balance), "测试充值", "test");
        }
        return u;
    }

    /** The server's side of a user. */
    public static User server(UserBean.DataBean.UserInfoBean u) {
        return Store.users.get(Long.parseLong(u.ui_user_id));
    }

    /** A new verified expert with one topic of the price; returns its utId. */
    public static String topic(UserBean.DataBean.UserInfoBean expert, String price) throws NetError {
        APPService api = APPApi.getHttpService();
        call(api.saveUserInfoVerify(text(expert.ui_user_id), text(expert.ui_token), text("十年经验"), text("周一至周五"),
                text("09:00-18:00"), text(""), text(""), text("某律所"), text("律师"), text("研究生"), text(""), new HashMap<>()));
        call(api.saveUserTopicInfo(expert.ui_user_id, expert.ui_token, "401", "合同纠纷怎么办", "帮你梳理合同风险", "30", price));
        return call(api.getMyTopicPageList(expert.ui_user_id, expert.ui_token)).data.get(0).utId;
    }

    /** A new user who has completed the profile, as the sign-up screens leave one. */
    public static UserBean.DataBean.UserInfoBean member(String nickName) throws NetError {
        UserBean.DataBean.UserInfoBean u = login(newPhone(), "").data.userInfo;
        return call(APPApi.getHttpService().saveUserInfo(text(u.ui_user_id), text("101"), text("102"), text(nickName),
                text("男"), text("1990-01-01"), text("浙江省"), text("杭州市"), new HashMap<>())).data.userInfo;
    }

    /** The user's demand for 30 minutes in 杭州市, field 101, paid by payType ("3" balance). */
    public static PublishFoudSuccessBean demand(UserBean.DataBean.UserInfoBean u, String title, String price, String payType,
                                                String ucId) throws NetError {
        return call(APPApi.getHttpService().saveUserDemandInfo(text(u.ui_user_id), text(u.ui_token), text("101"), text(title),
                text("杭州市"), text(title + "，请有经验的人帮忙"), text(""), text(""), text("30"), text(price), text("0"),
                text("男"), text(""), text(""), text(""), text(""), text(""), text(payType), text(ucId), new HashMap<>()));
    }

    /** A multipart text part as the screens build it. */
    public static RequestBody text(String value) {
        return RequestBody.create(null, value);
    }

    /** The buyer, credited for it, has bought a topic of the expert: the service waiting between them. */
    public static ChatBean.DataBean.ServiceInfoBean bought(UserBean.DataBean.UserInfoBean buyer, UserBean.DataBean.UserInfoBean expert)
            throws NetError {
        Wallet.credit(server(buyer), new BigDecimal(50), "测试充值", "test");
        String utId = topic(expert, "50");
        call(APPApi.getHttpService().saveUserTopicBuy(buyer.ui_user_id, buyer.ui_token, utId, "3", ""));
        return call(APPApi.getHttpService().getUserDetailByDoubleIds(buyer.ui_user_id, buyer.ui_token, expert.ui_user_id)).data.serviceInfo;
    }
}
