/*
 * Plain stand-in for Umeng's analytics SDK (com.umeng.analytics.MobclickAgent, from
 * com.umeng.umsdk:common, which no registry this project can reach serves). It records and sends
 * nothing; it only lets the calls UmengAnalyticsUtil makes run.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {
    private MobclickAgent() {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
    }

    public static void onProfileSignIn(String userId) {
    }

    public static void onProfileSignOff() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
