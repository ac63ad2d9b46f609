/*
 * Decides at startup whether the login screen can be skipped. If stored auth state exists, it runs
 * auto-login on a single background thread, then opens the main screen and finishes on success or
 * stays on the login screen on failure. The progress bar and WeChat button are shared by the
 * auto-login and WeChat-login paths, and autoLoginInProgress tells onResume whether it may reset
 * them. The agreement checkbox gates both WeChat and phone login, and checking it notifies the
 * privacy manager.
 */
package com.norvimex.todotaskapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.norvimex.todotaskapp.MainActivity;
import com.norvimex.todotaskapp.databinding.ActivityLoginBinding;
import com.norvimex.todotaskapp.network.AuthManager;
import com.norvimex.todotaskapp.network.WechatAuthManager;
import com.norvimex.todotaskapp.utils.PrivacyPolicyManager;
import com.norvimex.todotaskapp.viewmodel.UserViewModel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LoginActivity extends AppCompatActivity {
    private static final String TAG = "LoginActivity";
    
    private ActivityLoginBinding binding;
    private UserViewModel userViewModel;
    /**
     * Single-thread executor, so auto-login calls run one at a time off the main thread; it is
     * shut down in onDestroy.
     */
    private ExecutorService executorService;
    private AuthManager authManager;
    private PrivacyPolicyManager privacyPolicyManager;
    /**
     * True while auto-login is running. onResume reads it so it does not re-enable the button or
     * hide the progress bar mid-request; it is only written on the UI thread through
     * showAutoLoginProgress.
     */
    private boolean autoLoginInProgress = false;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        
        // 初始化ViewModel和线程池
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // Must exist before attemptAutoLogin below, which submits work to it.
        executorService = Executors.newSingleThreadExecutor();
        authManager = new AuthManager(this);
        privacyPolicyManager = PrivacyPolicyManager.getInstance(this);
        
        // 设置点击监听器
        setupClickListeners();
        
        // 设置隐私协议监听器
        setupPrivacyPolicyListener();
        
        // 尝试自动登录（优先检查登录状态）
        attemptAutoLogin();
    }
    
    /**
     * 尝试自动登录
     */
    private void attemptAutoLogin() {
        Log.d(TAG, "检查自动登录状态...");
        
        // 获取保存的手机号
        String savedPhone = authManager.getSavedPhone();
        
        // Only isLoggedIn decides the branch; the saved phone is read up front and passed through
        // purely for use by the failure handler.
        if (authManager.isLoggedIn()) {
            Log.d(TAG, "发现登录状态，开始自动登录流程...");
            // 有登录状态，尝试自动登录
            performAutoLoginInBackground(savedPhone);
        } else {
            Log.d(TAG, "没有登录状态，显示登录界面");
        }
    }
    
    /**
     * 执行后台自动登录
     */
    private void performAutoLoginInBackground(final String savedPhone) {
        // 显示加载状态
        showAutoLoginProgress(true);
        
        // The blocking auto-login call runs on the executor thread. Both outcomes hop back with
        // runOnUiThread because views and Toasts must be touched on the main thread.
        executorService.execute(() -> {
            try {
                // 调用自动登录接口
                AuthManager.AutoLoginResult result = authManager.performAutoLogin();
                
                runOnUiThread(() -> {
                    showAutoLoginProgress(false);
                    handleAutoLoginResult(result, savedPhone);
                });
                
            } catch (Exception e) {
                // Any exception thrown by performAutoLogin ends in the same failure path as an
                // unsuccessful result, with its message prefixed.
                Log.e(TAG, "自动登录执行异常", e);
                runOnUiThread(() -> {
                    showAutoLoginProgress(false);
                    handleAutoLoginFailure(savedPhone, "自动登录异常: " + e.getMessage());
                });
            }
        });
    }
    
    /**
     * 处理自动登录结果
     */
    private void handleAutoLoginResult(AuthManager.AutoLoginResult result, String savedPhone) {
        // Both the success flag and a non-null user are required. A result marked successful but
        // carrying no user is treated as a failure and reaches handleAutoLoginFailure with its
        // errorMessage, which may be null.
        if (result.success && result.user != null) {
            Log.d(TAG, "自动登录成功: userId=" + result.user.getId() + 
                  ", username=" + result.user.getUsername());
            
            // 跳转到主界面
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            startActivity(intent);
            // Finishing removes the login screen from the back stack, so pressing back in
            // MainActivity does not return here.
            finish();
        } else {
            Log.d(TAG, "自动登录失败: " + result.errorMessage);
            
            // 自动登录失败，显示登录界面
            handleAutoLoginFailure(savedPhone, result.errorMessage);
        }
    }
    
    /**
     * 显示/隐藏自动登录进度
     */
    private void showAutoLoginProgress(boolean show) {
        // The flag and the views change together, so onResume always sees a state consistent with
        // what is on screen.
        autoLoginInProgress = show;
        if (show) {
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.btnWechatLogin.setEnabled(false);
        } else {
            binding.progressBar.setVisibility(View.GONE);
            binding.btnWechatLogin.setEnabled(true);
        }
    }
    
    /**
     * 处理自动登录失败
     */
    private void handleAutoLoginFailure(String savedPhone, String errorMessage) {
        Log.d(TAG, "自动登录失败，显示登录界面: " + errorMessage);
        
        // 确保登录按钮启用
        binding.btnWechatLogin.setEnabled(true);
        
        if (!TextUtils.isEmpty(savedPhone)) {
            Log.d(TAG, "自动填入保存的手机号: " + savedPhone);
        }
        
        // 显示友好的错误提示
        if (errorMessage != null && !TextUtils.isEmpty(errorMessage)) {
            if (errorMessage.contains("需要重新登录") || errorMessage.contains("已过期")) {
                Toast.makeText(this, "登录状态已过期，请重新登录", Toast.LENGTH_SHORT).show();
            } else if (errorMessage.contains("网络")) {
                Toast.makeText(this, "网络连接异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    private void setupClickListeners() {
        // 微信登录按钮点击事件
        binding.btnWechatLogin.setOnClickListener(v -> {
            // The checkbox is read at click time and gates both WeChat login and the phone-login
            // entry; opening the terms or privacy pages is not gated.
            if (!binding.rbAgreement.isChecked()) {
                Toast.makeText(this, "请先同意用户协议和隐私政策", Toast.LENGTH_SHORT).show();
                return;
            }
            loginWithWechat();
        });
        
        // 手机号登录入口点击事件
        binding.tvPhoneLoginHint.setOnClickListener(v -> {
            if (!binding.rbAgreement.isChecked()) {
                Toast.makeText(this, "请先同意用户协议和隐私政策", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(LoginActivity.this, PhoneInputActivity.class);
            startActivity(intent);
        });
        
        // 用户协议点击事件
        binding.tvUserAgreement.setOnClickListener(v -> {
            // The page title and relative page path are handed to WebContentActivity through these
            // two extra keys.
            Intent intent = new Intent(LoginActivity.this, WebContentActivity.class);
            intent.putExtra("extra_title", "服务协议");
            intent.putExtra("extra_url_path", "static/html/terms-of-service.html");
            startActivity(intent);
        });
        
        // 隐私政策点击事件
        binding.tvPrivacyPolicy.setOnClickListener(v -> {
            Intent intent = new Intent(LoginActivity.this, WebContentActivity.class);
            intent.putExtra("extra_title", "隐私政策");
            intent.putExtra("extra_url_path", "static/html/privacy-policy.html");
            startActivity(intent);
        });
    }
    
    /**
     * 设置隐私政策监听器
     */
    private void setupPrivacyPolicyListener() {
        // Fires on every change, but only a change to checked calls onPrivacyPolicyAgreed, so
        // checking the box again calls it again. Unchecking undoes nothing.
        binding.rbAgreement.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // 用户同意隐私政策，初始化SDK
                privacyPolicyManager.onPrivacyPolicyAgreed(this, false);
                Log.d(TAG, "用户同意隐私政策，已初始化相关SDK");
            }
        });
    }
    
    private void loginWithWechat() {
        // 显示加载状态
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.btnWechatLogin.setEnabled(false);
        
        // 使用WechatAuthManager工具类进行微信登录
        WechatAuthManager.requestWechatAuth(this, "todotaskapp_wechat_login", 
                new WechatAuthManager.WechatAuthCallback() {
                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "微信登录请求已发送，等待用户授权...");
                    }
                    
                    @Override
                    public void onFailure(String errorMessage) {
                        // 隐藏进度条
                        binding.progressBar.setVisibility(View.GONE);
                        binding.btnWechatLogin.setEnabled(true);
                        
                        Toast.makeText(LoginActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                    }
                    
                    @Override
                    public void onWechatNotInstalled() {
                        // 隐藏进度条
                        binding.progressBar.setVisibility(View.GONE);
                        binding.btnWechatLogin.setEnabled(true);
                        
                        WechatAuthManager.showWechatNotInstalledToast(LoginActivity.this);
                    }
                });
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (executorService != null) {
            executorService.shutdown();
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        
        // 重置登录按钮状态
        if (!autoLoginInProgress) {
            binding.btnWechatLogin.setEnabled(true);
            binding.progressBar.setVisibility(View.GONE);
        }
    }
}
