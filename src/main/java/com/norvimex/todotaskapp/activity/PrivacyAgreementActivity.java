/*
 * Gates entry to login behind acceptance of the service agreement and privacy policy. On creation
 * it reads a stored flag and version from shared preferences, and if both match the current
 * version it goes straight to LoginActivity. Otherwise it turns the two bracketed titles in the
 * text into links that open WebContentActivity. Agree saves the flag and version, then navigates;
 * disagree and back just finish.
 */
package com.norvimex.todotaskapp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.norvimex.todotaskapp.R;
import com.norvimex.todotaskapp.databinding.ActivityPrivacyAgreementBinding;

/**
 * 隐私协议确认页面
 */
public class PrivacyAgreementActivity extends AppCompatActivity {

    // 内部常量
    private static final String PREF_PRIVACY_AGREED = "privacy_agreed";
    private static final String PREF_PRIVACY_AGREED_VERSION = "privacy_agreed_version";
    /**
     * hasAgreedPrivacy requires the stored version to equal this string exactly, so changing it
     * makes every earlier agreement count as missing and shows this page again.
     */
    private static final String CURRENT_VERSION = "1.0"; // 隐私协议版本号

    private ActivityPrivacyAgreementBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPrivacyAgreementBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 检查是否已经同意过隐私协议
        if (hasAgreedPrivacy()) {
            navigateToLogin();
            return;
        }

        setupViews();
    }

    /**
     * 检查用户是否已同意隐私协议
     */
    private boolean hasAgreedPrivacy() {
        SharedPreferences prefs = getSharedPreferences("TodoTaskAppPrefs", MODE_PRIVATE);
        boolean agreed = prefs.getBoolean(PREF_PRIVACY_AGREED, false);
        String agreedVersion = prefs.getString(PREF_PRIVACY_AGREED_VERSION, "");

        // 检查是否同意过当前版本的协议
        return agreed && CURRENT_VERSION.equals(agreedVersion);
    }

    /**
     * 设置视图
     */
    private void setupViews() {
        // 设置可点击的文本
        setupClickableText();

        // 不同意按钮（关闭应用）
        binding.btnDisagree.setOnClickListener(v -> finish());

        // 同意按钮
        binding.btnAgree.setOnClickListener(v -> {
            savePrivacyAgreement();
            navigateToLogin();
        });
    }

    /**
     * 设置可点击的文本链接
     */
    private void setupClickableText() {
        // 为每个TextView设置可点击文本
        setupClickableTextForView(binding.tvContent1);
        setupClickableTextForView(binding.tvContent2);
    }

    /**
     * 为单个TextView设置可点击文本
     */
    private void setupClickableTextForView(TextView textView) {
        String fullText = textView.getText().toString();
        SpannableString spannableString = new SpannableString(fullText);

        // 查找《服务协议》的位置
        int serviceStart = fullText.indexOf("《服务协议》");
        if (serviceStart != -1) {
            ClickableSpan serviceClickSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    openServiceAgreement();
                }
            };
            // The title is six characters including the brackets, so in "请阅读《服务协议》" the span runs
            // from 3 to 9 and the brackets are clickable too.
            spannableString.setSpan(serviceClickSpan, serviceStart,
                    serviceStart + 6,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // 查找《隐私政策》的位置
        int privacyStart = fullText.indexOf("《隐私政策》");
        if (privacyStart != -1) {
            ClickableSpan privacyClickSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    openPrivacyPolicy();
                }
            };
            spannableString.setSpan(privacyClickSpan, privacyStart,
                    privacyStart + 6,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        textView.setText(spannableString);
        // Without LinkMovementMethod the TextView does not deliver touches to the ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setLinkTextColor(getResources().getColor(R.color.primary));
    }

    /**
     * 打开服务协议
     */
    private void openServiceAgreement() {
        // A failed launch shows a short toast instead of crashing.
        try {
            Intent intent = new Intent(this, WebContentActivity.class);
            intent.putExtra("extra_title", "服务协议");
            intent.putExtra("extra_url_path", "static/html/terms-of-service.html");
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, "无法打开服务协议", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 打开隐私政策
     */
    private void openPrivacyPolicy() {
        try {
            Intent intent = new Intent(this, WebContentActivity.class);
            intent.putExtra("extra_title", "隐私政策");
            intent.putExtra("extra_url_path", "static/html/privacy-policy.html");
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, "无法打开隐私政策", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 保存用户同意隐私协议的信息
     */
    private void savePrivacyAgreement() {
        SharedPreferences.Editor editor = getSharedPreferences("TodoTaskAppPrefs", MODE_PRIVATE).edit();
        editor.putBoolean(PREF_PRIVACY_AGREED, true);
        editor.putString(PREF_PRIVACY_AGREED_VERSION, CURRENT_VERSION);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the flag is readable as soon as login starts.
        editor.apply();
    }

    /**
     * 导航到登录页面
     */
    private void navigateToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so back from login does not return
        // here.
        finish();
    }

    @Override
    public void onBackPressed() {
        // 按返回键相当于不同意，关闭应用
        Toast.makeText(this, "请选择同意或不同意隐私政策", Toast.LENGTH_SHORT).show();
        // The toast is shown, then the default back handling proceeds, which finishes this
        // activity just like the disagree button.
        super.onBackPressed();
    }
}
