/*
 * Completes the flow started by UserManager.bindPhoneWechat. A body code of 200 means the server
 * returned the updated profile, which is saved locally through UserManager before the caller's
 * onSuccess is posted to the main thread with the same object. Other body codes, HTTP error
 * statuses and transport failures each end in one posted onFailure or onNetworkError call. Its
 * reply handling matches WechatBindPhoneResponseHandler; only log text and callback type differ.
 */
package com.norvimex.todotaskapp.network;

import android.content.Context;
import android.util.Log;

import com.norvimex.todotaskapp.datadto.UserProfileResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 手机用户绑定微信号响应处理器
 */
class PhoneBindWechatResponseHandler implements Callback<UserProfileResponse> {
    private static final String TAG = "UserManager";

    private final UserManager userManager;
    /**
     * Needed because saving the profile may have to construct the AuthManager from a Context.
     */
    private final Context context;
    private final UserManager.PhoneBindWechatCallback callback;

    public PhoneBindWechatResponseHandler(UserManager userManager,
                                        Context context,
                                        UserManager.PhoneBindWechatCallback callback) {
        this.userManager = userManager;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<UserProfileResponse> call,
                          Response<UserProfileResponse> response) {
        if (response.isSuccessful() && response.body() != null) {
            UserProfileResponse profileResponse = response.body();

            // Saving comes before the post, so anything the callback reads from local storage
            // already reflects the returned profile.
            if (profileResponse.getCode() == 200) {
                // 绑定成功，更新本地用户信息
                UserManager.updateUserInfo(userManager, context, profileResponse.getData());

                Log.d(TAG, "手机用户绑定微信号成功，用户ID: " + profileResponse.getData().getId());

                // 在主线程中回调
                UserManager.getMainHandler(userManager).post(() -> callback.onSuccess(profileResponse.getData()));
            } else {
                Log.e(TAG, "手机用户绑定微信号失败: " + profileResponse.getMessage());
                UserManager.getMainHandler(userManager).post(() -> callback.onFailure(profileResponse.getCode(), profileResponse.getMessage()));
            }
        } else {
            String errorMessage;
            // HTTP 400 becomes onFailure(400, "请求参数错误"); an unlisted status such as 409 becomes
            // onFailure(409, "服务器响应错误").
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
    public void onFailure(Call<UserProfileResponse> call, Throwable t) {
        Log.e(TAG, "手机用户绑定微信号网络请求失败", t);
        // Nothing is saved on a transport failure; the Throwable goes to the caller unchanged.
        UserManager.getMainHandler(userManager).post(() -> callback.onNetworkError(t));
    }
}
