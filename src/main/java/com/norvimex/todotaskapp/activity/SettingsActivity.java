/*
 * A settings page that keeps three on/off switches in the "SettingsPrefs" store and offers about,
 * clear-cache, feedback and privacy entries. loadSettings sets the switches before
 * setupSwitchListeners attaches any listeners, so restoring saved values does not save them again,
 * change the night mode or show toasts. Each switch change is written at once, and the dark-mode
 * switch also changes the app-wide night mode through AppCompatDelegate.
 */
package com.norvimex.todotaskapp.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.bumptech.glide.Glide;
import com.norvimex.todotaskapp.databinding.ActivitySettingsBinding;

import java.io.File;

public class SettingsActivity extends AppCompatActivity {

    private static final String PREF_SETTINGS = "SettingsPrefs";
    private static final String KEY_DARK_MODE = "dark_mode";
    private static final String KEY_NOTIFICATION = "notification";
    private static final String KEY_AUTO_SYNC = "auto_sync";

    private ActivitySettingsBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 使用ViewBinding
        binding = ActivitySettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 设置ActionBar
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setTitle("设置");

        // 初始化设置
        loadSettings();
        setupSwitchListeners();
        setupClickListeners();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadSettings() {
        SharedPreferences prefs = getSharedPreferences(PREF_SETTINGS, MODE_PRIVATE);
        
        // 从SharedPreferences加载开关状态
        boolean darkMode = prefs.getBoolean(KEY_DARK_MODE, false);
        // When nothing is saved yet, dark mode defaults to off, and notifications and auto-sync
        // default to on.
        boolean notification = prefs.getBoolean(KEY_NOTIFICATION, true);
        boolean autoSync = prefs.getBoolean(KEY_AUTO_SYNC, true);
        
        binding.switchDarkMode.setChecked(darkMode);
        binding.switchNotification.setChecked(notification);
        binding.switchAutoSync.setChecked(autoSync);
    }

    private void saveSettings(String key, boolean value) {
        SharedPreferences prefs = getSharedPreferences(PREF_SETTINGS, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        // apply() updates the in-memory preferences immediately and writes to disk in the
        // background, so the click handler does not block.
        editor.apply();
    }

    private void setupSwitchListeners() {
        // 深色模式开关
        binding.switchDarkMode.setOnCheckedChangeListener((buttonView, isChecked) -> {
            saveSettings(KEY_DARK_MODE, isChecked);
            // 应用深色模式逻辑
            if (isChecked) {
                // setDefaultNightMode applies to every AppCompat activity in the process, not only
                // this page, and started activities may be recreated as a result.
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }
        });
        
        // 通知开关
        binding.switchNotification.setOnCheckedChangeListener((buttonView, isChecked) -> {
            saveSettings(KEY_NOTIFICATION, isChecked);
            Toast.makeText(this, isChecked ? "已开启通知" : "已关闭通知", Toast.LENGTH_SHORT).show();
        });
        
        // 自动同步开关
        binding.switchAutoSync.setOnCheckedChangeListener((buttonView, isChecked) -> {
            saveSettings(KEY_AUTO_SYNC, isChecked);
            Toast.makeText(this, isChecked ? "已开启自动同步" : "已关闭自动同步", Toast.LENGTH_SHORT).show();
        });
    }

    private void setupClickListeners() {
        // 关于应用
        binding.layoutAbout.setOnClickListener(v -> {
            new AlertDialog.Builder(this)
                    .setTitle("关于应用")
                    .setMessage("TodoTaskApp\n版本: 1.0.0\n\n一款简单易用的任务管理和打卡记录应用，帮助您高效管理日常任务和记录打卡。")
                    .setPositiveButton("确定", null)
                    .show();
        });
        
        // 清除缓存
        binding.layoutClearCache.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("清除缓存")
                    .setMessage("确定要清除应用缓存吗？")
                    .setPositiveButton("确定", (dialog, which) -> {
                        // 删除应用缓存目录中的文件（包括Glide缓存的图片），磁盘操作在后台线程
                        Glide.get(this).clearMemory();
                        new Thread(() -> {
                            Glide.get(this).clearDiskCache();
                            // This runs after Glide's own disk cache is cleared, then removes
                            // everything else under getCacheDir while keeping the directory
                            // itself.
                            deleteContents(getCacheDir());
                            runOnUiThread(() -> Toast.makeText(this, "缓存已清除", Toast.LENGTH_SHORT).show());
                        }).start();
                    })
                    .setNegativeButton("取消", null)
                    .show();
        });
        
        // 意见反馈
        binding.layoutFeedback.setOnClickListener(v -> {
            Toast.makeText(this, "感谢您的反馈", Toast.LENGTH_SHORT).show();
        });
        
        // 隐私政策
        binding.layoutPrivacyPolicy.setOnClickListener(v -> {
            new AlertDialog.Builder(this)
                    .setTitle("隐私政策")
                    .setMessage("本应用尊重并保护所有用户的个人隐私权。为了给您提供更准确、更有个性化的服务，本应用会按照本隐私权政策的规定使用和披露您的个人信息。")
                    .setPositiveButton("确定", null)
                    .show();
        });
    }

    /**
     * Recursively empties dir without deleting dir itself. Each child is emptied first, so
     * directories are empty when delete() reaches them. listFiles returns null for a plain file or
     * on an I/O error, which ends the recursion. The delete() results are not checked, so a file
     * that cannot be removed is simply left in place.
     */
    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            deleteContents(file);
            file.delete();
        }
    }
}
