/*
 * Walks the login flow through the real activities. LoginActivity, with the agreement ticked,
 * starts PhoneInputActivity, whose button starts VerificationCodeActivity with the phone extra.
 * Entering the code the test server recorded then starts MainActivity on a cleared task. Each
 * started intent is taken from nextStarted or waitStarted and launched by the test, so every
 * screen is driven on its own. Other tests cover refused input, resend timing on the main looper,
 * an offline start, auto-login from stored tokens, and the token refresh path read back from
 * SharedPreferences.
 */
package com.norvimex.todotaskapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norvimex.todotaskapp.activity.LoginActivity;
import com.norvimex.todotaskapp.activity.PhoneInputActivity;
import com.norvimex.todotaskapp.activity.VerificationCodeActivity;
import com.norvimex.todotaskapp.datadto.UserDataJson;
import com.norvimex.todotaskapp.fragment.ProfileFragment;
import com.norvimex.todotaskapp.fragment.TaskFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * 启动与手机号登录：登录页 → 输入手机号 → 验证码 → 主界面；错误输入被拒绝；自动登录；401时刷新Token并重试
 */
public class StartAndLoginTest extends AppTestBase {

    /**
     * Masking an intent's flags with this value and comparing the result to it checks that both
     * flags are set, whatever other flags are present.
     */
    static final int NEW_TASK_CLEARED = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;

    /** 从登录页的手机号入口进入验证码页，返回验证码页的启动Intent */
    private Intent openCodeScreen(String phone) {
        Activity login = launch(LoginActivity.class, null).get();
        ((CompoundButton) login.findViewById(R.id.rb_agreement)).setChecked(true);
        login.findViewById(R.id.tv_phone_login_hint).performClick();
        // nextStarted gives the intent the screen tried to start; the test checks its target, then
        // launches it itself.
        Intent phoneInput = nextStarted();
        assertEquals(PhoneInputActivity.class.getName(), phoneInput.getComponent().getClassName());

        Activity input = launch(PhoneInputActivity.class, phoneInput).get();
        ((EditText) input.findViewById(R.id.et_phone)).setText(phone);
        input.findViewById(R.id.btn_get_code).performClick();
        Intent code = nextStarted();
        assertEquals(VerificationCodeActivity.class.getName(), code.getComponent().getClassName());
        // The phone travels as the phone extra, the same extra the later tests put on intents they
        // build directly.
        assertEquals(phone, code.getStringExtra("phone"));
        return code;
    }

    /**
     * Happy path: after login, both tokens and the phone are stored. Main then shows four titled
     * tabs with the task fragment first and can switch to the profile tab.
     */
    @Test
    public void phoneLoginOpensMainWithFourTabs() throws Exception {
        String phone = "13800007001";
        Activity codeScreen = launch(VerificationCodeActivity.class, openCodeScreen(phone)).get();
        // The code screen requests an SMS on start; the test server keeps the latest code per
        // phone, so this polls until one exists.
        waitFor("短信验证码已发送", () -> server.smsCode(phone) != null);

        ((EditText) codeScreen.findViewById(R.id.etVerificationCode)).setText(server.smsCode(phone));
        codeScreen.findViewById(R.id.btn_login).performClick();
        // The login reply arrives asynchronously, so this waits for the start instead of taking it
        // at once.
        Intent main = waitStarted("打开主界面");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // 主界面下面不留登录页：返回键直接退出应用
        assertEquals(NEW_TASK_CLEARED, main.getFlags() & NEW_TASK_CLEARED);
        assertNotNull(prefs().getString("userToken", null));
        assertNotNull(prefs().getString("refreshToken", null));
        assertEquals(phone, prefs().getString("userPhone", null));

        MainActivity mainActivity = launch(MainActivity.class, main).get();
        Menu menu = ((BottomNavigationView) mainActivity.findViewById(R.id.bottom_navigation)).getMenu();
        assertEquals(4, menu.size());
        assertEquals("任务", menu.findItem(R.id.nav_task).getTitle().toString());
        assertEquals("打卡", menu.findItem(R.id.nav_checkin).getTitle().toString());
        assertEquals("统计", menu.findItem(R.id.nav_statistics).getTitle().toString());
        assertEquals("我的", menu.findItem(R.id.nav_profile).getTitle().toString());
        assertTrue(mainActivity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) instanceof TaskFragment);
        // The new account has no groups, so the task tab finishes loading with its empty view
        // shown.
        waitFor("任务标签加载完群组", () -> mainActivity.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);

        ((BottomNavigationView) mainActivity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_profile);
        waitFor("切换到我的", () -> mainActivity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment) instanceof ProfileFragment);
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        String phone = "13800007002";
        Activity codeScreen = launch(VerificationCodeActivity.class, openCodeScreen(phone)).get();
        waitFor("短信验证码已发送", () -> server.smsCode(phone) != null);

        // Picks a code that surely differs from the one sent: if the sent code is 000000, 111111
        // is used instead.
        String wrong = server.smsCode(phone).equals("000000") ? "111111" : "000000";
        ((EditText) codeScreen.findViewById(R.id.etVerificationCode)).setText(wrong);
        TextView loginButton = codeScreen.findViewById(R.id.btn_login);
        loginButton.performClick();
        // The button text changes on click, before any reply.
        assertEquals("登录中...", loginButton.getText().toString());
        waitFor("登录失败后恢复按钮", () -> "登录".contentEquals(loginButton.getText()));
        // No screen is started, no token is stored and the code screen stays open.
        assertNull(nextStarted());
        assertNull(prefs().getString("userToken", null));
        assertFalse(codeScreen.isFinishing());
    }

    @Test
    public void resendLinkSendsANewCode() throws Exception {
        String phone = "13800007006";
        // Building the intent with the phone extra skips the earlier screens.
        Intent intent = new Intent(context, VerificationCodeActivity.class).putExtra("phone", phone);
        Activity codeScreen = launch(VerificationCodeActivity.class, intent).get();
        waitFor("短信验证码已发送", () -> server.smsCode(phone) != null);
        String first = server.smsCode(phone);

        // Advancing the main looper 61 seconds runs past the countdown, which turns the countdown
        // view into the resend link.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        TextView countdown = codeScreen.findViewById(R.id.tv_countdown);
        assertEquals("重新发送", countdown.getText().toString());
        // serverLogDuring captures the server log for the block; counting SMS lines for this phone
        // gives how many codes went out.
        String log = serverLogDuring(() -> {
            countdown.performClick();
            waitFor("重新发送的验证码", () -> !first.equals(server.smsCode(phone)));
            // 新的倒计时中再点不会再发
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // Two more clicks two seconds into the new countdown must send nothing.
            countdown.performClick();
            countdown.performClick();
            // Called inside the block so that whatever the clicks started is finished before the
            // capture ends.
            finishOpenCalls();
        });
        // split with limit -1 keeps trailing empty pieces, so the piece count minus one equals the
        // number of matches even when the log ends with one. Exactly one send is expected.
        assertEquals(1, log.split("\\[SMS\\] 发送至 " + phone, -1).length - 1);
        // While counting, the text ends in s.
        assertTrue(countdown.getText().toString().endsWith("s"));
    }

    @Test
    public void offlineCodeScreenOffersResendAfterTheCountdown() throws Exception {
        // A null active network makes the screen toast the offline message on start; the countdown
        // still runs out after 61 seconds and offers a resend.
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Intent intent = new Intent(context, VerificationCodeActivity.class).putExtra("phone", "13800007007");
        Activity codeScreen = launch(VerificationCodeActivity.class, intent).get();
        assertEquals("网络连接不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新发送", ((TextView) codeScreen.findViewById(R.id.tv_countdown)).getText().toString());
    }

    @Test
    public void emptyOrMalformedNumberIsRefused() throws Exception {
        // An empty field gets the enter-number toast. A ten-digit number, one short, gets the
        // invalid-number toast, and neither starts a screen.
        Activity input = launch(PhoneInputActivity.class, null).get();
        input.findViewById(R.id.btn_get_code).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        ((EditText) input.findViewById(R.id.et_phone)).setText("1380000700");
        input.findViewById(R.id.btn_get_code).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        // 清除按钮清空输入
        input.findViewById(R.id.iv_clear).performClick();
        assertEquals("", ((EditText) input.findViewById(R.id.et_phone)).getText().toString());
    }

    @Test
    public void laterStartWithSavedTokensOpensMain() throws Exception {
        // loginAs leaves tokens stored, so a fresh LoginActivity tries automatic login.
        loginAs("13800007003");
        // While the reply is held back, the login screen shows its spinner with the WeChat button
        // disabled; once the reply is released, main is started.
        whileServerWaits(() -> {
            // 自动登录还没有答复：恢复到前台的登录页仍在转圈，微信登录按钮不可点
            Activity login = launch(LoginActivity.class, null).get();
            assertEquals(View.VISIBLE, login.findViewById(R.id.progressBar).getVisibility());
            assertFalse(login.findViewById(R.id.btn_wechat_login).isEnabled());
        });
        Intent main = waitStarted("自动登录打开主界面");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void expiredAccessTokenIsRefreshedAndCallRetried() throws Exception {
        // Access tokens issued during this login live one second. The finally block restores 3600
        // seconds so later logins are unaffected.
        server.setAccessTokenLifetimeSeconds(1);
        String expired;
        try {
            loginAs("13800007004");
            expired = prefs().getString("userToken", null);
        } finally {
            server.setAccessTokenLifetimeSeconds(3600);
        }
        // After 1.5 seconds the saved access token has expired.
        Thread.sleep(1500);

        // The profile still arrives for the right phone and the stored access token has changed,
        // so a refresh happened and the call was retried.
        Object profile = fetchProfile();
        assertEquals("13800007004", ((UserDataJson) profile).getPhone());
        assertNotEquals(expired, prefs().getString("userToken", null));
    }

    @Test
    public void failedRefreshClearsTokensAndReportsAuthError() throws Exception {
        loginAs("13800007005");
        // Both tokens are replaced with strings the server never issued, so the refresh fails too.
        prefs().edit().putString("userToken", "expired-access").putString("refreshToken", "stale-refresh").commit();
        // The failed refresh surfaces as 401 and clears the access token and the logged-in flag.
        assertEquals(401, fetchProfile());
        assertNull(prefs().getString("userToken", null));
        assertFalse(prefs().getBoolean("isLoggedIn", true));
    }
}
