/*
 * Screen that collects a six-digit code for the phone number passed in the "phone" intent extra,
 * then either submits it with UserManager.bindWechatPhone or asks
 * UserManager.getWechatBindPhoneCode to send a new one. Each edit of the code field calls
 * updateButtonState, which enables and recolors the confirm button. showLoading disables the
 * button while a request runs, and when a callback arrives it hands control back to
 * updateButtonState. A successful bind sets RESULT_OK and finishes. Failures and network errors
 * only show a toast and leave the screen open for another try.
 */
package com.norvimex.todotaskapp.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.norvimex.todotaskapp.AppResources;
import com.norvimex.todotaskapp.databinding.ActivityWechatBindPhoneVerifyBinding;
import com.norvimex.todotaskapp.datadto.UserDataJson;
import com.norvimex.todotaskapp.network.UserManager;

public class WechatBindPhoneVerifyActivity extends AppCompatActivity {

    private static final String TAG = "WechatBindPhoneVerifyActivity";

    /**
     * Set in onCreate and cleared in onDestroy; showLoading checks it for null so that a request
     * callback running after onDestroy does not touch any views.
     */
    private ActivityWechatBindPhoneVerifyBinding binding;
    /**
     * Read once from the "phone" extra and may be null: initUI then skips the masked display,
     * resendVerificationCode rejects it, and confirmBindPhone passes it on unchanged.
     */
    private String phoneNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityWechatBindPhoneVerifyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        phoneNumber = getIntent().getStringExtra("phone");

        setSupportActionBar(binding.toolbar);
        // getSupportActionBar returns null when no action bar is attached, hence the check; the
        // empty title keeps the toolbar text blank next to the up arrow.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }

        // Nothing calls updateButtonState here, so the button keeps the enabled state and colors
        // from the layout until the first text change.
        initUI();
        setupListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar navigation listener in setupListeners also leads to onBackPressed, so both
        // ways of pressing up behave the same.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initUI() {
        // The masked number is appended to the "code sent to" text, e.g. 12345678901 appears as
        // 123****8901; with no number the layout's default text stays.
        if (phoneNumber != null) {
            String displayPhone = formatPhoneNumber(phoneNumber);
            binding.tvPhoneNumber.setText("验证码已发送到 " + displayPhone);
        }

        binding.etVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every insert or delete, so the button follows the six-character rule
                // while the user types.
                updateButtonState();
            }
        });
    }

    private void setupListeners() {
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());

        binding.btnConfirmBind.setOnClickListener(v -> confirmBindPhone());

        binding.tvResendCode.setOnClickListener(v -> resendVerificationCode());
    }

    /**
     * Enabled only when the trimmed code is exactly six characters: 123456 enables it, while 12345
     * or 1234567 disables it, and trim drops surrounding spaces. The tint and text color are set
     * together with setEnabled so the look always matches the state.
     */
    private void updateButtonState() {
        String code = binding.etVerificationCode.getText().toString().trim();
        boolean isValid = code.length() == 6;
        
        binding.btnConfirmBind.setEnabled(isValid);
        
        if (isValid) {
            binding.btnConfirmBind.setBackgroundTintList(
                    android.content.res.ColorStateList.valueOf(getResources().getColor(AppResources.color.orange)));
            binding.btnConfirmBind.setTextColor(getResources().getColor(AppResources.color.white));
        } else {
            binding.btnConfirmBind.setBackgroundTintList(
                    android.content.res.ColorStateList.valueOf(getResources().getColor(android.R.color.darker_gray)));
            binding.btnConfirmBind.setTextColor(getResources().getColor(AppResources.color.gray));
        }
    }

    /**
     * Repeats the six-character check before sending and shows a prompt toast instead of calling
     * the server when it fails.
     */
    private void confirmBindPhone() {
        String code = binding.etVerificationCode.getText().toString().trim();

        if (code.length() != 6) {
            Toast.makeText(this, "请输入6位验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        // The button is disabled before the request starts, so a second tap cannot submit again
        // while the first is pending.
        showLoading(true);

        UserManager.getInstance().bindWechatPhone(this, phoneNumber, code,
                new UserManager.WechatBindPhoneCallback() {
                    @Override
                    public void onSuccess(UserDataJson userData) {
                        showLoading(false);
                        Toast.makeText(WechatBindPhoneVerifyActivity.this,
                                "手机号绑定成功", Toast.LENGTH_SHORT).show();
                        // The result code is set before finish so the launching screen receives
                        // RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // Every failure path turns loading off, which re-enables the button if the
                        // code still has six characters, so the user can retry.
                        showLoading(false);
                        Toast.makeText(WechatBindPhoneVerifyActivity.this,
                                "绑定失败: " + message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNetworkError(Throwable throwable) {
                        showLoading(false);
                        Toast.makeText(WechatBindPhoneVerifyActivity.this,
                                "网络错误，请检查网络连接", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Rejects a null or empty number before asking for a new code; the expiresIn value from the
     * success callback is not used here.
     */
    private void resendVerificationCode() {
        if (phoneNumber == null || phoneNumber.isEmpty()) {
            Toast.makeText(this, "手机号无效", Toast.LENGTH_SHORT).show();
            return;
        }

        // Resending uses the same loading state as binding, so the confirm button is disabled
        // until the resend callback returns.
        showLoading(true);

        UserManager.getInstance().getWechatBindPhoneCode(this, phoneNumber,
                new UserManager.WechatBindPhoneCodeCallback() {
                    @Override
                    public void onSuccess(int expiresIn) {
                        showLoading(false);
                        Toast.makeText(WechatBindPhoneVerifyActivity.this,
                                "验证码已重新发送", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        showLoading(false);
                        Toast.makeText(WechatBindPhoneVerifyActivity.this,
                                "重新发送失败: " + message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNetworkError(Throwable throwable) {
                        showLoading(false);
                        Toast.makeText(WechatBindPhoneVerifyActivity.this,
                                "网络错误，请检查网络连接", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void showLoading(boolean show) {
        // Returns quietly once onDestroy has cleared the binding.
        if (binding == null) {
            return;
        }
        if (show) {
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.btnConfirmBind.setEnabled(false);
            binding.btnConfirmBind.setBackgroundTintList(
                    android.content.res.ColorStateList.valueOf(getResources().getColor(android.R.color.darker_gray)));
            binding.btnConfirmBind.setTextColor(getResources().getColor(AppResources.color.gray));
        } else {
            binding.progressBar.setVisibility(View.GONE);
            // Recomputes the button from the current input instead of simply enabling it, so a
            // code shorter than six stays disabled after the request.
            updateButtonState();
        }
    }

    /**
     * Masks the middle of the number. Null or fewer than 7 characters is returned unchanged.
     * Exactly 11 keeps the first 3 and last 4 (12345678901 gives 123****8901). Any other length
     * keeps the first 3 and last 2 (12345678 gives 123****78).
     */
    private String formatPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        if (phone.length() == 11) {
            return phone.substring(0, 3) + "****" + phone.substring(7);
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 2);
    }
}
