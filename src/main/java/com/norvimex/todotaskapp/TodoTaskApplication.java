/*
 * Runs once per process before any activity starts, setting up the network client and the screen
 * helper and applying the saved night mode.
 */
package com.norvimex.todotaskapp;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import com.norvimex.todotaskapp.network.RetrofitManager;
import com.norvimex.todotaskapp.utils.ScreenUtil;

/**
 * 应用入口：在任何页面创建之前完成全局初始化
 */
public class TodoTaskApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // 必须在首次获取Retrofit实例之前调用，Token刷新拦截器才会被加入客户端
        RetrofitManager.init(this);
        // 屏幕适配工具（UserInfoAdapter等使用）
        ScreenUtil.init(this);
        // 设置页保存的深色模式（SettingsActivity的dark_mode）在任何页面打开之前生效
        boolean darkMode = getSharedPreferences("SettingsPrefs", MODE_PRIVATE).getBoolean("dark_mode", false);
        // An unset preference reads as false, so a fresh install starts in light mode instead of
        // following the system setting.
        AppCompatDelegate.setDefaultNightMode(darkMode ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }
}
