/*
 * Collects a phone number for WeChat binding and asks the server for a code. Each edit refreshes
 * the clear icon and enables the request button only for a number matching isValidPhoneNumber. A
 * tap validates again, shows a loading state and calls UserManager.getWechatBindPhoneCode. On
 * success it opens WechatBindPhoneVerifyActivity with the number under "phone" and finishes; on
 * failure it restores the button and shows a toast. onDestroy nulls binding, and the callbacks
 * check it so that late responses are ignored.
 */
package com.norvimex.todotaskapp.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.norvimex.todotaskapp.databinding.ActivityWechatBindPhoneBinding;
import com.norvimex.todotaskapp.network.UserManager;

import androidx.annotation.NonNull;

/**
 * 微信绑定手机号输入界面
 */
public class WechatBindPhoneActivity extends AppCompatActivity {
    
    private static final String TAG = "WechatBindPhoneActivity";
    

    /**
     * Set to null in onDestroy; each UserManager callback returns early when it is null, so a
     * response that arrives after destruction touches no views.
     */
    private ActivityWechatBindPhoneBinding binding;

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWechatBindPhoneBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        
        // 设置Toolbar
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }

        initUI();
        setupListeners();
    }
    
    /**
     * 手机号脱敏显示
     */
    private String formatPhoneNumber(String phone) {
        if (phone != null && phone.length() >= 7) {
            if (phone.length() == 11) {
                return phone.substring(0, 3) + "****" + phone.substring(7);
            }
            phone = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 2);
        }
        return phone;
    }
    
    /**
     * 初始化UI
     */
    private void initUI() {
        // 设置手机号输入监听
        binding.etPhoneNumber.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            
            @Override
            public void afterTextChanged(android.text.Editable s) {
                updateClearButtonVisibility();
                updateButtonState();
            }
        });
        
        // 清除按钮点击
        binding.ivClearPhone.setOnClickListener(v -> {
            // Setting empty text fires the watcher, which hides the icon and disables the button.
            binding.etPhoneNumber.setText("");
            binding.etPhoneNumber.requestFocus();
        });
        
        // 获取验证码按钮点击
        binding.btnGetVerificationCode.setOnClickListener(v -> requestVerificationCode());
    }
    
    /**
     * 设置监听器
     */
    private void setupListeners() {
        // 返回按钮
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }
    
    /**
     * 请求验证码
     */
    private void requestVerificationCode() {
        // The text is trimmed before validation, so surrounding spaces do not fail the check, and
        // the trimmed number is the one that gets sent.
        String phoneNumber = binding.etPhoneNumber.getText().toString().trim();
        
        // 验证手机号格式
        if (!isValidPhoneNumber(phoneNumber)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        
        // 显示加载状态
        showLoading(true);
        
        // 调用UserManager接口发送验证码
        UserManager.getInstance().getWechatBindPhoneCode(
            this,
            phoneNumber,
            new UserManager.WechatBindPhoneCodeCallback() {
                @Override
                public void onSuccess(int expiresTime) {
                    // Returns early when onDestroy has already cleared binding, so no view is
                    // touched and no screen is started after destruction.
                    if (binding == null) return;
                    showLoading(false);
                    
                    // 跳转到验证码输入界面
                    Intent intent = new Intent(WechatBindPhoneActivity.this, 
                            WechatBindPhoneVerifyActivity.class);
                    intent.putExtra("phone", phoneNumber);
                    startActivity(intent);
                    // Finishing removes this screen, so going back from the verify screen does not
                    // return here.
                    finish();
                }
                
                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    if (binding == null) return;
                    showLoading(false);
                    Toast.makeText(WechatBindPhoneActivity.this, "获取验证码失败: " + errorMessage, Toast.LENGTH_SHORT).show();
                }
                
                @Override
                public void onNetworkError(Throwable throwable) {
                    if (binding == null) return;
                    showLoading(false);
                    Toast.makeText(WechatBindPhoneActivity.this, "网络错误，请检查网络连接", Toast.LENGTH_SHORT).show();
                }
            }
        );
    }

    
    /**
     * 验证手机号格式
     */
    private boolean isValidPhoneNumber(String phoneNumber) {
        // Accepts exactly 11 digits where the first is 1 and the second is 3 to 9: an 11-digit
        // number starting 13 passes, while one starting 12, or one with only 10 digits, fails.
        return phoneNumber != null && phoneNumber.matches("^1[3-9]\\d{9}$");
    }
    
    /**
     * 显示加载状态
     */
    private void showLoading(boolean show) {
        // Loading disables the button and greys it out. Ending the load does not simply re-enable
        // the button; it recomputes the state from the current text through updateButtonState.
        if (show) {
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.btnGetVerificationCode.setEnabled(false);
            binding.btnGetVerificationCode.setBackgroundTintList(
                android.content.res.ColorStateList.valueOf(getResources().getColor(android.R.color.darker_gray))
            );
            binding.btnGetVerificationCode.setTextColor(getResources().getColor(com.norvimex.todotaskapp.AppResources.color.gray));
        } else {
            binding.progressBar.setVisibility(View.GONE);
            updateButtonState();
        }
    }
    
    /**
     * 更新按钮状态
     */
    private void updateButtonState() {
        // The enabled state and colours depend only on whether the trimmed text is valid: orange
        // with white text when it is, grey otherwise.
        String phoneNumber = binding.etPhoneNumber.getText().toString().trim();
        boolean isValidPhone = isValidPhoneNumber(phoneNumber);

        
        // 按钮状态 = 手机号有效
        boolean canEnable = isValidPhone;
        
        binding.btnGetVerificationCode.setEnabled(canEnable);
        if (canEnable) {
            binding.btnGetVerificationCode.setBackgroundTintList(
                android.content.res.ColorStateList.valueOf(getResources().getColor(com.norvimex.todotaskapp.AppResources.color.orange))
            );
            binding.btnGetVerificationCode.setTextColor(getResources().getColor(com.norvimex.todotaskapp.AppResources.color.white));
        } else {
            binding.btnGetVerificationCode.setBackgroundTintList(
                android.content.res.ColorStateList.valueOf(getResources().getColor(android.R.color.darker_gray))
            );
            binding.btnGetVerificationCode.setTextColor(getResources().getColor(com.norvimex.todotaskapp.AppResources.color.gray));
        }
    }
    
    /**
     * 更新清除按钮可见性
     */
    private void updateClearButtonVisibility() {
        // Uses the trimmed text, so a field holding only spaces hides the clear icon.
        String phoneNumber = binding.etPhoneNumber.getText().toString().trim();
        if (phoneNumber.isEmpty()) {
            binding.ivClearPhone.setVisibility(View.GONE);
        } else {
            binding.ivClearPhone.setVisibility(View.VISIBLE);
        }
    }

    private void showSuccessDialog(String message, String phoneNumber, String verifyCode) {
        new AlertDialog.Builder(this)
            .setTitle("验证码发送成功")
            .setMessage(message)
            .setPositiveButton("输入验证码", (dialog, which) -> {
            })
            .setNegativeButton("重新发送", (dialog, which) -> {
                requestVerificationCode();
            })
            .setCancelable(false)
            .show();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling binding after super.onDestroy is the signal the pending UserManager callbacks
        // check before touching views.
        binding = null;
    }
    
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow arrives as android.R.id.home and is handled as a back press, the same
        // action as the toolbar navigation listener.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
