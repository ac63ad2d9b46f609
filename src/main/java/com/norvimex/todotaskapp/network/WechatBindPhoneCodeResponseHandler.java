/*
 * Handles the reply to UserManager.getWechatBindPhoneCode, the request that has the server send a
 * verification code for phone binding. Success is read from the body's isSuccess flag, and the
 * only value handed on is the expiry in seconds, so the caller can run a countdown. Failures from
 * the body, from HTTP status and from the transport each end in one post to the
 * WechatBindPhoneCodeCallback on the main thread. No local data is changed on any path.
 */
package com.norvimex.todotaskapp.network;

import android.util.Log;

import com.norvimex.todotaskapp.datadto.WechatBindPhoneCodeResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 微信绑定手机号验证码响应处理器
 */
class WechatBindPhoneCodeResponseHandler implements Callback<WechatBindPhoneCodeResponse> {
    /**
     * Shares the UserManager tag so these lines filter with the manager's logs.
     */
    private static final String TAG = "UserManager";

    private final UserManager userManager;
    private final UserManager.WechatBindPhoneCodeCallback callback;

    public WechatBindPhoneCodeResponseHandler(UserManager userManager,
                                              UserManager.WechatBindPhoneCodeCallback callback) {
        this.userManager = userManager;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<WechatBindPhoneCodeResponse> call,
                          Response<WechatBindPhoneCodeResponse> response) {
        if (response.isSuccessful() && response.body() != null) {
            WechatBindPhoneCodeResponse codeResponse = response.body();

            // isSuccess decides the branch rather than a comparison with 200; on failure the
            // body's own code and message are passed on.
            if (codeResponse.isSuccess()) {
                Log.d(TAG, "微信绑定手机号验证码发送成功，有效期: " + codeResponse.getExpiresIn() + "秒");

                // expiresIn goes to the caller unchanged; the log line reads it as seconds.
                UserManager.getMainHandler(userManager).post(() -> callback.onSuccess(codeResponse.getExpiresIn()));
            } else {
                Log.e(TAG, "微信绑定手机号验证码发送失败: " + codeResponse.getMessage());
                UserManager.getMainHandler(userManager).post(() -> callback.onFailure(codeResponse.getCode(), codeResponse.getMessage()));
            }
        } else {
            String errorMessage;
            // HTTP 400 becomes onFailure(400, "请求参数错误"); an unlisted status such as 429 becomes
            // onFailure(429, "服务器响应错误").
            if (response.code() == 401) {
                errorMessage = "认证失败，请重新登录";
            } else if (response.code() == 400) {
                errorMessage = "请求参数错误";
            } else if (response.code() == 500) {
                errorMessage = "服务器内部错误";
            } else {
                errorMessage = "服务器响应错误";
            }

            Log.e(TAG, "HTTP错误: " + response.code() + " - " + errorMessage);
            UserManager.getMainHandler(userManager).post(() -> callback.onFailure(response.code(), errorMessage));
        }
    }

    @Override
    public void onFailure(Call<WechatBindPhoneCodeResponse> call, Throwable t) {
        Log.e(TAG, "获取微信绑定手机号验证码网络请求失败", t);
        // The Throwable from a call with no HTTP reply reaches the caller unchanged.
        UserManager.getMainHandler(userManager).post(() -> callback.onNetworkError(t));
    }
}
