/*
 * Fetches a user's recharge and spend history pages from the server and reports each outcome
 * through a callback interface for that kind of record. Each public fetch reads the stored auth
 * token and fails at once through the callback when the token is missing. Otherwise it prefixes
 * the token with "Bearer " and enqueues an asynchronous call on the API taken at construction. A
 * reply ends in one of three outcomes: a body whose success flag is set, a body reporting failure
 * with the server message or a fallback, or a non-2xx or empty response mapped to a fixed message
 * by status code.
 */
package com.norvimex.todotaskapp.manager;

import android.content.Context;
import android.util.Log;

import com.norvimex.todotaskapp.datadto.RechargeHistoryResponse;
import com.norvimex.todotaskapp.datadto.SpendHistoryResponse;
import com.norvimex.todotaskapp.network.API;
import com.norvimex.todotaskapp.network.RetrofitManager;
import com.norvimex.todotaskapp.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 计费账单管理器
 * 
 * 功能：
 * 1. 获取充值记录（分页）
 * 2. 获取消费记录（分页，支持按类型和日期筛选）
 */
public class BillRecorderManager {
    
    private static final String TAG = "BillRecorderManager";
    
    /**
     * Kept so the auth token can be read on every request rather than once, so a login or logout
     * after construction is picked up by the next call.
     */
    private Context context;

    /**
     * Resolved once from the shared RetrofitManager in the constructor; every request made by this
     * instance goes through it.
     */
    private API api;

    /**
     * 构造函数
     * @param context 应用上下文
     */
    public BillRecorderManager(Context context) {
        this.context = context;
        this.api = RetrofitManager.getInstance().getAPI();
    }

    /**
     * 统一处理 HTTP 错误响应
     */
    private void handleHttpError(Response<?> response, BillCallback<?> callback) {
        // Maps a status code to a user-facing message; a code not listed, such as 502, falls to
        // the default branch, which appends the raw code to the message.
        switch (response.code()) {
            case 400:
                callback.onError("请求参数错误");
                break;
            case 401:
                callback.onError("登录已过期，请重新登录");
                break;
            case 403:
                callback.onError("权限不足");
                break;
            case 404:
                callback.onError("记录不存在");
                break;
            case 500:
                callback.onError("服务器异常，请稍后重试");
                break;
            default:
                callback.onError("请求失败，错误码：" + response.code());
                break;
        }
    }


    /**
     * 处理 HTTP 错误响应（充值记录专用）
     */
    private void handleHttpError(Response<?> response, RechargeHistoryCallback callback) {
        // Same code-to-message table, but routed to the recharge failure method; overload
        // resolution picks this version because the argument's static type is
        // RechargeHistoryCallback.
        switch (response.code()) {
            case 400:
                callback.onRechargeHistoryFailed("请求参数错误");
                break;
            case 401:
                callback.onRechargeHistoryFailed("登录已过期，请重新登录");
                break;
            case 403:
                callback.onRechargeHistoryFailed("权限不足");
                break;
            case 404:
                callback.onRechargeHistoryFailed("记录不存在");
                break;
            case 500:
                callback.onRechargeHistoryFailed("服务器异常，请稍后重试");
                break;
            default:
                callback.onRechargeHistoryFailed("请求失败，错误码：" + response.code());
                break;
        }
    }

    /**
     * 处理 HTTP 错误响应（消费记录专用）
     */
    private void handleHttpError(Response<?> response, SpendHistoryCallback callback) {
        // Same table again for spend history, chosen when the argument is statically a
        // SpendHistoryCallback.
        switch (response.code()) {
            case 400:
                callback.onSpendHistoryFailed("请求参数错误");
                break;
            case 401:
                callback.onSpendHistoryFailed("登录已过期，请重新登录");
                break;
            case 403:
                callback.onSpendHistoryFailed("权限不足");
                break;
            case 404:
                callback.onSpendHistoryFailed("记录不存在");
                break;
            case 500:
                callback.onSpendHistoryFailed("服务器异常，请稍后重试");
                break;
            default:
                callback.onSpendHistoryFailed("请求失败，错误码：" + response.code());
                break;
        }
    }

    // ==================== 充值记录相关 ====================

    /**
     * 获取充值记录（分页）
     * @param page 页码
     * @param pageSize 每页数量
     * @param callback 回调接口
     */
    public void getRechargeHistory(int page, int pageSize, RechargeHistoryCallback callback) {
        // A null or empty token stops here, so no request is sent and the failure callback runs
        // synchronously on the caller's thread.
        String token = Utils.getAuthToken(context);
        if (token == null || token.isEmpty()) {
            callback.onRechargeHistoryFailed("请先登录");
            return;
        }
        
        String authToken = "Bearer " + token;
        
        // enqueue returns immediately; the result is delivered later through onResponse or
        // onFailure.
        api.getRechargeHistory(authToken, page, pageSize).enqueue(new Callback<RechargeHistoryResponse>() {
            @Override
            public void onResponse(Call<RechargeHistoryResponse> call, final Response<RechargeHistoryResponse> response) {
                try {
                    // A 2xx with a null body is not treated as success; it goes to
                    // handleHttpError, whose default branch then reports, for example,
                    // 请求失败，错误码：204.
                    if (response.isSuccessful() && response.body() != null) {
                        // HTTP can succeed while the server still reports failure in the body's
                        // flag; that case is split off here so the server's own message reaches
                        // the user.
                        boolean success = response.body().isSuccess();
                        if (success) {
                            RechargeHistoryResponse data = response.body();
                            callback.onRechargeHistorySuccess(data);
                        } else {
                            String message = response.body().getMessage();
                            // The fallback is used only when the server gives no message; an empty
                            // string from the server is passed through as is.
                            if (message == null) {
                                message = "获取充值记录失败";
                            }
                            callback.onRechargeHistoryFailed(message);
                        }
                    } else {
                        handleHttpError(response, callback);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "解析充值记录响应时出错", e);
                    callback.onRechargeHistoryFailed("数据解析失败");
                }
            }
            
            @Override
            public void onFailure(Call<RechargeHistoryResponse> call, Throwable t) {
                Log.e(TAG, "获取充值记录网络请求失败", t);
                callback.onRechargeHistoryFailed("网络连接异常，请检查网络设置");
            }
        });
    }

    /**
     * 获取充值记录（使用默认参数：第1页，20条/页）
     * @param callback 回调接口
     */
    public void getRechargeHistory(RechargeHistoryCallback callback) {
        getRechargeHistory(1, 20, callback);
    }

    // ==================== 消费记录相关 ====================

    /**
     * 获取消费记录（分页）
     * @param page 页码
     * @param pageSize 每页数量
     * @param type 消费类型筛选（可为 null）
     * @param startDate 开始日期（可为 null）
     * @param endDate 结束日期（可为 null）
     * @param callback 回调接口
     */
    public void getSpendHistory(int page, int pageSize, Integer type, String startDate, String endDate, SpendHistoryCallback callback) {
        // Null filters are passed unchanged to the API call along with the page values.
        String token = Utils.getAuthToken(context);
        if (token == null || token.isEmpty()) {
            callback.onSpendHistoryFailed("请先登录");
            return;
        }
        
        String authToken = "Bearer " + token;
        
        // Handling matches the recharge request, differing only in response type, fallback message
        // and callback methods.
        api.getSpendHistory(authToken, page, pageSize, type, startDate, endDate).enqueue(new Callback<SpendHistoryResponse>() {
            @Override
            public void onResponse(Call<SpendHistoryResponse> call, final Response<SpendHistoryResponse> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        boolean success = response.body().isSuccess();
                        if (success) {
                            SpendHistoryResponse data = response.body();
                            callback.onSpendHistorySuccess(data);
                        } else {
                            String message = response.body().getMessage();
                            if (message == null) {
                                message = "获取消费记录失败";
                            }
                            callback.onSpendHistoryFailed(message);
                        }
                    } else {
                        handleHttpError(response, callback);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "解析消费记录响应时出错", e);
                    callback.onSpendHistoryFailed("数据解析失败");
                }
            }
            
            @Override
            public void onFailure(Call<SpendHistoryResponse> call, Throwable t) {
                Log.e(TAG, "获取消费记录网络请求失败", t);
                callback.onSpendHistoryFailed("网络连接异常，请检查网络设置");
            }
        });
    }

    /**
     * 获取消费记录（使用默认参数：第1页，20条/页，不过滤）
     * @param callback 回调接口
     */
    public void getSpendHistory(SpendHistoryCallback callback) {
        getSpendHistory(1, 20, null, null, null, callback);
    }

    /**
     * 获取消费记录（简化方法）
     * @param page 页码
     * @param pageSize 每页数量
     * @param callback 回调接口
     */
    public void getSpendHistory(int page, int pageSize, SpendHistoryCallback callback) {
        // Drops all filters, keeping only the paging values the caller chose.
        getSpendHistory(page, pageSize, null, null, null, callback);
    }


    // ==================== 回调接口定义 ====================

    /**
     * 通用回调接口
     */
    public interface BillCallback<T> {
        /**
         * Generic success and error pair; within this class only the first handleHttpError
         * overload takes it.
         */
        void onSuccess(T data);
        void onError(String errorMessage);
    }

    /**
     * 充值记录回调接口
     */
    public interface RechargeHistoryCallback {
        /**
         * The success method receives the whole response object, including its success flag and
         * message, not just the records.
         */
        void onRechargeHistorySuccess(RechargeHistoryResponse response);
        void onRechargeHistoryFailed(String errorMessage);
    }

    /**
     * 消费记录回调接口
     */
    public interface SpendHistoryCallback {
        void onSpendHistorySuccess(SpendHistoryResponse response);
        void onSpendHistoryFailed(String errorMessage);
    }
}
