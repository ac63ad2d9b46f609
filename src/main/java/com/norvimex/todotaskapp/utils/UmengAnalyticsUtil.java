/*
 * Thin wrappers over MobclickAgent for page, event, sign-in and Activity lifecycle tracking, plus
 * nested classes of string constants for the event ids callers pass to onEvent. Each wrapper
 * checks its arguments first and silently does nothing on a null context or an empty id, so a bad
 * call drops the data point instead of throwing.
 */
package com.norvimex.todotaskapp.utils;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * 友盟统计工具类，封装常用的埋点方法
 */
public class UmengAnalyticsUtil {

    // ==================== 用户行为事件ID ====================
    public static class UserEvents {
        /**
         * These strings are sent as the event id itself; changing a value records future events
         * under a new id, so counts before and after the change no longer line up.
         */
        public static final String USER_LOGIN = "user_login";
        public static final String USER_REGISTER = "user_register";
        public static final String USER_LOGOUT = "user_logout";
        public static final String USER_PROFILE_UPDATE = "user_profile_update";
    }

    // ==================== 任务相关事件ID ====================
    public static class TaskEvents {
        public static final String TASK_CREATE = "task_create";
        public static final String TASK_COMPLETE = "task_complete";
        public static final String TASK_DELETE = "task_delete";
        public static final String TASK_EDIT = "task_edit";
        public static final String TASK_VIEW = "task_view";
    }

    // ==================== 群组相关事件ID ====================
    public static class GroupEvents {
        public static final String GROUP_VIEW = "group_view";
        public static final String GROUP_CREATE = "group_create";
        public static final String GROUP_JOIN = "group_join";
        public static final String GROUP_LEAVE = "group_leave";
    }

    // ==================== 签到相关事件ID ====================
    public static class CheckInEvents {
        public static final String CHECKIN_VIEW = "checkin_view";
        public static final String CHECKIN_SUCCESS = "checkin_success";
        public static final String CHECKIN_FAIL = "checkin_fail";
        public static final String CHECKIN_HISTORY = "checkin_history";
    }

    // ==================== 基础统计方法 ====================

    /**
     * 页面开始统计
     */
    public static void onPageStart(Context context, String pageName) {
        // Only the null check uses the context; MobclickAgent.onPageStart takes just the name, so
        // pair each call with onPageEnd under the same name.
        if (context == null || TextUtils.isEmpty(pageName)) return;
        MobclickAgent.onPageStart(pageName);
    }

    /**
     * 页面结束统计
     */
    public static void onPageEnd(Context context, String pageName) {
        // Same guard as onPageStart; a null context or empty name drops the end mark.
        if (context == null || TextUtils.isEmpty(pageName)) return;
        MobclickAgent.onPageEnd(pageName);
    }

    /**
     * 事件统计
     */
    public static void onEvent(Context context, String eventId) {
        if (context == null || TextUtils.isEmpty(eventId)) return;
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * 事件统计（带属性）
     */
    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        // Same guards as the single-argument form; the attributes map is passed on as given,
        // without any check.
        if (context == null || TextUtils.isEmpty(eventId)) return;
        MobclickAgent.onEvent(context, eventId, attributes);
    }

    /**
     * 用户登录统计
     */
    public static void onProfileSignIn(Context context, String userId) {
        if (context == null || TextUtils.isEmpty(userId)) return;
        // A null or empty user id is dropped, so no sign-in is recorded for it.
        MobclickAgent.onProfileSignIn(userId);
    }

    /**
     * 用户登出统计
     */
    public static void onProfileSignOff(Context context) {
        if (context == null) return;
        MobclickAgent.onProfileSignOff();
    }

    /**
     * Activity的onResume调用
     */
    public static void onResume(Context context) {
        if (context == null) return;
        // Meant to be paired with onPause from the same Activity's lifecycle.
        MobclickAgent.onResume(context);
    }

    /**
     * Activity的onPause调用
     */
    public static void onPause(Context context) {
        if (context == null) return;
        MobclickAgent.onPause(context);
    }

}
