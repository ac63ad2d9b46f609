/*
 * Handles the server's answer to an account deactivation. On success it wipes local login state
 * through UserManager before posting to the caller, so onSuccess runs in an already logged-out
 * app. Success is decided by the body's isSuccess flag, not by comparing a code to 200. Every
 * outcome, including a transport failure, reaches the DeactivateCallback through a post to the
 * main-thread Handler.
 */
package com.norvimex.todotaskapp.network;

import android.content.Context;
import android.util.Log;

import com.norvimex.todotaskapp.datadto.UserDeactivateResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 用户注销响应处理器
 */
class DeactivateResponseHandler implements Callback<UserDeactivateResponse> {
    private static final String TAG = "UserManager";

    private final UserManager userManager;
    /**
     * Kept so the local wipe can create the AuthManager if the manager has not made one yet.
     */
    private final Context context;
    private final UserManager.DeactivateCallback callback;

    public DeactivateResponseHandler(UserManager userManager,
                                   Context context,
                                   UserManager.DeactivateCallback callback) {
        this.userManager = userManager;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<UserDeactivateResponse> call,
                          Response<UserDeactivateResponse> response) {
        if (response.isSuccessful() && response.body() != null) {
            UserDeactivateResponse deactivateResponse = response.body();

            // clearLocalUserData catches and logs its own exceptions, so onSuccess is posted
            // whether or not the wipe completed.
            if (deactivateResponse.isSuccess()) {
                // 注销成功，清除所有本地用户数据
                UserManager.clearUserData(userManager, context);

                Log.d(TAG, "用户注销成功，注销时间: " + deactivateResponse.getDeletedAt());

                // deletedAt is handed on as the server's string, unparsed.
                UserManager.getMainHandler(userManager).post(() -> callback.onSuccess(deactivateResponse.getDeletedAt()));
            } else {
                Log.e(TAG, "用户注销失败: " + deactivateResponse.getMessage());
                UserManager.getMainHandler(userManager).post(() -> callback.onFailure(deactivateResponse.getCode(), deactivateResponse.getMessage()));
            }
        } else {
            String errorMessage;
            // Here 400 gets its own message while 403 falls to the generic text; for example HTTP
            // 400 becomes onFailure(400, "请求参数错误").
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
    public void onFailure(Call<UserDeactivateResponse> call, Throwable t) {
        Log.e(TAG, "网络请求失败", t);
        // The raw Throwable is forwarded; no local data is touched when the request never got a
        // reply.
        UserManager.getMainHandler(userManager).post(() -> callback.onNetworkError(t));
    }
}
