/*
 * Billing stand-in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android, which no
 * registry this project can reach serves). There is no Alipay cashier here, so payV2 answers
 * unpaid: resultStatus "6001" (the user left the cashier without paying) with its memo.
 *
 * Test-only switch: the private static field "paidForTests" makes payV2 answer paid ("9000").
 * Only test code may set it, by reflection; app code never does.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Test-only: set by tests through reflection. */
    private static volatile boolean paidForTests = false;

    public PayTask(Activity activity) {
    }

    /**
     * Answers as the cashier would after the user's choice: unpaid unless a test set paidForTests.
     */
    public Map<String, String> payV2(String orderString, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        if (paidForTests) {
            result.put("resultStatus", "9000");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
        }
        return result;
    }
}
