/*
 * Runs the phone-code login screen. onCreate reads the number from the "phone" extra, fetches a
 * CSRF token, then asks the server to send an SMS code and starts a 60-second resend countdown.
 * The token request and the send request are chained: the send is enqueued only from the token
 * request's success callback, and the stored token is reused for the login call. Six entered
 * characters enable the login button; verifyCode checks length and network, then performPhoneLogin
 * posts the number and code, saves tokens and user through AuthManager, and opens MainActivity.
 * Send failures go to handleSendCodeError, and login failures go to handleLoginError, which
 * restores the button.
 */
package com.norvimex.todotaskapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.norvimex.todotaskapp.MainActivity;
import com.norvimex.todotaskapp.databinding.ActivityVerificationCodeBinding;
import com.norvimex.todotaskapp.datadto.LoginJson;
import com.norvimex.todotaskapp.datadto.LoginRequest;
import com.norvimex.todotaskapp.datadto.LoginResponse;
import com.norvimex.todotaskapp.datadto.UserDataJson;
import com.norvimex.todotaskapp.datadto.VerificationCodeRequest;
import com.norvimex.todotaskapp.network.API;
import com.norvimex.todotaskapp.network.AuthManager;
import com.norvimex.todotaskapp.network.RetrofitManager;
import com.norvimex.todotaskapp.utils.Utils;
import com.norvimex.todotaskapp.widget.SplitEditText;

import androidx.annotation.NonNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerificationCodeActivity extends AppCompatActivity {
    private static final String TAG = "VerificationCodeActivity";

    
    private ActivityVerificationCodeBinding binding;
    private SplitEditText etVerificationCode;
    private Button btnLogin;
    private TextView tvCountdown;
    private String phoneNumber;
    /**
     * Holds only the most recently started timer; a resend creates the next one from the previous
     * timer's onFinish, so only one runs at a time, and onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;
    private API api;
    
    
    private AuthManager authManager;
    private String csrfToken; // 存储CSRF令牌

    /**
     * Static helpers that expose this instance's fields and private methods to any code holding
     * the activity; the Retrofit callbacks below go through setCsrfToken,
     * launchPostVerificationCode, showSendCodeError, showLoginError and getAuthManager.
     */
    public static AuthManager getAuthManager(VerificationCodeActivity activity) {
        return activity.authManager;
    }

    public static ActivityVerificationCodeBinding getBinding(VerificationCodeActivity activity) {
        return activity.binding;
    }

    public static Button getBtnLogin(VerificationCodeActivity activity) {
        return activity.btnLogin;
    }

    public static void launchCountdown(VerificationCodeActivity activity) {
        activity.startCountdown();
    }

    public static String getCsrfToken(VerificationCodeActivity activity) {
        return activity.csrfToken;
    }

    public static void setCsrfToken(VerificationCodeActivity activity, String token) {
        activity.csrfToken = token;
    }

    public static void launchPostVerificationCode(VerificationCodeActivity activity, String phoneNumber) {
        activity.postVerificationCode(phoneNumber);
    }

    public static void showLoginError(VerificationCodeActivity activity, String message) {
        activity.handleLoginError(message);
    }

    public static void showSendCodeError(VerificationCodeActivity activity, String message) {
        activity.handleSendCodeError(message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVerificationCodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        
        // 设置Toolbar
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
        
        // 获取传递的手机号
        phoneNumber = getIntent().getStringExtra("phone");
        
        // 初始化API
        api = RetrofitManager.getInstance().getAPI();
        authManager = new AuthManager(this);
        
        // initViews must run after phoneNumber is read because it writes the number into the hint,
        // and setupListeners needs the view fields initViews assigns, so these calls keep this
        // order.
        initViews();
        setupListeners();
        
        // With no network, onCreate starts the countdown but returns before sending, so the
        // resend action appears when it ends. csrfToken then stays null.
        if (!Utils.isNetworkAvailable(this)) {
            Toast.makeText(this, "网络连接不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
            startCountdown();
            return;
        }
        
        // 开始发送验证码并启动倒计时
        sendVerificationCode(phoneNumber);
        // The countdown starts at once rather than after the asynchronous send finishes, so the
        // resend link stays blocked for 60 seconds even if sending fails a moment later.
        startCountdown();
    }
    
    private void initViews() {
        etVerificationCode = binding.etVerificationCode;
        btnLogin = binding.btnLogin;
        tvCountdown = binding.tvCountdown;
        
        // 设置手机号显示
        if (phoneNumber != null) {
            binding.tvHint.setText("验证码已发送至" + phoneNumber);
        }
    }
    
    private void setupListeners() {
        // 设置验证码输入监听器
        setupCodeInput();
        
        // 返回按钮
        binding.toolbar.setNavigationOnClickListener(v -> finish());
        
        // 登录按钮
        btnLogin.setOnClickListener(v -> {
            verifyCode();
        });
    }
    
    private void setupCodeInput() {
        // The button is enabled only at exactly six characters: five leave it disabled, and
        // deleting back from six disables it again. The completion callback enables it outright.
        etVerificationCode.setOnTextInputListener(new SplitEditText.OnTextInputListener() {
            @Override
            public void onTextInputChanged(String text, int length) {
                // 根据输入长度更新按钮
                btnLogin.setEnabled(length == 6);
            }

            @Override
            public void onTextInputCompleted(String text) {
                // 输入完成，更新按钮状态
                btnLogin.setEnabled(true);
            }
        });
    }
    
    /**
     * Sending is two requests; this step only starts the token fetch, and the code itself is
     * posted from that fetch's success callback.
     */
    private void sendVerificationCode(String phoneNumber) {
        Log.d(TAG, "开始发送验证码，手机号: " + phoneNumber);
        
        // 首先获取CSRF Token
        getVerificationCodeToken(phoneNumber);
    }
    
    /**
     * Success needs an HTTP success, a non-null body, a body code of 300 and non-null data. The
     * token is stored before launchPostVerificationCode so the send request can carry it. Every
     * other branch ends in showSendCodeError and no code is requested.
     */
    private void getVerificationCodeToken(String phoneNumber) {
        Call<LoginJson> tokenCall = api.getVerificationCodeToken();
        tokenCall.enqueue(new Callback<LoginJson>() {
            @Override
            public void onResponse(Call<LoginJson> call, Response<LoginJson> response) {
                if (response.isSuccessful() && response.body() != null) {
                    LoginJson loginJson = response.body();
                    if (loginJson.getCode() == 300 && loginJson.getData() != null) {
                        setCsrfToken(VerificationCodeActivity.this, loginJson.getData().getCsrf_token());
                        Log.d(TAG, "获取CSRF Token成功");
                        launchPostVerificationCode(VerificationCodeActivity.this, phoneNumber);
                    } else {
                        Log.e(TAG, "获取CSRF Token失败: " + loginJson.getMessage());
                        showSendCodeError(VerificationCodeActivity.this, "获取验证码失败: " + loginJson.getMessage());
                    }
                } else {
                    Log.e(TAG, "获取CSRF Token请求失败: " + response.code());
                    showSendCodeError(VerificationCodeActivity.this, "网络请求失败，请重试");
                }
            }
            
            @Override
            public void onFailure(Call<LoginJson> call, Throwable t) {
                Log.e(TAG, "获取CSRF Token网络异常", t);
                showSendCodeError(VerificationCodeActivity.this, "网络连接异常，请重试");
            }
        });
    }
    
    /**
     * Sends the stored csrfToken with the number. Only a body code of 200 counts as sent; any
     * other code, HTTP error or exception is reported through showSendCodeError, and nothing
     * retries the request.
     */
    private void postVerificationCode(String phoneNumber) {
        VerificationCodeRequest request = new VerificationCodeRequest(phoneNumber);
        Call<LoginJson> call = api.postVerificationCode(csrfToken, request);
        
        call.enqueue(new Callback<LoginJson>() {
            @Override
            public void onResponse(Call<LoginJson> call, Response<LoginJson> response) {
                if (response.isSuccessful() && response.body() != null) {
                    LoginJson loginJson = response.body();
                    if (loginJson.getCode() == 200) {
                        Log.d(TAG, "验证码发送成功");
                        Toast.makeText(VerificationCodeActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                    } else {
                        Log.e(TAG, "验证码发送失败: " + loginJson.getMessage());
                        showSendCodeError(VerificationCodeActivity.this, "验证码发送失败: " + loginJson.getMessage());
                    }
                } else {
                    Log.e(TAG, "验证码发送请求失败: " + response.code());
                    showSendCodeError(VerificationCodeActivity.this, "网络请求失败，请重试");
                }
            }
            
            @Override
            public void onFailure(Call<LoginJson> call, Throwable t) {
                Log.e(TAG, "验证码发送网络异常", t);
                showSendCodeError(VerificationCodeActivity.this, "网络连接异常，请重试");
            }
        });
    }
    
    /**
     * Each call builds a new 60-second timer ticking every second. The label shows whole seconds
     * by integer division, so 59500 ms remaining reads "59s". When the timer finishes, the label
     * turns into a clickable resend link.
     */
    private void startCountdown() {
        countDownTimer = new CountDownTimer(60000, 1000) { // 60秒倒计时
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                binding.tvCountdown.setText(seconds + "s");
            }
            
            @Override
            public void onFinish() {
                binding.tvCountdown.setText("重新发送");
                binding.tvCountdown.setOnClickListener(v -> {
                    // 重新发送验证码并重新开始倒计时；倒计时结束前不再响应点击
                    v.setOnClickListener(null);
                    // A resend fetches a fresh token first, so csrfToken is replaced only once the
                    // new token request succeeds.
                    sendVerificationCode(phoneNumber);
                    // The toast appears immediately, before the send result arrives; a later
                    // failure shows its own error toast.
                    Toast.makeText(VerificationCodeActivity.this, "验证码已重新发送", Toast.LENGTH_SHORT).show();
                    startCountdown();
                });
            }
        }.start();
    }
    
    /**
     * The length is checked again here because the text is read straight from the field. The
     * network check returns before performPhoneLogin, so the button is never put into the loading
     * state while offline.
     */
    private void verifyCode() {
        String code = getVerificationCode();
        
        if (code.length() != 6) {
            Toast.makeText(this, "请输入完整的验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        
        // 检查网络连接
        if (!Utils.isNetworkAvailable(this)) {
            Toast.makeText(this, "网络连接不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
            return;
        }
        
        // 使用验证码直接登录
        performPhoneLogin(phoneNumber, code);
    }
    
    /**
     * 获取输入的验证码
     */
    private String getVerificationCode() {
        // 从SplitEditText获取统一的验证码
        return etVerificationCode.getText().toString();
    }
    
    /**
     * 执行手机号登录
     */
    private void performPhoneLogin(String phoneNumber, String smsCode) {
        // The button is disabled and relabelled before the request so a second tap cannot start a
        // duplicate login. Every failure path below calls handleLoginError, which undoes this.
        Log.d(TAG, "开始手机号登录，手机号: " + phoneNumber);
        
        // 更新按钮状态
        binding.btnLogin.setEnabled(false);
        binding.btnLogin.setText("登录中...");
        
        // 创建登录请求
        LoginRequest request = new LoginRequest(phoneNumber, smsCode);
        Call<LoginResponse> call = api.phoneLogin(csrfToken, request);
        
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // Success needs, in order, an HTTP success, a body, code 200, non-null data and a
                // non-null user; each level that fails reports its own message.
                if (response.isSuccessful() && response.body() != null) {
                    LoginResponse loginResponse = response.body();
                    if (loginResponse.getCode() == 200 && loginResponse.getData() != null) {
                        LoginResponse.DataDTO data = loginResponse.getData();
                        UserDataJson user = data.getUser();
                        
                        if (user != null) {
                            Log.d(TAG, "手机号登录成功: userId=" + user.getId() + ", username=" + user.getUsername());
                            
                            // 保存token和用户信息
                            getAuthManager(VerificationCodeActivity.this).saveTokens(data.getToken(), data.getRefresh());
                            getAuthManager(VerificationCodeActivity.this).saveUserInfo(user);
                            
                            // 跳转到主页面
                            Intent intent = new Intent(VerificationCodeActivity.this, MainActivity.class);
                            // A new task without the login screens, so back from MainActivity leaves the app.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                            
                            // 显示成功消息
                            Toast.makeText(VerificationCodeActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Log.e(TAG, "登录响应中没有用户信息");
                            showLoginError(VerificationCodeActivity.this, "登录失败，用户信息缺失");
                        }
                    } else {
                        Log.e(TAG, "手机号登录失败: " + loginResponse.getMessage());
                        showLoginError(VerificationCodeActivity.this, "登录失败: " + loginResponse.getMessage());
                    }
                } else {
                    Log.e(TAG, "手机号登录请求失败: " + response.code());
                    showLoginError(VerificationCodeActivity.this, "网络请求失败，请重试");
                }
            }
            
            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                Log.e(TAG, "手机号登录网络异常", t);
                showLoginError(VerificationCodeActivity.this, "网络连接异常，请重试");
            }
        });
    }
    
    /**
     * 处理登录错误
     */
    private void handleLoginError(String message) {
        // 恢复按钮状态
        String code = getVerificationCode();
        // Re-enables the button only if six characters are still entered, the same rule as the
        // input listener; if the field was cleared meanwhile, the button stays disabled.
        binding.btnLogin.setEnabled(code.length() == 6);
        binding.btnLogin.setText("登录");
        
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
    
    /**
     * 处理发送验证码错误
     */
    private void handleSendCodeError(String message) {
        // Only shows the message. The countdown keeps running, so the user must wait for it to end
        // before the resend link appears.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls from writing to binding after the
        // activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
    
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar up arrow arrives as android.R.id.home and is treated as a back press; the
        // navigation listener set in setupListeners also finishes the activity.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
