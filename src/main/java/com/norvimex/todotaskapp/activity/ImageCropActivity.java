/*
 * Loads an image from a URI passed in the launching intent, lets the user crop it, and then either
 * saves the crop to a cache file and returns its path (preview mode) or saves it and uploads it as
 * a user or group avatar. Decoding, resizing and file writing run on one background thread, and
 * each result is posted back to the main thread through a handler, where the dialog, toasts and
 * activity result are handled. The extras read in onCreate decide the title, where the file is
 * saved and which upload path runs. User-avatar uploads report back through the
 * AvatarUploadCallback methods implemented here, while group uploads use an anonymous callback
 * that forwards to two private helpers.
 */
package com.norvimex.todotaskapp.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.norvimex.todotaskapp.databinding.ActivityImageCropBinding;
import com.norvimex.todotaskapp.datadto.AvatarUploadResponse;
import com.norvimex.todotaskapp.datadto.GroupAvatarUploadResponse;
import com.norvimex.todotaskapp.network.AvatarManager;
import com.norvimex.todotaskapp.network.GroupManager;
import com.norvimex.todotaskapp.utils.Utils;
import com.norvimex.todotaskapp.view.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ImageCropActivity extends AppCompatActivity implements AvatarManager.AvatarUploadCallback {

    private static final String TAG = "ImageCropActivity";
    /**
     * Side length in pixels of the square image that is saved or uploaded.
     */
    private static final int TARGET_SIZE = 400;

    public static final String EXTRA_CROP_TYPE = "crop_type";
    public static final String EXTRA_GROUP_ID = "group_id";
    public static final String EXTRA_PREVIEW_MODE = "preview_mode"; // 预览模式标识

    public static final int TYPE_USER_AVATAR = 1;
    public static final int TYPE_GROUP_AVATAR = 2;

    private ActivityImageCropBinding binding;
    private CropImageView cropImageView;
    private AvatarManager avatarManager;
    private GroupManager groupManager;
    private ExecutorService executor;
    private Handler mainHandler;
    private ProgressDialog progressDialog;

    /**
     * Defaults to a user avatar when the launching intent carries no crop type.
     */
    private int cropType = TYPE_USER_AVATAR;
    /**
     * -1 marks a missing group id; cropAndUploadImage refuses a group upload while it is -1.
     */
    private int groupId = -1;
    private boolean isPreviewMode = false; // 是否为预览模式

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityImageCropBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 获取传入参数
        cropType = getIntent().getIntExtra(EXTRA_CROP_TYPE, TYPE_USER_AVATAR);
        groupId = getIntent().getIntExtra(EXTRA_GROUP_ID, -1);
        isPreviewMode = getIntent().getBooleanExtra(EXTRA_PREVIEW_MODE, false);

        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            String title = cropType == TYPE_GROUP_AVATAR ? "裁剪群组头像" : "裁剪头像";
            getSupportActionBar().setTitle(title);
        }

        // initComponents must come before loadImageFromIntent, because loading uses the executor
        // and main handler created there.
        initComponents();
        loadImageFromIntent();
        setupButtons();
    }

    private void initComponents() {
        cropImageView = binding.cropImageView;
        avatarManager = new AvatarManager(this);
        groupManager = new GroupManager(this);
        executor = Executors.newSingleThreadExecutor();
        mainHandler = new Handler(Looper.getMainLooper());

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(cropType == TYPE_GROUP_AVATAR ? "正在上传群组头像..." : "正在上传头像...");
        progressDialog.setCancelable(false);
    }

    private void loadImageFromIntent() {
        // The URI arrives as a string extra; without it the activity shows an error and closes
        // right away.
        String imageUriString = getIntent().getStringExtra("image_uri");
        if (imageUriString != null) {
            Uri imageUri = Uri.parse(imageUriString);
            loadImageToCrop(imageUri);
        } else {
            Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void loadImageToCrop(Uri imageUri) {
        // Decoding runs off the main thread; the view is only touched inside posts to mainHandler.
        executor.execute(() -> {
            try {
                InputStream inputStream = getContentResolver().openInputStream(imageUri);
                // decodeStream returns null for data it cannot decode, which leads to the
                // unsupported-format branch below.
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                if (inputStream != null) {
                    inputStream.close();
                }

                if (bitmap != null) {
                    // Large images are reduced first so the crop view never holds more than 1024
                    // pixels on either side.
                    Bitmap scaledBitmap = scaleBitmapIfNeeded(bitmap);
                    mainHandler.post(() -> {
                        cropImageView.setImageBitmap(scaledBitmap);
                    });
                } else {
                    mainHandler.post(() -> {
                        Toast.makeText(this, "图片格式不支持", Toast.LENGTH_SHORT).show();
                        finish();
                    });
                }

            } catch (Exception e) {
                Log.e(TAG, "加载图片失败", e);
                mainHandler.post(() -> {
                    Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
                    finish();
                });
            }
        });
    }

    private Bitmap scaleBitmapIfNeeded(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int maxSize = 1024;

        // Images already within 1024x1024 are returned unchanged, with no copy made.
        if (width <= maxSize && height <= maxSize) {
            return bitmap;
        }

        // Takes the smaller ratio so both sides fit while the aspect ratio is kept; for 4000x3000
        // the scale is min(0.256, 0.341) = 0.256, giving 1024x768.
        float scale = Math.min((float) maxSize / width, (float) maxSize / height);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);

        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    private void setupButtons() {
        binding.btnCancel.setOnClickListener(v -> finish());

        // The preview flag from the intent picks the path: save locally and return a path, or save
        // and upload.
        binding.btnConfirm.setOnClickListener(v -> {
            if (isPreviewMode) {
                // 预览模式：裁剪后返回本地文件路径
                cropAndSaveImage();
            } else {
                // 正常模式：裁剪后上传到服务器
                cropAndUploadImage();
            }
        });
    }

    /**
     * 预览模式：裁剪图片并保存到临时文件，返回本地路径
     */
    private void cropAndSaveImage() {
        // The crop is taken on the main thread before the background task starts, so the task
        // works on a fixed bitmap.
        Bitmap croppedBitmap = cropImageView.getCroppedImage();
        if (croppedBitmap == null) {
            Toast.makeText(this, "图片裁剪失败", Toast.LENGTH_SHORT).show();
            return;
        }

        // The dialog's default upload message is replaced, since nothing is uploaded in preview
        // mode.
        progressDialog.setMessage("正在处理图片...");
        progressDialog.show();

        executor.execute(() -> {
            try {
                // 调整大小
                Bitmap resizedBitmap = resizeBitmap(croppedBitmap, TARGET_SIZE, TARGET_SIZE);

                // 保存到临时文件
                File tempFile = saveBitmapToTempFile(resizedBitmap);

                if (tempFile != null) {
                    mainHandler.post(() -> {
                        progressDialog.dismiss();

                        // 返回本地文件路径
                        Intent resultIntent = new Intent();
                        // The caller reads the saved file's absolute path from the
                        // "local_image_path" extra.
                        resultIntent.putExtra("local_image_path", tempFile.getAbsolutePath());
                        setResult(RESULT_OK, resultIntent);
                        finish();
                    });
                } else {
                    mainHandler.post(() -> {
                        progressDialog.dismiss();
                        Toast.makeText(this, "图片处理失败", Toast.LENGTH_SHORT).show();
                    });
                }

            } catch (Exception e) {
                Log.e(TAG, "处理图片失败", e);
                mainHandler.post(() -> {
                    progressDialog.dismiss();
                    Toast.makeText(this, "图片处理失败", Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    /**
     * 正常模式：裁剪图片并上传到服务器
     */
    private void cropAndUploadImage() {
        Bitmap croppedBitmap = cropImageView.getCroppedImage();
        if (croppedBitmap == null) {
            Toast.makeText(this, "图片裁剪失败", Toast.LENGTH_SHORT).show();
            return;
        }

        // 检查群组ID（如果是群组头像）
        if (cropType == TYPE_GROUP_AVATAR && groupId == -1) {
            Toast.makeText(this, "群组ID无效", Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();

        executor.execute(() -> {
            try {
                // 调整大小
                Bitmap resizedBitmap = resizeBitmap(croppedBitmap, TARGET_SIZE, TARGET_SIZE);

                // 根据类型选择保存位置
                File avatarFile;
                // Group avatars go to a timestamped cache file; user avatars overwrite a single
                // file named after the user.
                if (cropType == TYPE_GROUP_AVATAR) {
                    // 群组头像保存到临时文件
                    avatarFile = saveBitmapToTempFile(resizedBitmap);
                } else {
                    // 用户头像保存到专用目录
                    avatarFile = saveBitmapToAvatarFile(resizedBitmap);
                    // 更新刷新签名
                    SharedPreferences prefs = getSharedPreferences("TodoTaskAppPrefs", MODE_PRIVATE);
                    // Stores the current time in milliseconds under HeadImageFreshSignature, so
                    // any reader of that key sees a new value after each user-avatar save attempt.
                    prefs.edit().putString("HeadImageFreshSignature",
                            String.valueOf(System.currentTimeMillis())).apply();
                }

                if (avatarFile != null) {
                    // The upload starts on the main thread; the progress dialog stays open until a
                    // success or error callback dismisses it.
                    mainHandler.post(() -> {
                        // 根据类型选择上传方法
                        if (cropType == TYPE_GROUP_AVATAR) {
                            uploadGroupAvatar(avatarFile);
                        } else {
                            avatarManager.uploadAvatar(avatarFile, this);
                        }
                    });
                } else {
                    mainHandler.post(() -> {
                        progressDialog.dismiss();
                        Toast.makeText(this, "图片处理失败", Toast.LENGTH_SHORT).show();
                    });
                }

            } catch (Exception e) {
                Log.e(TAG, "处理图片失败", e);
                mainHandler.post(() -> {
                    progressDialog.dismiss();
                    Toast.makeText(this, "图片处理失败", Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    private Bitmap resizeBitmap(Bitmap bitmap, int targetWidth, int targetHeight) {
        // Always yields a targetWidth x targetHeight bitmap, 400x400 here, whatever the crop's
        // shape; filtering is on for smoother scaling.
        return Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
    }

    private File saveBitmapToTempFile(Bitmap bitmap) {
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            String fileName;
            String subDir;

            if (cropType == TYPE_GROUP_AVATAR) {
                // 群组头像临时文件
                fileName = "GROUP_AVATAR_" + groupId + "_" + timestamp + ".jpg";
                subDir = "group_avatars";
            } else {
                // 用户头像临时文件
                fileName = "USER_AVATAR_" + timestamp + ".jpg";
                subDir = "user_avatars";
            }

            // Files live under the app cache directory in a subfolder per avatar type, created on
            // first use.
            File avatarDir = new File(getCacheDir(), subDir);
            if (!avatarDir.exists()) {
                avatarDir.mkdirs();
            }
            File avatarFile = new File(avatarDir, fileName);

            FileOutputStream fos = new FileOutputStream(avatarFile);
            // Written as JPEG at quality 90; any exception while writing makes this method return
            // null.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();

            Log.d(TAG, "临时文件保存成功: " + avatarFile.getAbsolutePath());
            return avatarFile;

        } catch (Exception e) {
            Log.e(TAG, "保存临时文件失败", e);
            return null;
        }
    }

    private File saveBitmapToAvatarFile(Bitmap bitmap) {
        try {
            // The user name becomes the file name, so without one there is nowhere to save and the
            // caller gets null.
            String username = Utils.getCurrentUsername(this);
            if (username == null || username.isEmpty()) {
                Log.e(TAG, "无法获取用户名，无法保存头像");
                return null;
            }

            File avatarDir = Utils.getAvatarDirectory(this);
            // A fixed name per user means each new avatar overwrites the previous file.
            File avatarFile = new File(avatarDir, username + ".jpg");

            FileOutputStream fos = new FileOutputStream(avatarFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();

            Log.d(TAG, "头像保存成功: " + avatarFile.getAbsolutePath());
            return avatarFile;

        } catch (Exception e) {
            Log.e(TAG, "保存头像文件失败", e);
            return null;
        }
    }

    private void uploadGroupAvatar(File avatarFile) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), avatarFile);
        // The file is sent as a multipart field named "avatar", with the file's own name as the
        // filename.
        MultipartBody.Part body = MultipartBody.Part.createFormData("avatar", avatarFile.getName(), requestFile);

        groupManager.uploadGroupAvatar(groupId, body, new GroupManager.GroupCallback<GroupAvatarUploadResponse.GroupAvatarUploadData>() {
            @Override
            public void onSuccess(GroupAvatarUploadResponse.GroupAvatarUploadData data) {
                onGroupAvatarUploadSuccess(data.getAvatarUrl());
            }

            @Override
            public void onError(String error) {
                onGroupAvatarUploadError(error);
            }
        });
    }

    @Override
    public void onProgress(int progress) {
        // Progress only updates the message while the dialog is visible, so a late report after
        // dismissal does nothing.
        if (progressDialog.isShowing()) {
            progressDialog.setMessage("正在上传头像... " + progress + "%");
        }
    }

    @Override
    public void onSuccess(AvatarUploadResponse response) {
        progressDialog.dismiss();

        // The returned avatar URL is stored only when both the data and the URL are present; the
        // activity finishes with RESULT_OK either way.
        if (response.getData() != null && response.getData().getAvatarUrl() != null) {
            SharedPreferences prefs = getSharedPreferences("TodoTaskAppPrefs", MODE_PRIVATE);
            prefs.edit().putString("userAvatar", response.getData().getAvatarUrl()).apply();
        }

        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onError(String message) {
        // The activity stays open after a failed upload, so the user can confirm again to retry.
        progressDialog.dismiss();
        Toast.makeText(this, "上传失败: " + message, Toast.LENGTH_SHORT).show();
    }

    private void onGroupAvatarUploadSuccess(String avatarUrl) {
        progressDialog.dismiss();

        Intent resultIntent = new Intent();
        // Group uploads hand the new avatar URL back to the caller in the "avatar_url" extra.
        resultIntent.putExtra("avatar_url", avatarUrl);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    private void onGroupAvatarUploadError(String error) {
        progressDialog.dismiss();
        Toast.makeText(this, "上传失败：" + error, Toast.LENGTH_LONG).show();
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

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (executor != null && !executor.isShutdown()) {
            // shutdown stops new tasks but lets one already queued finish; that task's posts to
            // the main thread can still run after this point.
            executor.shutdown();
        }

        binding = null;
    }
}
