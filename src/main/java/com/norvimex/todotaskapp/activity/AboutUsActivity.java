/*
 * Shows a static about page. The version row reads the installed package's version name. Three
 * contact rows all open the customer service screen. Four policy rows open WebContentActivity with
 * a title and a path. The recommend row hands off to the share manager. The toolbar's up arrow is
 * handled in onOptionsItemSelected and acts like back.
 */
package com.norvimex.todotaskapp.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.norvimex.todotaskapp.databinding.ActivityAboutUsBinding;
import com.norvimex.todotaskapp.utils.WechatShareManager;

/**
 * 关于我们：版本信息、客服、服务协议、隐私政策、推荐给微信好友
 */
public class AboutUsActivity extends AppCompatActivity {

    private ActivityAboutUsBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAboutUsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 设置Toolbar
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("关于我们");
        }

        // 显示版本号
        binding.tvVersion.setText("版本 " + getVersionName());

        setupClickListeners();
    }

    /**
     * Flag 0 asks for no extra package details. Both a missing package and a null versionName fall
     * through to the fixed 1.0.0 string.
     */
    private String getVersionName() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            if (info.versionName != null) {
                return info.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // 取不到时使用默认版本号
        }
        return "1.0.0";
    }

    /**
     * The customer service, official account and second social rows all start the same
     * CustomerServiceActivity. Each has its own listener, so any one of them can be pointed
     * elsewhere without touching the others.
     */
    private void setupClickListeners() {
        // 联系客服
        binding.layoutCustomerService.setOnClickListener(v ->
                startActivity(new Intent(this, CustomerServiceActivity.class)));

        // 微信公众号（关注二维码在客服页面）
        binding.layoutWechatOfficial.setOnClickListener(v ->
                startActivity(new Intent(this, CustomerServiceActivity.class)));

        // 小红书（与微信公众号相同的联系页面）
        binding.layoutXiaohongshu.setOnClickListener(v ->
                startActivity(new Intent(this, CustomerServiceActivity.class)));

        // 服务协议
        binding.layoutServiceAgreement.setOnClickListener(v ->
                openWebContent("服务协议", "static/html/terms-of-service.html"));

        // 隐私政策
        binding.layoutPrivacyPolicy.setOnClickListener(v ->
                openWebContent("隐私政策", "static/html/privacy-policy.html"));

        // 个人信息收集清单
        binding.layoutPersonalInfoCollection.setOnClickListener(v ->
                openWebContent("个人信息收集清单", "static/html/personal-info-collection.html"));

        // 第三方信息共享清单
        binding.layoutThirdPartySharing.setOnClickListener(v ->
                openWebContent("第三方信息共享清单", "static/html/third-party-sharing.html"));

        // 推荐给微信好友
        binding.layoutRecommendToFriends.setOnClickListener(v ->
                new WechatShareManager(this).recommendAppToWechatFriends());
    }

    /**
     * Both extras use WebContentActivity's public key constants, so sender and receiver stay in
     * step if those keys change. The path, for example static/html/privacy-policy.html, is passed
     * exactly as given, and the receiving screen decides how to load it.
     */
    private void openWebContent(String title, String urlPath) {
        Intent intent = new Intent(this, WebContentActivity.class);
        intent.putExtra(WebContentActivity.EXTRA_TITLE, title);
        intent.putExtra(WebContentActivity.EXTRA_URL_PATH, urlPath);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate. It behaves like the system back
        // button, and every other item goes to the default handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
