/*
 * Shows a fixed QR code image from the app's resources and lets the user save it to the device
 * gallery. Tapping the save button makes Glide decode the same mipmap into a Bitmap
 * asynchronously. When the Bitmap is ready, saveBitmapToGallery inserts it through MediaStore and
 * reports the outcome with a toast.
 */
package com.norvimex.todotaskapp.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.norvimex.todotaskapp.R;
import com.norvimex.todotaskapp.databinding.ActivityCustomerServiceBinding;


/**
 * 客服中心Activity
 * 功能：显示官方关注二维码，支持保存到相册
 * 所有UI元素通过ActivityCustomerServiceBinding访问
 */
public class CustomerServiceActivity extends AppCompatActivity {

    // 界面绑定
    private ActivityCustomerServiceBinding binding;

    /**
     * 页面创建生命周期方法
     * 初始化界面和事件监听器
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化布局绑定
        binding = ActivityCustomerServiceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initViews();        // 初始化视图
        setupClickListeners(); // 设置点击监听器
    }

    /**
     * 初始化视图
     * 设置工具栏和二维码图片
     */
    private void initViews() {
        // 设置工具栏
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            // The up arrow this enables is handled by the toolbar navigation listener, which calls
            // finish().
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("联系我们");
        }

        // 显示二维码图片
        binding.ivQrCode.setImageResource(R.mipmap.qrcode_wxgzh);
    }

    /**
     * 设置点击监听器
     * 配置返回按钮和保存按钮的点击事件
     */
    private void setupClickListeners() {
        // 返回按钮点击事件
        binding.toolbar.setNavigationOnClickListener(v -> finish());

        // 保存二维码按钮点击事件
        binding.btnSaveQrCode.setOnClickListener(v -> saveQrCodeToGallery());
    }

    /**
     * 保存Bitmap到相册
     * 统一处理Bitmap保存到相册的逻辑
     *
     * @param bitmap 要保存的Bitmap
     */
    private void saveBitmapToGallery(Bitmap bitmap) {
        try {
            // The millisecond timestamp gives each saved copy its own title, so repeated saves do
            // not share one.
            String fileName = "qrcode_wxgzh_" + System.currentTimeMillis() + ".jpg";
            // insertImage returns the new item's content URI as a string, or null when the insert
            // fails; null is reported as a storage permission problem.
            String result = MediaStore.Images.Media.insertImage(
                    getContentResolver(),
                    bitmap,
                    fileName,
                    "关注晨星助手公众号联系产品经理"
            );

            if (result != null) {
                Toast.makeText(this, "二维码已保存到相册", Toast.LENGTH_SHORT).show();
                // 通知相册更新
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                // The scan broadcast is given the content URI returned by insertImage.
                mediaScanIntent.setData(Uri.parse(result));
                sendBroadcast(mediaScanIntent);
            } else {
                Toast.makeText(this, "保存失败，请检查存储权限", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Exceptions thrown during the insert are shown with their message instead of ending
            // the activity.
            Toast.makeText(this, "保存失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 保存二维码到相册
     * 使用Glide加载二维码图片并保存到系统相册
     */
    private void saveQrCodeToGallery() {
        // The catch covers only errors thrown while the request is being started; failures during
        // the asynchronous decode do not pass through it.
        try {
            // 从资源文件加载Bitmap
            Glide.with(this)
                    .asBitmap()
                    .load(R.mipmap.qrcode_wxgzh)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource,
                                                    @Nullable Transition<? super Bitmap> transition) {
                            // 保存Bitmap到相册
                            saveBitmapToGallery(resource);
                        }

                        // The Bitmap is not kept after saving, so there is nothing to release when
                        // the load is cleared.
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            // 加载被清除时无需处理
                        }
                    });

        } catch (Exception e) {
            Toast.makeText(this, "保存失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 页面销毁时的清理工作
     */
    @Override
    public void onDestroy() {
        // The binding is released so the destroyed activity's views are no longer referenced.
        super.onDestroy();
        // 释放绑定
        binding = null;
    }
}
