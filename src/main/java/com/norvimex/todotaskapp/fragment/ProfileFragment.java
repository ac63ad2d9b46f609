package com.norvimex.todotaskapp.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.norvimex.todotaskapp.R;
import com.norvimex.todotaskapp.activity.AboutUsActivity;
import com.norvimex.todotaskapp.activity.AccountDetailActivity;
import com.norvimex.todotaskapp.activity.RechargeActivity;
import com.norvimex.todotaskapp.activity.UserProfileActivity;
import com.norvimex.todotaskapp.databinding.FragmentProfileBinding;
import com.norvimex.todotaskapp.utils.Utils;
import com.norvimex.todotaskapp.viewmodel.UserViewModel;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.bumptech.glide.signature.ObjectKey;

/**
 * 个人中心Fragment
 * 显示用户信息、头像、存储空间等
 */
public class ProfileFragment extends Fragment {

    private static final String TAG = "ProfileFragment";
    private FragmentProfileBinding binding;
    /**
     * Created anew in every onViewCreated and shut down in onDestroyView, so each view instance
     * gets its own single-thread executor.
     */
    private ExecutorService executorService;
    /**
     * Bound to the main looper so the server callback's re-render always runs on the UI thread.
     */
    private Handler mainHandler;
    private UserViewModel userViewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the Fragment framework attaches the returned root view
        // itself.
        binding = FragmentProfileBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 初始化ViewModel
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);

        // 初始化线程池和主线程Handler
        executorService = Executors.newSingleThreadExecutor();
        mainHandler = new Handler(Looper.getMainLooper());

        // 加载用户信息
        loadUserInfoFromLocal();

        // 设置点击事件
        // 点击用户信息区域，跳转到用户信息详情页面
        binding.userInfo.setOnClickListener(v -> {
            // 跳转到用户信息详情页面
            Intent intent = new Intent(requireContext(), UserProfileActivity.class);
            startActivity(intent);
        });

        // The whole card opens AccountDetailActivity, while userInfo and layoutEditProfile both
        // open UserProfileActivity.
        binding.cardUserInfo.setOnClickListener(v -> {
            // 跳转到账户详情页面
            Intent intent = new Intent(requireContext(), AccountDetailActivity.class);
            startActivity(intent);
        });

        // 关于我们点击事件
        binding.layoutAboutUs.setOnClickListener(v -> {
            // 跳转到关于我们页面
            Intent intent = new Intent(requireContext(), AboutUsActivity.class);
            startActivity(intent);
        });

        // 充值按钮点击事件
        binding.btnRecharge.setOnClickListener(v -> {
            // 跳转到充值页面
            Intent intent = new Intent(requireContext(), RechargeActivity.class);
            startActivity(intent);
        });

        // 编辑资料点击事件
        binding.layoutEditProfile.setOnClickListener(v -> {
            // 跳转到用户信息详情页面
            Intent intent = new Intent(requireContext(), UserProfileActivity.class);
            startActivity(intent);
        });
    }

    @Override
    public void onResume() {
        // Runs after onViewCreated on first display and again on every return from the launched
        // activities, so changes made there are fetched and shown.
        super.onResume();
        // 每次页面显示时从服务器获取最新的用户信息
        fetchUserProfileFromServer();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (executorService != null) {
            executorService.shutdown();
        }
        // Dropping the binding releases view references; the callbacks and render methods check it
        // before touching views.
        binding = null;
    }

    private void fetchUserProfileFromServer() {
        // Fragment未附加到Context时直接返回
        if (getContext() == null) return;

        com.norvimex.todotaskapp.network.UserManager.getInstance().getUserProfile(requireContext(), new com.norvimex.todotaskapp.network.UserManager.UserProfileCallback() {
            @Override
            public void onSuccess(com.norvimex.todotaskapp.datadto.UserDataJson userData) {
                // This first check skips the post entirely when the fragment is already detached
                // or its view is gone.
                if (getContext() == null || binding == null) return;

                mainHandler.post(() -> {
                    // Checked again inside the posted task because the view can be destroyed
                    // between posting and running.
                    if (binding != null) {
                        loadUserInfoFromLocal();
                    }
                });
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                // Failures only log, so whatever cached values are on screen stay visible.
                if (getContext() == null) return;
                Log.w(TAG, "获取用户信息失败: " + errorMessage);
            }

            @Override
            public void onNetworkError(Throwable t) {
                if (getContext() == null) return;
                Log.e(TAG, "获取用户信息网络请求失败", t);
            }
        });
    }

    /**
     * 格式化手机号码，隐藏中间四位
     *
     * @param phone 原始手机号码
     * @return 格式化后的手机号码
     */
    private String formatPhoneNumber(String phone) {
        // Null input and strings shorter than 7 characters are returned unchanged.
        if (phone == null || phone.length() < 7) {
            return phone;
        }

        // 如果是11位手机号码
        if (phone.length() == 11) {
            // Example: "13812345678" becomes "138****5678"; any other length keeps the first 3 and
            // last 2, so "12345678" becomes "123****78".
            return phone.substring(0, 3) + "****" + phone.substring(7);
        }

        // 其他情况，保留前3位和后2位
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 2);
    }

    /**
     * 使用当前用户名加载头像
     *
     * @param avatarUrl 用户头像URL
     */
    private void loadUserAvatar(String avatarUrl) {
        // 获取当前用户名
        String currentUsername = Utils.getCurrentUsername(requireContext());
        // Delegates to the two-argument overload with the stored current username; requireContext
        // throws if the fragment is detached.
        loadUserAvatar(currentUsername, avatarUrl);
    }

    /**
     * 从本地存储加载用户信息
     */
    private void loadUserInfoFromLocal() {
        // The same preferences file also supplies the avatar signature in loadUserAvatar.
        android.content.SharedPreferences prefs = requireContext().getSharedPreferences("TodoTaskAppPrefs", Context.MODE_PRIVATE);

        // 从 SharedPreferences 获取用户信息
        String username = prefs.getString("userName", "");
        String userNickname = prefs.getString("userNickname", "");
        String userPhone = prefs.getString("userPhone", "");
        String userAvatar = prefs.getString("userAvatar", "");
        // Missing keys fall back to empty strings, zero, false, "0B" and "0.00", so a fresh
        // install renders without nulls.
        int userTotalBeans = prefs.getInt("userTotalBeans", 0);

        // 获取文件统计信息
        boolean isLoggedIn = prefs.getBoolean("isLoggedIn", false);
        int fileCount = prefs.getInt("userFileCount", 0);
        String readableSize = prefs.getString("userFileTotalSizeReadable", "0B");
        // Kept as a string and parsed with Double.parseDouble below; a non-numeric value would
        // throw NumberFormatException there.
        String totalSizeGbStr = prefs.getString("userFileTotalSizeGb", "0.00");

        // 如果未登录或没有用户名，则显示默认信息
        if (!isLoggedIn || username.isEmpty()) {
            // Only the name, phone and avatar are reset here; bean, file and fee views keep
            // whatever text they already had.
            displayDefaultInfo();
            return;
        }

        // 显示用户名（优先使用昵称）
        String displayName = userNickname.isEmpty() ? username : userNickname;
        binding.tvUsername.setText(displayName);

        // 处理手机号码显示（隐藏中间几位数字）
        if (!userPhone.isEmpty()) {
            String maskedPhone = formatPhoneNumber(userPhone);
            binding.tvPhone.setText(maskedPhone);
        } else {
            binding.tvPhone.setText("未绑定手机号");
        }

        // 更新豆豆统计信息
        binding.tvUserBeans.setText(String.valueOf(userTotalBeans));

        // 更新文件统计信息
        binding.tvFileSize.setText(String.format(Locale.getDefault(), "%d/%s", fileCount, readableSize));

        //计算日费用 (费用为文件数的0.02倍和总空间(GB)的15倍中的最大值，向下取整)
        double totalSizeGb = Double.parseDouble(totalSizeGbStr);
        // Fee is the larger of 0.02 per file and 15 per GB, e.g. 500 files gives 10.0 and 1.25 GB
        // gives 18.75, so 18.75 wins.
        double calculatedCost = Math.max(fileCount * 0.02, totalSizeGb * 15.0);
        // Floor and then the int cast, so 18.75 is shown as 18.
        int dailyFeeInt = (int) Math.floor(calculatedCost);

        // 显示整数豆数
        binding.tvDailyFee.setText(String.format(Locale.getDefault(), "%d", dailyFeeInt));

        // 尝试加载用户头像（优先从本地加载）
        loadUserAvatar(username, userAvatar);
    }

    /**
     * 重载加载函数，支持通过用户名优先读取本地头像
     * @param username 用户名，用于本地文件查找
     * @param userAvatar 头像URL，作为备用方案
     */
    private void loadUserAvatar(String username, String userAvatar) {
        // 检查binding是否已绑定，避免在Fragment销毁后调用
        if (binding == null) {
            // Reached from the posted server callback as well, so the view may already be gone.
            return;
        }

        // 检查Fragment是否仍然附加到Activity
        if (getContext() == null) {
            return;
        }

        // 没有用户名时直接显示默认头像
        if (username == null || username.isEmpty()) {
            android.util.Log.d("ProfileFragment", "没有用户名，显示默认头像");
            binding.ivAvatar.setImageResource(R.mipmap.ic_launcher);
            return;
        }

        // 优先尝试从本地加载头像
        String localAvatarPath = Utils.getLocalAvatarPath(requireContext(), username);
        // A null path means no local avatar file was found for this username.
        if (localAvatarPath != null) {
            // 优先级1：如果找到本地头像文件，直接加载本地文件
            android.util.Log.d("ProfileFragment", "从本地加载头像: " + localAvatarPath);

            // 获取签名信息
            android.content.SharedPreferences prefs = requireContext().getSharedPreferences("TodoTaskAppPrefs", Context.MODE_PRIVATE);
            // Glide keys its cache on the model plus this signature, so storing a new value makes
            // the same file path load afresh instead of the cached bitmap.
            String currentSignature = prefs.getString("HeadImageFreshSignature", "HeadImage");

            // Glide.with(this) ties the request to the fragment's lifecycle, so it is cleared when
            // the fragment stops.
            Glide.with(this)
                .load(localAvatarPath)
                .error(R.drawable.ic_image_error_gray)
                .signature(new ObjectKey(currentSignature))
                .circleCrop()
                .into(binding.ivAvatar);
            return;
        }

        // 优先级2：如果没有本地文件但提供了头像URL，从网络加载
        if (userAvatar != null && !userAvatar.isEmpty()) {
            // No signature is set on this branch, so Glide caches by the full URL alone.
            android.util.Log.d("ProfileFragment", "从网络加载头像: " + userAvatar);

            // 使用AvatarManager构建完整的头像URL
            String fullAvatarUrl = com.norvimex.todotaskapp.network.AvatarManager.getFullAvatarUrl(userAvatar);

            // 使用Glide加载头像
            Glide.with(this)
                .load(fullAvatarUrl)
                .error(R.drawable.ic_image_error_gray)
                .circleCrop()
                .into(binding.ivAvatar);
            return;
        }

        // 优先级3：都没有则使用默认头像
        android.util.Log.d("ProfileFragment", "显示默认头像");
        // Reached when there is neither a local file nor a stored avatar URL.
        binding.ivAvatar.setImageResource(R.mipmap.ic_launcher);
    }

    /**
     * 显示默认信息（当无法获取用户信息时）
     */
    private void displayDefaultInfo() {
        // 检查binding是否已绑定
        if (binding == null) {
            return;
        }

        // 设置默认值
        binding.tvUsername.setText("未登录");
        // Only called when logged out or when the stored username is empty.
        binding.tvPhone.setText("请先登录");

        // 设置默认头像
        binding.ivAvatar.setImageResource(R.mipmap.ic_launcher);
    }
}
