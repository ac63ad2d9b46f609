/*
 * Billing stand-in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android, which no
 * registry this project can reach serves). There is no Alipay cashier here, so payV2 answers
 * unpaid: resultStatus "6001" (the user left the cashier without paying) with its memo.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /**
     * Answers as the cashier does when the user leaves without paying.
     */
    public Map<String, String> payV2(String orderString, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户中途取消");
        return result;
    }
}
