/*
 * Shows the stored bean balances and a three-column grid of six preset recharge amounts, then
 * starts a payment through PaymentManager for either the selected preset or a custom amount typed
 * into a dialog. Amounts are kept in fen, 1/100 yuan: the presets carry 500 to 10000, and custom
 * yuan values are multiplied by 100 and rounded. selectedAmount, isCustomAmount and
 * customAmountValue are the shared selection state. The grid click listener and the dialog's
 * confirm button write them, and the recharge button and performAlipayPayment read them. initViews
 * must run before setupClickListeners, because the listeners attach to the adapter that initViews
 * creates.
 */
package com.norvimex.todotaskapp.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvimex.todotaskapp.R;
import com.norvimex.todotaskapp.adapter.RechargeAmountAdapter;
import com.norvimex.todotaskapp.databinding.ActivityRechargeBinding;
import com.norvimex.todotaskapp.manager.PaymentManager;
import com.norvimex.todotaskapp.model.RechargeAmount;
import com.norvimex.todotaskapp.utils.UmengAnalyticsUtil;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值页面Activity
 */
public class RechargeActivity extends AppCompatActivity {

    private static final String TAG = "RechargeActivity";
    
    private ActivityRechargeBinding binding;
    private RechargeAmountAdapter rechargeAmountAdapter;
    private List<RechargeAmount> rechargeAmountList;
    private RecyclerView recyclerViewRechargeAmounts;
    
    // 当前选中的金额和支付方式
    private int selectedAmount = 500; // 默认选中¥5
    /**
     * Only "alipay" is ever assigned, and performAlipayPayment rejects any other value.
     */
    private String selectedPaymentMethod = "alipay";
    /**
     * True only after the custom-amount dialog confirms a valid value. A grid click sets it back
     * to false and resets customAmountValue to 0.0, so the recharge button takes the preset branch
     * again.
     */
    private boolean isCustomAmount = false;
    private double customAmountValue = 0.0; // 自定义金额值（元）

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

         // The binding is inflated before setContentView, so the toolbar and the rest of the
         // layout are reached through binding rather than looked up by id.
         binding = ActivityRechargeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        
        // 设置Toolbar
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("充值");
        }
        
        // 初始化数据和视图
        initViews();
        // Order matters: setupClickListeners dereferences rechargeAmountAdapter, which only
        // initViews creates, so swapping these two calls would throw a NullPointerException.
        setupClickListeners();
    }

    /**
     * 初始化充值金额数据
     */
    private void initRechargeAmountData() {
        // Each entry pairs an amount in fen with its yuan label, for example 500 with "5". The
        // list order sets the grid positions, so position 0 is the 500 entry that the
        // selectedAmount default matches.
        rechargeAmountList = new ArrayList<>();
        rechargeAmountList.add(new RechargeAmount(500, "5", false));
        rechargeAmountList.add(new RechargeAmount(1000, "10", false));
        rechargeAmountList.add(new RechargeAmount(2000, "20", false));
        rechargeAmountList.add(new RechargeAmount(3000, "30", false));
        rechargeAmountList.add(new RechargeAmount(5000, "50", false));
        rechargeAmountList.add(new RechargeAmount(10000, "100", false));
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // 从SharedPreferences中获取用户余额数据并显示
        SharedPreferences prefs = getSharedPreferences("TodoTaskAppPrefs", MODE_PRIVATE);
        int totalBeans = prefs.getInt("userTotalBeans", 0);
        int paidBeans = prefs.getInt("userRechargeBeans", 0);
        int freeBeans = prefs.getInt("userGiftBeans", 0);
        
        // 更新UI显示
        binding.tvCurrentBalance.setText(String.valueOf(totalBeans));
        binding.tvPaidBalance.setText(String.valueOf(paidBeans));
        binding.tvFreeBalance.setText(String.valueOf(freeBeans));
        
        // 初始化RecyclerView
        recyclerViewRechargeAmounts = binding.recyclerViewRechargeAmounts;
        // Three columns lay the six presets out as two rows of three.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerViewRechargeAmounts.setLayoutManager(layoutManager);

        // This must run before the adapter is constructed, because the adapter receives
        // rechargeAmountList.
        initRechargeAmountData();

        // 设置适配器
        rechargeAmountAdapter = new RechargeAmountAdapter(this, rechargeAmountList);
        // After attaching, position 0 is marked selected so the grid agrees with the default
        // selectedAmount of 500 fen.
        recyclerViewRechargeAmounts.setAdapter(rechargeAmountAdapter);
        
        // 设置默认选中第一个项（¥5）
        rechargeAmountAdapter.setSelectedPosition(0);
    }

    /**
     * 执行支付宝支付
     */
    private void performAlipayPayment() {
        // selectedAmount is in fen. Both the presets and the custom path (at least 0.01 × 100 = 1)
        // produce positive values, and this check stops any non-positive amount before an order is
        // created.
        if (selectedAmount <= 0) {
            Toast.makeText(this, "请选择充值金额", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!"alipay".equals(selectedPaymentMethod)) {
            Toast.makeText(this, "当前仅支持支付宝支付", Toast.LENGTH_SHORT).show();
            return;
        }

        // 初始化支付管理器
        PaymentManager paymentManager = PaymentManager.getInstance();
        // The shared instance is initialised with this activity before every order, and the amount
        // is then passed to createAlipayOrder in fen.
        paymentManager.init(this);
        
        // 创建支付宝订单
        paymentManager.createAlipayOrder(selectedAmount, "充值", new PaymentManager.PaymentCallback() {
            @Override
            public void onPaymentSuccess(String orderId) {
                Toast.makeText(RechargeActivity.this, "充值成功！", Toast.LENGTH_SHORT).show();
                // Only success closes the page. Failure, cancel and pending just show a toast and
                // leave the page open so the user can try again.
                finish();
            }

            @Override
            public void onPaymentFailed(String error) {
                Toast.makeText(RechargeActivity.this, error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPaymentCancelled() {
                Toast.makeText(RechargeActivity.this, "支付已取消", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPaymentPending(String orderId) {
                Toast.makeText(RechargeActivity.this, "支付处理中，请稍后查看账户余额", Toast.LENGTH_LONG).show();
            }
        });
    }


    
    /**
     * 设置点击监听器
     */
    private void setupClickListeners() {
        // 充值金额列表项点击监听
        rechargeAmountAdapter.setOnItemClickListener((position, item) -> {
            // The fen amount comes straight from the tapped item, so the recharge button pays
            // exactly the preset shown.
            selectedAmount = item.getAmount();
            isCustomAmount = false; // 重置自定义金额状态
            customAmountValue = 0.0;
            
            // 更新按钮文本
            binding.btnRecharge.setText("立即充值 " + item.getFormattedPrice());
        });
        
        // 支付宝选项点击
        binding.layoutAlipay.setOnClickListener(v -> {
            selectedPaymentMethod = "alipay";
            // This only sets the checked image; nothing here clears it, because "alipay" is the
            // only method offered.
            binding.ivAlipaySelected.setImageResource(R.drawable.ic_radio_checked);
        });
        
        // 更多金额点击
        TextView tvMoreAmount = findViewById(R.id.tvMoreAmount);
        // findViewById returns null when the current layout has no tvMoreAmount view, and in that
        // case the custom-amount dialog has no entry point here.
        if (tvMoreAmount != null) {
            tvMoreAmount.setOnClickListener(v -> {
                showCustomAmountDialog();
            });
        }
        
        // 立即充值按钮点击
        binding.btnRecharge.setOnClickListener(v -> {
            // The custom branch re-checks the stored yuan value against the same 0.01–10000 range
            // that the dialog enforces before it recomputes fen.
            if (isCustomAmount) {
                // 自定义金额充值 - 验证金额范围
                double amount = customAmountValue;
                if (amount < 0.01 || amount > 10000.00) {
                    Toast.makeText(RechargeActivity.this, "请输入有效的金额范围", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Rounding absorbs floating-point error. For example, 0.29 × 100 evaluates to
                // 28.999999999999996, and Math.round gives 29, whereas a plain cast would give 28.
                selectedAmount = (int) Math.round(amount * 100); // 转换为豆数（分）
                performAlipayPayment();
            } else {
                // 预设金额充值
                RechargeAmount currentItem = rechargeAmountAdapter.getSelectedItem();
                // The preset branch pays whatever selectedAmount holds from the last grid click or
                // the default. A null selected item means no preset is selected, and the click
                // then does nothing.
                if (currentItem != null) {
                    // 调用支付宝支付功能
                    performAlipayPayment();
                }
            }
        });
    }
    
    /**
     * 显示自定义金额对话框
     */
    private void showCustomAmountDialog() {
        // 创建对话框布局
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_custom_amount, null);
        
        // These views come from the inflated dialog layout, not from the activity, so they must be
        // looked up on dialogView.
        EditText etCustomAmount = dialogView.findViewById(R.id.etCustomAmount);
        TextView tvExchangeInfo = dialogView.findViewById(R.id.tvExchangeInfo);
        ImageView btnCancel = dialogView.findViewById(R.id.btnCancel);
        MaterialButton btnConfirm = dialogView.findViewById(R.id.btnConfirm);

        // 创建对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        // Because the dialog cannot be cancelled, neither the back key nor an outside touch closes
        // it. Only btnCancel or a valid confirm dismisses it.
        builder.setCancelable(false);

        AlertDialog dialog = builder.create();

        // 设置对话框背景透明
        if (dialog.getWindow() != null) {
            // This clears the default window background so only the inflated layout is drawn, and
            // dims the page behind at half strength.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setDimAmount(0.5f);
        }
        
        // 设置输入监听器
        etCustomAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs on every edit to refresh the coin preview and to decide whether the
                // confirm button is enabled.
                String input = s.toString().trim();
                if (!input.isEmpty()) {
                    try {
                        double amount = Double.parseDouble(input);
                        
                        // 限制小数位数为2位
                        if (input.contains(".")) {
                            // Extra decimals are truncated, not rounded, so "3.456" becomes
                            // "3.45". setText calls this watcher again, but the second pass finds
                            // at most two decimals and leaves the text alone, which ends the
                            // recursion. setSelection keeps the cursor at the end.
                            String[] parts = input.split("\\.");
                            if (parts.length > 1 && parts[1].length() > 2) {
                                input = parts[0] + "." + parts[1].substring(0, 2);
                                etCustomAmount.setText(input);
                                etCustomAmount.setSelection(input.length());
                                amount = Double.parseDouble(input);
                            }
                        }
                        
                        // 计算金币：1元 = 100金币
                        int exchangeCoins = (int) Math.round(amount * 100);
                        // The preview uses the same ×100 rounding as the payment, so "3.45" shows
                        // 345. Confirm is enabled only for 0.01 to 10000 yuan inclusive.
                        tvExchangeInfo.setText(exchangeCoins + "币");

                        // 启用/禁用确认按钮 - 限制范围 0.01 - 10000 元
                        btnConfirm.setEnabled(amount >= 0.01 && amount <= 10000.0);
                    } catch (NumberFormatException e) {
                        // Text that Double.parseDouble rejects, such as a lone ".", resets the
                        // preview to 0 and disables confirm.
                        tvExchangeInfo.setText("0币");
                        btnConfirm.setEnabled(false);
                    }
                } else {
                    tvExchangeInfo.setText("0币");
                    btnConfirm.setEnabled(false);
                }
            }
            
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        
        // 取消按钮
        btnCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        
        // 确认按钮
        btnConfirm.setOnClickListener(v -> {
            // The field is parsed again here instead of relying on the watcher. Empty, unparsable
            // or out-of-range text is only logged, and the dialog stays open.
            String amountStr = etCustomAmount.getText().toString().trim();
            if (!amountStr.isEmpty()) {
                try {
                    double amount = Double.parseDouble(amountStr);
                    if (amount >= 0.01 && amount <= 10000.00) {
                        // 设置为自定义充值模式
                        customAmountValue = amount; // 保存自定义金额值（元）
                        // Both yuan and fen are stored so the recharge button can later recompute
                        // the same fen value, for example 12.34 → 1234.
                        selectedAmount = (int) Math.round(amount * 100); // 转换为豆数（分）
                        isCustomAmount = true;
                        
                        // 清除其他选中状态
                        rechargeAmountAdapter.clearSelection();
                        
                        // 更新按钮文本
                        binding.btnRecharge.setText(String.format("立即充值 ¥%.2f", amount));
                        
                        // The dialog is dismissed before payment starts. The clearSelection call
                        // above leaves the grid with no preset highlighted while the custom amount
                        // is active.
                        dialog.dismiss();
                        
                        // 直接调起支付宝支付
                        performAlipayPayment();
                    } else {
                        Log.i(TAG,"showCustomAmountDialog: 金额必须在 ¥0.01 - ¥10000.00 范围内" );
                    }
                } catch (NumberFormatException e) {
                    Log.i(TAG,"showCustomAmountDialog: 请输入有效的金额" );
                }
            } else {
                Log.i(TAG,"showCustomAmountDialog: 请输入金额" );
            }
        });
        
        dialog.show();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        
        // 清理资源
        if (binding != null) {
            // Releasing the binding reference keeps the inflated view tree from being held after
            // destroy.
            binding = null;
        }
    }
    
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The toolbar up arrow closes the page without starting any payment.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Paired with the UmengAnalyticsUtil.onResume call below, so each period the page is
        // visible is reported.
        super.onPause();
        // 页面不可见时埋点
        UmengAnalyticsUtil.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 页面可见时埋点
        UmengAnalyticsUtil.onResume(this);
    }
}
