/*
 * Runs a full-screen capture screen on the legacy android.hardware.Camera API. A tap saves a JPEG,
 * and holding the button for 200 ms or more records an MP4 of up to 30000 ms with MediaRecorder.
 * After a 100 ms delay, permissions are checked, the SurfaceView callback is registered and the
 * surface is polled until valid; openCamera and the surface callbacks then configure and start the
 * preview. The camera, preview, recording and camera-id fields are shared by the touch handler,
 * the surface callbacks and the release methods. A finished capture is returned as a FileProvider
 * content URI in "media_uri" with an "is_video" flag.
 */
package com.norvimex.todotaskapp.activity;

import androidx.core.app.ActivityCompat;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.norvimex.todotaskapp.databinding.ActivityCameraBinding;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements SurfaceHolder.Callback so the SurfaceView lifecycle drives the camera: surfaceCreated
 * opens it, surfaceChanged restarts the preview on the holder, and surfaceDestroyed releases it,
 * so a recreated surface reopens the camera through surfaceCreated.
 */
public class CameraActivity extends AppCompatActivity implements SurfaceHolder.Callback {
    private static final String TAG = "CameraActivity";
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 1001;
    /**
     * Milliseconds, used for three limits that should stay equal: MediaRecorder.setMaxDuration,
     * the CountDownTimer length and the progress ring's maximum. The timer and the ring each call
     * stopVideoRecording when they reach it.
     */
    private static final int MAX_VIDEO_DURATION = 30000; // 30秒视频时长限制

    private ActivityCameraBinding binding;
    
    /**
     * Null means no camera is held. openCamera, takePhoto, startVideoRecording and surfaceChanged
     * test this before touching it, and releaseCamera sets it back to null.
     */
    private Camera camera;
    /**
     * Created for each recording in startVideoRecording and nulled by releaseMediaRecorder, so a
     * non-null value means a recorder currently holds the unlocked camera.
     */
    private MediaRecorder mediaRecorder;
    /**
     * Set only after mediaRecorder.start() succeeds and cleared first in stopVideoRecording, so
     * whichever of the timer, ring or button release comes second finds it false and does nothing.
     */
    private boolean isRecording = false;
    private CountDownTimer videoTimer;
    /**
     * Hold the file of the latest capture; createImageFile and createVideoFile assign them just
     * before writing, and the returned FileProvider URI is built from them.
     */
    private File currentPhotoFile;
    private File currentVideoFile;
    
    // 相机预览相关
    private android.view.SurfaceHolder surfaceHolder;
    
    // 拍照相关变量
    private boolean isPreviewStarted = false; // 预览状态跟踪
    
    // 摄像头相关变量
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK; // 默认后置摄像头

    // 长按检测
    private Handler longPressHandler;
    /**
     * A new runnable is created on every ACTION_DOWN, so removeCallbacks on release cancels only
     * the one pending for the current press.
     */
    private Runnable longPressRunnable;
    /**
     * Tells a tap from a hold; the runnable sets it once 200 ms pass. If recording then fails to
     * start, isRecording stays false while this stays true, so releasing the button neither stops
     * a recording nor takes a photo.
     */
    private boolean isLongPress = false;
    private static final long LONG_PRESS_THRESHOLD = 200; // 长按时间阈值200毫秒

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCameraBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        
        // 设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                          WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        // 初始化长按检测
        longPressHandler = new Handler(Looper.getMainLooper());
        
        // 设置点击监听
        setupClickListeners();

        Log.e(TAG, "=== CameraActivity onCreate 开始 ===");
        
        // 添加延迟执行，确保UI初始化完成
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            Log.e(TAG, "=== 延迟初始化开始 ===");
            
            Log.e(TAG, "开始检查相机权限");
            
            // 调试相机状态
            debugCameraStatus();
            
            // This block runs on the main looper 100 ms after onCreate. Any exception from the
            // permission check or camera setup is only logged, which leaves the screen open
            // without a preview.
            try {
                if (checkCameraPermissions()) {
                    // 权限已授予，但需要等待surface准备好再打开相机
                    Log.e(TAG, "相机权限已授予，初始化相机");
                    // Only this path and the permission result register the surface callback, so
                    // no surface event can open the camera before permissions are granted.
                    initializeCamera();
                } else {
                    // 权限未授予，请求权限
                    Log.e(TAG, "相机权限未授予，请求权限");
                    requestCameraPermissions();
                }
            } catch (Exception e) {
                Log.e(TAG, "延迟初始化过程中出错: " + e.getMessage(), e);
            }
        }, 100); // 延迟100ms
    }

    private void setupClickListeners() {
        // 关闭按钮
        binding.btnClose.setOnClickListener(v -> finish());
        
        // 切换摄像头按钮
        binding.btnSwitchCamera.setOnClickListener(v -> switchCamera());
        
        // 拍摄按钮 - 处理单击和长按
        binding.btnCapture.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every action returns true, including ACTION_MOVE and others that fall through to
                // the end, so the button consumes the whole gesture.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 按下时开始计时
                        isLongPress = false;
                        longPressRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // 达到长按时间，开始录制视频
                                isLongPress = true;
                                v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                                Log.d(TAG, "长按触发，开始录制视频");
                                startVideoRecording();
                            }
                        };
                        // Example: a press released after 150 ms removes this runnable before it
                        // runs, isLongPress stays false and takePhoto runs. A press held 250 ms
                        // has already started recording, and its release stops it.
                        longPressHandler.postDelayed(longPressRunnable, LONG_PRESS_THRESHOLD);
                        // 按下动画
                        binding.btnCapture.setScaleX(0.9f);
                        binding.btnCapture.setScaleY(0.9f);
                        return true;
                        
                    case MotionEvent.ACTION_UP:
                    // ACTION_CANCEL is handled like a release, so a gesture cancelled before 200
                    // ms still takes a photo.
                    case MotionEvent.ACTION_CANCEL:
                        // 松开时取消长按计时
                        longPressHandler.removeCallbacks(longPressRunnable);
                        // 恢复按钮大小
                        binding.btnCapture.setScaleX(1.0f);
                        binding.btnCapture.setScaleY(1.0f);
                        
                        // Checked before isLongPress so that a hold which really started recording
                        // always ends it on release.
                        if (isRecording) {
                            // 如果正在录制，停止录制
                            stopVideoRecording();
                        } else if (!isLongPress) {
                            // 如果没有达到长按时间，且没有在录制，执行拍照
                            takePhoto();
                        }
                        return true;
                }
                return true;
            }
        });
    }

    /**
     * Requires camera, audio and the storage or media permissions for the running SDK level,
     * returning false at the first missing one; audio is required even for photos.
     */
    private boolean checkCameraPermissions() {
        Log.e(TAG, "=== 检查相机权限开始 ===");
        List<String> permissions = new ArrayList<>();
        
        boolean cameraPermissionGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        Log.e(TAG, "相机权限状态: " + (cameraPermissionGranted ? "已授予" : "未授予"));
        if (!cameraPermissionGranted) {
            return false;
        }
        
        boolean audioPermissionGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        Log.e(TAG, "录音权限状态: " + (audioPermissionGranted ? "已授予" : "未授予"));
        if (!audioPermissionGranted) {
            return false;
        }
        
        // From API 33 (TIRAMISU) READ_MEDIA_IMAGES and READ_MEDIA_VIDEO are required; below it
        // WRITE_EXTERNAL_STORAGE is required instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            boolean imagesPermissionGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
            boolean videoPermissionGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED;
            Log.e(TAG, "图片权限状态: " + (imagesPermissionGranted ? "已授予" : "未授予"));
            Log.e(TAG, "视频权限状态: " + (videoPermissionGranted ? "已授予" : "未授予"));
            if (!imagesPermissionGranted || !videoPermissionGranted) {
                return false;
            }
        } else {
            boolean storagePermissionGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            Log.e(TAG, "存储权限状态: " + (storagePermissionGranted ? "已授予" : "未授予"));
            if (!storagePermissionGranted) {
                return false;
            }
        }
        
        Log.e(TAG, "=== 所有权限检查通过 ===");
        return true;
    }

    /**
     * Asks only for the permissions still missing, using the same checks as
     * checkCameraPermissions. Since this runs only after that check failed, the list is non-empty
     * and the request is sent.
     */
    private void requestCameraPermissions() {
        List<String> permissions = new ArrayList<>();
        
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAMERA);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.RECORD_AUDIO);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_MEDIA_VIDEO);
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
        
        if (!permissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), CAMERA_PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denied result closes the screen. An empty grantResults array never enters the loop,
        // counts as all granted and proceeds to initializeCamera.
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            boolean allPermissionsGranted = true;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allPermissionsGranted = false;
                    break;
                }
            }
            if (allPermissionsGranted) {
                // 权限获取成功，初始化相机
                initializeCamera();
            } else {
                // 权限被拒绝，显示提示并关闭页面
                Toast.makeText(this, "需要相机权限才能使用拍摄功能", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * Registers this activity as the holder callback and then also checks the surface directly,
     * because the surface may already be valid when the callback is added. Both routes can reach
     * openCamera, whose null check stops a second open.
     */
    private void initializeCamera() {
        Log.e(TAG, "=== 初始化相机和SurfaceView开始 ===");
        
        try {
            // 获取SurfaceView的SurfaceHolder
            surfaceHolder = binding.surfaceView.getHolder();
            Log.e(TAG, "获取SurfaceHolder成功");
            
            // 添加回调接口
            surfaceHolder.addCallback(this);
            Log.e(TAG, "设置SurfaceHolder回调成功");
            
            Log.e(TAG, "=== SurfaceHolder初始化完成 ===");
            
            // 检查SurfaceView状态并打开相机
            checkAndOpenCamera();
            
        } catch (Exception e) {
            Log.e(TAG, "初始化相机失败: " + e.getMessage(), e);
        }
    }
    
    private void checkAndOpenCamera() {
        Log.e(TAG, "=== 检查SurfaceView状态 ===");
        
        // Polls every 200 ms until the surface becomes valid, with no retry limit; once it is
        // valid, the camera is opened only if none is held. A null holder or surface ends the
        // check with a log and no retry.
        if (surfaceHolder != null && surfaceHolder.getSurface() != null) {
            boolean isValid = surfaceHolder.getSurface().isValid();
            Log.e(TAG, "SurfaceView是否有效: " + isValid);
            
            if (isValid && camera == null) {
                Log.e(TAG, "SurfaceView已准备好，直接打开相机");
                openCamera();
            } else if (!isValid) {
                Log.e(TAG, "SurfaceView未准备好，延迟重试");
                // 如果SurfaceView还没准备好，稍后再试
                new Handler(Looper.getMainLooper()).postDelayed(() -> checkAndOpenCamera(), 200);
            } else {
                Log.e(TAG, "相机已存在，无需重复打开");
            }
        } else {
            Log.e(TAG, "SurfaceHolder或Surface为null");
        }
    }

    /**
     * Opens cameraId, applies focus mode and preview size, and starts the preview when the surface
     * is already valid; otherwise surfaceChanged starts it later. Any failure shows a toast and
     * closes the screen.
     */
    private void openCamera() {
        if (camera != null) {
            Log.w(TAG, "相机已经打开");
            return; // 避免重复打开
        }

        try {
            Log.e(TAG, "=== 开始打开相机 ===");
            Log.e(TAG, "正在打开相机ID: " + cameraId);
            
            // 检查设备是否有相机
            int numberOfCameras = Camera.getNumberOfCameras();
            Log.e(TAG, "设备相机数量: " + numberOfCameras);
            // cameraId is used as a camera index here. Example: cameraId 1 on a device reporting
            // one camera is reset to 0 before Camera.open.
            if (cameraId >= numberOfCameras) {
                Log.e(TAG, "相机ID超出范围: " + cameraId + ", 总数: " + numberOfCameras);
                cameraId = 0; // 使用第一个可用相机
            }
            
            // Camera.open throws a RuntimeException when the camera is in use or unavailable; the
            // catch below turns it into a toast and finish().
            camera = Camera.open(cameraId);
            Log.e(TAG, "=== 相机打开成功 ===");
            
            // 设置相机参数
            Camera.Parameters parameters = camera.getParameters();
            
            // 设置自动对焦
            List<String> focusModes = parameters.getSupportedFocusModes();
            Log.d(TAG, "支持的对焦模式: " + focusModes);
            // Prefers continuous picture focus, then auto; if neither is listed, the device
            // default mode is kept.
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                Log.d(TAG, "设置对焦模式: CONTINUOUS_PICTURE");
            } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                Log.d(TAG, "设置对焦模式: AUTO");
            }
            
            // 设置预览大小 - 优先选择接近3:4比例的尺寸
            List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
            Log.d(TAG, "支持的预览尺寸数量: " + previewSizes.size());
            // Picks the size whose width/height ratio is closest to 4:3 and passes the same
            // dimensions to the SurfaceView so the view can size itself to the preview.
            if (!previewSizes.isEmpty()) {
                // 寻找最接近3:4比例的预览尺寸
                Camera.Size optimalSize = getBestPreviewSize(previewSizes);
                if (optimalSize != null) {
                    parameters.setPreviewSize(optimalSize.width, optimalSize.height);
                    Log.d(TAG, "设置预览尺寸: " + optimalSize.width + "x" + optimalSize.height);
                    
                    // 通知自定义SurfaceView预览尺寸，用于精确比例计算
                    if (binding.surfaceView != null) {
                        binding.surfaceView.setPreviewSize(optimalSize.width, optimalSize.height);
                    }
                }
            }
            
            // Parameter changes take effect only when written back here, and this happens before
            // startPreview below.
            camera.setParameters(parameters);
            Log.d(TAG, "相机参数设置完成");
            
            // 如果SurfaceHolder已经准备好，立即开始预览
            if (surfaceHolder != null && surfaceHolder.getSurface().isValid()) {
                // When the surface is not yet valid, the preview is left to surfaceChanged, which
                // sets the holder, the orientation and starts the preview itself.
                try {
                    camera.setPreviewDisplay(surfaceHolder);
                    // Orientation is set before startPreview so the first frames already appear
                    // rotated for the screen.
                    setCameraDisplayOrientation();
                    camera.startPreview();
                    isPreviewStarted = true;
                    Log.d(TAG, "相机预览在openCamera中启动成功");
                } catch (IOException e) {
                    Log.e(TAG, "在openCamera中设置预览失败: " + e.getMessage());
                    isPreviewStarted = false;
                }
            }
            
        } catch (RuntimeException e) {
            Log.e(TAG, "打开相机失败 - RuntimeException: " + e.getMessage());
            // 显示错误提示并关闭Activity
            Toast.makeText(this, "无法打开相机: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            finish();
        } catch (Exception e) {
            Log.e(TAG, "打开相机失败 - Exception: " + e.getMessage());
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Rotates the preview to match the screen. For a back camera, the rotation is (orientation -
     * display + 360) % 360; example: orientation 90 at rotation 0 gives 90. For a front camera,
     * the mirror is also undone; example: orientation 270 at rotation 0 gives 270, then (360 -
     * 270) % 360 = 90.
     */
    private void setCameraDisplayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        
        
        // Maps the Surface.ROTATION_* constant to degrees; any other value leaves 0.
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0: degrees = 0; break;
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }
        
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // 前置摄像头：需要考虑镜像效果
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;  // 镜像调整
        } else {
            // 后置摄像头：正常计算
            result = (info.orientation - degrees + 360) % 360;
        }
        
        camera.setDisplayOrientation(result);
    }

    /**
     * Gives the ring the same 30000 ms maximum as the recorder and timer. Its completion listener
     * stops the recording only while isRecording is still true, since the timer may already have
     * stopped it.
     */
    private void startProgressRing() {
        if (binding.progressRing != null) {
            // 设置进度环的参数
            binding.progressRing.setMaxDuration(MAX_VIDEO_DURATION); // 30秒最大时间
            binding.progressRing.setProgressColor(Color.rgb(3, 223, 109)); // 绿色
            binding.progressRing.setStrokeWidth(15f);
            
            // 设置完成回调
            binding.progressRing.setOnProgressCompleteListener(() -> {
                Log.d(TAG, "进度环完成，自动停止录制");
                if (isRecording) {
                    stopVideoRecording();
                }
            });
            
            // 开始进度环动画
            binding.progressRing.startProgress();
        }
    }
    
    private void stopProgressRing() {
        if (binding.progressRing != null) {
            binding.progressRing.stopProgress();
        }
    }

    /**
     * Requires an open camera and a running preview; otherwise it shows a toast and returns.
     * takePicture stops the preview, so the callback restarts it after savePhoto, although a
     * successful save has already called finish().
     */
    private void takePhoto() {
        if (camera == null) {
            Log.e(TAG, "拍照失败: 相机未初始化");
            Toast.makeText(this, "相机未准备好", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!isPreviewStarted) {
            Log.e(TAG, "拍照失败: 相机预览未启动");
            Toast.makeText(this, "相机预览未准备好", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            // 获取当前相机参数
            Camera.Parameters params = camera.getParameters();
            
            Log.d(TAG, "准备拍照，预览尺寸: " + params.getPreviewSize().width + "x" + params.getPreviewSize().height);
            
            // 拍照
            camera.takePicture(null, null, new Camera.PictureCallback() {
                // Only the JPEG callback (third argument) is supplied, so data holds the
                // compressed JPEG bytes from the camera.
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    Log.d(TAG, "拍照成功，图片大小: " + data.length + " bytes");
                    savePhoto(data);
                    
                    try {
                        // 重新开始预览，确保相机可以继续使用
                        camera.startPreview();
                        Log.d(TAG, "拍照后预览重启成功");
                    } catch (Exception e) {
                        Log.e(TAG, "拍照后重启预览失败: " + e.getMessage());
                    }
                }
            });
        } catch (RuntimeException e) {
            Log.e(TAG, "拍照失败 - RuntimeException: " + e.getMessage());
            Toast.makeText(this, "拍照失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e(TAG, "拍照失败 - Exception: " + e.getMessage());
            Toast.makeText(this, "拍照失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Decodes the JPEG, mirrors it for the front camera, rotates it for the screen orientation and
     * re-encodes it into a new file. It then returns the file as a content URI and finishes. An
     * IOException shows a toast and keeps the screen open.
     */
    private void savePhoto(byte[] data) {
        try {
            // 创建照片文件
            currentPhotoFile = createImageFile();
            
            // 将数据转换为Bitmap并应用变换
            android.graphics.Bitmap bitmap = android.graphics.BitmapFactory.decodeByteArray(data, 0, data.length);
            android.graphics.Matrix matrix = new android.graphics.Matrix();
            
            // 处理前置摄像头镜像
            if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // The check compares cameraId with the front facing constant, so index 1 is
                // treated as front. postScale is applied before postRotate, so the image is
                // mirrored in sensor orientation and then rotated.
                matrix.postScale(-1, 1);
                Log.d(TAG, "前置相机应用水平镜像翻转");
            }
            
            // 根据当前设备方向调整照片旋转（与视频处理保持一致）
            int rotationAngle = getPhotoRotationAngle();
            Log.d(TAG, "照片旋转角度: " + rotationAngle + "度, 相机ID: " + cameraId);
            
            if (rotationAngle != 0) {
                // Example: a back camera with orientation 90 at screen rotation 0 gives 90, so a
                // 4000x3000 sensor image is written as 3000x4000.
                matrix.postRotate(rotationAngle);
            }
            
            // 创建变换后的Bitmap
            android.graphics.Bitmap transformedBitmap = android.graphics.Bitmap.createBitmap(
                    bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            
            // 保存变换后的照片
            FileOutputStream fos = new FileOutputStream(currentPhotoFile);
            // Re-encodes at JPEG quality 90 into the file created above, so the saved bytes are
            // the transformed bitmap, not the camera's original JPEG.
            transformedBitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, fos);
            fos.close();
            
            // 清理资源
            bitmap.recycle();
            
            // 返回结果
            Intent resultIntent = new Intent();
            // The authority must match the app's declared FileProvider, and the file's directory
            // must be covered by its paths. Otherwise getUriForFile throws
            // IllegalArgumentException, the toast shows, no result is set and the screen stays
            // open.
            try {
                // 使用FileProvider生成content:// URI
                android.net.Uri fileUri = FileProvider.getUriForFile(
                    this, 
                    "com.norvimex.todotaskapp.fileprovider", 
                    currentPhotoFile
                );
                // The content URI goes under "media_uri" and false under "is_video";
                // stopVideoRecording uses the same keys with true.
                resultIntent.putExtra("media_uri", fileUri);
                resultIntent.putExtra("is_video", false);
                setResult(RESULT_OK, resultIntent);
                finish();
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "FileProvider配置错误: " + e.getMessage());
                Toast.makeText(this, "FileProvider配置错误", Toast.LENGTH_SHORT).show();
            }
            
        } catch (IOException e) {
            Log.e(TAG, "保存照片失败: " + e.getMessage());
            Toast.makeText(this, "保存照片失败", Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * 根据设备方向计算照片旋转角度，与视频处理保持一致
     */
    private int getPhotoRotationAngle() {
        // Uses the same screen-rotation mapping as setCameraDisplayOrientation, but a front camera
        // adds 180 instead of mirroring. Example: orientation 270 at rotation 0 gives (270 + 0 +
        // 180) % 360 = 90, the same formula getVideoOrientation uses.
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0: degrees = 0; break;
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }
        
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // 前置摄像头：加180度
            result = (info.orientation + degrees + 180) % 360;
        } else {
            // 后置摄像头：正常计算
            result = (info.orientation - degrees + 360) % 360;
        }
        
        Log.d(TAG, "照片旋转计算 - 设备旋转: " + degrees + "度, 相机方向: " + info.orientation + 
              "度, 前置相机: " + (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) + ", 计算结果: " + result + "度");
        
        return result;
    }

    /**
     * The timestamp only prefixes the name; createTempFile adds its own unique part before ".jpg",
     * so two photos in the same second do not collide. If getExternalFilesDir returns null,
     * createTempFile falls back to the system temporary directory.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (storageDir != null && !storageDir.exists()) {
            storageDir.mkdirs();
        }
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    /**
     * MediaRecorder is configured in its required order: camera and sources, then the profile,
     * orientation hint, output file, limit and preview, then prepare and start. Any exception
     * releases the recorder, which relocks the camera, and hides the ring.
     */
    private void startVideoRecording() {
        if (camera == null || isRecording) return;
        
        // 调试前置摄像头录制视频参数
        if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            Log.d(TAG, "=== 前置相机开始录制视频 ===");
            debugFrontCameraPhoto(); // 复用照片调试方法
        }

        try {
            // 创建视频文件
            currentVideoFile = createVideoFile();
            
            // 初始化MediaRecorder
            mediaRecorder = new MediaRecorder();
            
            // 解锁相机，交给MediaRecorder使用
            camera.unlock();
            
            // 设置MediaRecorder参数
            mediaRecorder.setCamera(camera);
            // The camera was unlocked just above so setCamera could hand it to MediaRecorder, and
            // releaseMediaRecorder locks it again. Both sources must be set before setProfile,
            // which applies the output format, encoders, frame size and bitrates.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            
            // 检查设备支持的录制配置
            CamcorderProfile profile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_480P);
            // When no 480p profile is returned, the lowest-quality profile for this camera is
            // used.
            if (profile == null) {
                // 如果480p不支持，降级到最低质量
                profile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_LOW);
            }
            mediaRecorder.setProfile(profile);
            
            // 根据设备方向设置视频旋转角度
            int videoRotationAngle = getVideoOrientation();
            // The hint only tags the file with a rotation for players; the recorded frames
            // themselves are not rotated.
            mediaRecorder.setOrientationHint(videoRotationAngle);
            Log.d(TAG, "设置视频方向: " + videoRotationAngle + "度");
            
            // The output path and the 30000 ms limit are set after the profile. The recorder
            // enforces that limit itself, alongside the timer and the progress ring.
            mediaRecorder.setOutputFile(currentVideoFile.getAbsolutePath());
            
            // 设置视频时长限制（30秒）
            mediaRecorder.setMaxDuration(MAX_VIDEO_DURATION);
            
            // 设置预览显示
            mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
            
            // 准备录制
            mediaRecorder.prepare();
            mediaRecorder.start();
            
            // The flag and the recording UI follow start(), so a failure anywhere above leaves
            // isRecording false.
            isRecording = true;
            
            // 显示录制UI
            binding.tvRecordingTime.setVisibility(View.VISIBLE);
            binding.recordingIndicator.setVisibility(View.VISIBLE);
            binding.progressRing.setVisibility(View.VISIBLE);
            
            // 开始计时
            startVideoTimer();
            
            // 开始进度环动画
            startProgressRing();
            
        } catch (Exception e) {
            Log.e(TAG, "开始录制视频失败: " + e.getMessage());
            Toast.makeText(this, "录制视频失败", Toast.LENGTH_SHORT).show();
            stopProgressRing(); // 停止进度环
            binding.progressRing.setVisibility(View.GONE);
            releaseMediaRecorder();
        }
    }

    /**
     * Clears isRecording before anything else so a second caller returns at the guard. On success,
     * it returns the video URI and finishes. If stop() throws, a toast shows and no result is set.
     * The finally block always releases the recorder and relocks the camera.
     */
    private void stopVideoRecording() {
        if (!isRecording || mediaRecorder == null) return;

        try {
            isRecording = false;
            
            // 停止计时
            if (videoTimer != null) {
                videoTimer.cancel();
            }
            
            // 隐藏录制UI
            binding.tvRecordingTime.setVisibility(View.GONE);
            binding.recordingIndicator.setVisibility(View.GONE);
            binding.progressRing.setVisibility(View.GONE);
            
            // 停止进度环动画
            stopProgressRing();
            
            // stop() finalizes the MP4. It throws a RuntimeException when no valid data was
            // recorded, which lands in the catch below.
            mediaRecorder.stop();
            
            // 返回结果
            Intent resultIntent = new Intent();
            try {
                // 使用FileProvider生成content:// URI
                android.net.Uri fileUri = FileProvider.getUriForFile(
                    this, 
                    "com.norvimex.todotaskapp.fileprovider", 
                    currentVideoFile
                );
                resultIntent.putExtra("media_uri", fileUri);
                resultIntent.putExtra("is_video", true);
                setResult(RESULT_OK, resultIntent);
                finish();
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "FileProvider配置错误: " + e.getMessage());
                Toast.makeText(this, "FileProvider配置错误", Toast.LENGTH_SHORT).show();
            }
            
        } catch (Exception e) {
            Log.e(TAG, "停止录制视频失败: " + e.getMessage());
            Toast.makeText(this, "停止录制失败", Toast.LENGTH_SHORT).show();
        } finally {
            releaseMediaRecorder();
        }
    }

    /**
     * Shows elapsed seconds derived from the remaining time. Example: with millisUntilFinished
     * 17500, (30000 - 17500) / 1000 = 12, so the label reads "00:12". onFinish stops the recording
     * unless something already has.
     */
    private void startVideoTimer() {
        videoTimer = new CountDownTimer(MAX_VIDEO_DURATION, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = (MAX_VIDEO_DURATION - millisUntilFinished) / 1000;
                binding.tvRecordingTime.setText(String.format(Locale.getDefault(), 
                        "%02d:%02d", seconds / 60, seconds % 60));
            }

            @Override
            public void onFinish() {
                // 自动停止录制
                stopVideoRecording();
            }
        };
        videoTimer.start();
    }

    /**
     * Uses the same naming scheme as createImageFile, in the app-specific Movies directory with an
     * ".mp4" suffix.
     */
    private File createVideoFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String videoFileName = "MP4_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (storageDir != null && !storageDir.exists()) {
            storageDir.mkdirs();
        }
        return File.createTempFile(videoFileName, ".mp4", storageDir);
    }

    /**
     * Opens the camera when none is held, which covers both the surface's first appearance and its
     * recreation after surfaceDestroyed released the camera.
     */
    @Override
    public void surfaceCreated(@NonNull android.view.SurfaceHolder holder) {
        Log.e(TAG, "=== SurfaceView创建完成 ===");
        
        try {
            Log.e(TAG, "SurfaceView回调被触发");
            
            // surface创建完成后，如果相机还没打开，现在打开
            if (camera == null) {
                Log.e(TAG, "回调中：相机为null，开始打开相机");
                openCamera();
            } else {
                Log.e(TAG, "回调中：相机已存在，跳过打开");
            }
            
        } catch (Exception e) {
            Log.e(TAG, "surfaceCreated处理失败: " + e.getMessage(), e);
        }
    }

    /**
     * Restarts the preview on the current holder with a freshly computed orientation, stopping any
     * preview that openCamera started. A failure shows a toast and leaves isPreviewStarted false,
     * so takePhoto refuses to run.
     */
    @Override
    public void surfaceChanged(@NonNull android.view.SurfaceHolder holder, int format, int width, int height) {
        Log.d(TAG, "SurfaceView尺寸变化: " + width + "x" + height);
        
        // 检查相机是否已经打开
        if (camera == null) {
            Log.w(TAG, "相机尚未打开，无法设置预览");
            return;
        }
        
        if (isPreviewStarted) {
            try {
                camera.stopPreview();
                isPreviewStarted = false;
                Log.d(TAG, "停止现有预览");
            } catch (Exception e) {
                Log.e(TAG, "停止预览失败: " + e.getMessage());
            }
        }
        
        try {
            camera.setPreviewDisplay(holder);
            setCameraDisplayOrientation();
            camera.startPreview();
            isPreviewStarted = true;
            Log.d(TAG, "相机预览启动成功");
        } catch (IOException e) {
            Log.e(TAG, "设置相机预览失败: " + e.getMessage());
            Toast.makeText(this, "设置相机预览失败", Toast.LENGTH_SHORT).show();
            isPreviewStarted = false;
        }
    }

    /**
     * The camera's lifetime is tied to the surface: it is released here and reopened by
     * surfaceCreated.
     */
    @Override
    public void surfaceDestroyed(@NonNull android.view.SurfaceHolder holder) {
        Log.d(TAG, "SurfaceView销毁");
        releaseCamera();
    }

    /**
     * Removes pending long-press runnables so none can start recording after destruction, then
     * stops the timer and ring. The recorder is released before the camera because
     * releaseMediaRecorder relocks the camera, which works only while it is still held.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (longPressHandler != null) {
            longPressHandler.removeCallbacksAndMessages(null);
        }
        if (videoTimer != null) {
            videoTimer.cancel();
        }
        stopProgressRing();
        releaseMediaRecorder();
        releaseCamera();
    }

    /**
     * Can be called when no camera is held, and then only resets isPreviewStarted. Errors from
     * stopPreview are logged so release() still runs.
     */
    private void releaseCamera() {
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (Exception e) {
                Log.e(TAG, "停止预览失败: " + e.getMessage());
            }
            camera.release();
            camera = null;
        }
        isPreviewStarted = false;
        Log.d(TAG, "相机资源已释放");
    }

    /**
     * reset() before release() returns the recorder to idle; errors are logged and the field is
     * cleared either way. Relocking returns the camera to this activity for preview and photos.
     */
    private void releaseMediaRecorder() {
        if (mediaRecorder != null) {
            try {
                mediaRecorder.reset();
                mediaRecorder.release();
            } catch (Exception e) {
                Log.e(TAG, "释放MediaRecorder失败: " + e.getMessage());
            }
            mediaRecorder = null;
            
            // 停止录制后重新锁定相机，让它回到预览状态
            if (camera != null) {
                camera.lock();
            }
        }
    }
    
    /**
     * 根据设备方向计算视频旋转角度，匹配相机预览画面
     */
    private int getVideoOrientation() {
        // Example for a back camera: orientation 90 at ROTATION_90 gives (90 - 90 + 360) % 360 =
        // 0. Example for a front camera: orientation 270 at rotation 0 gives (270 + 0 + 180) % 360
        // = 90. The result becomes the MP4 orientation hint.
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0: degrees = 0; break;
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }
        
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // 前置摄像头：需要加180度
            result = (info.orientation + degrees + 180) % 360;
        } else {
            // 后置摄像头：正常计算
            result = (info.orientation - degrees + 360) % 360;
        }
        
        Log.d(TAG, "视频方向计算 - 设备旋转: " + degrees + "度, 相机方向: " + info.orientation + 
              "度, 前置相机: " + (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) + ", 计算结果: " + result + "度");
        
        return result;
    }
    
    /**
     * Toggles cameraId between the values of the back (0) and front (1) facing constants and uses
     * it as the camera index. The new camera is opened at once only when the surface is valid;
     * otherwise surfaceCreated opens it later.
     */
    private void switchCamera() {
        // 检查设备是否有多个摄像头
        if (Camera.getNumberOfCameras() < 2) {
            Toast.makeText(this, "设备只有一个摄像头", Toast.LENGTH_SHORT).show();
            return;
        }
        
        Log.d(TAG, "切换摄像头");
        
        // 释放当前相机
        releaseCamera();
        
        // 切换摄像头ID
        cameraId = (cameraId == Camera.CameraInfo.CAMERA_FACING_BACK) 
                ? Camera.CameraInfo.CAMERA_FACING_FRONT 
                : Camera.CameraInfo.CAMERA_FACING_BACK;
        
        Log.d(TAG, "切换到摄像头: " + cameraId);
        
        // 重新初始化相机
        if (surfaceHolder != null && surfaceHolder.getSurface().isValid()) {
            openCamera();
        }
    }
    
    /**
     * 输出设备、权限和相机硬件的调试信息
     */
    private void debugCameraStatus() {
        // Writes the SDK level, device, permission states and each camera's facing and orientation
        // to the log; it changes no state, and errors from camera queries are caught and logged.
        Log.d(TAG, "=== 相机状态调试信息 ===");
        
        int sdkInt = Build.VERSION.SDK_INT;
        Log.d(TAG, "Android版本: " + sdkInt);
        Log.d(TAG, "设备制造商: " + Build.MANUFACTURER);
        Log.d(TAG, "设备型号: " + Build.MODEL);
        
        String cameraStatus = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED ? "已授予" : "未授予";
        String audioStatus = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED ? "已授予" : "未授予";
        Log.d(TAG, "相机权限: " + cameraStatus);
        Log.d(TAG, "录音权限: " + audioStatus);
        
        if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
            String imagesStatus = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED ? "已授予" : "未授予";
            String videoStatus = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED ? "已授予" : "未授予";
            Log.d(TAG, "图片权限: " + imagesStatus);
            Log.d(TAG, "视频权限: " + videoStatus);
        } else {
            Log.d(TAG, "存储权限: " + (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ? "已授予" : "未授予"));
        }
        
        // 列出所有相机的朝向和方向
        try {
            int numberOfCameras = Camera.getNumberOfCameras();
            Log.d(TAG, "设备相机数量: " + numberOfCameras);
            for (int id = 0; id < numberOfCameras; id++) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(id, info);
                Log.d(TAG, "相机" + id + ": " + (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK ? "后置" : "前置") + ", 方向: " + info.orientation);
            }
        } catch (Exception e) {
            Log.e(TAG, "检查相机硬件失败: " + e.getMessage());
        }
        
        Log.d(TAG, "========================");
    }
    
    /**
     * 调试前置摄像头照片处理
     */
    private void debugFrontCameraPhoto() {
        // Logs three candidate front-camera rotations without applying any. Example: orientation
        // 270 at rotation 0 gives 90, 270 and 90. The first matches the formula in
        // getPhotoRotationAngle and getVideoOrientation.
        Log.d(TAG, "=== 前置相机照片处理调试 ===");
        
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0: degrees = 0; break;
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }
        
        Log.d(TAG, "当前相机ID: " + cameraId);
        Log.d(TAG, "相机方向: " + info.orientation + "度");
        Log.d(TAG, "设备旋转: " + degrees + "度");
        Log.d(TAG, "前置相机: " + (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT));
        
        // 方案1：当前使用的加180度
        int plan1 = (info.orientation + degrees + 180) % 360;
        Log.d(TAG, "方案1 (当前使用): " + plan1 + "度");
        
        // 方案2：不加180度，直接相加
        int plan2 = (info.orientation + degrees) % 360;
        Log.d(TAG, "方案2: " + plan2 + "度");
        
        // 方案3：用360减去两者之和
        int plan3 = (360 - (info.orientation + degrees)) % 360;
        Log.d(TAG, "方案3: " + plan3 + "度");
        
        Log.d(TAG, "===============================");
    }
    
    /**
     * 获取最适合3:4比例的预览尺寸
     * @param previewSizes 支持的预览尺寸列表
     * @return 最佳预览尺寸，如果没有找到则返回null
     */
    private Camera.Size getBestPreviewSize(List<Camera.Size> previewSizes) {
        // Keeps the size with the smallest |4/3 - width/height|, and the strict < keeps the
        // earlier size on ties. Example: from 1920x1080 (diff about 0.444), 1440x1080 and 640x480
        // (both near 0), 1440x1080 wins. Returns null only for an empty list.
        Camera.Size bestSize = null;
        double targetRatio = 4.0f / 3.0f; // 预览尺寸宽高比4:3（竖屏显示为3:4）
        double minDiff = Double.MAX_VALUE;
        
        Log.d(TAG, "目标比例: " + targetRatio + " (" + 3.0f + ":" + 4.0f + ")");
        
        // 打印所有可用尺寸用于调试
        for (Camera.Size size : previewSizes) {
            Log.d(TAG, "可用预览尺寸: " + size.width + "x" + size.height);
        }
        
        // 首先尝试找到接近3:4比例的尺寸
        for (Camera.Size size : previewSizes) {
            double ratio = (double) size.width / size.height;
            double diff = Math.abs(targetRatio - ratio);
            
            Log.d(TAG, "预览尺寸: " + size.width + "x" + size.height + ", 比例: " + ratio + ", 与" + 3.0f + ":" + 4.0f + "差异: " + diff);
            
            if (diff < minDiff) {
                minDiff = diff;
                bestSize = size;
            }
        }
        
        // 如果没有找到合适的尺寸，选择中等分辨率范围内的尺寸
        if (bestSize == null && !previewSizes.isEmpty()) {
            for (Camera.Size size : previewSizes) {
                if (size.width >= 1280 && size.width <= 1920 && 
                    size.height >= 720 && size.height <= 1080) {
                    bestSize = size;
                    break;
                }
            }
            
            // 如果还是没找到，使用第一个
            if (bestSize == null) {
                bestSize = previewSizes.get(0);
            }
        }
        
        if (bestSize != null) {
            double finalRatio = (double) bestSize.width / bestSize.height;
            Log.d(TAG, "选择的最佳预览尺寸: " + bestSize.width + "x" + bestSize.height + 
                  ", 比例: " + finalRatio + " (目标" + 3.0f + ":" + 4.0f + "=" + targetRatio + ")");
        }
        
        return bestSize;
    }
}
