/*
 * Runs the signed-in user's account requests: fetching the profile and attachment statistics,
 * binding a phone or WeChat account, requesting a binding code and deactivating. Each public
 * request method runs the same guards in order (network, login state, input validation, stored
 * token) and reports an early failure by posting to the callback on the main thread. Otherwise it
 * hands a Retrofit call to one background executor with a matching response handler, which reaches
 * back through the static getMainHandler, updateUserInfo and clearUserData bridges. The
 * AuthManager is created lazily by the first call that supplies a Context.
 */
package com.norvimex.todotaskapp.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.norvimex.todotaskapp.datadto.UserAttachmentStatsResponse;
import com.norvimex.todotaskapp.datadto.UserDataJson;
import com.norvimex.todotaskapp.datadto.UserDeactivateRequest;
import com.norvimex.todotaskapp.datadto.UserDeactivateResponse;
import com.norvimex.todotaskapp.datadto.UserProfileResponse;
import com.norvimex.todotaskapp.datadto.UserUpdateRequest;
import com.norvimex.todotaskapp.datadto.WechatBindPhoneCodeRequest;
import com.norvimex.todotaskapp.datadto.WechatBindPhoneCodeResponse;
import com.norvimex.todotaskapp.datadto.WeixinUserInfoResponse;
import com.norvimex.todotaskapp.utils.Utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;

/**
 * 用户管理器
 * 负责用户相关的网络请求和本地数据管理
 */
public class UserManager {

    private static final String TAG = "UserManager";
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static UserManager instance;

    private final API api;
    /**
     * A single-thread executor, so request starts and disk-cache clearing run one at a time in
     * submission order.
     */
    private final ExecutorService executorService;
    /**
     * Bound to the main looper so every callback, success or failure, reaches the caller on the UI
     * thread.
     */
    private final Handler mainHandler;
    /**
     * Null until a method receiving a Context creates it; every method that uses it checks for
     * null first.
     */
    private AuthManager authManager;

    // 微信绑定手机号回调接口
    public interface WechatBindPhoneCallback {
        /**
         * Each request ends in one of these three calls; onFailure's code is either a local code
         * (40101 for no login or no token, 40001 for bad input), an HTTP status, or the server's
         * body code.
         */
        void onSuccess(UserDataJson userData);
        void onFailure(int code, String message);
        void onNetworkError(Throwable t);
    }

    // 手机用户绑定微信号回调接口
    public interface PhoneBindWechatCallback {
        void onSuccess(UserDataJson userData);
        void onFailure(int code, String message);
        void onNetworkError(Throwable t);
    }

    // 微信绑定手机号验证码回调接口
    public interface WechatBindPhoneCodeCallback {
        /**
         * The validity period in seconds as reported by the server.
         */
        void onSuccess(int expiresIn);
        void onFailure(int code, String message);
        void onNetworkError(Throwable t);
    }

    // 用户注销回调接口
    public interface DeactivateCallback {
        void onSuccess(String deletedAt);
        void onFailure(int code, String message);
        void onNetworkError(Throwable t);
    }

    // 用户附件统计回调接口
    public interface AttachmentStatsCallback {
        void onSuccess(UserAttachmentStatsResponse.UserAttachmentStatsData statsData);
        void onFailure(int code, String message);
        void onNetworkError(Throwable t);
    }

    // 用户信息回调接口
    public interface UserProfileCallback {
        void onSuccess(UserDataJson userData);
        void onFailure(int code, String message);
        void onNetworkError(Throwable t);
    }

    private UserManager() {
        // The API is fetched once here, so RetrofitManager must be usable when the singleton is
        // first created.
        this.api = RetrofitManager.getInstance().getAPI();
        this.executorService = Executors.newSingleThreadExecutor();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.authManager = null; // 延迟初始化，需要Context
    }

    /**
     * 获取单例实例
     */
    public static synchronized UserManager getInstance() {
        // synchronized makes the null check and construction one step, so concurrent first calls
        // cannot build two managers.
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    // 供响应处理器访问主线程Handler
    public static Handler getMainHandler(UserManager manager) {
        // Static bridges let the response handlers reach the private Handler and the private
        // local-data methods.
        return manager.mainHandler;
    }

    // 供响应处理器清除本地用户数据
    public static void clearUserData(UserManager manager, Context context) {
        manager.clearLocalUserData(context);
    }

    // 供响应处理器更新本地用户信息
    public static void updateUserInfo(UserManager manager, Context context, UserDataJson userData) {
        manager.updateLocalUserInfo(context, userData);
    }

    /**
     * 手机用户绑定微信号
     */
    public void bindPhoneWechat(Context context, WeixinUserInfoResponse userResponse, PhoneBindWechatCallback callback) {
        // The first Context seen builds the AuthManager; later calls keep that instance even when
        // given another Context.
        if (authManager == null) {
            authManager = new AuthManager(context);
        }

        // 检查网络连接
        if (!Utils.isNetworkAvailable(context)) {
            // The network check runs first, so an offline caller gets onNetworkError with a
            // locally made exception rather than a login failure.
            mainHandler.post(() -> callback.onNetworkError(
                    new Exception("网络连接不可用，请检查网络设置")
            ));
            return;
        }

        // 检查用户是否已登录
        if (!authManager.isLoggedIn()) {
            // The same 40101 code is used below for a missing token, so callers cannot tell the
            // two apart by code alone.
            mainHandler.post(() -> callback.onFailure(40101, "用户未登录，请先登录"));
            return;
        }

        // 验证用户信息
        if (userResponse == null || !userResponse.isSuccess()) {
            // Rejects both a null WeChat reply and one whose own isSuccess is false before any
            // field is read.
            mainHandler.post(() -> callback.onFailure(40001, "微信用户信息无效"));
            return;
        }

        // 构建用户更新请求
        UserUpdateRequest request = UserUpdateRequest.forWechatBinding(
                userResponse.getOpenid(),
                userResponse.getUnionid(),
                userResponse.getSex(),
                userResponse.getProvince(),
                userResponse.getCity(),
                userResponse.getCountry(),
                userResponse.getHeadimgurl(),
                userResponse.getPrivilege() != null ? String.join(",", userResponse.getPrivilege()) : null
        );

        // 验证请求参数
        String validationError = request.getValidationError();
        // The privilege list was joined with commas, so [a, b] becomes "a,b" and a null list stays
        // null; getValidationError returns a message, or null when the request is acceptable.
        if (validationError != null) {
            mainHandler.post(() -> callback.onFailure(40001, validationError));
            return;
        }

        // 获取访问令牌
        String accessToken = Utils.getAuthToken(context);
        // An empty stored token is treated the same as a missing one.
        if (accessToken == null || accessToken.isEmpty()) {
            mainHandler.post(() -> callback.onFailure(40101, "访问令牌无效，请重新登录"));
            return;
        }

        // 格式化认证令牌
        String authHeader = "Bearer " + accessToken;

        Log.d(TAG, "开始手机用户绑定微信号，openid: " + request.getOpenid() +
              ", unionid: " + request.getUnionid());

        // 异步处理网络请求
        executorService.execute(() -> {
            // Only building and enqueueing the call run on the executor; the reply arrives later
            // in PhoneBindWechatResponseHandler.
            Call<UserProfileResponse> call = api.partialUpdateUserProfile(authHeader, request);
            call.enqueue(new PhoneBindWechatResponseHandler(this, context, callback));
        });
    }

    /**
     * 微信用户绑定手机号
     */
    public void bindWechatPhone(Context context, String phone, String vcode, WechatBindPhoneCallback callback) {
        if (authManager == null) {
            authManager = new AuthManager(context);
        }

        // 检查网络连接
        if (!Utils.isNetworkAvailable(context)) {
            mainHandler.post(() -> callback.onNetworkError(
                    new Exception("网络连接不可用，请检查网络设置")
            ));
            return;
        }

        // 检查用户是否已登录
        if (!authManager.isLoggedIn()) {
            mainHandler.post(() -> callback.onFailure(40101, "用户未登录，请先登录"));
            return;
        }

        // 验证请求参数
        UserUpdateRequest request = UserUpdateRequest.forPhoneBinding(phone, vcode);
        String validationError = request.getValidationError();
        if (validationError != null) {
            mainHandler.post(() -> callback.onFailure(40001, validationError));
            return;
        }

        // 获取访问令牌
        String accessToken = Utils.getAuthToken(context);
        if (accessToken == null || accessToken.isEmpty()) {
            mainHandler.post(() -> callback.onFailure(40101, "访问令牌无效，请重新登录"));
            return;
        }

        // 格式化认证令牌
        String authHeader = "Bearer " + accessToken;

        Log.d(TAG, "开始绑定手机号到微信用户，手机号: " + phone);

        // 异步处理网络请求
        executorService.execute(() -> {
            // Same partial-update endpoint as bindPhoneWechat; only the request body and the
            // handler differ.
            Call<UserProfileResponse> call = api.partialUpdateUserProfile(authHeader, request);
            call.enqueue(new WechatBindPhoneResponseHandler(this, context, callback));
        });
    }

    /**
     * 获取微信绑定手机号验证码
     */
    public void getWechatBindPhoneCode(Context context, String phoneNumber, WechatBindPhoneCodeCallback callback) {
        if (authManager == null) {
            authManager = new AuthManager(context);
        }

        // 检查网络连接
        if (!Utils.isNetworkAvailable(context)) {
            mainHandler.post(() -> callback.onNetworkError(
                    new Exception("网络连接不可用，请检查网络设置")
            ));
            return;
        }

        // 检查用户是否已登录
        if (!authManager.isLoggedIn()) {
            mainHandler.post(() -> callback.onFailure(40101, "用户未登录，请先登录"));
            return;
        }

        // 构建请求体并验证参数
        WechatBindPhoneCodeRequest request = WechatBindPhoneCodeRequest.create(phoneNumber);
        // Only the phone number is checked here; getPhoneError returns null when it is acceptable.
        String phoneError = request.getPhoneError();
        if (phoneError != null) {
            mainHandler.post(() -> callback.onFailure(40001, phoneError));
            return;
        }

        // 获取访问令牌
        String accessToken = Utils.getAuthToken(context);
        if (accessToken == null || accessToken.isEmpty()) {
            mainHandler.post(() -> callback.onFailure(40101, "访问令牌无效，请重新登录"));
            return;
        }

        // 格式化认证令牌
        String authHeader = "Bearer " + accessToken;

        Log.d(TAG, "开始获取微信绑定手机号验证码，手机号: " + phoneNumber);

        // 异步处理网络请求
        executorService.execute(() -> {
            Call<WechatBindPhoneCodeResponse> call = api.getWechatBindPhoneCode(authHeader, request);
            // This handler gets no Context because a code request changes no local data.
            call.enqueue(new WechatBindPhoneCodeResponseHandler(this, callback));
        });
    }

    /**
     * 用户注销账号
     */
    public void deactivateUser(Context context, String reason, DeactivateCallback callback) {
        if (authManager == null) {
            authManager = new AuthManager(context);
        }

        // 检查网络连接
        if (!Utils.isNetworkAvailable(context)) {
            mainHandler.post(() -> callback.onNetworkError(
                    new Exception("网络连接不可用，请检查网络设置")
            ));
            return;
        }

        // 检查用户是否已登录
        if (!authManager.isLoggedIn()) {
            mainHandler.post(() -> callback.onFailure(40101, "用户未登录，请先登录"));
            return;
        }

        // 获取访问令牌
        String accessToken = Utils.getAuthToken(context);
        if (accessToken == null || accessToken.isEmpty()) {
            mainHandler.post(() -> callback.onFailure(40101, "访问令牌无效，请重新登录"));
            return;
        }

        // 创建注销请求
        UserDeactivateRequest request = UserDeactivateRequest.create(reason);

        // 格式化认证令牌
        String authHeader = "Bearer " + accessToken;

        // reason may be null; this method does not apply the 500-character rule itself, so callers
        // wanting it must call getDeactivateReasonError or isValidDeactivateReason first.
        Log.d(TAG, "开始用户注销请求，原因: " + (reason != null ? reason : "未提供"));

        // 异步处理网络请求
        executorService.execute(() -> {
            Call<UserDeactivateResponse> call = api.deactivateUser(authHeader, request);
            // The handler wipes local login data only when the server body reports success.
            call.enqueue(new DeactivateResponseHandler(this, context, callback));
        });
    }

    /**
     * 用户注销账号（简化版，不需要填写原因）
     */
    public void deactivateUser(Context context, DeactivateCallback callback) {
        // Delegates with a null reason, which the request is built from as is.
        deactivateUser(context, null, callback);
    }

    /**
     * 验证注销原因参数，返回错误信息，无错误时返回null
     */
    public String getDeactivateReasonError(String reason) {
        // Null passes; a 500-character reason returns null, while 501 characters return the
        // message.
        if (reason != null && reason.length() > 500) {
            return "注销原因不能超过500个字符";
        }
        return null;
    }

    /**
     * 获取用户附件统计信息
     */
    public void getUserAttachmentStats(Context context, AttachmentStatsCallback callback) {
        if (authManager == null) {
            authManager = new AuthManager(context);
        }

        // 检查网络连接
        if (!Utils.isNetworkAvailable(context)) {
            mainHandler.post(() -> callback.onNetworkError(
                    new Exception("网络连接不可用，请检查网络设置")
            ));
            return;
        }

        // 检查用户是否已登录
        if (!authManager.isLoggedIn()) {
            mainHandler.post(() -> callback.onFailure(40101, "用户未登录，请先登录"));
            return;
        }

        // 获取访问令牌
        String accessToken = Utils.getAuthToken(context);
        if (accessToken == null || accessToken.isEmpty()) {
            mainHandler.post(() -> callback.onFailure(40101, "访问令牌无效，请重新登录"));
            return;
        }

        // 格式化认证令牌
        String authHeader = "Bearer " + accessToken;

        Log.d(TAG, "开始获取用户附件统计");

        // 异步处理网络请求
        executorService.execute(() -> {
            Call<UserAttachmentStatsResponse> call = api.getUserAttachmentStats(authHeader);
            // Statistics are only forwarded; this handler stores nothing.
            call.enqueue(new AttachmentStatsResponseHandler(this, callback));
        });
    }

    /**
     * 获取用户信息
     */
    public void getUserProfile(Context context, UserProfileCallback callback) {
        if (authManager == null) {
            authManager = new AuthManager(context);
        }

        // 检查网络连接
        if (!Utils.isNetworkAvailable(context)) {
            mainHandler.post(() -> callback.onNetworkError(
                    new Exception("网络连接不可用，请检查网络设置")
            ));
            return;
        }

        // 检查用户是否已登录
        if (!authManager.isLoggedIn()) {
            mainHandler.post(() -> callback.onFailure(40101, "用户未登录，请先登录"));
            return;
        }

        // 获取访问令牌
        String accessToken = Utils.getAuthToken(context);
        if (accessToken == null || accessToken.isEmpty()) {
            mainHandler.post(() -> callback.onFailure(40101, "访问令牌无效，请重新登录"));
            return;
        }

        // 格式化认证令牌
        String authHeader = "Bearer " + accessToken;

        Log.d(TAG, "开始获取用户信息");

        // 异步处理网络请求
        executorService.execute(() -> {
            Call<UserProfileResponse> call = api.getUserProfile(authHeader);
            // The handler saves the returned profile locally before notifying the caller.
            call.enqueue(new UserProfileResponseHandler(this, context, callback));
        });
    }

    /**
     * 验证注销原因长度（最大500字符）
     */
    public boolean isValidDeactivateReason(String reason) {
        // Boolean form of the same rule as getDeactivateReasonError: null or at most 500
        // characters is valid.
        if (reason == null) {
            return true; // 允许为空
        }
        return reason.length() <= 500;
    }

    /**
     * 清除头像缓存
     */
    private void clearAvatarCache(Context context) {
        try {
            // Glide requires clearMemory on the main thread, so this method has to be called from
            // it.
            Glide.get(context).clearMemory();
            // 磁盘缓存需在后台线程清除
            executorService.execute(() -> Glide.get(context).clearDiskCache());
            // Logged once the disk clear is queued, not when it finishes.
            Log.d(TAG, "头像缓存清除完成");
        } catch (Exception e) {
            Log.e(TAG, "清除头像缓存时发生错误", e);
        }
    }

    /**
     * 清除本地用户数据
     */
    private void clearLocalUserData(Context context) {
        try {
            if (authManager == null) {
                authManager = new AuthManager(context);
            }
            // logout runs before clearTokens; an exception from either is logged and swallowed, so
            // the deactivation handler goes on to report success regardless.
            authManager.logout();
            authManager.clearTokens();
            Log.d(TAG, "本地用户数据清除完成");
        } catch (Exception e) {
            Log.e(TAG, "清除本地用户数据时发生错误", e);
        }
    }

    /**
     * 更新本地用户信息
     */
    private void updateLocalUserInfo(Context context, UserDataJson userData) {
        if (authManager == null) {
            authManager = new AuthManager(context);
        }
        // The data is stored exactly as the response handler received it.
        authManager.saveUserInfo(userData);
    }

    /**
     * 关闭资源
     */
    public void shutdown() {
        // The executor is never recreated, so after this any request method on the singleton would
        // have its execute call rejected; call it only when no more requests will be made.
        if (executorService != null && !executorService.isShutdown()) {
            executorService.shutdown();
        }
    }
}
