/*
 * Shows a gift-code entry screen with an up-enabled toolbar and reports page visits to an
 * analytics helper in onResume and onPause. The exchange button trims the entered code and shows
 * the same prompt toast whether or not the code is empty. No request is sent from this screen.
 */
package com.norvimex.todotaskapp.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.norvimex.todotaskapp.databinding.ActivityGiftExchangeBinding;
import com.norvimex.todotaskapp.utils.UmengAnalyticsUtil;

import androidx.annotation.NonNull;

public class GiftExchangeActivity extends AppCompatActivity {
    private static final String TAG = "GiftExchangeActivity";

    private ActivityGiftExchangeBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGiftExchangeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("兑换码");
        }

        initViews();
    }

    private void initViews() {
        // 设置兑换按钮点击事件
        setupClickListeners();
    }

    private void setupClickListeners() {
        // 兑换按钮点击事件
        binding.btnExchange.setOnClickListener(v -> {
            String giftCode = binding.etGiftCode.getText().toString().trim();
            // The code is trimmed before this check, so whitespace-only input counts as empty.
            if (TextUtils.isEmpty(giftCode)) {
                Toast.makeText(this, "请输入正确的兑换码", Toast.LENGTH_SHORT).show();
                return;
            }

            // 非空时同样显示提示信息
            Toast.makeText(this, "请输入正确的兑换码", Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // 友盟统计：开始页面统计
        UmengAnalyticsUtil.onResume(this);
    }

    @Override
    public void onPause() {
        // Paired with the onResume call, so each visible period is closed in the analytics helper.
        super.onPause();
        // 友盟统计：结束页面统计
        UmengAnalyticsUtil.onPause(this);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the binding so this field no longer holds the destroyed activity's views.
        if (binding != null) {
            binding = null;
        }
    }
}
