package com.lanvaren.questionandanswer.service;

import cn.jpush.android.service.JCommonService;

/**
 * 推送
 */
public class XService extends JCommonService {

}
