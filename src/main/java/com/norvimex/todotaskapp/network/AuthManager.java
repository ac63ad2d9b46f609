package com.norvimex.todotaskapp.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.norvimex.todotaskapp.datadto.AutoLoginRequest;
import com.norvimex.todotaskapp.datadto.LoginResponse;
import com.norvimex.todotaskapp.datadto.TokenVerifyRequest;
import com.norvimex.todotaskapp.datadto.TokenVerifyResponse;
import com.norvimex.todotaskapp.datadto.UserDataJson;
import com.google.gson.Gson;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 认证管理器 - 负责Token的获取、验证、刷新、存储和清除
 */
public class AuthManager {
    private static final String TAG = "AuthManager";

    private final Context context;
    private final API apiService;
    /**
     * All token, flag and profile keys live in this single file, and both clearTokens and logout
     * act on it.
     */
    private final SharedPreferences prefs;

    public AuthManager(Context context) {
        this.context = context;
        // Built from the shared Retrofit instance, so the base URL and client settings come from
        // RetrofitManager.
        this.apiService = RetrofitManager.getRetrofitInstance().create(API.class);
        this.prefs = context.getSharedPreferences("TodoTaskAppPrefs", Context.MODE_PRIVATE);
    }

    /**
     * 使用Refresh Token自动登录
     */
    private AutoLoginResult autoLoginWithRefreshToken(String refreshToken) {
        try {
            // The latch and the one-element array let the anonymous callback hand its result back
            // to the thread waiting below, since the callback cannot assign a local variable.
            CountDownLatch latch = new CountDownLatch(1);
            AutoLoginResult[] result = new AutoLoginResult[1];

            AutoLoginRequest request = new AutoLoginRequest(refreshToken);
            Call<LoginResponse> loginCall = apiService.autoLoginWithRefreshToken(request);
            loginCall.enqueue(new Callback<LoginResponse>() {
                @Override
                public void onResponse(Call<LoginResponse> call,
                                       Response<LoginResponse> response) {
                    try {
                        if (response.isSuccessful() && response.body() != null) {
                            LoginResponse loginResponse = response.body();
                            if (loginResponse.getCode() == 200 && loginResponse.getData() != null) {
                                LoginResponse.DataDTO data = loginResponse.getData();
                                UserDataJson user = data.getUser();

                                if (user != null) {
                                    Log.d(TAG, "Refresh Token自动登录成功");

                                    // Locking on result pairs with the cancel on timeout. Either
                                    // the save finishes before the cancel, or the cancel is seen
                                    // first and the new tokens are not stored. So a call that
                                    // timed out cannot write preferences after the caller was
                                    // already given a failure.
                                    synchronized (result) {
                                        if (!call.isCanceled()) {
                                            // 保存新的Token
                                            saveTokens(data.getToken(), data.getRefresh());

                                            // 保存用户信息
                                            saveUserInfo(user);
                                        }
                                    }

                                    result[0] = AutoLoginResult.success(user);
                                } else {
                                    Log.e(TAG, "自动登录响应中没有用户信息");
                                    // Every failure from this method sets needRelogin to true,
                                    // because the refresh token is the last option
                                    // performAutoLogin tries.
                                    result[0] = AutoLoginResult.failure("用户信息缺失", true);
                                }
                            } else {
                                Log.e(TAG, "自动登录失败: " + loginResponse.getMessage());
                                result[0] = AutoLoginResult.failure(loginResponse.getMessage(), true);
                            }
                        } else {
                            Log.e(TAG, "自动登录请求失败: " + response.code());
                            // A 401 gets its own message, but both branches report needRelogin the
                            // same way.
                            if (response.code() == 401) {
                                // Refresh Token过期或无效
                                result[0] = AutoLoginResult.failure("Refresh Token已过期", true);
                            } else {
                                result[0] = AutoLoginResult.failure("网络请求失败", true);
                            }
                        }
                    } finally {
                        // Counting down in finally releases the waiting thread even if building
                        // the result throws; otherwise the caller would sit until the ten-second
                        // timeout.
                        latch.countDown();
                    }
                }

                @Override
                public void onFailure(Call<LoginResponse> call, Throwable t) {
                    try {
                        Log.e(TAG, "自动登录网络异常", t);
                        result[0] = AutoLoginResult.failure("网络异常: " + t.getMessage(), true);
                    } finally {
                        latch.countDown();
                    }
                }
            });

            // 等待异步请求完成，最多等待10秒
            boolean completed = latch.await(10, TimeUnit.SECONDS);
            // The calling thread blocks in await, so it must not be the thread Retrofit delivers
            // callbacks on, or this always runs into the timeout. completed is false only when the
            // ten seconds pass.
            if (completed) {
                return result[0];
            } else {
                Log.e(TAG, "自动登录超时");
                synchronized (result) {
                    // Cancelled under the same lock the callback holds while saving, so a late
                    // response sees isCanceled and skips the save.
                    loginCall.cancel();
                }
                return AutoLoginResult.failure("请求超时", true);
            }

        } catch (Exception e) {
            // Covers InterruptedException from await and any error while building or enqueuing the
            // call.
            Log.e(TAG, "自动登录异常", e);
            return AutoLoginResult.failure("自动登录异常: " + e.getMessage(), true);
        }
    }

    /**
     * 验证Access Token是否有效
     */
    private AutoLoginResult verifyAccessToken(String accessToken) {
        try {
            CountDownLatch latch = new CountDownLatch(1);
            AutoLoginResult[] result = new AutoLoginResult[1];

            TokenVerifyRequest request = new TokenVerifyRequest(accessToken);
            Call<TokenVerifyResponse> verifyCall = apiService.verifyToken(request);
            verifyCall.enqueue(new Callback<TokenVerifyResponse>() {
                @Override
                public void onResponse(Call<TokenVerifyResponse> call,
                                       Response<TokenVerifyResponse> response) {
                    try {
                        if (response.isSuccessful() && response.body() != null) {
                            TokenVerifyResponse verifyResponse = response.body();
                            // A token counts as valid only when code is 200, data is present,
                            // isTokenValid is true and a user is returned. Every other outcome is
                            // a failure with needRelogin false, so performAutoLogin moves on to
                            // the refresh token.
                            if (verifyResponse.getCode() == 200 && verifyResponse.getData() != null) {
                                TokenVerifyResponse.TokenVerifyData data = verifyResponse.getData();

                                if (data.isTokenValid() && data.getUser() != null) {
                                    Log.d(TAG, "Access Token验证成功");

                                    // 更新用户信息
                                    UserDataJson user = data.getUser();
                                    // Same lock-and-isCanceled guard as the refresh path. Only the
                                    // profile is rewritten here; the saved tokens stay as they
                                    // are.
                                    synchronized (result) {
                                        if (!call.isCanceled()) {
                                            saveUserInfo(user);
                                        }
                                    }

                                    result[0] = AutoLoginResult.success(data.getUser());
                                } else {
                                    Log.d(TAG, "Access Token无效: " + data.getError());
                                    result[0] = AutoLoginResult.failure("Token无效", false);
                                }
                            } else {
                                Log.d(TAG, "Token验证失败: " + verifyResponse.getMessage());
                                result[0] = AutoLoginResult.failure(verifyResponse.getMessage(), false);
                            }
                        } else {
                            Log.d(TAG, "Token验证请求失败: " + response.code());
                            // Unlike the refresh path, a 401 here is not singled out; every
                            // non-2xx code gets the same message.
                            result[0] = AutoLoginResult.failure("网络请求失败", false);
                        }
                    } finally {
                        latch.countDown();
                    }
                }

                @Override
                public void onFailure(Call<TokenVerifyResponse> call, Throwable t) {
                    try {
                        Log.e(TAG, "Token验证网络异常", t);
                        result[0] = AutoLoginResult.failure("网络异常: " + t.getMessage(), false);
                    } finally {
                        latch.countDown();
                    }
                }
            });

            // 等待异步请求完成，最多等待10秒
            boolean completed = latch.await(10, TimeUnit.SECONDS);
            if (completed) {
                return result[0];
            } else {
                Log.e(TAG, "Token验证超时");
                // Cancelled under the lock for the same reason as in autoLoginWithRefreshToken.
                synchronized (result) {
                    verifyCall.cancel();
                }
                return AutoLoginResult.failure("请求超时", false);
            }

        } catch (Exception e) {
            Log.e(TAG, "Token验证异常", e);
            return AutoLoginResult.failure("验证异常: " + e.getMessage(), false);
        }
    }

    /**
     * 清除所有Token和登录状态
     */
    public void clearTokens() {
        // Removes the tokens and every profile and statistics key that saveTokens and saveUserInfo
        // write, and sets isLoggedIn to false rather than removing it. Other keys in the file
        // stay, unlike logout, which empties everything.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isLoggedIn", false);
        editor.remove("userToken");
        editor.remove("refreshToken");

        // 移除用户信息
        editor.remove("userId");
        editor.remove("userName");
        editor.remove("userNickname");
        editor.remove("userPhone");
        editor.remove("userEmail");
        editor.remove("userWeChat");
        editor.remove("userRegion");
        editor.remove("userGender");
        editor.remove("userAvatar");

        // 移除用户统计信息
        editor.remove("userRechargeBeans");
        editor.remove("userGiftBeans");
        editor.remove("userTotalBeans");
        editor.remove("userFileCount");
        editor.remove("userFileTotalSize");
        editor.remove("userFileTotalSizeReadable");
        editor.remove("userFileTotalSizeGb");
        editor.remove("managedGroupIds");

        // 移除登录时间
        editor.remove("lastLoginTime");

        // apply writes to disk asynchronously, but the in-memory preferences change at once, so
        // getters called right after already see the removal.
        editor.apply();
        Log.d(TAG, "已清除所有Token和登录状态");
    }

    /**
     * 获取当前Access Token
     */
    public String getAccessToken() {
        // Null when no token was ever saved or after clearTokens; performAutoLogin treats null and
        // empty the same.
        return prefs.getString("userToken", null);
    }

    /**
     * 获取当前Refresh Token
     */
    public String getRefreshToken() {
        return prefs.getString("refreshToken", null);
    }

    /**
     * 获取保存的用户手机号
     */
    public String getSavedPhone() {
        // Defaults to an empty string rather than null, unlike the token getters.
        return prefs.getString("userPhone", "");
    }

    /**
     * 检查用户是否已经登录
     */
    public boolean isLoggedIn() {
        return prefs.getBoolean("isLoggedIn", false);
    }

    /**
     * 退出登录，清除所有用户数据和认证信息
     */
    public void logout() {
        SharedPreferences.Editor editor = prefs.edit();
        // clear drops every key in the file, including any non-login data stored there.
        editor.clear();
        editor.apply();

        Log.d(TAG, "已退出登录，清除所有用户数据");
    }

    /**
     * 执行自动登录流程
     * 1. 先尝试使用Access Token验证
     * 2. 如果Access Token无效，使用Refresh Token自动刷新登录
     * 3. 如果都失败，清除本地Token并返回需要重新登录的状态
     */
    public AutoLoginResult performAutoLogin() {
        Log.d(TAG, "开始自动登录流程");

        try {
            // 1. 检查是否有Access Token
            String accessToken = getAccessToken();
            String refreshToken = getRefreshToken();

            // A missing access token is not a failure by itself; control falls through to the
            // refresh-token step.
            if (accessToken == null || accessToken.isEmpty()) {
                Log.d(TAG, "没有保存的Access Token");
                // 如果没有Access Token，尝试使用Refresh Token
            } else {
                // 2. 尝试使用Access Token验证
                Log.d(TAG, "验证Access Token...");
                // With a valid token the refresh step never runs and the stored tokens are left
                // unchanged.
                AutoLoginResult result = verifyAccessToken(accessToken);
                if (result.success) {
                    Log.d(TAG, "Access Token有效，自动登录成功");
                    return result;
                }
                Log.d(TAG, "Access Token无效或已过期");
            }

            // 3. 尝试使用Refresh Token自动登录
            if (refreshToken == null || refreshToken.isEmpty()) {
                Log.d(TAG, "没有保存的Refresh Token");
            } else {
                Log.d(TAG, "使用Refresh Token自动登录...");
                // Reached when the access token is missing or rejected. In the worst case the two
                // steps together wait about twenty seconds.
                AutoLoginResult result = autoLoginWithRefreshToken(refreshToken);
                if (result.success) {
                    Log.d(TAG, "Refresh Token自动登录成功");
                    return result;
                }

                Log.d(TAG, "Refresh Token自动登录失败: " + result.errorMessage);
            }

            // 4. 如果都失败，需要重新登录
            Log.d(TAG, "自动登录失败，需要重新登录");
            // Any path reaching here clears the stored login data, even when the failure was a
            // timeout or network error rather than a rejected token.
            clearTokens();
            return AutoLoginResult.failure("需要重新登录", true);

        } catch (Exception e) {
            Log.e(TAG, "自动登录异常", e);
            // Runtime errors outside the two helpers, which catch their own, also clear the stored
            // login data.
            clearTokens();
            return AutoLoginResult.failure("自动登录异常: " + e.getMessage(), true);
        }
    }

    /**
     * 自动登录结果类
     */
    public static class AutoLoginResult {
        public final boolean success;
        public final UserDataJson user;
        public final String errorMessage;
        public final boolean needRelogin; // 是否需要重新登录

        /**
         * Private, so results come only from success or failure. A success always carries a user
         * and no message; a failure carries a message and no user.
         */
        private AutoLoginResult(boolean success, UserDataJson user, String errorMessage, boolean needRelogin) {
            this.success = success;
            this.user = user;
            this.errorMessage = errorMessage;
            this.needRelogin = needRelogin;
        }

        public static AutoLoginResult failure(String errorMessage, boolean needRelogin) {
            return new AutoLoginResult(false, null, errorMessage, needRelogin);
        }

        public static AutoLoginResult success(UserDataJson user) {
            return new AutoLoginResult(true, user, null, false);
        }
    }

    /**
     * 保存Token到本地存储
     */
    public void saveTokens(String accessToken, String refreshToken) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("userToken", accessToken);
        editor.putString("refreshToken", refreshToken);
        // lastLoginTime is stamped every time tokens are saved, including refresh-token logins.
        editor.putLong("lastLoginTime", System.currentTimeMillis());
        editor.apply();

        Log.d(TAG, "Token已保存到本地");
    }

    /**
     * 保存用户信息到本地存储
     */
    public void saveUserInfo(UserDataJson user) {
        SharedPreferences.Editor editor = prefs.edit();
        // Setting isLoggedIn here means any successful verify or refresh marks the user as logged
        // in, while saveTokens alone does not.
        editor.putBoolean("isLoggedIn", true);
        editor.putString("userId", String.valueOf(user.getId()));
        editor.putString("userName", user.getUsername());
        editor.putString("userNickname", user.getNickname());
        editor.putString("userPhone", user.getPhone());
        editor.putString("userWeChat", user.getWechatOpenid());
        editor.putString("userEmail", user.getEmail());
        editor.putString("userAvatar", user.getAvatar());

        // 保存用户统计信息
        editor.putInt("userRechargeBeans", user.getRechargeBeans());
        editor.putInt("userGiftBeans", user.getGiftBeans());
        editor.putInt("userTotalBeans", user.getTotalBeans());
        editor.putInt("userFileCount", user.getFileCount());
        editor.putLong("userFileTotalSize", user.getFileTotalSize());
        editor.putString("userFileTotalSizeReadable", user.getFileTotalSizeReadable());
        // The GB figure is stored as its String.valueOf text, so readers must parse it back into a
        // number.
        editor.putString("userFileTotalSizeGb", String.valueOf(user.getFileTotalSizeGb()));

        // 保存复杂对象为JSON字符串
        if (user.getManagedGroupIds() != null) {
            editor.putString("managedGroupIds", new Gson().toJson(user.getManagedGroupIds()));
        }

        editor.apply();
        Log.d(TAG, "用户信息已保存到本地");
    }
}
