/*
 * Drives one screen that either creates a new check-in group or edits an existing one, chosen once
 * in onCreate by the edit-mode extra. The save button routes to createGroup or updateGroup. Both
 * validate the name, lock the form through setCreatingState and call GroupManager, and may upload
 * a locally picked avatar through uploadAvatarForGroup before finishing with a result intent. The
 * avatar is picked in GroupAvatarSettingActivity; onActivityResult either shows a URL that is
 * already uploaded or stores a local path and sets hasNewAvatar so the upload happens at save
 * time. The isCreating flag blocks a second request while one is pending.
 */
package com.norvimex.todotaskapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.norvimex.todotaskapp.R;
import com.norvimex.todotaskapp.databinding.ActivityCreateGroupBinding;
import com.norvimex.todotaskapp.datadto.GroupAvatarUploadResponse;
import com.norvimex.todotaskapp.model.Group;
import com.norvimex.todotaskapp.network.GroupManager;
import com.norvimex.todotaskapp.utils.Utils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 创建/编辑协作群聊页面Activity
 * 功能：支持创建新群聊和编辑现有群聊，包含群名称、描述、验证设置和头像选择功能
 */
public class CreateGroupActivity extends AppCompatActivity {

    // Intent传递的Key常量 - 用于编辑模式传参
    public static final String EXTRA_IS_EDIT_MODE = "is_edit_mode";           // 是否为编辑模式
    /**
     * Read only in edit mode; if the extra is missing, the -1 default leaves groupId at -1, and
     * the avatar screen is then opened without a group id.
     */
    public static final String EXTRA_GROUP_ID = "group_id";                   // 群聊ID
    public static final String EXTRA_GROUP_NAME = "group_name";               // 群聊名称
    public static final String EXTRA_GROUP_DESCRIPTION = "group_description"; // 群聊描述
    /**
     * Passed through Utils.getFullUrl in loadGroupAvatar before Glide loads it, and forwarded to
     * the avatar screen as current_avatar.
     */
    public static final String EXTRA_GROUP_AVATAR = "group_avatar";           // 群聊头像URL

    // 界面绑定
    private ActivityCreateGroupBinding binding;

    // 群聊管理器
    private GroupManager groupManager;

    // 创建状态标识，防重复提交
    private boolean isCreating = false;

    // 编辑模式相关
    private boolean isEditMode = false;
    /**
     * Id of the group being edited; it stays -1 in create mode, which is why only the edit-mode
     * paths (updateGroupInfo and the avatar screen extras) use it.
     */
    private int groupId = -1;
    // 已创建但头像尚未上传成功的群聊ID，-1 表示没有
    private int createdGroupId = -1;
    /**
     * Baselines for the no-change check in updateGroup; a missing extra leaves them null, so
     * equals() fails and any save counts as a change.
     */
    private String originalName;
    private String originalDescription;
    // 编辑开始时验证开关的状态
    private boolean originalVerification;
    /**
     * Replaced by the server URL after a successful upload, or by an avatar_url returned from the
     * avatar screen.
     */
    private String currentAvatarUrl;

    // 默认头像图标名称
    private String selectedAvatarIcon = "ic_group";
    private String selectedAvatarName = "默认";

    // 标识当前是否选择了新头像
    private boolean hasNewAvatar = false;

    // 当前本地图片路径 - 用于处理预览模式下的本地图片
    private String localAvatarPath;

    // Activity 请求码常量
    private static final int REQUEST_SELECT_AVATAR = 1001;           // 头像选择请求码
    /**
     * Matched in onActivityResult to accept the avatar screen's avatar_url or local_image_path.
     */
    private static final int REQUEST_GROUP_AVATAR_SETTING = 1002;    // 群头像设置请求码

    /**
     * 页面创建生命周期方法
     * 初始化布局、群聊管理器和事件监听器
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化布局绑定
        binding = ActivityCreateGroupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 初始化群聊管理器
        groupManager = new GroupManager(this);

        // 检查是否为编辑模式
        checkEditMode();

        // 设置工具栏和监听器
        setupToolbar();
        // These run after checkEditMode because the toolbar title and hint text depend on
        // isEditMode.
        setupClickListeners();
        setupHintMessage();
        updateAvatarDisplay();
    }

    /**
     * 检查是否为编辑模式
     * 如果是编辑模式，填充现有数据并设置相应界面
     */
    private void checkEditMode() {
        // 获取传递的Intent
        Intent intent = getIntent();
        // With no extra this is create mode, and every edit-only field keeps its default.
        isEditMode = intent.getBooleanExtra(EXTRA_IS_EDIT_MODE, false);
        if (isEditMode) {
            // 编辑模式：获取传递的群聊数据
            groupId = intent.getIntExtra(EXTRA_GROUP_ID, -1);
            originalName = intent.getStringExtra(EXTRA_GROUP_NAME);
            originalDescription = intent.getStringExtra(EXTRA_GROUP_DESCRIPTION);
            currentAvatarUrl = intent.getStringExtra(EXTRA_GROUP_AVATAR);

            // 填充数据到界面
            if (originalName != null) {
                binding.etGroupName.setText(originalName);
            }
            if (originalDescription != null) {
                binding.etGroupDescription.setText(originalDescription);
            }
            // 加载现有头像
            if (currentAvatarUrl != null && !currentAvatarUrl.isEmpty()) {
                // A null or empty URL skips the load and leaves the layout's default image.
                loadGroupAvatar(currentAvatarUrl);
            }

            // 修改按钮文本为保存
            binding.btnSave.setText("保存");
            // The intent carries no verification flag, so the baseline is whatever the switch
            // shows at this point, not a value from the server.
            originalVerification = binding.switchVerification.isChecked();

        }
    }

    /**
     * 设置工具栏
     * 配置标题和返回按钮
     */
    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setTitle(isEditMode ? "编辑打卡群" : "新建打卡群");
        }

        // 设置返回按钮点击监听
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    /**
     * 设置点击监听器
     * 配置创建/保存按钮、头像点击事件等
     */
    private void setupClickListeners() {
        // 创建/保存按钮点击事件
        binding.btnSave.setOnClickListener(v -> {
            // isEditMode does not change after checkEditMode, so every tap of this button takes
            // the same path.
            if (isEditMode) {
                updateGroup();
            } else {
                createGroup();
            }
        });

        // 点击头像事件
        binding.ivGroupAvatar.setOnClickListener(v -> {

            // 跳转到GroupAvatarSettingActivity进行编辑
            Intent avatarIntent = new Intent(this, GroupAvatarSettingActivity.class);
            // The avatar screen always opens in preview mode; in create mode no group id is sent
            // because no group exists yet.
            avatarIntent.putExtra("preview_mode", true); // 先启动预览模式

            if (isEditMode && groupId != -1) {
                avatarIntent.putExtra("group_id", groupId);
                avatarIntent.putExtra("current_avatar", currentAvatarUrl);
            }

            // The picked avatar comes back through onActivityResult and is not uploaded here.
            startActivityForResult(avatarIntent, REQUEST_GROUP_AVATAR_SETTING);
        });
    }

    /**
     * 设置提示消息
     * 根据是否为编辑模式显示不同的提示文本
     */
    private void setupHintMessage() {
        if (isEditMode) {
            binding.tvHintMessage.setText("群主或管理员可修改打卡群头像，名称和描述信息。");
        } else {
            binding.tvHintMessage.setText(R.string.group_creation_success_message);
        }
    }

    /**
     * 创建协作群
     * 验证输入信息并调用群聊管理器创建群聊
     * 如果有新选择的头像，群聊创建成功后再上传头像
     */
    private void createGroup() {
        // Ignores taps while a create or its follow-up avatar upload is in flight; only
        // setCreatingState(false) clears the flag.
        if (isCreating) return;

        // 获取用户输入的信息
        String groupName = binding.etGroupName.getText().toString().trim();
        String groupDescription = binding.etGroupDescription.getText().toString().trim();
        boolean needVerification = binding.switchVerification.isChecked();

        // 验证输入
        if (!validateInput(groupName)) {
            // validateInput has already put the error on the name field and focused it.
            return;
        }

        // 设置创建状态
        setCreatingState(true);

        // 如果有新头像需要上传，先创建群再上传头像
        if (hasNewAvatar && localAvatarPath != null && createdGroupId != -1) {
            // 群聊已创建，仅重新上传头像
            uploadAvatarForGroup(createdGroupId, localAvatarPath, groupName);
        } else if (hasNewAvatar && localAvatarPath != null) {
            // 先创建群聊，然后处理头像上传
            groupManager.createGroup(groupName, groupDescription, needVerification,
                    new GroupManager.GroupCallback<Group>() {
                        @Override
                        public void onSuccess(Group group) {
                            // 群聊创建成功，开始上传头像
                            createdGroupId = group.getId();
                            // createdGroupId is set before the upload, so if the upload fails the
                            // next tap takes the first branch and retries only the upload against
                            // this group instead of creating a second one.
                            uploadAvatarForGroup(group.getId(), localAvatarPath, groupName);
                        }

                        @Override
                        public void onError(String error) {
                            // Nothing was created, so createdGroupId stays -1 and a retry creates
                            // the group again.
                            setCreatingState(false);
                            Toast.makeText(CreateGroupActivity.this,
                                    "创建失败：" + error, Toast.LENGTH_LONG).show();
                        }
                    });
        } else {
            // 直接创建群聊
            groupManager.createGroup(groupName, groupDescription, needVerification,
                    new GroupManager.GroupCallback<Group>() {
                        @Override
                        public void onSuccess(Group group) {
                            // 群聊创建成功
                            setCreatingState(false);

                            // 返回调用页面并传递创建成功信息
                            Intent resultIntent = new Intent();
                            // The same group_created and group_name pair is set after a successful
                            // avatar upload, so the caller gets one result shape from both create
                            // paths.
                            resultIntent.putExtra("group_created", true);
                            resultIntent.putExtra("group_name", groupName);
                            setResult(RESULT_OK, resultIntent);

                            Toast.makeText(CreateGroupActivity.this,
                                    "协作群创建成功", Toast.LENGTH_SHORT).show();

                            // setResult is called first so the result is attached before the
                            // activity closes.
                            finish();
                        }

                        @Override
                        public void onError(String error) {
                            setCreatingState(false);
                            Toast.makeText(CreateGroupActivity.this,
                                    "创建失败：" + error, Toast.LENGTH_LONG).show();
                        }
                    });
        }
    }

    /**
     * 更新群聊信息
     * 验证输入信息。如果有新头像需要上传，调用头像更新接口，否则调用群信息更新接口
     */
    private void updateGroup() {
        // Shares the isCreating guard with createGroup, since both lock the same form.
        if (isCreating) return;

        // 获取用户输入的信息
        String groupName = binding.etGroupName.getText().toString().trim();
        String groupDescription = binding.etGroupDescription.getText().toString().trim();
        boolean needVerification = binding.switchVerification.isChecked();

        // 验证输入
        if (!validateInput(groupName)) {
            return;
        }

        // 检查是否有实际修改
        if (groupName.equals(originalName) &&
                groupDescription.equals(originalDescription) && needVerification == originalVerification
                && !hasNewAvatar) {
            // Reached only when name, description and switch all equal their baselines and no
            // local avatar is pending. An avatar that came back already uploaded as avatar_url
            // does not set hasNewAvatar, so on its own it does not count as a change.
            Toast.makeText(this, "没有更改需要保存", Toast.LENGTH_SHORT).show();
            return;
        }

        // 设置更新状态
        setCreatingState(true);

        // 如果有新头像需要上传，先上传头像
        if (hasNewAvatar && localAvatarPath != null) {
            // Upload first; the success handler then reads the form again and calls
            // updateGroupInfo, so the text fields are saved only after the avatar.
            uploadAvatarForGroup(groupId, localAvatarPath, groupName);
        } else {
            // 直接更新群信息
            updateGroupInfo(groupName, groupDescription, needVerification);
        }
    }

    /**
     * 为群聊上传新头像
     *
     * @param groupId        群聊ID
     * @param localImagePath 本地图片路径
     * @param groupName      群聊名称（用于创建成功时的提示）
     */
    private void uploadAvatarForGroup(int groupId, String localImagePath, String groupName) {
        // 检查本地文件是否存在
        File imageFile = new File(localImagePath);
        // If the chosen file is gone, the form is unlocked but hasNewAvatar stays true, so the
        // next save tries the same path again.
        if (!imageFile.exists()) {
            setCreatingState(false);
            Toast.makeText(this, "头像文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }


        // 创建文件请求体
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("image/*"), imageFile);
        MultipartBody.Part avatarPart = MultipartBody.Part.createFormData(
                "avatar", imageFile.getName(), requestBody);

        // 上传头像
        groupManager.uploadGroupAvatar(groupId, avatarPart,
                new GroupManager.GroupCallback<GroupAvatarUploadResponse.GroupAvatarUploadData>() {
                    @Override
                    public void onSuccess(GroupAvatarUploadResponse.GroupAvatarUploadData data) {
                        // 更新当前头像URL
                        currentAvatarUrl = data.getAvatarUrl();
                        // Clearing these stops a later save from uploading the same file again.
                        hasNewAvatar = false;
                        localAvatarPath = null;

                        // binding is null after onDestroy, so an edit-mode upload that finishes
                        // after the screen is gone stops before updating the group info.
                        if (isEditMode) {
                            // 编辑模式：头像上传成功后继续更新群信息
                            if (binding == null) return;
                            // Reads the fields again rather than using the caller's values; they
                            // were disabled by setCreatingState(true), so they still hold what was
                            // submitted.
                            String groupName = binding.etGroupName.getText().toString().trim();
                            String groupDescription = binding.etGroupDescription.getText().toString().trim();
                            boolean needVerification = binding.switchVerification.isChecked();

                            updateGroupInfo(groupName, groupDescription, needVerification);
                        } else {
                            // 创建模式：头像上传成功后完成创建流程
                            setCreatingState(false);

                            // 返回调用页面并传递创建成功信息
                            Intent resultIntent = new Intent();
                            resultIntent.putExtra("group_created", true);
                            resultIntent.putExtra("group_name", groupName);
                            setResult(RESULT_OK, resultIntent);

                            Toast.makeText(CreateGroupActivity.this,
                                    "协作群创建成功", Toast.LENGTH_SHORT).show();

                            finish();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // In create mode createdGroupId is kept here, so the next tap skips
                        // creating the group and only uploads again.
                        setCreatingState(false);
                        Toast.makeText(CreateGroupActivity.this,
                                "头像上传失败：" + error, Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * 更新群聊基本信息
     *
     * @param groupName        群聊名称
     * @param groupDescription 群聊描述
     * @param needVerification 是否需要验证
     */
    private void updateGroupInfo(String groupName, String groupDescription, boolean needVerification) {
        // Always targets the groupId from the edit intent; the returned Group is not read, and the
        // result intent carries the values that were sent.
        groupManager.updateGroup(groupId, groupName, groupDescription, needVerification,
                new GroupManager.GroupCallback<Group>() {
                    @Override
                    public void onSuccess(Group group) {
                        // 群聊更新成功
                        setCreatingState(false);

                        // 返回调用页面并传递更新信息
                        Intent resultIntent = new Intent();
                        // group_updated plus the saved name and description are returned to the
                        // caller; no avatar URL is included.
                        resultIntent.putExtra("group_updated", true);
                        resultIntent.putExtra("group_name", groupName);
                        resultIntent.putExtra("group_description", groupDescription);
                        setResult(RESULT_OK, resultIntent);

                        finish();
                    }

                    @Override
                    public void onError(String error) {
                        setCreatingState(false);
                        Toast.makeText(CreateGroupActivity.this,
                                "更新失败：" + error, Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * 输入验证
     *
     * @param groupName 群聊名称
     * @return boolean 是否验证通过
     */
    private boolean validateInput(String groupName) {
        // 清除之前的错误提示
        binding.tilGroupName.setError(null);

        // 验证群聊名称
        if (groupName.isEmpty()) {
            binding.tilGroupName.setError("请输入群组名称");
            binding.etGroupName.requestFocus();
            return false;
        }

        // Lengths count UTF-16 chars after trimming: a one-character name fails here, names of 2
        // to 20 pass, and 21 fails the next check.
        if (groupName.length() < 2) {
            binding.tilGroupName.setError("群组名称至少2个字符");
            binding.etGroupName.requestFocus();
            return false;
        }

        if (groupName.length() > 20) {
            binding.tilGroupName.setError("群组名称不能超过20个字符");
            binding.etGroupName.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * 设置创建状态
     * 控制按钮和输入框的可用状态
     *
     * @param creating 是否正在创建/更新
     */
    private void setCreatingState(boolean creating) {
        isCreating = creating;
        // isCreating is set before this check, so the re-entry guard stays correct even when a
        // callback arrives after onDestroy has cleared binding.
        if (binding == null) return;
        binding.btnSave.setEnabled(!creating);

        // 根据编辑模式设置不同的按钮文本
        String buttonText = creating ?
                (isEditMode ? "保存中..." : "创建中...") :
                (isEditMode ? "保存" : "创建");
        // The label depends on both the mode and the busy state: "创建中..." or "保存中..." while busy,
        // "创建" or "保存" otherwise.
        binding.btnSave.setText(buttonText);

        // 禁用输入框在创建时
        binding.etGroupName.setEnabled(!creating);
        binding.etGroupDescription.setEnabled(!creating);
        // Locks every editable control, so the values the upload success handler reads later match
        // what was submitted.
        binding.switchVerification.setEnabled(!creating);
    }

    /**
     * 处理返回键
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Activity结果回调
     * 处理头像设置页面返回的结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result for REQUEST_SELECT_AVATAR is accepted but changes nothing; only the
        // avatar-setting screen's result updates state.
        if (requestCode == REQUEST_SELECT_AVATAR && resultCode == RESULT_OK && data != null) {
            // 头像选择结果不做处理
        } else if (requestCode == REQUEST_GROUP_AVATAR_SETTING && resultCode == RESULT_OK && data != null) {
            // 群头像设置完成 - 处理返回的结果
            String avatarUrl = data.getStringExtra("avatar_url");
            String localImagePath = data.getStringExtra("local_image_path");


            // An uploaded URL takes precedence over a local path; if both are null or empty,
            // nothing changes.
            if (avatarUrl != null && !avatarUrl.isEmpty()) {
                // 头像已上传，直接显示
                currentAvatarUrl = avatarUrl;
                loadGroupAvatar(avatarUrl);

            } else if (localImagePath != null && !localImagePath.isEmpty()) {
                // 有本地图片但头像还未上传
                localAvatarPath = localImagePath;
                // Marks a pending upload, which createGroup or updateGroup performs when the user
                // saves.
                hasNewAvatar = true;

                // 显示本地图片
                loadLocalAvatar(localImagePath);

            }
        }
    }

    /**
     * 更新头像显示
     */
    private void updateAvatarDisplay() {
        // Resolves the drawable by name at runtime; getIdentifier returns 0 when no such drawable
        // exists, and the image is then left unchanged.
        int avatarResId = getResources().getIdentifier(selectedAvatarIcon, "drawable", getPackageName());
        if (avatarResId != 0) {
            binding.ivGroupAvatar.setImageResource(avatarResId);
        }
    }

    /**
     * 加载群头像
     *
     * @param avatarUrl 头像URL
     */
    private void loadGroupAvatar(String avatarUrl) {
        if (avatarUrl != null && !avatarUrl.isEmpty()) {

            // 移除padding，确保全尺寸显示
            binding.ivGroupAvatar.setPadding(0, 0, 0, 0);

            // 确保这是一个完整的URL
            String fullUrl = Utils.getFullUrl(avatarUrl);

            // 清除之前的加载状态
            Glide.with(this).clear(binding.ivGroupAvatar);

            // The memory cache is skipped, so each load reads from Glide's disk cache or the
            // source; ic_group is shown both while loading and on failure.
            Glide.with(this)
                    .load(fullUrl)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(R.drawable.ic_group)
                    .error(R.drawable.ic_group)
                    .into(binding.ivGroupAvatar);
        } else {
            // 使用默认头像
            binding.ivGroupAvatar.setImageResource(R.drawable.ic_group);
        }
    }

    /**
     * 加载本地图片头像
     *
     * @param imagePath 本地图片路径
     */
    private void loadLocalAvatar(String imagePath) {
        if (imagePath != null && !imagePath.isEmpty()) {

            // 移除padding，确保全尺寸显示
            binding.ivGroupAvatar.setPadding(0, 0, 0, 0);

            // 清除之前的加载状态
            Glide.with(this).clear(binding.ivGroupAvatar);

            // Same Glide settings as loadGroupAvatar, but the source is the local file, shown
            // before any upload has happened.
            Glide.with(this)
                    .load(new File(imagePath))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(R.drawable.ic_group)
                    .error(R.drawable.ic_group)
                    .into(binding.ivGroupAvatar);
        } else {
            // 使用默认头像
            binding.ivGroupAvatar.setImageResource(R.drawable.ic_group);
        }
    }

    /**
     * 页面销毁时的清理工作
     */
    @Override
    public void onDestroy() {
        // The null checks in setCreatingState and in the upload callback rely on binding being
        // cleared here.
        super.onDestroy();
        // 释放绑定
        binding = null;
    }
}
