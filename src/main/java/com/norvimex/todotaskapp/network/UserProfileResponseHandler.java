/*
 * Handles the reply to the profile fetch started by UserManager.getUserProfile. A body code of 200
 * means the server returned the user's data, which is written to local storage through UserManager
 * before the same object is posted to the caller's onSuccess on the main thread. Other body codes,
 * non-2xx statuses and transport failures are reported once through onFailure or onNetworkError,
 * posted the same way. Local data changes only on the success path.
 */
package com.norvimex.todotaskapp.network;

import android.content.Context;
import android.util.Log;

import com.norvimex.todotaskapp.datadto.UserProfileResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 用户信息响应处理器
 */
class UserProfileResponseHandler implements Callback<UserProfileResponse> {
    private static final String TAG = "UserManager";

    private final UserManager userManager;
    private final Context context;
    /**
     * Passed through to updateUserInfo, which may need it to create the AuthManager.
     */
    private final UserManager.UserProfileCallback callback;

    public UserProfileResponseHandler(UserManager userManager,
                                    Context context,
                                    UserManager.UserProfileCallback callback) {
        this.userManager = userManager;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<UserProfileResponse> call,
                          Response<UserProfileResponse> response) {
        if (response.isSuccessful() && response.body() != null) {
            UserProfileResponse profileResponse = response.body();

            // Only body code 200 counts; for example HTTP 200 with body code 401 ends in
            // onFailure(401, message) and leaves stored data as it was.
            if (profileResponse.getCode() == 200) {
                // 获取用户信息成功，更新本地用户数据
                UserManager.updateUserInfo(userManager, context, profileResponse.getData());

                // Saving happens before this post, so the callback sees local storage already
                // refreshed.
                Log.d(TAG, "用户信息获取成功，用户ID: " + profileResponse.getData().getId());

                UserManager.getMainHandler(userManager).post(() -> callback.onSuccess(profileResponse.getData()));
            } else {
                Log.e(TAG, "用户信息获取失败: " + profileResponse.getMessage());
                UserManager.getMainHandler(userManager).post(() -> callback.onFailure(profileResponse.getCode(), profileResponse.getMessage()));
            }
        } else {
            String errorMessage;
            // Here 403 gets its own message and 400 does not; an unlisted status such as 404
            // becomes onFailure(404, "服务器响应错误").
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
    public void onFailure(Call<UserProfileResponse> call, Throwable t) {
        Log.e(TAG, "获取用户信息网络请求失败", t);
        // Covers calls with no HTTP reply; the Throwable is forwarded as is.
        UserManager.getMainHandler(userManager).post(() -> callback.onNetworkError(t));
    }
}
