/*
 * Handles replies from the WeChat app. onCreate and onNewIntent hand each incoming intent to the
 * SDK, which calls onReq or onResp. onResp drops errors, non-login replies and unknown states,
 * then routes the authorization code by its state string to loginWithCode or bindWechat. Both
 * paths are asynchronous Retrofit chains, so the screen stays open until the last callback, and
 * each of their callbacks ends in finish, directly or through showBindResult.
 */
package com.norvimex.todotaskapp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.norvimex.todotaskapp.MainActivity;
import com.norvimex.todotaskapp.datadto.LoginResponse;
import com.norvimex.todotaskapp.datadto.UserDataJson;
import com.norvimex.todotaskapp.datadto.WechatLoginRequest;
import com.norvimex.todotaskapp.datadto.WeixinGetAccessTokenResponse;
import com.norvimex.todotaskapp.datadto.WeixinUserInfoResponse;
import com.norvimex.todotaskapp.network.API;
import com.norvimex.todotaskapp.network.AuthManager;
import com.norvimex.todotaskapp.network.RetrofitManager;
import com.norvimex.todotaskapp.network.UserManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives WeChat's replies. A SendAuth reply with the login state logs in at the server with the
 * code and opens MainActivity; with the bind state it fetches WeChat's access token and user info
 * and binds them to the signed-in account. A cancelled or denied reply shows a message. The
 * screen has no layout and always finishes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";
    /**
     * Used both to register with the WeChat SDK and, together with WECHAT_APP_SECRET, to exchange
     * the code for an access token.
     */
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID, true);
        // 不是微信发来的Intent时不会有回调，直接关闭
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent instead of the one that
        // first started the activity.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not handled; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "微信回调: type=" + resp.getType() + ", errCode=" + resp.errCode);
        // Every non-OK code ends here. Only ERR_AUTH_DENIED gets the denied message; every other
        // failure, not only a user cancel, is reported as cancelled.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            Toast.makeText(this, resp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED
                    ? "微信授权被拒绝" : "已取消", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // 分享等其他回调无需处理
        if (!(resp instanceof SendAuth.Resp)) {
            finish();
            return;
        }
        SendAuth.Resp authResp = (SendAuth.Resp) resp;
        // Only these two state strings lead anywhere; any other state, including null, finishes
        // without a message.
        if ("todotaskapp_wechat_login".equals(authResp.state)) {
            // finish is deferred to the network callbacks, so the activity stays alive while the
            // request runs.
            loginWithCode(authResp.code);
        } else if ("todotaskapp_wechat_bind".equals(authResp.state)) {
            bindWechat(authResp.code);
        } else {
            finish();
        }
    }

    /**
     * 用微信授权code登录服务器，保存Token和用户信息后进入主界面（与手机号登录相同）
     */
    private void loginWithCode(String code) {
        RetrofitManager.getInstance().getAPI().wechatLogin(new WechatLoginRequest(code))
                .enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                LoginResponse loginResponse = response.body();
                // All five checks must pass. An HTTP error leaves body() null, so it takes the
                // else branch with the generic network message.
                if (response.isSuccessful() && loginResponse != null && loginResponse.getCode() == 200
                        && loginResponse.getData() != null && loginResponse.getData().getUser() != null) {
                    LoginResponse.DataDTO data = loginResponse.getData();
                    UserDataJson user = data.getUser();
                    Log.d(TAG, "微信登录成功: userId=" + user.getId());

                    AuthManager authManager = new AuthManager(WXEntryActivity.this);
                    // Tokens and user info are already stored when MainActivity is started below.
                    authManager.saveTokens(data.getToken(), data.getRefresh());
                    authManager.saveUserInfo(user);

                    // NEW_TASK with CLEAR_TASK drops the task's existing activities, so back from
                    // MainActivity does not return to earlier screens.
                    startActivity(new Intent(WXEntryActivity.this, MainActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    Toast.makeText(WXEntryActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                } else {
                    // A body with a non-200 code or missing data shows the server's message; a
                    // missing body shows the generic retry text.
                    String message = loginResponse != null ? loginResponse.getMessage() : "网络请求失败，请重试";
                    Toast.makeText(WXEntryActivity.this, "微信登录失败: " + message, Toast.LENGTH_SHORT).show();
                }
                finish();
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                Log.e(TAG, "微信登录网络异常", t);
                Toast.makeText(WXEntryActivity.this, "网络连接异常，请重试", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * 用code换取微信access_token，获取微信用户信息，再绑定到当前手机号账户
     */
    private void bindWechat(String code) {
        API wechatApi = RetrofitManager.getInstance().getWechatAPI();
        // First step of binding: exchanges the one-time code for an access token and openid using
        // the authorization_code grant, and each later step starts only after the previous one
        // succeeds.
        wechatApi.getWechatAccessToken(WECHAT_APP_ID, WECHAT_APP_SECRET, code, "authorization_code")
                .enqueue(new Callback<WeixinGetAccessTokenResponse>() {
            @Override
            public void onResponse(Call<WeixinGetAccessTokenResponse> call,
                                   Response<WeixinGetAccessTokenResponse> response) {
                WeixinGetAccessTokenResponse token = response.body();
                // A null body covers HTTP errors, and then the message carries the HTTP status
                // code instead of WeChat's errmsg.
                if (token == null || !token.isSuccess()) {
                    showBindResult("微信授权失败: " + (token != null ? token.getErrmsg() : response.code()));
                    return;
                }
                // The access token and openid from the first step identify the user; user info is
                // requested with the zh_CN language.
                wechatApi.getWechatUserInfo(token.getAccessToken(), token.getOpenid(), "zh_CN")
                        .enqueue(new Callback<WeixinUserInfoResponse>() {
                    @Override
                    public void onResponse(Call<WeixinUserInfoResponse> call,
                                           Response<WeixinUserInfoResponse> response) {
                        // 用户信息是否有效由bindPhoneWechat检查
                        UserManager.getInstance().bindPhoneWechat(WXEntryActivity.this, response.body(),
                                new UserManager.PhoneBindWechatCallback() {
                            @Override
                            public void onSuccess(UserDataJson userData) {
                                // Each of the three outcomes of bindPhoneWechat reports through
                                // showBindResult, so the screen closes in every case.
                                showBindResult("微信绑定成功");
                            }

                            @Override
                            public void onFailure(int code, String message) {
                                showBindResult("微信绑定失败: " + message);
                            }

                            @Override
                            public void onNetworkError(Throwable t) {
                                showBindResult("网络错误，请检查网络连接");
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<WeixinUserInfoResponse> call, Throwable t) {
                        showBindResult("网络错误，请检查网络连接");
                    }
                });
            }

            @Override
            public void onFailure(Call<WeixinGetAccessTokenResponse> call, Throwable t) {
                showBindResult("网络错误，请检查网络连接");
            }
        });
    }

    /**
     * Ends every binding path by showing the message and closing the screen; each bind attempt
     * reaches it exactly once.
     */
    private void showBindResult(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        finish();
    }
}
