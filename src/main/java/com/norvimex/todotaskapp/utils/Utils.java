package com.norvimex.todotaskapp.utils;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.view.WindowCompat;

public class Utils {
    // 获取当前用户的认证令牌
    public static String getAuthToken(Context context) {
        // Same value as getCurrentUserToken; null when no token is stored or after logout.
        return getCurrentUserToken(context);
    }

    // 退出登录
    public static void logout(Context context) {
        // 清除SharedPreferences中的登录信息
        SharedPreferences preferences = context.getSharedPreferences("TodoTaskAppPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Writing null with putString removes the key, so after logout getCurrentUserId returns -1
        // and both token getters return null, while the name and phone fields become empty
        // strings.
        editor.putBoolean("isLoggedIn", false);
        editor.putString("userId", null);
        editor.putString("userName", "");
        editor.putString("userNickname", "");
        editor.putString("userPhone", "");
        editor.putString("userToken", null);
        editor.putString("refreshToken", null);
        // apply writes to disk in the background but updates the in-memory values at once, so
        // reads right after logout already see the cleared state.
        editor.apply();
    }

    // 获取当前用户的ID
    public static int getCurrentUserId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("TodoTaskAppPrefs", Context.MODE_PRIVATE);
        // userId is stored as a string and parsed here; -1 stands both for a missing id and for
        // one that is not numeric, such as "abc".
        String userId = preferences.getString("userId", null);
        if (userId != null) {
            try {
                return Integer.parseInt(userId);
            } catch (NumberFormatException e) {
                // 转换失败时返回默认值
                return -1;
            }
        }
        return -1;
    }

    // 获取当前用户的TOKEN
    public static String getCurrentUserToken(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("TodoTaskAppPrefs", Context.MODE_PRIVATE);
        return preferences.getString("userToken", null);
    }

    // 获取当前用户的刷新令牌
    public static String getCurrentUserRefreshToken(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("TodoTaskAppPrefs", Context.MODE_PRIVATE);
        return preferences.getString("refreshToken", null);
    }

    // 获取当前用户名称
    public static String getCurrentUsername(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("TodoTaskAppPrefs", Context.MODE_PRIVATE);
        return preferences.getString("userName", "");
    }

    // 获取当前用户手机号
    public static String getCurrentUserPhone(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("TodoTaskAppPrefs", Context.MODE_PRIVATE);
        return preferences.getString("userPhone", "");
    }

    /**
     * 格式化时间戳（日期格式）
     * @param time 时间戳
     * @return 格式化后的日期
     */
    public static String formatDate(long time) {
        // Builds a new SimpleDateFormat on each call because instances are not thread-safe; time
        // is epoch milliseconds shown in the default time zone, so 0 gives 1970-01-01 under UTC.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    /**
     * 格式化时间戳（时间格式）
     * @param time 时间戳
     * @return 格式化后的时间
     */
    public static String formatTime(long time) {
        // 24-hour clock, e.g. 13:05, with the same per-call formatter and default time zone as
        // formatDate.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    /**
     * 格式化时间戳（日期时间格式）
     * @param time 时间戳
     * @return 格式化后的日期时间
     */
    public static String formatDateTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    /**
     * True only when there is a context, the connectivity service exists and the active network
     * reports connected; any missing piece gives false rather than an exception.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) return false;
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) return false;
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * 构建完整的图片URL
     * @param relativePath 相对路径
     * @return 完整的URL
     */
    public static String getFullUrl(String relativePath) {
        // Null or empty input returns null, so callers can skip loading.
        if (relativePath == null || relativePath.isEmpty()) {
            return null;
        }
        // Absolute http or https URLs pass through unchanged.
        if (relativePath.startsWith("http://") || relativePath.startsWith("https://")) {
            return relativePath;
        }
        // 去掉末尾的斜杠
        String baseUrl = "https://www.todotask.example/".substring(0, 28);
        // The substring keeps the first 28 characters of the base literal, which drops its
        // trailing slash; a slash is then added only if the path lacks one, so "img/a.png" and
        // "/img/a.png" give the same URL.
        return baseUrl + (relativePath.startsWith("/") ? relativePath : "/" + relativePath);
    }

    /**
     * 设置状态栏颜色与Toolbar一致，并根据深色模式设置状态栏图标颜色
     */
    public static void setupStatusBarWithToolbar(Activity activity, int toolbarColorResId) {
        // Returns silently when there is no activity or window, leaving the status bar untouched.
        if (activity == null) return;

        // 获取Window对象
        android.view.Window window = activity.getWindow();
        if (window == null) return;

        // 设置状态栏颜色（与Toolbar颜色一致）
        window.setStatusBarColor(ContextCompat.getColor(activity, toolbarColorResId));

        // 设置状态栏图标颜色
        WindowInsetsControllerCompat windowInsetsController =
                WindowCompat.getInsetsController(window, window.getDecorView());

        // 根据深色模式判断状态栏图标颜色
        boolean isLightBackground = true; // 默认使用深色图标
        // Masks uiMode down to its night bits: a dark system theme gets light icons, and anything
        // else keeps dark icons. The choice follows the system night mode only.
        if ((activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES) {
            // 如果是暗黑模式，使用浅色图标
            isLightBackground = false;
        }

        // Passing true asks for dark status bar icons suited to a light background.
        windowInsetsController.setAppearanceLightStatusBars(isLightBackground);

        // 清除半透明状态栏标志，并允许绘制系统栏背景
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The color set above shows only when the translucent flag is cleared and the window draws
        // system bar backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    /**
     * 获取头像本地存储目录
     * @param context 上下文
     * @return 头像存储目录
     */
    public static File getAvatarDirectory(Context context) {
        // The folder sits under getFilesDir, in the app's internal storage, and is created on
        // first use; getLocalAvatarPath triggers that too.
        File dir = new File(context.getFilesDir(), "avatar");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 下载头像图片并保存到本地
     * @param context 上下文
     * @param avatarUrl 头像URL
     * @param username 用户名（用于命名文件）
     * @return 保存成功返回true，失败时返回false
     */
    public static boolean downloadAndSaveAvatar(Context context, String avatarUrl, String username) {
        // Any missing argument returns false before any network access.
        if (context == null || avatarUrl == null || avatarUrl.isEmpty() ||
                username == null || username.isEmpty()) {
            Log.w("Utils", "下载头像参数无效");
            return false;
        }

        try {
            // 创建头像存储目录
            File avatarDir = getAvatarDirectory(context);
            // The file is named after the username alone, so a new download for the same user
            // overwrites the earlier file.
            File avatarFile = new File(avatarDir, username + ".jpg");

            // 连接URL并下载图片
            URL url = new URL(avatarUrl);
            // Blocking network I/O runs on the calling thread; on Android's main thread the
            // resulting exception is caught by the generic handler below and reported as false.
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Ten seconds each for connecting and for reading, so a stalled server fails the call
            // instead of hanging it.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("GET");

            Bitmap bitmap;
            try {
                InputStream inputStream = connection.getInputStream();
                // The stream is closed before the connection is disconnected, on both the success
                // and the failure paths.
                try {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } finally {
                    inputStream.close();
                }
            } finally {
                connection.disconnect();
            }

            // decodeStream returns null for data that is not a decodable image, and in that case
            // nothing is written.
            if (bitmap == null) {
                Log.e("Utils", "下载的头像图片解码失败");
                return false;
            }

            // 保存图片到文件
            FileOutputStream fos = new FileOutputStream(avatarFile);
            // Re-encodes whatever format was downloaded as JPEG at quality 90, matching the .jpg
            // file name.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();

            Log.d("Utils", "头像保存成功: " + avatarFile.getAbsolutePath());
            return true;

        } catch (IOException e) {
            // Network and file errors are logged and turned into false; the broader catch below
            // does the same for anything else.
            Log.e("Utils", "下载或保存头像失败", e);
            return false;
        } catch (Exception e) {
            Log.e("Utils", "处理头像时发生未知错误", e);
            return false;
        }
    }

    /**
     * 获取本地头像文件路径
     * @param context 上下文
     * @param username 用户名
     * @return 头像文件路径，不存在时返回null
     */
    public static String getLocalAvatarPath(Context context, String username) {
        if (context == null || username == null || username.isEmpty()) {
            return null;
        }

        File avatarDir = getAvatarDirectory(context);
        File avatarFile = new File(avatarDir, username + ".jpg");

        // Returns a path only for a file already saved; a missing file gives null, so callers can
        // fall back to the URL.
        if (avatarFile.exists()) {
            return avatarFile.getAbsolutePath();
        } else {
            return null;
        }
    }

    public static void setupStatusBar(Activity activity) {

    }
}
