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
import stubserver.Service;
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
        return profile(login(newPhone(), "").data.userInfo.ui_user_id, nickName);
    }

    /** The new account's fields and profile completed, as the sign-up screens complete them. */
    public static UserBean.DataBean.UserInfoBean profile(String userId, String nickName) throws NetError {
        return call(APPApi.getHttpService().saveUserInfo(text(userId), text("101"), text("102"), text(nickName),
                text("男"), text("1990-01-01"), text("浙江省"), text("杭州市"), new HashMap<>())).data.userInfo;
    }

    /** The user's demand for 30 minutes in 杭州市, field 101, paid by payType ("3" balance). */
    public static PublishFoudSuccessBean demand(UserBean.DataBean.UserInfoBean u, String title, String price, String payType,
                                                String ucId) throws NetError {
        return demand(u, title, "101", "杭州市", "男", price, payType, ucId);
    }

    private static PublishFoudSuccessBean demand(UserBean.DataBean.UserInfoBean u, String title, String field, String city,
                                                 String sex, String price, String payType, String ucId) throws NetError {
        return call(APPApi.getHttpService().saveUserDemandInfo(text(u.ui_user_id), text(u.ui_token), text(field), text(title),
                text(city), text(title + "，请有经验的人帮忙"), text(""), text(""), text("30"), text(price), text("0"),
                text(sex), text(""), text(""), text(""), text(""), text(""), text(payType), text(ucId), new HashMap<>()));
    }

    /** A multipart text part as the screens build it. */
    public static RequestBody text(String value) {
        return RequestBody.create(null, value);
    }

    /**
     * The owner's demand of 100 paid from his balance, the solver's bid chosen, carried on to the
     * status ("0" to "4") by the calls both sides' screens make; returns its udId.
     */
    public static String served(UserBean.DataBean.UserInfoBean owner, UserBean.DataBean.UserInfoBean solver, String title,
                                String status) throws NetError {
        APPService api = APPApi.getHttpService();
        String udId = demand(owner, title, "100", "3", "").data.udId;
        call(api.saveUserBid(solver.ui_user_id, solver.ui_token, udId));
        call(api.saveTbInfo(owner.ui_user_id, owner.ui_token,
                call(api.getMyDemandInfoTbList(owner.ui_user_id, owner.ui_token, 1, "10", udId)).data.get(0).db_id));
        if (status.compareTo("1") >= 0) {
            call(api.startDemand(owner.ui_user_id, owner.ui_token, udId));
        }
        if (status.compareTo("2") >= 0) {
            call(api.endDemand(owner.ui_user_id, owner.ui_token, udId));
        }
        if (status.compareTo("3") >= 0) {
            call(api.saveXqPj(owner.ui_user_id, owner.ui_token, udId, "很专业", "5.0", "4.0"));
        }
        if (status.compareTo("4") >= 0) {
            call(api.savejjPj(solver.ui_user_id, solver.ui_token, udId, "很守信", "5.0"));
        }
        return udId;
    }

    /**
     * The buyer's purchase of the expert's topic utId paid from his balance, carried on to the
     * status ("-1" unpaid, "0" to "4"); returns its dotId.
     */
    public static String bought(UserBean.DataBean.UserInfoBean buyer, UserBean.DataBean.UserInfoBean expert, String utId,
                                String status) throws NetError {
        APPService api = APPApi.getHttpService();
        call(api.saveUserTopicBuy(buyer.ui_user_id, buyer.ui_token, utId, status.equals("-1") ? "0" : "3", ""));
        String dotId = "";
        for (Service d : Service.all) {
            if (d.xq == Long.parseLong(buyer.ui_user_id)) {
                dotId = String.valueOf(d.id);
            }
        }
        if (status.compareTo("1") >= 0) {
            call(api.startTopic(buyer.ui_user_id, buyer.ui_token, utId, dotId));
        }
        if (status.compareTo("2") >= 0) {
            call(api.endTopic(buyer.ui_user_id, buyer.ui_token, utId, dotId));
        }
        if (status.compareTo("3") >= 0) {
            call(api.saveBuyPj(buyer.ui_user_id, buyer.ui_token, utId, "讲得清楚", "5.0", "5.0", dotId));
        }
        if (status.compareTo("4") >= 0) {
            call(api.saveTopicjjPj(expert.ui_user_id, expert.ui_token, utId, dotId, "爽快", "5.0"));
        }
        return dotId;
    }

    /** The server's service transaction (dot_*) of the demand udId or of the purchase dotId. */
    public static Service dot(String type, String id) {
        for (Service d : Service.all) {
            if (d.type.equals(type) && String.valueOf(type.equals("0") ? d.goodsId : d.id).equals(id)) {
                return d;
            }
        }
        return null;
    }

    /** The user's paid demand of 30 minutes in the field (fcs_id) and city, for the sex, at the price. */
    public static PublishFoudSuccessBean demand(UserBean.DataBean.UserInfoBean u, String title, String field, String city,
                                                String sex, String price) throws NetError {
        return demand(u, title, field, city, sex, price, "3", "");
    }

    /** The buyer, credited for it, has bought a topic of the expert: the service waiting between them. */
    public static ChatBean.DataBean.ServiceInfoBean bought(UserBean.DataBean.UserInfoBean buyer, UserBean.DataBean.UserInfoBean expert)
            throws NetError {
        Wallet.credit(server(buyer), new BigDecimal(50), "测试充值", "test");
        bought(buyer, expert, topic(expert, "50"), "0");
        return call(APPApi.getHttpService().getUserDetailByDoubleIds(buyer.ui_user_id, buyer.ui_token, expert.ui_user_id)).data.serviceInfo;
    }
}
