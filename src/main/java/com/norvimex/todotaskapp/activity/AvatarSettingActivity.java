package com.norvimex.todotaskapp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.norvimex.todotaskapp.R;
import com.norvimex.todotaskapp.databinding.ActivityAvatarSettingBinding;
import com.norvimex.todotaskapp.network.AvatarManager;
import com.norvimex.todotaskapp.utils.Utils;

/**
 * 设置用户头像：显示当前头像，拍照或从相册选择后进入裁剪页面上传，返回后显示新头像
 */
public class AvatarSettingActivity extends AppCompatActivity {

    private static final int REQUEST_TAKE_PHOTO = 1001;
    private static final int REQUEST_PICK_IMAGE = 1002;
    private static final int REQUEST_CROP_IMAGE = 1003;

    private ActivityAvatarSettingBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAvatarSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 设置Toolbar
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("设置头像");
        }

        loadCurrentAvatar();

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
     * 加载当前头像：优先本地头像文件，其次网络头像，最后默认头像（与ProfileFragment一致）
     */
    private void loadCurrentAvatar() {
        SharedPreferences prefs = getSharedPreferences("TodoTaskAppPrefs", MODE_PRIVATE);
        String username = Utils.getCurrentUsername(this);
        String userAvatar = prefs.getString("userAvatar", "");

        String localAvatarPath = Utils.getLocalAvatarPath(this, username);
        if (localAvatarPath != null) {
            // 裁剪上传时会更新签名，保证显示新文件而不是缓存
            String currentSignature = prefs.getString("HeadImageFreshSignature", "HeadImage");
            Glide.with(this)
                    .load(localAvatarPath)
                    .error(R.drawable.ic_image_error_gray)
                    .signature(new ObjectKey(currentSignature))
                    .circleCrop()
                    .into(binding.ivCurrentAvatar);
        } else if (!userAvatar.isEmpty()) {
            Glide.with(this)
                    .load(AvatarManager.getFullAvatarUrl(userAvatar))
                    .error(R.drawable.ic_image_error_gray)
                    .circleCrop()
                    .into(binding.ivCurrentAvatar);
        } else {
            binding.ivCurrentAvatar.setImageResource(R.mipmap.ic_launcher);
        }
    }

    /**
     * 进入裁剪页面，裁剪后由ImageCropActivity上传用户头像
     */
    private void startCrop(Uri imageUri) {
        Intent intent = new Intent(this, ImageCropActivity.class);
        intent.putExtra("image_uri", imageUri.toString());
        intent.putExtra(ImageCropActivity.EXTRA_CROP_TYPE, ImageCropActivity.TYPE_USER_AVATAR);
        intent.putExtra(ImageCropActivity.EXTRA_PREVIEW_MODE, false);
        startActivityForResult(intent, REQUEST_CROP_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_TAKE_PHOTO && data != null) {
            Uri mediaUri = data.getParcelableExtra("media_uri");
            if (mediaUri != null) {
                startCrop(mediaUri);
            }
        } else if (requestCode == REQUEST_PICK_IMAGE && data != null && data.getData() != null) {
            startCrop(data.getData());
        } else if (requestCode == REQUEST_CROP_IMAGE) {
            // 上传成功：显示新头像，并通知上一页刷新
            loadCurrentAvatar();
            setResult(RESULT_OK);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
