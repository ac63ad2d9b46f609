/*
 * Lets the user pick a new group avatar with the camera or from the gallery, then sends the image
 * to ImageCropActivity with the group-avatar crop type. The crop screen also receives the group id
 * and preview flag this activity was given. Control runs from the two buttons wired in onCreate to
 * onActivityResult, which receives the photo or gallery Uri and calls startCrop. The crop screen's
 * answer then comes back through onActivityResult, and its intent is handed unchanged to this
 * activity's caller before finishing. groupId and isPreviewMode are read once in onCreate and are
 * only forwarded, never used here.
 */
package com.norvimex.todotaskapp.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.norvimex.todotaskapp.AppResources;
import com.norvimex.todotaskapp.databinding.ActivityGroupAvatarSettingBinding;
import com.norvimex.todotaskapp.utils.Utils;

/**
 * 设置群组头像：拍照或从相册选择后进入裁剪页面（crop_type 2），
 * 把裁剪结果（avatar_url 或 local_image_path）原样返回给CreateGroupActivity
 */
public class GroupAvatarSettingActivity extends AppCompatActivity {

    /**
     * These three codes tell onActivityResult which step is answering; they only have to differ
     * from one another.
     */
    private static final int REQUEST_TAKE_PHOTO = 1001;
    private static final int REQUEST_PICK_IMAGE = 1002;
    private static final int REQUEST_CROP_IMAGE = 1003;

    private ActivityGroupAvatarSettingBinding binding;
    /**
     * Stays -1 when the launching intent carries no group id, and is forwarded to the crop screen
     * as is.
     */
    private int groupId = -1; // 编辑模式才有群组ID
    private boolean isPreviewMode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGroupAvatarSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 设置Toolbar
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("设置群组头像");
        }

        groupId = getIntent().getIntExtra(ImageCropActivity.EXTRA_GROUP_ID, -1);
        isPreviewMode = getIntent().getBooleanExtra(ImageCropActivity.EXTRA_PREVIEW_MODE, false);

        // 显示当前群头像
        String currentAvatar = getIntent().getStringExtra("current_avatar");
        // A null or empty current_avatar shows the default group icon directly; a load that fails
        // later falls back to the same icon through error().
        if (currentAvatar != null && !currentAvatar.isEmpty()) {
            Glide.with(this)
                    .load(Utils.getFullUrl(currentAvatar))
                    .error(AppResources.drawable.ic_group)
                    .into(binding.ivCurrentAvatar);
        } else {
            binding.ivCurrentAvatar.setImageResource(AppResources.drawable.ic_group);
        }

        // 拍照
        binding.btnTakePhoto.setOnClickListener(v ->
                startActivityForResult(new Intent(this, CameraActivity.class), REQUEST_TAKE_PHOTO));

        // 从相册选择
        binding.btnSelectFromGallery.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        });
    }

    /**
     * 进入裁剪页面：预览模式返回本地路径，否则按群组ID上传
     */
    private void startCrop(Uri imageUri) {
        Intent intent = new Intent(this, ImageCropActivity.class);
        intent.putExtra("image_uri", imageUri.toString());
        intent.putExtra(ImageCropActivity.EXTRA_CROP_TYPE, ImageCropActivity.TYPE_GROUP_AVATAR);
        intent.putExtra(ImageCropActivity.EXTRA_GROUP_ID, groupId);
        intent.putExtra(ImageCropActivity.EXTRA_PREVIEW_MODE, isPreviewMode);
        // The crop screen's answer is handled by the REQUEST_CROP_IMAGE branch of
        // onActivityResult.
        startActivityForResult(intent, REQUEST_CROP_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled step or a null data intent is ignored for every request code, so the user
        // stays on this screen and can try again.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_TAKE_PHOTO) {
            // The camera step's image is read from the "media_uri" extra; if that extra is absent,
            // nothing happens.
            Uri mediaUri = data.getParcelableExtra("media_uri");
            if (mediaUri != null) {
                startCrop(mediaUri);
            }
        } else if (requestCode == REQUEST_PICK_IMAGE && data.getData() != null) {
            // The else-if condition already checked getData() for null, so startCrop never gets a
            // null Uri.
            startCrop(data.getData());
        } else if (requestCode == REQUEST_CROP_IMAGE) {
            // avatar_url（已上传）或 local_image_path（预览模式）原样返回
            setResult(RESULT_OK, data);
            // Finishing right after setResult returns the crop screen's intent to the caller,
            // skipping this screen.
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's up arrow behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
