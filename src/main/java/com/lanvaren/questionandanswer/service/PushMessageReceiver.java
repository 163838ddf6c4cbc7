package com.lanvaren.questionandanswer.service;

import android.content.Context;

import com.lanvaren.questionandanswer.utils.TagAliasOperatorHelper;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * JPush's answers to the app: the outcome of each tag call goes to TagAliasOperatorHelper.
 */
public class PushMessageReceiver extends JPushMessageReceiver {

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onTagOperatorResult(context, jPushMessage);
    }
}
