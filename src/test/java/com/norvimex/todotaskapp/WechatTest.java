/*
 * Tests the app's WeChat flows by standing in for WeChat itself. Each test launches
 * WXEntryActivity with a SendAuth reply built by wechatReply, whose state string picks the login
 * or bind path. It then checks the activities started, the latest toast, the shared preferences
 * and what the profile screen shows. wechatOpenid asks the server, through RetrofitManager, which
 * openid a code maps to, so stored ids are compared with the server's answer. Profile values are
 * read by launching UserProfileActivity and finding a list row by its title. The share test swaps
 * WechatShareManager's private api field for a proxy that records every request.
 */
package com.norvimex.todotaskapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvimex.todotaskapp.activity.LoginActivity;
import com.norvimex.todotaskapp.activity.UserProfileActivity;
import com.norvimex.todotaskapp.activity.WechatBindPhoneActivity;
import com.norvimex.todotaskapp.activity.WechatBindPhoneVerifyActivity;
import com.norvimex.todotaskapp.datadto.WeixinGetAccessTokenResponse;
import com.norvimex.todotaskapp.network.RetrofitManager;
import com.norvimex.todotaskapp.utils.WechatShareManager;
import com.norvimex.todotaskapp.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * WeChat: login and binding through the reply WeChat hands to WXEntryActivity (the test plays
 * WeChat's part), the not-installed path, and the recommend share.
 */
public class WechatTest extends AppTestBase {

    @Test
    public void wechatLoginWithoutWechatInstalledShowsTheMessage() {
        LoginActivity login = launch(LoginActivity.class, null).get();
        ((CompoundButton) login.findViewById(R.id.rb_agreement)).setChecked(true);
        login.findViewById(R.id.btn_wechat_login).performClick();
        // Idling the main looper runs the work the click posted, so the toast exists before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        // After the failure the button must still be enabled, and no activity may be started.
        assertTrue(login.findViewById(R.id.btn_wechat_login).isEnabled());
        assertNull(nextStarted());
    }

    @Test
    public void wechatReplyToLoginSignsInTheWechatUserAndOpensMain() throws Exception {
        String code = "auth-code-login-1";
        WXEntryActivity receiver = launch(WXEntryActivity.class,
                wechatReply(code, "todotaskapp_wechat_login", BaseResp.ErrCode.ERR_OK)).get();

        Intent main = waitStarted("an activity to start");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Masking with NEW_TASK_CLEARED ignores any other flags, but every bit in that mask must
        // be set.
        assertEquals(StartAndLoginTest.NEW_TASK_CLEARED, main.getFlags() & StartAndLoginTest.NEW_TASK_CLEARED);
        assertTrue(receiver.isFinishing());
        SharedPreferences prefs = prefs();
        assertTrue(prefs.getBoolean("isLoggedIn", false));
        assertFalse(prefs.getString("userToken", "").isEmpty());
        // The expected id comes from the server for the same code, not from a fixed string.
        assertEquals(wechatOpenid(code), prefs.getString("userWeChat", ""));
        assertTrue(prefs.getString("userNickname", "").startsWith("微信用户"));
    }

    @Test
    public void wechatReplyToBindBindsWechatToThePhoneAccount() throws Exception {
        // A phone account is signed in first, and its WeChat row must read unset before the bind.
        loginAs("13800000931");
        assertEquals("未设置", profileWechatRow());

        String code = "auth-code-bind-1";
        WXEntryActivity receiver = launch(WXEntryActivity.class,
                wechatReply(code, "todotaskapp_wechat_bind", BaseResp.ErrCode.ERR_OK)).get();
        // Binding completes asynchronously, so the toast and preferences are checked only once the
        // receiver has finished.
        waitFor("bind", receiver::isFinishing);

        assertEquals("微信绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(wechatOpenid(code), prefs().getString("userWeChat", ""));
        // The bind must leave the signed-in phone number unchanged.
        assertEquals("13800000931", prefs().getString("userPhone", ""));
        assertEquals("已绑定", profileWechatRow());
    }

    @Test
    public void wechatUserBindsAPhoneWithTheCodeTheServerSent() throws Exception {
        // This is a WeChat-only sign-in with a new code, so the account starts with no phone
        // number.
        launch(WXEntryActivity.class, wechatReply("auth-code-bind-phone-1", "todotaskapp_wechat_login",
                BaseResp.ErrCode.ERR_OK));
        waitStarted("an activity to start");
        assertEquals("未绑定", profileValue("手机号"));

        // This controller stays alive, and clicking its phone row starts the bind screen;
        // nextStarted returns that intent.
        ActivityController<UserProfileActivity> profile = launch(UserProfileActivity.class, null);
        profileRow(profile.get(), "手机号").performClick();
        Intent open = nextStarted();
        assertEquals(WechatBindPhoneActivity.class.getName(), open.getComponent().getClassName());
        // Launching with the captured intent passes along any extras the profile screen set.
        WechatBindPhoneActivity bind = launch(WechatBindPhoneActivity.class, open).get();
        String phone = "13800000932";
        ((EditText) bind.findViewById(R.id.etPhoneNumber)).setText(phone);
        bind.findViewById(R.id.btnGetVerificationCode).performClick();
        // The verify screen starts only after the code request has gone through, so the test waits
        // for it.
        WechatBindPhoneVerifyActivity verify = launch(WechatBindPhoneVerifyActivity.class, waitStarted("an activity to start")).get();
        ((EditText) verify.findViewById(R.id.etVerificationCode)).setText(server.smsCode(phone));
        verify.findViewById(R.id.btnConfirmBind).performClick();
        waitFor("bind", verify::isFinishing);

        assertEquals("手机号绑定成功", ShadowToast.getTextOfLatestToast());
        // The bound phone is read back from the server's profile, using the stored token, rather
        // than from local preferences.
        assertEquals(phone, RetrofitManager.getInstance().getAPI()
                .getUserProfile("Bearer " + prefs().getString("userToken", "")).execute().body().getData().getPhone());
        // The profile masks the middle digits, so 13800000932 is shown as 138****0932.
        assertEquals("138****0932", profileValue("手机号"));
    }

    @Test
    public void cancelledOrDeniedReplyShowsAMessageAndChangesNothing() {
        // A cancelled or denied reply carries no code, so null is passed.
        WXEntryActivity cancelled = launch(WXEntryActivity.class,
                wechatReply(null, "todotaskapp_wechat_login", BaseResp.ErrCode.ERR_USER_CANCEL)).get();
        assertTrue(cancelled.isFinishing());
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());

        WXEntryActivity denied = launch(WXEntryActivity.class,
                wechatReply(null, "todotaskapp_wechat_bind", BaseResp.ErrCode.ERR_AUTH_DENIED)).get();
        assertTrue(denied.isFinishing());
        assertEquals("微信授权被拒绝", ShadowToast.getTextOfLatestToast());

        // Neither reply may start an activity or sign anyone in.
        assertNull(nextStarted());
        assertFalse(prefs().getBoolean("isLoggedIn", false));
    }

    @Test
    public void recommendSendsTheAppWebpageToAWechatChat() throws Exception {
        WechatShareManager share = new WechatShareManager(context);
        List<BaseReq> sent = new ArrayList<>();
        // The proxy implements IWXAPI, adding each sendReq argument to sent. It returns true for
        // any boolean method and null for everything else.
        IWXAPI wechat = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        sent.add((BaseReq) args[0]);
                    }
                    return method.getReturnType() == boolean.class ? true : null;
                });
        // The private field is replaced after construction, so the manager sends its requests to
        // the proxy.
        Field api = WechatShareManager.class.getDeclaredField("api");
        api.setAccessible(true);
        api.set(share, wechat);

        share.recommendAppToWechatFriends();

        // Exactly one request must be sent.
        assertEquals(1, sent.size());
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        // checkArgs is the SDK's own validation of the request.
        assertTrue(req.checkArgs());
        // The session scene targets a single chat.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertTrue(req.transaction.startsWith("webpage"));
        assertEquals("推荐应用：" + context.getString(R.string.app_name), req.message.title);
        // The shared page is the APK download link.
        assertEquals("https://download.example/static/apk/app.apk",
                ((WXWebpageObject) req.message.mediaObject).webpageUrl);
    }

    /** The intent WeChat starts the receiver with: its SendAuth reply plus the SDK's message keys. */
    private Intent wechatReply(String code, String state, int errCode) {
        // toBundle writes the reply's fields into the bundle that becomes the intent extras.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = state;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The same content string, SDK version and package name are passed both as extras and to
        // the checksum call, so the values agree.
        String content = "weixin://sendresp";
        // The explicit component routes the intent straight to the receiver.
        return new Intent(context, WXEntryActivity.class).putExtras(bundle)
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                .putExtra(ConstantsAPI.CONTENT, content)
                .putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT)
                .putExtra(ConstantsAPI.APP_PACKAGE, "com.tencent.mm")
                .putExtra(ConstantsAPI.CHECK_SUM,
                        com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, "com.tencent.mm"));
    }

    /** The openid WeChat's OAuth API gives for this code: the WeChat user the code stands for. */
    private String wechatOpenid(String code) throws Exception {
        // This uses the authorization_code grant against the WeChat API client; a null body fails
        // the assertion below.
        WeixinGetAccessTokenResponse token = RetrofitManager.getInstance().getWechatAPI()
                .getWechatAccessToken("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET", code, "authorization_code")
                .execute().body();
        assertNotNull(token);
        return token.getOpenid();
    }

    /** The value the profile screen shows on its WeChat row. */
    private String profileWechatRow() {
        return profileValue("微信号");
    }

    /** The value the profile screen shows on the row with this title. */
    private String profileValue(String title) {
        // Each read launches a new profile screen, so it shows the current preferences. The
        // finally block tears that screen down even when the row is missing.
        ActivityController<UserProfileActivity> profile = launch(UserProfileActivity.class, null);
        try {
            return ((TextView) profileRow(profile.get(), title).findViewById(R.id.tvValue)).getText().toString();
        } finally {
            profile.pause().stop().destroy();
        }
    }

    /** The profile screen's row with this title. */
    private View profileRow(UserProfileActivity profile, String title) {
        RecyclerView rows = profile.findViewById(R.id.recyclerViewUserInfo);
        // Giving the list a size of 1080 by 4000 lets it bind enough rows to be searched; without
        // a layout it has no children.
        layOut(rows, 1080, 4000);
        View row = rowWithText(rows, R.id.tvTitle, title);
        // A missing row fails with its title instead of leading to a NullPointerException later.
        if (row == null) {
            throw new AssertionError("no profile row " + title);
        }
        return row;
    }
}
