package com.lanvaren.questionandanswer.net;

/**
 * A failed request, typed as BaseActivity.showDError and BaseFragment.showDError show it.
 */
public class NetError extends Exception {
    public static final int ParseError = 0;      //数据解析异常
    public static final int NoConnectError = 1;  //网络异常
    public static final int BusinessError = 2;   //业务错误, the server's msg is shown
    public static final int NoDataError = 3;     //无数据
    public static final int OtherBusinessError = 4;
    public static final int OtherError = 5;      //其他错误
    public static final int LoginElsewhereError = 6; //帐号已在其他设备上登录

    private final int type;

    public NetError(String message, int type) {
        super(message);
        this.type = type;
    }

    public NetError(Throwable cause, int type) {
        super(cause.getMessage(), cause);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
