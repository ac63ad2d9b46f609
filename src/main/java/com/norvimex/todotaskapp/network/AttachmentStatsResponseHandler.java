/*
 * Turns the reply to the attachment-statistics request into one call on an
 * AttachmentStatsCallback, always posted to the main thread through the owning UserManager's
 * Handler. A reply with a 2xx status and a body is checked again by the body's own code field, so
 * HTTP success alone is not enough. Other statuses get a fixed Chinese message chosen by status.
 * Unlike the profile handlers, it stores nothing locally and needs no Context.
 */
package com.norvimex.todotaskapp.network;

import android.util.Log;

import com.norvimex.todotaskapp.datadto.UserAttachmentStatsResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 用户附件统计响应处理器
 */
class AttachmentStatsResponseHandler implements Callback<UserAttachmentStatsResponse> {
    /**
     * Shares the UserManager tag so these log lines filter together with the manager's own.
     */
    private static final String TAG = "UserManager";

    private final UserManager userManager;
    private final UserManager.AttachmentStatsCallback callback;

    public AttachmentStatsResponseHandler(UserManager userManager,
                                        UserManager.AttachmentStatsCallback callback) {
        this.userManager = userManager;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<UserAttachmentStatsResponse> call,
                          Response<UserAttachmentStatsResponse> response) {
        if (response.isSuccessful() && response.body() != null) {
            UserAttachmentStatsResponse statsResponse = response.body();

            // Only body code 200 counts as success; for example HTTP 200 with body code 500 ends
            // in onFailure(500, message).
            if (statsResponse.getCode() == 200) {
                Log.d(TAG, "用户附件统计获取成功");

                UserManager.getMainHandler(userManager).post(() -> callback.onSuccess(statsResponse.getData()));
            } else {
                Log.e(TAG, "用户附件统计获取失败: " + statsResponse.getMessage());
                UserManager.getMainHandler(userManager).post(() -> callback.onFailure(statsResponse.getCode(), statsResponse.getMessage()));
            }
        } else {
            String errorMessage;
            // Statuses other than 401, 403 and 500, such as 404, fall through to the generic
            // message, and the raw status is still passed as the code.
            if (response.code() == 401) {
                errorMessage = "认证失败，请重新登录";
            } else if (response.code() == 403) {
                errorMessage = "权限不足";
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
    public void onFailure(Call<UserAttachmentStatsResponse> call, Throwable t) {
        Log.e(TAG, "获取用户附件统计网络请求失败", t);
        // Covers calls that produced no HTTP reply at all; the Throwable is forwarded unchanged.
        UserManager.getMainHandler(userManager).post(() -> callback.onNetworkError(t));
    }
}
