package com.norvimex.todotaskapp.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.norvimex.todotaskapp.AppResources;
import com.norvimex.todotaskapp.adapter.UserInfoAdapter;
import com.norvimex.todotaskapp.databinding.ActivityUserProfileBinding;
import com.norvimex.todotaskapp.model.UserInfoItem;
import com.norvimex.todotaskapp.network.UserManager;
import com.norvimex.todotaskapp.network.WechatAuthManager;
import com.norvimex.todotaskapp.utils.Utils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class UserProfileActivity extends AppCompatActivity implements UserInfoAdapter.OnItemClickListener {

    private static final String TAG = "UserProfileActivity";
    /**
     * Request code shared by the avatar screen and the edit screen; onActivityResult reloads the
     * rows for either when it gets RESULT_OK.
     */
    private static final int REQUEST_EDIT_USER_INFO = 1001;

    private ActivityUserProfileBinding binding;
    private UserInfoAdapter adapter;
    /**
     * Created here and handed to the adapter at construction; loadUserData clears and refills this
     * same list each time.
     */
    private List<UserInfoItem> userInfoItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUserProfileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("个人资料");
        }

        // The list and adapter must exist before loadUserData fills them.
        initRecyclerView();
        loadUserData();

        binding.btnLogout.setOnClickListener(v -> showLogoutDialog());
        binding.btnDeactivate.setOnClickListener(v -> showDeactivateDialog());
    }

    private void initRecyclerView() {
        userInfoItems = new ArrayList<>();
        adapter = new UserInfoAdapter(userInfoItems);
        adapter.setOnItemClickListener(this);
        binding.recyclerViewUserInfo.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerViewUserInfo.setAdapter(adapter);
    }

    private void loadUserData() {
        SharedPreferences prefs = getSharedPreferences("TodoTaskAppPrefs", MODE_PRIVATE);

        String userName = prefs.getString("userName", "");
        String userNickname = prefs.getString("userNickname", "");
        String userPhone = prefs.getString("userPhone", "");
        String userEmail = prefs.getString("userEmail", "");
        String userWeChat = prefs.getString("userWeChat", "");
        String userRegion = prefs.getString("userRegion", "");
        String userGender = prefs.getString("userGender", "");
        String userAvatar = prefs.getString("userAvatar", "");

        // Clearing first keeps the repeated calls from onResume and onActivityResult from stacking
        // duplicate rows.
        userInfoItems.clear();

        // The avatar row passes 0 as its icon, while every other row passes a drawable.
        userInfoItems.add(new UserInfoItem(
            UserInfoItem.ItemType.AVATAR,
            "头像",
            userAvatar,
            0
        ));

        // Shows the nickname, or the user name when no nickname is saved; if both are empty, the
        // value is an empty string.
        userInfoItems.add(new UserInfoItem(
            UserInfoItem.ItemType.NICKNAME,
            "名字",
            !userNickname.isEmpty() ? userNickname : userName,
            AppResources.drawable.ic_profile
        ));

        // A saved phone is shown masked by formatPhoneNumber, and an empty one reads as unbound.
        userInfoItems.add(new UserInfoItem(
            UserInfoItem.ItemType.PHONE,
            "手机号",
            userPhone.isEmpty() ? "未绑定" : formatPhoneNumber(userPhone),
            AppResources.drawable.ic_phone
        ));


        // The row shows only whether a WeChat value is saved, never the value itself.
        userInfoItems.add(new UserInfoItem(
            UserInfoItem.ItemType.WECHAT,
            "微信号",
            userWeChat.isEmpty() ? "未设置" : "已绑定",
            AppResources.drawable.ic_wechat_logo_4
        ));

        userInfoItems.add(new UserInfoItem(
            UserInfoItem.ItemType.EMAIL,
            "邮箱",
            userEmail.isEmpty() ? "未设置" : userEmail,
            AppResources.drawable.ic_email
        ));

        adapter.updateData(userInfoItems);
    }

    /**
     * Masks the middle of a phone number. Eleven characters keep the first three and last four, so
     * 12345678901 becomes 123****8901. Other lengths of seven or more keep the first three and
     * last two, so 1234567890 becomes 123****90. Null or shorter strings come back unchanged.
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

    /**
     * Maps row types to placeholder text: five text types share one placeholder, SIGNATURE has its
     * own, and any other type gets an empty string.
     */
    private String getDefaultValueForType(UserInfoItem.ItemType type) {
        switch (type) {
            case NICKNAME:
            case WECHAT:
            case EMAIL:
            case GENDER:
            case REGION:
                return "未设置";
            case SIGNATURE:
                return "未填写";
            default:
                return "";
        }
    }

    @Override
    public void onItemClick(UserInfoItem item, int position) {
        switch (item.getType()) {
            case AVATAR:
                handleAvatarClick();
                break;
            case NICKNAME:
                startEditActivity(item, "更改名字");
                break;
            case PHONE:
                showPhoneEditDialog(position);
                break;
            case WECHAT:
                handleWechatClick();
                break;
            case EMAIL:
                startEditActivity(item, "更改邮箱");
                break;
        }
    }

    private void handleAvatarClick() {
        Intent intent = new Intent(this, AvatarSettingActivity.class);
        startActivityForResult(intent, REQUEST_EDIT_USER_INFO);
    }

    /**
     * A saved WeChat value means the account is already bound, so only a toast is shown; otherwise
     * an authorization request starts.
     */
    private void handleWechatClick() {
        SharedPreferences prefs = getSharedPreferences("TodoTaskAppPrefs", MODE_PRIVATE);
        String wechat = prefs.getString("userWeChat", "");

        if (!wechat.isEmpty()) {
            Toast.makeText(this, "您已绑定微信账号", Toast.LENGTH_SHORT).show();
            return;
        }

        loginWithWechat();
    }

    /**
     * onSuccess only logs and shows a toast that the request was sent. The bound state appears
     * only once preferences hold a WeChat value and loadUserData runs again, for example in
     * onResume.
     */
    private void loginWithWechat() {
        String state = "todotaskapp_wechat_bind";

        WechatAuthManager.requestWechatAuth(this, state, new WechatAuthManager.WechatAuthCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "微信登录请求已发送，等待用户授权...");
                Toast.makeText(UserProfileActivity.this, "正在跳转到微信...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String error) {
                Toast.makeText(UserProfileActivity.this, error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onWechatNotInstalled() {
                WechatAuthManager.showWechatNotInstalledToast(UserProfileActivity.this);
            }
        });
    }

    /**
     * Once a phone is saved it cannot be changed here, and the dialog only informs the user. With
     * no phone saved, the binding screen starts without a request code, and a new number shows
     * through onResume.
     */
    private void showPhoneEditDialog(int position) {
        SharedPreferences prefs = getSharedPreferences("TodoTaskAppPrefs", MODE_PRIVATE);
        String currentPhone = prefs.getString("userPhone", "");

        if (!currentPhone.isEmpty()) {
            new AlertDialog.Builder(this)
                .setTitle("手机号绑定")
                .setMessage("您已绑定手机号，如需更换请联系客服")
                .setPositiveButton("确定", null)
                .show();
            return;
        }

        Intent intent = new Intent(this, WechatBindPhoneActivity.class);
        startActivity(intent);
    }

    /**
     * The edit screen receives the row type's enum name, the title and the displayed value; for
     * the name row, that value may be the user-name fallback rather than a saved nickname.
     */
    private void startEditActivity(UserInfoItem item, String title) {
        Intent intent = new Intent(this, EditUserInfoActivity.class);
        intent.putExtra("info_type", item.getType().name());
        intent.putExtra("info_title", title);
        intent.putExtra("info_value", item.getValue());
        startActivityForResult(intent, REQUEST_EDIT_USER_INFO);
    }

    /**
     * Only a GENDER row is written to preferences; for other types only the displayed row changes,
     * and the next loadUserData rebuilds it from preferences. position must be a valid index into
     * userInfoItems.
     */
    private void updateUserInfo(int position, String newValue) {
        UserInfoItem item = userInfoItems.get(position);
        SharedPreferences prefs = getSharedPreferences("TodoTaskAppPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        switch (item.getType()) {
            case GENDER:
                editor.putString("userGender", newValue);
                break;
            default:
                break;
        }

        editor.apply();
        adapter.updateItem(position, newValue);
    }

    private void showLogoutDialog() {
        new AlertDialog.Builder(this)
            .setTitle("退出登录")
            .setMessage("确定要退出登录吗？退出后需要重新登录才能使用应用。")
            .setPositiveButton("确定退出", (dialog, which) -> logout())
            .setNegativeButton("取消", null)
            .show();
    }

    private void showDeactivateDialog() {
        new AlertDialog.Builder(this)
            .setTitle("注销账户")
            .setMessage("确定要注销账户吗？此操作不可撤销，注销后您的账户将被标记为不可用状态。")
            .setPositiveButton("确定注销",
                (dialog, which) -> deactivateUser("App User Deactivate"))
            .setNegativeButton("取消", null)
            .show();
    }

    /**
     * Utils.logout runs before navigation, and the flags start the login screen in a fresh task so
     * back cannot return to this screen or earlier ones.
     */
    private void logout() {
        Utils.logout(this);
        Toast.makeText(this, "已退出登录", Toast.LENGTH_SHORT).show();

        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void deactivateUser(String reason) {
        // The buttons stay disabled while the request runs, so a second deactivation or a logout
        // cannot start mid-request; all three callbacks re-enable them.
        showLoadingDialog();

        UserManager.getInstance().deactivateUser(this, reason, new UserManager.DeactivateCallback() {
            @Override
            public void onSuccess(String deletedAt) {
                hideLoadingDialog();
                Toast.makeText(UserProfileActivity.this, "账户已注销", Toast.LENGTH_SHORT).show();

                Intent intent = new Intent(UserProfileActivity.this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
                hideLoadingDialog();
                Toast.makeText(UserProfileActivity.this, "注销失败: " + errorMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetworkError(Throwable throwable) {
                hideLoadingDialog();
                Toast.makeText(UserProfileActivity.this, "网络错误，请检查网络连接", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showLoadingDialog() {
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.btnLogout.setEnabled(false);
        binding.btnDeactivate.setEnabled(false);
    }

    /**
     * A callback can arrive after onDestroy has set binding to null, so this returns early instead
     * of touching views.
     */
    private void hideLoadingDialog() {
        if (binding == null) {
            return;
        }
        binding.progressBar.setVisibility(View.GONE);
        binding.btnLogout.setEnabled(true);
        binding.btnDeactivate.setEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow behaves like the back button.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadUserData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // onResume also runs when the edit screen closes, so the rows are reloaded there as well.
        if (requestCode == REQUEST_EDIT_USER_INFO && resultCode == RESULT_OK) {
            loadUserData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set to null so that hideLoadingDialog, when called from a late callback, skips the
        // views.
        binding = null;
    }
}
