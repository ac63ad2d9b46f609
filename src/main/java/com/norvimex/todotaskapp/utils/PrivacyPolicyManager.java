package com.norvimex.todotaskapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 隐私政策管理：记录用户同意（与PrivacyAgreementActivity相同的存储位置），
 * 并在同意之后才启动需要用户同意的SDK（友盟统计）
 */
public class PrivacyPolicyManager {

    // 与PrivacyAgreementActivity保持一致
    private static final String PREF_PRIVACY_AGREED = "privacy_agreed";
    private static final String PREF_PRIVACY_AGREED_VERSION = "privacy_agreed_version";
    private static final String CURRENT_VERSION = "1.0";

    private static PrivacyPolicyManager instance;
    private boolean sdkInitialized = false;

    private PrivacyPolicyManager() {
    }

    /**
     * The context argument is not used; the first call creates the one instance and every later
     * call returns it.
     */
    public static synchronized PrivacyPolicyManager getInstance(Context context) {
        if (instance == null) {
            instance = new PrivacyPolicyManager();
        }
        return instance;
    }

    /**
     * 用户同意隐私政策
     *
     * @param activity  当前页面
     * @param forceInit 为true时即使已初始化也重新启动SDK；为false时每个进程只启动一次
     */
    public void onPrivacyPolicyAgreed(Activity activity, boolean forceInit) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("TodoTaskAppPrefs", Context.MODE_PRIVATE).edit();
        editor.putBoolean(PREF_PRIVACY_AGREED, true);
        editor.putString(PREF_PRIVACY_AGREED_VERSION, CURRENT_VERSION);
        editor.apply();

        // The consent is written on every call, even when tracking already runs, so a repeated
        // agreement also rewrites the stored version.
        if (sdkInitialized && !forceInit) {
            return;
        }
        // 同意之后才开始友盟统计
        UmengAnalyticsUtil.onResume(activity);
        sdkInitialized = true;
    }
}
