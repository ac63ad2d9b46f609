package com.norvimex.todotaskapp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.norvimex.todotaskapp.databinding.ActivityAccountDetailBinding;
import com.norvimex.todotaskapp.datadto.UserDataJson;
import com.norvimex.todotaskapp.network.UserManager;

import java.util.Locale;

/**
 * 账户详情：豆豆余额、日费用、文件统计，以及充值、充值记录、消费记录、兑换码入口
 */
public class AccountDetailActivity extends AppCompatActivity {

    private ActivityAccountDetailBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAccountDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 设置Toolbar
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("账户详情");
        }

        setupClickListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 充值等页面返回后刷新显示：先显示本地数据，再从服务器获取最新的用户信息（与ProfileFragment相同）
        loadAccountInfo();
        // The reply can arrive after the user has left, so isDestroyed guards the view writes.
        // Failure and network errors are ignored, and the cached figures stay visible.
        UserManager.getInstance().getUserProfile(this, new UserManager.UserProfileCallback() {
            @Override
            public void onSuccess(UserDataJson userData) {
                // The size in GB is turned into a string so it goes through the same parse as the
                // cached value.
                if (!isDestroyed()) showAccountInfo(userData.getTotalBeans(), userData.getFileCount(),
                        userData.getFileTotalSizeReadable(), String.valueOf(userData.getFileTotalSizeGb()));
            }

            @Override
            public void onFailure(int code, String message) {
            }

            @Override
            public void onNetworkError(Throwable t) {
            }
        });
    }

    /**
     * 从本地存储读取账户信息（与ProfileFragment相同的字段和计算方式）
     */
    private void loadAccountInfo() {
        SharedPreferences prefs = getSharedPreferences("TodoTaskAppPrefs", MODE_PRIVATE);
        int userTotalBeans = prefs.getInt("userTotalBeans", 0);
        int fileCount = prefs.getInt("userFileCount", 0);
        String readableSize = prefs.getString("userFileTotalSizeReadable", "0B");
        // The defaults of 0, 0B and 0.00 let a first visit with no saved profile still parse and
        // show a fee of 0.
        String totalSizeGbStr = prefs.getString("userFileTotalSizeGb", "0.00");
        showAccountInfo(userTotalBeans, fileCount, readableSize, totalSizeGbStr);
    }

    private void showAccountInfo(int userTotalBeans, int fileCount, String readableSize, String totalSizeGbStr) {
        binding.tvBalanceAmount.setText(String.valueOf(userTotalBeans));
        binding.tvFileCounts.setText(String.valueOf(fileCount));
        binding.tvFileTotalSize.setText(readableSize);

        // 日费用：文件数的0.02倍和总空间(GB)的15倍中的最大值，向下取整
        double totalSizeGb = Double.parseDouble(totalSizeGbStr);
        // Example: 300 files and 0.5 GB give max(6.0, 7.5) = 7.5, shown as 7. 100 files and 0.1 GB
        // give max(2.0, 1.5) = 2.0, shown as 2.
        double calculatedCost = Math.max(fileCount * 0.02, totalSizeGb * 15.0);
        // The int cast after floor drops the fraction. Formatting with %d in the default locale
        // may render locale-specific digits.
        binding.tvDailyFee.setText(String.format(Locale.getDefault(), "%d", (int) Math.floor(calculatedCost)));
    }

    /**
     * Each entry only starts its screen. A balance change made there appears through the refresh
     * in onResume when the user comes back.
     */
    private void setupClickListeners() {
        // 充值
        binding.btnRecharge.setOnClickListener(v ->
                startActivity(new Intent(this, RechargeActivity.class)));

        // 充值记录
        binding.layoutRechargeHistory.setOnClickListener(v ->
                startActivity(new Intent(this, RechargeHistoryActivity.class)));

        // 消费记录
        binding.layoutConsumptionHistory.setOnClickListener(v ->
                startActivity(new Intent(this, ConsumptionHistoryActivity.class)));

        // 兑换码
        binding.layoutExchangeGiftCode.setOnClickListener(v ->
                startActivity(new Intent(this, GiftExchangeActivity.class)));
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow is treated the same as the system back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
