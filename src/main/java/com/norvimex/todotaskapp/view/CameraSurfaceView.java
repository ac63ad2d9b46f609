/*
 * Sizes a SurfaceView to a 3:4 width-to-height box that fits inside the size offered by its
 * parent. Whichever dimension is too large for that ratio is shrunk, and the result is set
 * directly as the measured size. setPreviewSize stores a size and requests a new layout, while
 * onMeasure computes its result only from the measure specs.
 */
package com.norvimex.todotaskapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;

public class CameraSurfaceView extends SurfaceView {
    
    private static final String TAG = "CameraSurfaceView";
    
    // 摄像头预览比例（宽度:高度 = 3:4）
    public static final float CAMERA_ASPECT_RATIO_HEIGHT = 4.0f;
    public static final float CAMERA_ASPECT_RATIO_WIDTH = 3.0f;
    
    // 当前使用的比例（3:4）
    private static final float CAMERA_TARGET_ASPECT_RATIO = CAMERA_ASPECT_RATIO_WIDTH / CAMERA_ASPECT_RATIO_HEIGHT;
    
    /**
     * A value of -1 means setPreviewSize has not been called yet.
     */
    private int previewWidth = -1;
    private int previewHeight = -1;
    
    public CameraSurfaceView(Context context) {
        super(context);
    }
    
    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public CameraSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getSize reads only the size part of each spec; the spec modes are not consulted anywhere
        // in this method.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        
        Log.d(TAG, "原始View尺寸: " + width + "x" + height);
        
        // 强制使用3:4比例（宽度:高度）
        float currentRatio = (float) width / height;
        Log.d(TAG, "当前比例: " + currentRatio + ", 目标比例: " + CAMERA_TARGET_ASPECT_RATIO + 
              " (" + 3.0f + ":" + 4.0f + ")");
        
        // 根据强制比例调整尺寸
        if (currentRatio > CAMERA_TARGET_ASPECT_RATIO) {
            // View太宽，按照3:4比例重新计算宽度
            width = (int) (height * CAMERA_TARGET_ASPECT_RATIO);
            // For an offer of 1200x1200, the ratio 1.0 is above 0.75, so the width becomes 900 and
            // the result is 900x1200.
            Log.d(TAG, "View太宽，调整宽度: " + width);
        } else if (currentRatio < CAMERA_TARGET_ASPECT_RATIO) {
            // View太高，按照3:4比例重新计算高度
            height = (int) (width / CAMERA_TARGET_ASPECT_RATIO);
            // For an offer of 1080x1920, the ratio 0.5625 is below 0.75, so the height becomes
            // 1080 / 0.75 = 1440 and the result is 1080x1440.
            Log.d(TAG, "View太高，调整高度: " + height);
        } else {
            Log.d(TAG, "比例已经是3.0:4.0，无需调整");
        }
        
        setMeasuredDimension(width, height);
        Log.d(TAG, "最终View尺寸: " + width + "x" + height + ", 最终比例: " + 
              ((float) width / height));
    }
    
    /**
     * 设置预览尺寸
     * @param width 预览宽度
     * @param height 预览高度
     */
    public void setPreviewSize(int width, int height) {
        this.previewWidth = width;
        this.previewHeight = height;
        Log.d(TAG, "设置预览尺寸: " + width + "x" + height);
        // requestLayout schedules a new measure and layout pass for this view.
        requestLayout();
    }
    
}
