/*
 * Lets the user edit one profile field chosen by the launching Intent, checking the input as it is
 * typed and enabling the save button only for a changed, non-empty, valid value. onCreate reads
 * the extras first, because the toolbar, hints and validation all switch on the resolved field
 * type. Saving a nickname or email sends a partial profile update with the stored bearer token and
 * waits for the reply. Other fields are written straight to the shared preferences file. On
 * success the trimmed value goes back to the caller under the new_value extra, and on failure the
 * save button is restored so the user can retry.
 */
package com.norvimex.todotaskapp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.norvimex.todotaskapp.databinding.ActivityEditUserInfoBinding;
import com.norvimex.todotaskapp.datadto.UserDataJson;
import com.norvimex.todotaskapp.datadto.UserProfileResponse;
import com.norvimex.todotaskapp.datadto.UserUpdateRequest;
import com.norvimex.todotaskapp.model.UserInfoItem;
import com.norvimex.todotaskapp.network.API;
import com.norvimex.todotaskapp.network.RetrofitManager;

import androidx.annotation.NonNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditUserInfoActivity extends AppCompatActivity {
    private static final String TAG = "EditUserInfoActivity";

    // Intent常量
    public static final String EXTRA_INFO_TYPE = "info_type";
    /**
     * Title, current value and hint are optional extras: a null value leaves the field empty, and
     * a null hint falls back to a default hint for the type.
     */
    public static final String EXTRA_INFO_TITLE = "info_title";
    public static final String EXTRA_INFO_VALUE = "info_value";
    public static final String EXTRA_INFO_HINT = "info_hint";

    private ActivityEditUserInfoBinding binding;
    /**
     * Holds the in-flight profile update so onDestroy can cancel it if the screen closes before a
     * reply arrives.
     */
    private Call<UserProfileResponse> pendingCall;

    // Data - 声明成员变量
    private UserInfoItem.ItemType infoType;
    private String infoTitle;
    private String originalValue;
    private String infoHint;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEditUserInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Must run first, because infoType and the other fields it sets are read by every later
        // init step.
        getIntentData();
        initToolbar();
        initViews();
        // Listeners are attached after initViews, so prefilling the field does not fire the
        // watcher and the character counter is not updated until the first edit.
        setListeners();
    }

    /**
     * 获取从上个页面传递过来的数据
     */
    private void getIntentData() {
        Intent intent = getIntent();
        String typeStr = intent.getStringExtra(EXTRA_INFO_TYPE);
        // valueOf throws if the type extra is missing or names no ItemType constant, so callers
        // must pass an exact enum name such as NICKNAME.
        infoType = UserInfoItem.ItemType.valueOf(typeStr);
        infoTitle = intent.getStringExtra(EXTRA_INFO_TITLE);
        originalValue = intent.getStringExtra(EXTRA_INFO_VALUE);
        infoHint = intent.getStringExtra(EXTRA_INFO_HINT);
    }

    /**
     * 配置Toolbar
     */
    private void initToolbar() {
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(infoTitle);
        }
    }

    /**
     * 初始化视图和数据
     */
    private void initViews() {
        // 显示当前值
        if (originalValue != null && !originalValue.equals("未设置") && !originalValue.equals("未填写")) {
            // The two placeholder texts are skipped, so the field starts empty instead of holding
            // them as editable text.
            binding.etInput.setText(originalValue);
            // Puts the cursor at the end of the prefilled text, so typing appends to the current
            // value.
            binding.etInput.setSelection(originalValue.length());
        }

        // 显示提示信息
        if (infoHint != null) {
            binding.tvHint.setText(infoHint);
        } else {
            setDefaultHint();
        }

        // 设置输入框提示文本
        setInputHint();

        // 更新保存按钮状态
        updateSaveButtonState();
    }

    /**
     * 根据类型设置默认提示
     */
    private void setDefaultHint() {
        switch (infoType) {
            case NICKNAME:
                binding.tvHint.setText("好名字可以让你的朋友更容易记住你。");
                break;
            case EMAIL:
                binding.tvHint.setText("请输入有效的邮箱地址，用于接收重要通知。");
                break;
            case WECHAT:
                binding.tvHint.setText("微信号一旦设置，无法频繁修改。");
                break;
            case REGION:
                binding.tvHint.setText("地区信息有助于为您推荐本地内容。");
                break;
            default:
                binding.tvHint.setText("请输入相关信息。");
                break;
        }
    }

    /**
     * 设置输入框提示文本
     */
    private void setInputHint() {
        switch (infoType) {
            case NICKNAME:
                binding.etInput.setHint("请输入用户名");
                break;
            case EMAIL:
                binding.etInput.setHint("请输入邮箱地址");
                // Only email switches the keyboard to an address layout; the other types keep the
                // input type set by the layout.
                binding.etInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            case WECHAT:
                binding.etInput.setHint("请输入微信号");
                break;
            case REGION:
                binding.etInput.setHint("请输入地区");
                break;
            default:
                binding.etInput.setHint("请输入内容");
                break;
        }
    }

    /**
     * 设置监听器
     */
    private void setListeners() {
        // Toolbar 返回按钮
        binding.toolbar.setNavigationOnClickListener(v -> finish());

        // 保存按钮
        binding.btnSave.setOnClickListener(v -> saveUserInfo());

        // 输入框文本变化监听
        binding.etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke, so the button state follows the trimmed text while the
                // user types.
                updateSaveButtonState();
                updateCharCount(s.length());
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    /**
     * 更新保存按钮状态
     */
    private void updateSaveButtonState() {
        String input = binding.etInput.getText().toString().trim();
        // Compares the trimmed text with the untrimmed original. For example, original "Tom" and
        // input " Tom " count as unchanged, and the button stays disabled.
        boolean hasChanged = !input.equals(originalValue);
        boolean isNotEmpty = !input.isEmpty();
        boolean isValid = validateInput(input);

        binding.btnSave.setEnabled(hasChanged && isNotEmpty && isValid);
    }

    /**
     * 验证输入有效性
     */
    private boolean validateInput(String input) {
        // Nickname must be 2 to 20 chars, WeChat 6 to 20, and region at least 2. Email must match
        // the platform address pattern. Any other type accepts anything, even empty text; lengths
        // count UTF-16 chars of the trimmed text.
        switch (infoType) {
            case NICKNAME:
                return input.length() >= 2 && input.length() <= 20;
            case EMAIL:
                return Patterns.EMAIL_ADDRESS.matcher(input).matches();
            case WECHAT:
                return input.length() >= 6 && input.length() <= 20;
            case REGION:
                return input.length() >= 2;
            default:
                return true;
        }
    }

    /**
     * 更新字符计数显示
     */
    private void updateCharCount(int length) {
        // Only the two types with a 20-char cap show a counter, and the displayed limit matches
        // their maximum in validateInput.
        if (infoType == UserInfoItem.ItemType.NICKNAME || infoType == UserInfoItem.ItemType.WECHAT) {
            binding.tvCount.setVisibility(View.VISIBLE);
            binding.tvCount.setText(length + "/20");
        }
    }

    /**
     * 保存用户信息
     */
    private void saveUserInfo() {
        String newValue = binding.etInput.getText().toString().trim();

        // Checked again here so an invalid value never reaches a save path, and the user gets a
        // type-specific message instead.
        if (!validateInput(newValue)) {
            showValidationError();
            return;
        }

        // 显示保存中状态
        binding.btnSave.setEnabled(false);
        // The button stays disabled with this label until a result finishes the activity or an
        // error handler calls resetSaveButton.
        binding.btnSave.setText("保存中...");

        // 根据不同类型调用不同的保存逻辑
        if (infoType == UserInfoItem.ItemType.NICKNAME || infoType == UserInfoItem.ItemType.EMAIL) {
            // 昵称和邮箱需要调用服务器API
            updateUserInfoOnServer(newValue);
        } else {
            // 其他类型仅保存到本地
            saveToLocalPreferences(newValue);
            // Local-only types finish at once; apply updates the in-memory preferences right away
            // and writes to disk in the background.
            finishWithSuccess(newValue);
        }
    }

    /**
     * 通过API更新用户信息到服务器
     */
    private void updateUserInfoOnServer(String newValue) {
        // 从SharedPreferences获取用户token
        String accessToken = getSharedPreferences("TodoTaskAppPrefs", MODE_PRIVATE)
                .getString("userToken", "");

        // An empty token is the default when none is stored; no request is sent and the button is
        // restored.
        if (accessToken.isEmpty()) {
            Toast.makeText(this, "登录状态已过期，请重新登录", Toast.LENGTH_SHORT).show();
            resetSaveButton();
            return;
        }

        // 创建更新请求
        UserUpdateRequest updateRequest;
        // saveUserInfo routes only nickname and email here, so the default branch acts as a guard.
        switch (infoType) {
            case NICKNAME:
                updateRequest = UserUpdateRequest.forNickname(newValue);
                break;
            case EMAIL:
                updateRequest = UserUpdateRequest.forEmail(newValue);
                break;
            default:
                Toast.makeText(this, "不支持的更新类型", Toast.LENGTH_SHORT).show();
                resetSaveButton();
                return;
        }

        // 发起API调用
        API api = RetrofitManager.getRetrofitInstance().create(API.class);
        // The token is sent as a standard Bearer authorization value.
        String authHeader = "Bearer " + accessToken;

        Log.d(TAG, "更新用户信息: " + infoType + " = " + newValue);

        Call<UserProfileResponse> call = api.partialUpdateUserProfile(authHeader, updateRequest);
        pendingCall = call;
        call.enqueue(new Callback<UserProfileResponse>() {
            @Override
            public void onResponse(Call<UserProfileResponse> call, Response<UserProfileResponse> response) {
                // binding is nulled in onDestroy, so a reply that arrives after teardown returns
                // here without touching views.
                if (binding == null) return;
                if (response.isSuccessful() && response.body() != null) {
                    UserProfileResponse userResponse = response.body();

                    // HTTP success is not enough: the body must also carry code 200 and data,
                    // otherwise the server message is shown.
                    if (userResponse.getCode() == 200 && userResponse.getData() != null) {
                        // 更新成功
                        Log.d(TAG, "用户信息更新成功");

                        // 更新本地SharedPreferences
                        updateLocalUserInfo(userResponse.getData());

                        // 保存新值到本地
                        saveToLocalPreferences(newValue);

                        // Both preference writes above run before finishing. The server copy is
                        // stored first, then the typed value, so for email the typed value is what
                        // ends up in userEmail.
                        finishWithSuccess(newValue);
                    } else {
                        Log.e(TAG, "服务器返回错误: code=" + userResponse.getCode() +
                                ", message=" + userResponse.getMessage());
                        showServerError(userResponse.getMessage());
                    }
                } else {
                    Log.e(TAG, "更新用户信息失败: " + response.code() + " " + response.message());

                    // A 401 means the token was rejected, so showAuthError also clears the
                    // logged-in flag; every other failing status is reported as a network error.
                    if (response.code() == 401) {
                        showAuthError();
                    } else {
                        showNetworkError();
                    }
                }
            }

            @Override
            public void onFailure(Call<UserProfileResponse> call, Throwable t) {
                if (binding == null) return;
                Log.e(TAG, "网络请求异常", t);
                showNetworkError();
            }
        });
    }

    /**
     * 更新本地用户信息
     */
    private void updateLocalUserInfo(UserDataJson userData) {
        // Overwrites five profile keys from the server copy and stores nulls as empty strings. The
        // WeChat key receives the OpenID field, not the typed WeChat ID.
        SharedPreferences.Editor editor = getSharedPreferences("TodoTaskAppPrefs", MODE_PRIVATE).edit();

        // 更新基本信息
        editor.putString("userName", userData.getUsername() != null ? userData.getUsername() : "");
        editor.putString("userEmail", userData.getEmail() != null ? userData.getEmail() : "");
        editor.putString("userPhone", userData.getPhone() != null ? userData.getPhone() : "");
        editor.putString("userWeChat", userData.getWechatOpenid() != null ? userData.getWechatOpenid() : "");
        editor.putString("userAvatar", userData.getAvatar() != null ? userData.getAvatar() : "");

        editor.apply();
        Log.d(TAG, "本地用户信息已更新");
    }

    /**
     * 保存到本地SharedPreferences
     */
    private void saveToLocalPreferences(String newValue) {
        SharedPreferences.Editor editor = getSharedPreferences("TodoTaskAppPrefs", MODE_PRIVATE).edit();

        // Each editable type has its own key; a type outside the four cases writes nothing, though
        // apply still runs.
        switch (infoType) {
            case NICKNAME:
                editor.putString("userNickname", newValue);
                break;
            case EMAIL:
                editor.putString("userEmail", newValue);
                break;
            case WECHAT:
                editor.putString("userWeChat", newValue);
                break;
            case REGION:
                editor.putString("userRegion", newValue);
                break;
        }

        editor.apply();
    }

    /**
     * 显示验证错误
     */
    private void showValidationError() {
        String message;
        switch (infoType) {
            case NICKNAME:
                message = "用户名长度应在2-20个字符之间";
                break;
            case EMAIL:
                message = "请输入有效的邮箱地址";
                break;
            case WECHAT:
                message = "微信号长度应在6-20个字符之间";
                break;
            case REGION:
                message = "地区名称至少需要2个字符";
                break;
            default:
                message = "输入内容不符合要求";
                break;
        }

        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示服务器错误
     */
    private void showServerError(String message) {
        resetSaveButton();
        // Falls back to a generic message when the server message is null or empty.
        String errorMsg = message != null && !message.isEmpty() ? message : "服务器处理失败，请稍后重试";
        Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
    }

    /**
     * 显示网络错误
     */
    private void showNetworkError() {
        resetSaveButton();
        Toast.makeText(this, "网络连接异常，请检查网络设置", Toast.LENGTH_LONG).show();
    }

    /**
     * 显示认证错误
     */
    private void showAuthError() {
        resetSaveButton();
        Toast.makeText(this, "登录状态已过期，请重新登录", Toast.LENGTH_LONG).show();

        // 清除本地登录状态
        SharedPreferences.Editor editor = getSharedPreferences("TodoTaskAppPrefs", MODE_PRIVATE).edit();
        // Only the logged-in flag is cleared; the stored token stays in place.
        editor.putBoolean("isLoggedIn", false);
        editor.apply();
    }

    /**
     * 重置保存按钮状态
     */
    private void resetSaveButton() {
        binding.btnSave.setEnabled(true);
        binding.btnSave.setText("保存");
    }

    /**
     * 保存成功并返回结果
     */
    private void finishWithSuccess(String updatedValue) {
        // The caller reads the saved value from the new_value extra when the result is RESULT_OK.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("new_value", updatedValue);
        setResult(RESULT_OK, resultIntent);
        finish();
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
        // A cancelled Retrofit call still reports to onFailure, which returns early because
        // binding is nulled next.
        if (pendingCall != null) {
            pendingCall.cancel();
        }
        binding = null;
    }
}
