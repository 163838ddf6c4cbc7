package com.lanvaren.questionandanswer.net;

import com.google.gson.JsonParseException;
import com.lanvaren.questionandanswer.base.BaseModel;

import org.json.JSONException;

import java.io.IOException;

import io.reactivex.subscribers.ResourceSubscriber;

/**
 * Subscriber of a request: the reply arrives in onNext, every failure in onFail as a NetError.
 */
public abstract class ApiSubscriber<T extends BaseModel> extends ResourceSubscriber<T> {

    @Override
    public void onError(Throwable e) {
        NetError error;
        if (e instanceof NetError) {
            error = (NetError) e;
        } else if (e instanceof JsonParseException || e instanceof JSONException) {
            error = new NetError(e, NetError.ParseError);
        } else if (e instanceof IOException) {
            error = new NetError(e, NetError.NoConnectError);
        } else {
            error = new NetError(e, NetError.OtherError);
        }
        XLog.e("ApiSubscriber", String.valueOf(e));
        onFail(error);
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onFail(NetError error);
}
