/*
 * First step of phone-number login: collects a number, checks its format and opens
 * VerificationCodeActivity with it as the "phone" extra. onCreate sets up the toolbar and calls
 * setupListeners. That method ties the clear icon's visibility to the field's text and routes the
 * button to requestVerificationCode. No code is sent from this screen; it only validates and
 * forwards.
 */
package com.norvimex.todotaskapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.norvimex.todotaskapp.databinding.ActivityPhoneInputBinding;

/**
 * 手机号登录第一步：输入手机号，校验后跳转到验证码页面（extra "phone"）
 */
public class PhoneInputActivity extends AppCompatActivity {

    private ActivityPhoneInputBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPhoneInputBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 设置Toolbar
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
        // The navigation icon closes the screen directly rather than going through
        // onOptionsItemSelected.
        binding.toolbar.setNavigationOnClickListener(v -> finish());

        setupListeners();
    }

    private void setupListeners() {
        // 有输入时才显示清除按钮
        binding.ivClear.setVisibility(View.GONE);
        binding.etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged also fires for setText("") from the clear icon, so clearing the
                // field hides the icon again.
                binding.ivClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });

        // 清除按钮
        binding.ivClear.setOnClickListener(v -> binding.etPhone.setText(""));

        // 获取验证码按钮
        binding.btnGetCode.setOnClickListener(v -> requestVerificationCode());
    }

    private void requestVerificationCode() {
        // Trimming lets a number with stray spaces pass the pattern, and the trimmed value is what
        // gets forwarded.
        String phoneNumber = binding.etPhone.getText().toString().trim();

        // Empty input is checked first so it gets its own message instead of the format error.
        if (phoneNumber.isEmpty()) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isValidPhoneNumber(phoneNumber)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        // 验证码由VerificationCodeActivity发送
        Intent intent = new Intent(this, VerificationCodeActivity.class);
        intent.putExtra("phone", phoneNumber);
        startActivity(intent);
    }

    /**
     * 验证手机号格式：11位，以1开头，第二位为3-9
     */
    private boolean isValidPhoneNumber(String phoneNumber) {
        // matches() must cover the whole string. For example, "13812345678" passes: it has 11
        // digits and 3 as the second digit. "12812345678" fails on its second digit, and
        // "1381234567" fails with only 10 digits.
        return phoneNumber.matches("^1[3-9]\\d{9}$");
    }
}
