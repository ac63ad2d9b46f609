/*
 * Starts a WeChat login through the WeChat open SDK and reports the outcome through a three-method
 * callback, with Toast helpers for showing failures. requestWechatAuth registers the app ID,
 * checks for WeChat both through the SDK and by package lookup, then sends a SendAuth request for
 * the snsapi_userinfo scope. Every member is static and nothing is kept between calls; each
 * request builds its own IWXAPI.
 */
package com.norvimex.todotaskapp.network;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信授权管理器
 * 负责处理微信授权相关逻辑
 */
public class WechatAuthManager {
    private static final String TAG = "WechatAuthManager";

    /**
     * 检查微信是否安装（静态方法）
     * @param context 应用上下文
     * @return 微信是否已安装
     */
    public static boolean isWeChatInstalled(Context context) {
        // A null context gives false rather than an exception, and any lookup failure, including
        // the package not being found, also reads as not installed.
        if (context == null) return false;
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 检查微信是否已安装
     * @param context 上下文
     * @return 是否安装了微信
     */
    private static boolean isWeChatInstalledInternal(Context context) {
        // 方式1：检查微信包名
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            Log.d(TAG, "微信包名检测成功");
            return true;
        } catch (Exception e) {
            Log.d(TAG, "微信未安装或无法检测: " + e.getMessage());

            // 方式2：检查是否有其他相关应用（用于调试）
            String[] wechatPackages = {
                    "com.tencent.mm",          // 微信
                    "com.tencent.mobileqq",    // QQ
                    "com.tencent.wework"       // 企业微信
            };

            // This loop only logs which listed packages resolve; its findings are discarded and
            // the method returns false whatever it finds.
            for (String pkg : wechatPackages) {
                try {
                    context.getPackageManager().getPackageInfo(pkg, 0);
                    Log.d(TAG, "检测到相关应用: " + pkg);
                } catch (Exception e1) {
                    Log.d(TAG, "未检测到应用: " + pkg);
                }
            }
            return false;
        }
    }

    /**
     * 请求微信授权
     * @param context 上下文
     * @param state 授权状态标识
     * @param callback 授权结果回调
     */
    public static void requestWechatAuth(Context context, String state, WechatAuthCallback callback) {
        // A null context or callback ends the call after logging, without invoking any callback.
        if (context == null) {
            Log.e(TAG, "Context不能为空");
            return;
        }

        if (callback == null) {
            Log.e(TAG, "回调接口不能为空");
            return;
        }

        Log.d(TAG, "开始微信授权流程...");
        Log.d(TAG, "微信AppID: YOUR_WECHAT_APP_ID");
        Log.d(TAG, "授权状态: " + state);

        // 注册微信 AppID
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");

        Log.d(TAG, "微信API初始化完成");

        // 检查微信是否已安装（API 与包名两种方式）
        boolean isWXAppInstalledViaAPI = api.isWXAppInstalled();
        boolean isWXAppInstalledViaPackage = isWeChatInstalledInternal(context);

        Log.d(TAG, "微信是否已安装 (API): " + isWXAppInstalledViaAPI);
        Log.d(TAG, "微信是否已安装 (Package): " + isWXAppInstalledViaPackage);

        // 如果两种方式都检测不到微信，则提示用户
        if (!isWXAppInstalledViaAPI && !isWXAppInstalledViaPackage) {
            Log.e(TAG, "请先安装微信客户端");
            callback.onWechatNotInstalled();
            return;
        }

        // 如果包检测成功但API检测失败，记录日志并继续
        if (!isWXAppInstalledViaAPI && isWXAppInstalledViaPackage) {
            Log.w(TAG, "微信API检测失败，但包名检测成功，继续执行微信授权");
        }

        // 设置请求信息
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo"; // 请求用户信息
        // The caller's state is passed through unchanged, including null.
        req.state = state;

        Log.d(TAG, "准备发送微信授权请求...");

        // 发送授权请求
        boolean sendResult = api.sendReq(req);

        // sendReq returning true only means the SDK accepted the request, so onSuccess says
        // nothing about whether the user approved.
        if (!sendResult) {
            Log.e(TAG, "微信授权请求发送失败，请重试");
            callback.onFailure("微信授权请求发送失败，请重试");
            return;
        }

        Log.d(TAG, "微信授权请求已发送，等待用户授权...");
        callback.onSuccess();
    }

    /**
     * 显示微信授权失败Toast提示
     * @param context 上下文
     * @param errorMessage 错误信息
     */
    public static void showAuthFailureToast(Context context, String errorMessage) {
        // Both Toast helpers skip a null context; this one uses the short duration, the
        // not-installed one the long duration.
        if (context != null) {
            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示微信未安装Toast提示
     * @param context 上下文
     */
    public static void showWechatNotInstalledToast(Context context) {
        if (context != null) {
            Toast.makeText(context, "请先安装微信客户端", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 微信授权回调接口
     */
    public interface WechatAuthCallback {
        /**
         * Once context and callback are non-null, requestWechatAuth ends by calling exactly one of
         * these unless the SDK throws.
         */
        void onSuccess();               // 授权请求发送成功
        void onFailure(String errorMsg); // 授权请求发送失败
        void onWechatNotInstalled();    // 微信未安装
    }
}
