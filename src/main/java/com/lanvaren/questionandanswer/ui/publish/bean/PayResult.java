/*
 * Copies the "resultStatus" and "result" entries of a payment call's result map into read-only
 * fields.
 */
package com.lanvaren.questionandanswer.ui.publish.bean;

import java.util.Map;

/**
 * What Alipay's PayTask.payV2 returns: resultStatus ("9000" paid) and result (the signed reply).
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null, so callers must allow for a null status.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
