/*
 * Retries a request once after a 401 by getting a fresh access token. The request runs first, and
 * only a 401 on a request that carried an Authorization header is handled. Under a lock, it either
 * reuses a token another refresh already stored in SharedPreferences or calls the refresh endpoint
 * synchronously through the interceptor-free client. It then saves the tokens and replays the
 * request with "Bearer <token>". A refresh that fails for a reason other than I/O clears the
 * tokens and the logged-in flag, while an I/O failure keeps them; either way the original 401
 * response is returned.
 */
package com.norvimex.todotaskapp.network;

import okhttp3.Request;
import okhttp3.Interceptor;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.norvimex.todotaskapp.datadto.TokenRefreshRequest;
import com.norvimex.todotaskapp.datadto.TokenRefreshResponse;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Token自动刷新拦截器
 */
public class TokenRefreshInterceptor implements Interceptor {
    private static final String TAG = "TokenRefreshInterceptor";
    private final Context context;
    /**
     * The preferences file is read and written by name, holding userToken, refreshToken,
     * lastLoginTime and isLoggedIn.
     */
    private final SharedPreferences prefs;
    private final Object refreshLock = new Object();
    /**
     * Reset before each refresh, set only in the catch of refreshAccessToken, and read right after
     * it returns.
     */
    private boolean refreshFailedTransiently = false;
    /**
     * Static, so it is shared by every interceptor instance.
     */
    private static boolean isRefreshing = false;
    
    public TokenRefreshInterceptor(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("TodoTaskAppPrefs", Context.MODE_PRIVATE);
    }
    
    @Override
    public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        
        // 先执行请求
        okhttp3.Response response = chain.proceed(request);
        
        // 检查是否是401错误（Token过期）
        if (response.code() == 401 && request.header("Authorization") != null) {
            Log.d(TAG, "检测到401错误，尝试刷新Token");
            
            // 尝试刷新Token
            synchronized (refreshLock) {
                // 检查是否已经有其他线程在刷新Token
                if (isRefreshing) {
                    Log.d(TAG, "等待其他请求完成Token刷新...");
                    // 等待其他请求完成刷新
                    try {
                        // Waits a fixed second, then uses whatever token is stored without
                        // checking that it changed; if none is stored, the 401 is returned.
                        Thread.sleep(1000);
                        // 重新获取新的Token
                        String newToken = getAccessToken();
                        if (newToken != null) {
                            // 使用新Token重试请求
                            Request newRequest = request.newBuilder()
                                    .header("Authorization", "Bearer " + newToken)
                                    .build();
                            // 关闭原响应后重试
                            response.close();
                            // Closing the 401 first frees its connection before the same chain is
                            // used again.
                            return chain.proceed(newRequest);
                        }
                    } catch (InterruptedException e) {
                        Log.e(TAG, "等待Token刷新被中断", e);
                        Thread.currentThread().interrupt();
                    }
                } else {
                    String currentToken = getAccessToken();
                    // If the stored token differs from the one sent, another request has refreshed
                    // it already: a request sent with "Bearer A" while "B" is stored is retried
                    // with B and no refresh call.
                    if (currentToken != null
                            && !("Bearer " + currentToken).equals(request.header("Authorization"))) {
                        // 已有其他请求刷新了Token，直接使用新Token重试
                        Request newRequest = request.newBuilder()
                                .header("Authorization", "Bearer " + currentToken)
                                .build();
                        response.close();
                        return chain.proceed(newRequest);
                    }
                    // 开始刷新Token
                    isRefreshing = true;
                    refreshFailedTransiently = false;
                    boolean refreshSuccess = refreshAccessToken();
                    isRefreshing = false;
                    
                    if (refreshSuccess) {
                        Log.d(TAG, "Token刷新成功，重新发起请求");
                        // 获取新Token
                        String newToken = getAccessToken();
                        if (newToken != null) {
                            // 使用新Token重试请求
                            Request newRequest = request.newBuilder()
                                    .header("Authorization", "Bearer " + newToken)
                                    .build();
                            // 关闭原响应后重试
                            response.close();
                            // Only one retry is made; a second 401 from it is returned to the
                            // caller as is.
                            return chain.proceed(newRequest);
                        }
                    } else if (refreshFailedTransiently) {
                        Log.e(TAG, "Token刷新暂时失败，保留本地Token");
                    } else {
                        Log.e(TAG, "Token刷新失败，需要重新登录");
                        // 清除本地Token，触发重新登录
                        clearTokens();
                    }
                }
            }
        }
        
        // Reached for any response other than a handled 401, and when no retry could be made.
        return response;
    }
    
    /**
     * 刷新Access Token
     */
    private boolean refreshAccessToken() {
        try {
            String refreshToken = getRefreshToken();
            // With no refresh token stored, this returns false without setting the transient flag,
            // so the caller clears the tokens.
            if (refreshToken == null || refreshToken.isEmpty()) {
                Log.e(TAG, "没有可用的Refresh Token");
                return false;
            }
            
            Log.d(TAG, "使用Refresh Token刷新Access Token");
            
            // 创建临时的API实例，不带拦截器避免循环
            Retrofit retrofit = RetrofitManager.getRetrofitInstanceWithoutInterceptor();
            API api = retrofit.create(API.class);
            
            // 调用刷新Token接口
            Call<TokenRefreshResponse> call = api.refreshToken(new TokenRefreshRequest(refreshToken));
            // Blocks the current request's thread until the refresh response arrives.
            Response<TokenRefreshResponse> response = call.execute();
            
            if (response.isSuccessful() && response.body() != null) {
                TokenRefreshResponse tokenResponse = response.body();
                // Both a successful HTTP status and a body code of 200 are required before any
                // token is read.
                if (tokenResponse.getCode() == 200 && tokenResponse.getData() != null) {
                    TokenRefreshResponse.TokenRefreshData data = tokenResponse.getData();
                    
                    // 保存新的Token
                    String newAccessToken = data.getAccessToken();
                    String newRefreshToken = data.getRefreshToken();
                    
                    if (newAccessToken != null && !newAccessToken.isEmpty()) {
                        // A missing new refresh token leaves the stored one in place.
                        saveTokens(newAccessToken, newRefreshToken);
                        Log.d(TAG, "Token刷新成功并已保存");
                        return true;
                    } else {
                        Log.e(TAG, "Token刷新响应中没有新的Access Token");
                        return false;
                    }
                } else {
                    Log.e(TAG, "Token刷新失败: " + tokenResponse.getMessage());
                    return false;
                }
            } else {
                Log.e(TAG, "Token刷新请求失败: " + response.code());
                return false;
            }
        } catch (Exception e) {
            Log.e(TAG, "Token刷新异常", e);
            // A timeout or lost connection is marked transient, while other exceptions, such as a
            // parse failure, count as a real failure.
            refreshFailedTransiently = e instanceof IOException;
            return false;
        }
    }
    
    /**
     * 获取存储的Access Token
     */
    private String getAccessToken() {
        return prefs.getString("userToken", null);
    }
    
    /**
     * 获取存储的Refresh Token
     */
    private String getRefreshToken() {
        return prefs.getString("refreshToken", null);
    }
    
    /**
     * 保存新的Token
     */
    private void saveTokens(String accessToken, String refreshToken) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("userToken", accessToken);
        if (refreshToken != null) {
            editor.putString("refreshToken", refreshToken);
        }
        // Saving a refreshed token also updates lastLoginTime.
        editor.putLong("lastLoginTime", System.currentTimeMillis());
        // apply writes to disk in the background, but the in-memory values are updated at once, so
        // getAccessToken sees the new token right away.
        editor.apply();
        Log.d(TAG, "新Token已保存到本地");
    }
    
    /**
     * 清除所有Token（用于强制登出）
     */
    private void clearTokens() {
        SharedPreferences.Editor editor = prefs.edit();
        // Clears the logged-in flag along with both tokens; lastLoginTime is left in place.
        editor.putBoolean("isLoggedIn", false);
        editor.remove("userToken");
        editor.remove("refreshToken");
        editor.apply();
        Log.d(TAG, "已清除所有Token");
    }
}
