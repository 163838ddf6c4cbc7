package com.lanvaren.questionandanswer.net;

import com.lanvaren.questionandanswer.base.BaseModel;

import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services and the two transformers every request is composed with.
 * The transformers are raw so that chains written as XApi.<BaseModel<X>>getApiTransformer() on a
 * Flowable<X> compile as well as the plain ones.
 */
public class XApi {

    public static <S> S get(String baseUrl, Class<S> service) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(XDroidConf.CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(XDroidConf.READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }

    /**
     * Turns a failed envelope into the NetError the screens show: 401 a login elsewhere, any other
     * code than 200 a business error with the server's msg, then an empty payload no data.
     */
    public static <T extends BaseModel> FlowableTransformer getApiTransformer() {
        return (FlowableTransformer<T, T>) upstream -> upstream.flatMap(model -> {
            if (model.isAuthError()) {
                return Flowable.error(new NetError(model.msg, NetError.LoginElsewhereError));
            }
            if (model.isBizError()) {
                return Flowable.error(new NetError(model.msg, NetError.BusinessError));
            }
            if (model.isNull()) {
                return Flowable.error(new NetError(model.msg, NetError.NoDataError));
            }
            return Flowable.just(model);
        });
    }

    /**
     * Requests run on the io threads, replies arrive on Android's main thread.
     */
    public static <T extends BaseModel> FlowableTransformer getScheduler() {
        return (FlowableTransformer<T, T>) upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
