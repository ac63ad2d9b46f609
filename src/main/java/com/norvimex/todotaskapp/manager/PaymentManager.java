/*
 * Drives an Alipay top-up. It asks the server to create an order for an amount, hands the returned
 * order string to the Alipay SDK on a background thread, then turns the SDK's result code into
 * callbacks, following up with a server status query or an order cancellation. A process-wide
 * singleton holds the Activity set by init and the number of the order last handed to the SDK;
 * init must run before createAlipayOrder or cancelPaymentOrder, and destroy clears both. Each
 * server call reads the token stored under "userToken" and sends it as a Bearer header.
 */
package com.norvimex.todotaskapp.manager;

import android.app.Activity;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.norvimex.todotaskapp.datadto.PaymentCancelRequest;
import com.norvimex.todotaskapp.datadto.PaymentCancelResponse;
import com.norvimex.todotaskapp.datadto.PaymentRequest;
import com.norvimex.todotaskapp.datadto.PaymentResponse;
import com.norvimex.todotaskapp.datadto.PaymentStatusResponse;
import com.norvimex.todotaskapp.network.API;
import com.norvimex.todotaskapp.network.RetrofitManager;
import com.norvimex.todotaskapp.utils.SharedPreferencesManager;

import java.util.Map;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 支付宝支付管理器
 * 统一管理支付相关操作
 */
public class PaymentManager {
    
    /**
     * Created lazily and never reset; destroy clears its fields, but later getInstance calls
     * return the same object.
     */
    private static PaymentManager instance;
    /**
     * Serves as the Context for preferences and toasts, as the PayTask host, and as the route back
     * to the UI thread; null until init and again after destroy.
     */
    private Activity activity;
    
    private PaymentManager() {}
    
    /**
     * Synchronized so that two threads calling at once cannot create two instances.
     */
    public static synchronized PaymentManager getInstance() {
        if (instance == null) {
            instance = new PaymentManager();
        }
        return instance;
    }
    
    /**
     * 初始化支付环境
     */
    public void init(Activity activity) {
        // A later call replaces the Activity, and a payment still in flight delivers its result
        // through whichever Activity is set when that result arrives.
        this.activity = activity;
    }
    
    /**
     * 创建支付宝支付订单
     */
    public void createAlipayOrder(double amount, String subject, PaymentCallback callback) {
        // Checked first so the failure callback fires synchronously and no server order is
        // created.
        if (activity == null) {
            callback.onPaymentFailed("支付环境未初始化");
            return;
        }
        
        SharedPreferencesManager sharedPreferencesManager = SharedPreferencesManager.getInstance(activity);
        String token = sharedPreferencesManager.getString("userToken", "");
        // The default is an empty string rather than null, so an absent token is caught by
        // isEmpty.
        if (token.isEmpty()) {
            callback.onPaymentFailed("用户未登录，请先登录");
            return;
        }
        
        PaymentRequest request = new PaymentRequest();
        // The server receives the amount as a two-decimal string: 12.5 becomes "12.50" and 7
        // becomes "7.00".
        request.setAmount(String.format("%.2f", amount));
        request.setSubject(subject != null ? subject : "充值");
        
        API api = RetrofitManager.getInstance().getAPI();
        Call<PaymentResponse> call = api.createAlipayOrder("Bearer " + token, request);
        
        call.enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    PaymentResponse paymentResponse = response.body();
                    PaymentResponse.PaymentData paymentData = paymentResponse.getData();
                    
                    // The SDK needs an order string to start; the order number is not checked and
                    // is passed on as is, even when null.
                    if (paymentData != null && paymentData.getOrderString() != null) {
                        startAlipayPayment(paymentData.getOrderString(), paymentData.getOrderNo(), callback);
                    } else {
                        callback.onPaymentFailed("创建支付订单失败：响应数据异常");
                    }
                } else {
                    // Non-2xx replies and empty bodies share this one message; the status code is
                    // not reported.
                    callback.onPaymentFailed("网络请求失败，请重试");
                }
            }
            
            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                callback.onPaymentFailed("网络连接失败：" + t.getMessage());
            }
        });
    }
    
    /**
     * 启动支付宝支付
     */
    private void startAlipayPayment(String orderString, String orderNo, PaymentCallback callback) {
        // 保存当前订单号
        currentOrderNo = orderNo;
        
        // payV2 is synchronous and returns the result map, so it runs on a new single-thread
        // executor rather than the UI thread, and each payment gets its own executor.
        Executors.newSingleThreadExecutor().execute(() -> {
            PayTask alipay = new PayTask(activity);
            Map<String, String> result = alipay.payV2(orderString, true);
            
            // The result goes back to the UI thread because handlePaymentResult shows Toasts and
            // invokes the caller's callbacks.
            activity.runOnUiThread(() -> {
                handlePaymentResult(result, orderNo, callback);
            });
        });
    }
    
    /**
     * 处理支付结果
     */
    private void handlePaymentResult(Map<String, String> result, String orderNo, PaymentCallback callback) {
        // resultStatus selects the branch; memo is used only to extend the failure message.
        String resultStatus = result.get("resultStatus");
        String resultMemo = result.get("memo");
        
        // Not every branch ends with a callback: the success code only shows a Toast here, and
        // onPaymentSuccess comes later, only if the server status query reports "paid".
        switch (resultStatus) {
            case "9000":
                // 支付成功
                Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                // 支付成功后，通过服务端查询支付状态
                checkPaymentStatus(orderNo, callback);
                break;
            case "8000":
                // 支付结果确认中
                Toast.makeText(activity, "支付结果确认中，请稍后查看账户余额", Toast.LENGTH_LONG).show();
                // The caller gets onPaymentPending at once and may get another callback when the
                // status query returns.
                callback.onPaymentPending(orderNo);
                // 在确认中状态下也查询一次支付状态
                checkPaymentStatus(orderNo, callback);
                break;
            case "4000":
                // 支付失败
                String failMsg = "支付失败";
                // With a memo, the message is 支付失败 followed by a full-width colon and the memo;
                // without one it stays 支付失败.
                if (resultMemo != null) {
                    failMsg += "：" + resultMemo;
                }
                Toast.makeText(activity, failMsg, Toast.LENGTH_SHORT).show();
                callback.onPaymentFailed(failMsg);
                break;
            // The cancel request uses currentOrderNo, set in startAlipayPayment; both cancel
            // outcomes end in onPaymentCancelled, so a failed server-side cancel is not passed on
            // to the caller.
            case "6001":
                // 用户取消
                // 用户取消时，尝试取消服务端订单
                cancelCurrentOrder(new PaymentCancelCallback() {
                    @Override
                    public void onCancelSuccess(String cancelledOrderNo) {
                        callback.onPaymentCancelled();
                    }
                    
                    @Override
                    public void onCancelFailed(String errorMessage) {
                        callback.onPaymentCancelled();
                    }
                });
                break;
            case "6002":
                // 网络连接出错
                Toast.makeText(activity, "网络连接出错，请重试", Toast.LENGTH_SHORT).show();
                callback.onPaymentFailed("网络连接出错");
                break;
            // Any result code not listed above, including an empty string, ends here.
            default:
                Toast.makeText(activity, "支付失败，未知错误", Toast.LENGTH_SHORT).show();
                callback.onPaymentFailed("支付失败，未知错误");
                break;
        }
    }
    
    /**
     * 检查支付状态
     */
    private void checkPaymentStatus(String orderNo, PaymentCallback callback) {
        // 检查用户是否已登录
        SharedPreferencesManager sharedPreferencesManager = SharedPreferencesManager.getInstance(activity);
        // Unlike createAlipayOrder, a missing token here returns silently and no callback fires.
        String token = sharedPreferencesManager.getString("userToken", "");
        if (token.isEmpty()) {
            // 未登录时不查询服务端状态
            return;
        }
        
        API api = RetrofitManager.getInstance().getAPI();
        Call<PaymentStatusResponse> call = api.getPaymentStatus("Bearer " + token, orderNo);
        
        call.enqueue(new Callback<PaymentStatusResponse>() {
            @Override
            public void onResponse(Call<PaymentStatusResponse> call, Response<PaymentStatusResponse> response) {
                // A callback fires only for a 2xx body whose success flag is set and whose data is
                // present; otherwise the method ends silently, as onFailure does.
                if (response.isSuccessful() && response.body() != null) {
                    PaymentStatusResponse statusResponse = response.body();
                    if (statusResponse.isSuccess() && statusResponse.getData() != null) {
                        String status = statusResponse.getData().getStatus();
                        // Status strings are compared exactly: "paid" leads to success, "pending"
                        // to pending, and anything else, including null, to onPaymentFailed.
                        if ("paid".equals(status)) {
                            // 状态更新为成功
                            callback.onPaymentSuccess(orderNo);
                        } else if ("pending".equals(status)) {
                            // 仍在处理中
                            callback.onPaymentPending(orderNo);
                        } else {
                            callback.onPaymentFailed("支付未完成");
                        }
                    }
                }
            }
            
            @Override
            public void onFailure(Call<PaymentStatusResponse> call, Throwable t) {
                // 查询失败不影响支付结果
            }
        });
    }
    
    /**
     * 支付回调接口
     */
    public interface PaymentCallback {
        /**
         * A caller can receive more than one of these for one payment, for example
         * onPaymentPending from the result code and then onPaymentSuccess from the status query.
         */
        void onPaymentSuccess(String orderNo);
        void onPaymentFailed(String errorMessage);
        void onPaymentCancelled();
        void onPaymentPending(String orderNo);
    }
    
    /**
     * 当前订单号
     */
    private String currentOrderNo;
    
    /**
     * 取消当前支付订单
     */
    public void cancelCurrentOrder(PaymentCancelCallback callback) {
        // Fails without contacting the server when no order has been started or destroy has
        // cleared it.
        if (currentOrderNo == null || currentOrderNo.isEmpty()) {
            callback.onCancelFailed("没有可取消的订单");
            return;
        }
        
        // Always sends the fixed user-cancel reason; use cancelPaymentOrder to give a different
        // reason or order number.
        cancelPaymentOrder(currentOrderNo, "用户取消支付", callback);
    }
    
    /**
     * 取消支付订单
     * 
     * @param orderNo 订单号
     * @param reason 取消原因
     * @param callback 取消回调
     */
    public void cancelPaymentOrder(String orderNo, String reason, PaymentCancelCallback callback) {
        // Same preconditions as createAlipayOrder: an Activity from init and a non-empty stored
        // token, each failing synchronously through the callback.
        if (activity == null) {
            callback.onCancelFailed("支付环境未初始化");
            return;
        }
        
        SharedPreferencesManager sharedPreferencesManager = SharedPreferencesManager.getInstance(activity);
        String token = sharedPreferencesManager.getString("userToken", "");
        if (token.isEmpty()) {
            callback.onCancelFailed("用户未登录，请先登录");
            return;
        }
        
        PaymentCancelRequest request = new PaymentCancelRequest(orderNo, reason);
        
        API api = RetrofitManager.getInstance().getAPI();
        Call<PaymentCancelResponse> call = api.cancelPaymentOrder("Bearer " + token, request);
        
        call.enqueue(new Callback<PaymentCancelResponse>() {
            @Override
            public void onFailure(Call<PaymentCancelResponse> call, Throwable t) {
                callback.onCancelFailed("网络连接失败：" + t.getMessage());
            }

            @Override
            public void onResponse(Call<PaymentCancelResponse> call, Response<PaymentCancelResponse> response) {
                // Toasts appear only for answers in the server body; network and HTTP failures
                // reach the callback without one.
                if (response.isSuccessful() && response.body() != null) {
                    PaymentCancelResponse cancelResponse = response.body();
                    if (cancelResponse.isSuccess()) {
                        Toast.makeText(activity, "订单取消成功", Toast.LENGTH_SHORT).show();
                        callback.onCancelSuccess(orderNo);
                    } else {
                        // The server's message is preferred, and the fixed text is used only when
                        // it is null.
                        String errorMsg = cancelResponse.getMessage() != null 
                            ? cancelResponse.getMessage() 
                            : "取消订单失败";
                        Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
                        callback.onCancelFailed(errorMsg);
                    }
                } else {
                    callback.onCancelFailed("网络请求失败，请重试");
                }
            }
        });
    }
    
    /**
     * 支付取消回调接口
     */
    public interface PaymentCancelCallback {
        void onCancelSuccess(String orderNo);
        void onCancelFailed(String errorMessage);
    }
    
    /**
     * 获取当前订单号
     */
    public String getCurrentOrderNo() {
        // Null before any payment starts and after destroy.
        return currentOrderNo;
    }
    
    /**
     * 销毁支付管理器
     */
    public void destroy() {
        // Keeps the singleton but clears its state, so init is needed again before create or
        // cancel, and cancelCurrentOrder then fails with 没有可取消的订单.
        activity = null;
        currentOrderNo = null;
    }
}
