package com.norvimex.todotaskapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 读取应用本地存储（TodoTaskAppPrefs，AuthManager写入的同一文件）
 */
public class SharedPreferencesManager {

    private final SharedPreferences prefs;

    private SharedPreferencesManager(Context context) {
        // 使用ApplicationContext，不持有Activity
        prefs = context.getApplicationContext().getSharedPreferences("TodoTaskAppPrefs", Context.MODE_PRIVATE);
    }

    /**
     * 每次返回轻量包装，读取的始终是当前Application的存储
     */
    public static SharedPreferencesManager getInstance(Activity activity) {
        return new SharedPreferencesManager(activity);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }
}
