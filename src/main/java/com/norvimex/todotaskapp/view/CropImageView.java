/*
 * Shows a bitmap under a fixed, centered square crop box and lets the user pan it with one finger
 * or pinch-zoom it, then renders the boxed region to a new bitmap. The position of the image is
 * kept as a scale plus an offset from the centered position. updateImageMatrix, constrainOffset
 * and getCroppedImage each derive the image's on-screen edges from that same scale and offset.
 * setupImage needs a measured view, so a bitmap set before layout is sized later in onSizeChanged.
 * After a drag or a pinch ends, constrainOffset pulls the image back until it covers the crop box
 * again.
 */
package com.norvimex.todotaskapp.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.annotation.Nullable;

public class CropImageView extends View {
    private static final String TAG = "CropImageView";
    
    private Paint imagePaint;
    private Paint cropBoxPaint;
    private Paint shadowPaint;
    
    /**
     * Maps bitmap pixels to view coordinates for onDraw; rebuilt from scratch by updateImageMatrix
     * whenever scale or offset changes.
     */
    private Matrix imageMatrix;
    
    private Bitmap originalBitmap;
    /**
     * Screen rectangle of the scaled, shifted bitmap; it stays empty until updateImageMatrix first
     * runs, and onDraw draws nothing while it is empty.
     */
    private RectF imageRect;
    /**
     * Set only by setupImage, so it stays empty until a bitmap and a nonzero view size are both
     * present; getCroppedImage returns null while it is empty.
     */
    private RectF cropRect;
    
    /** 边框宽度(px) */
    private float borderWidth = 3f;

    /** 裁剪框尺寸 */
    private float cropBoxSize;

    /** 是否正在拖动 */
    private boolean isDragging = false;

    /** 是否正在缩放 */
    private boolean isScaling = false;

    /** 最小缩放比例 */
    private float minScale = 1f;

    /** 最大缩放比例 */
    private float maxScale = 3f;

    /** 当前缩放比例 */
    private float currentScale = 1f;

    /** X轴偏移量 */
    private float offsetX = 0f;

    /** Y轴偏移量 */
    private float offsetY = 0f;
    
    /** 上一次触摸的X坐标 */
    private float lastTouchX;
    
    /** 上一次触摸的Y坐标 */
    private float lastTouchY;
    
    /** 缩放手势检测器 */
    private ScaleGestureDetector scaleDetector;
    
    // 公共构造函数（按Android规范）
    public CropImageView(Context context) {
        super(context);
        // Every constructor runs init, so the paints, rectangles and gesture detector exist before
        // the first draw or touch event.
        init();
    }
    
    public CropImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    public CropImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化方法
     * 
     * <p><b>配置参数说明</b>:</p>
     * <ul>
     *   <li>setFilterBitmap(true) - 启用双线性过滤，使缩放后的图片更平滑</li>
     *   <li>shadowPaint.setAlpha(120) - 设置遮罩不透明度约为47%（120/255≈0.47）</li>
     *   <li>borderWidth = 3f - 设置边框宽度为3像素</li>
     * </ul>
     */
    private void init() {
        // 初始化画笔（用于绘制图片，启用抗锯齿和双线性过滤）
        imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        imagePaint.setFilterBitmap(true);  // 启用双线性过滤，使缩放后的图片更平滑
        
        // 初始化画笔（用于绘制裁剪框边框，启用抗锯齿）
        cropBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cropBoxPaint.setColor(Color.WHITE);  // 设置边框颜色为白色
        cropBoxPaint.setStyle(Paint.Style.STROKE);  // 设置为描边样式
        cropBoxPaint.setStrokeWidth(borderWidth);  // 设置边框宽度为3像素
        
        // 初始化阴影Paint（用于裁剪框阴影遮罩，启用抗锯齿）
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setColor(Color.BLACK);  // 遮罩颜色为黑色
        shadowPaint.setAlpha(120);  // 设置不透明度约为47%，使遮罩半透明，允许看到下方的图片
        
        // 初始化矩阵
        imageMatrix = new Matrix();
        
        // 初始化矩形
        imageRect = new RectF();
        cropRect = new RectF();
        
        // 初始化缩放手势检测器
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
    }
    
    /**
     * 设置要裁剪的图片
     */
    public void setImageBitmap(Bitmap bitmap) {
        this.originalBitmap = bitmap;
        // If the view has not been laid out yet, setupImage returns early and the layout is
        // completed by onSizeChanged.
        if (bitmap != null) {
            setupImage();
            invalidate();
        }
    }
    
    /**
     * 设置图片和裁剪框
     * 
     * <p><b>配置参数说明</b>:</p>
     * <ul>
     *   <li>cropBoxSize = min(width, height) * 0.7f - 裁剪框大小为View短边的70%</li>
     *   <li>minScale - 最小缩放比例，使图片短边能完全填充裁剪框</li>
     *   <li>currentScale = minScale - 初始缩放比例等于最小缩放比例</li>
     *   <li>offsetX = 0, offsetY = 0 - 初始偏移量为0，图片居中显示</li>
     * </ul>
     */
    private void setupImage() {
        // Width and height are zero before the first layout pass; onSizeChanged calls this again
        // once they are known.
        if (originalBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }

        // 计算裁剪框（通常是View中心区域）
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        // For a 1000×800 view the box is 800×0.7 = 560 px, with its left edge at (1000−560)/2 =
        // 220 and its top at (800−560)/2 = 120.
        cropBoxSize = Math.min(viewWidth, viewHeight) * 0.7f;
        float cropLeft = (viewWidth - cropBoxSize) / 2;
        float cropTop = (viewHeight - cropBoxSize) / 2;
        cropRect.set(cropLeft, cropTop, cropLeft + cropBoxSize, cropTop + cropBoxSize);
        
        // 计算初始缩放比例，使图片短边能完全填充裁剪框
        float bitmapWidth = originalBitmap.getWidth();
        float bitmapHeight = originalBitmap.getHeight();
        float scaleX = cropBoxSize / bitmapWidth;
        float scaleY = cropBoxSize / bitmapHeight;

        // 最小缩放比例必须保证图片能完全覆盖裁剪框
        minScale = Math.max(scaleX, scaleY);
        currentScale = minScale;

        // 重置偏移量
        offsetX = 0f;
        offsetY = 0f;

        // 更新图片矩阵
        updateImageMatrix();
    }

    /**
     * 更新图片矩阵（包含缩放和平移）以及图片的显示区域
     */
    private void updateImageMatrix() {
        if (originalBitmap == null) {
            return;
        }
        
        // Offsets are measured from the centered position, so translate = center − scaledSize/2 +
        // offset; with a 1000 px wide view, a scaled width of 1120 and offset 0, translateX is
        // −60.
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        float centerX = viewWidth / 2;
        float centerY = viewHeight / 2;
        
        // 重置矩阵
        imageMatrix.reset();
        
        // 应用缩放变换（先缩放，再平移）
        imageMatrix.postScale(currentScale, currentScale);
        
        // 应用平移变换（将图片中心移动到View中心，加上偏移量）
        // 注意：缩放后图片大小改变，需要重新计算中心位置
        float scaledWidth = originalBitmap.getWidth() * currentScale;
        float scaledHeight = originalBitmap.getHeight() * currentScale;
        float translateX = centerX - scaledWidth / 2 + offsetX;
        float translateY = centerY - scaledHeight / 2 + offsetY;
        imageMatrix.postTranslate(translateX, translateY);
        
        // 计算图片的实际显示区域（考虑缩放和偏移）
        // 使用缩放后的尺寸计算显示区域
        float displayedWidth = scaledWidth;
        float displayedHeight = scaledHeight;
        float left = translateX;
        float top = translateY;
        // This mirrors the matrix mapping of the bitmap bounds; onDraw reads it only to tell
        // whether setup has run.
        imageRect.set(left, top, left + displayedWidth, top + displayedHeight);
    }
    
    /**
     * 获取裁剪后的图片
     * 
     * <p><b>配置参数说明</b>:</p>
     * <ul>
     *   <li>创建大小为cropBoxSize × cropBoxSize的Bitmap（裁剪框大小）</li>
     *   <li>使用相同的变换矩阵（缩放和平移）绘制图片，确保与预览完全一致</li>
     *   <li>输出图片大小固定为裁剪框大小（正方形）</li>
     * </ul>
     * 
     * @return 裁剪后的Bitmap对象
     */
    public Bitmap getCroppedImage() {
        // Returns null before a bitmap is set or before setupImage has sized the crop box.
        if (originalBitmap == null || cropRect.isEmpty()) {
            return null;
        }
        
        try {
            // 创建输出图片（与裁剪框大小一致，正方形）
            int outputSize = (int) cropBoxSize;
            Bitmap output = Bitmap.createBitmap(outputSize, outputSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            
            // 计算图片在View中的位置（与onDraw中保持一致）
            float viewWidth = getWidth();
            float viewHeight = getHeight();
            float centerX = viewWidth / 2;
            float centerY = viewHeight / 2;
            
            // 计算缩放和平移（与updateImageMatrix中保持一致）
            float scaledWidth = originalBitmap.getWidth() * currentScale;
            float scaledHeight = originalBitmap.getHeight() * currentScale;
            float imageLeft = centerX - scaledWidth / 2 + offsetX;
            float imageTop = centerY - scaledHeight / 2 + offsetY;
            
            // 计算裁剪区域相对于缩放后图片的位置（在View坐标系中）
            float cropLeftInImage = cropRect.left - imageLeft;
            float cropTopInImage = cropRect.top - imageTop;
            
            // 创建变换矩阵，直接绘制图片（包含缩放）
            Matrix matrix = new Matrix();
            matrix.postScale(currentScale, currentScale);
            matrix.postTranslate(-cropLeftInImage, -cropTopInImage);
            
            // 绘制图片到输出画布
            canvas.drawBitmap(originalBitmap, matrix, imagePaint);
            
            return output;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (originalBitmap == null || imageRect.isEmpty()) {
            return;
        }

        // 先绘制图片（应用缩放矩阵）
        // 先完全绘制清晰的图片
        canvas.drawBitmap(originalBitmap, imageMatrix, imagePaint);

        // 然后绘制阴影遮罩（覆盖在图片上，半透明，使裁剪框内可以清晰看到下方的图片）
        drawShadowMask(canvas);

        // 最后绘制裁剪框（边框和网格）
        drawCropBox(canvas);
    }
    
    /**
     * 绘制阴影遮罩，使裁剪框内可见
     * 
     * <p><b>配置参数说明</b>:</p>
     * <ul>
     *   <li>shadowPaint.setAlpha(120) - 设置遮罩不透明度约为47%</li>
     *   <li>在裁剪框区域使用PorterDuff.Mode.CLEAR清除遮罩，使图片在裁剪框内清晰可见</li>
     * </ul>
     * 
     * @param canvas 画布对象
     */
    private void drawShadowMask(Canvas canvas) {
        // 创建一个离屏Canvas用于绘制遮罩
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

        // 绘制整个区域的黑色半透明遮罩（alpha=120，约47%不透明度）
        // 这样半透明遮罩会叠加在已经绘制的清晰图片上，但裁剪框内的遮罩会被清除，恢复清晰图片
        canvas.drawRect(0, 0, getWidth(), getHeight(), shadowPaint);

        // 使用PorterDuff.Mode.CLEAR清除裁剪框区域的遮罩
        // 这样可以将该区域的alpha值统一降低到0（完全透明），使下方的清晰图片完全可见
        shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // The offscreen layer from saveLayer limits CLEAR to the mask layer; without it the clear
        // would erase the image already drawn on the canvas.
        canvas.drawRect(cropRect, shadowPaint);
        // shadowPaint is reused on every draw, so its xfermode is reset here; if it were left set,
        // the next full-view fill would clear instead of darken.
        shadowPaint.setXfermode(null);

        // 恢复画布状态
        canvas.restoreToCount(saveCount);
    }
    
    /**
     * 绘制裁剪框
     * 
     * <p><b>配置参数说明</b>:</p>
     * <ul>
     *   <li>cropBoxPaint.setStrokeWidth(3f) - 设置边框宽度为3像素</li>
     *   <li>使用STROKE样式绘制边框和网格</li>
     *   <li>网格线将裁剪框等分为3×3网格（在宽度和高度上各等分两次）</li>
     * </ul>
     * 
     * @param canvas 画布对象
     */
    private void drawCropBox(Canvas canvas) {
        // 绘制裁剪框边框
        canvas.drawRect(cropRect, cropBoxPaint);

        // 绘制网格线（3x3网格）
        float cellWidth = cropRect.width() / 3;   // 每个网格单元的宽度
        // Each third is one cell, so the two vertical and two horizontal lines below split the box
        // into a 3×3 grid.
        float cellHeight = cropRect.height() / 3;  // 每个网格单元的高度

        // 绘制垂直网格线（2条）
        canvas.drawLine(cropRect.left + cellWidth, cropRect.top,
                       cropRect.left + cellWidth, cropRect.bottom, cropBoxPaint);
        canvas.drawLine(cropRect.left + cellWidth * 2, cropRect.top,
                       cropRect.left + cellWidth * 2, cropRect.bottom, cropBoxPaint);

        // 绘制水平网格线（2条）
        canvas.drawLine(cropRect.left, cropRect.top + cellHeight,
                       cropRect.right, cropRect.top + cellHeight, cropBoxPaint);
        canvas.drawLine(cropRect.left, cropRect.top + cellHeight * 2,
                       cropRect.right, cropRect.top + cellHeight * 2, cropBoxPaint);
    }
    
    /**
     * 限制偏移量，确保裁剪框始终在图片内部
     */
    private void constrainOffset() {
        // At most one edge per axis is corrected, and that is enough. currentScale never goes
        // below minScale, so the scaled image is at least as wide and tall as the box, and fixing
        // one edge cannot expose the opposite one.
        if (originalBitmap == null || cropRect.isEmpty()) {
            return;
        }

        float viewWidth = getWidth();
        float viewHeight = getHeight();
        float bitmapWidth = originalBitmap.getWidth();
        float bitmapHeight = originalBitmap.getHeight();

        // 计算缩放后的图片尺寸
        float scaledWidth = bitmapWidth * currentScale;
        float scaledHeight = bitmapHeight * currentScale;

        // 计算当前图片的边界（考虑偏移）
        float centerX = viewWidth / 2;
        float centerY = viewHeight / 2;
        // Same edge formula as updateImageMatrix; the two must stay in step or the clamp and the
        // drawing would disagree.
        float left = centerX - scaledWidth / 2 + offsetX;
        float top = centerY - scaledHeight / 2 + offsetY;
        float right = left + scaledWidth;
        float bottom = top + scaledHeight;

        // 限制偏移，确保图片能覆盖裁剪框
        float deltaX = 0f;
        float deltaY = 0f;

        // 确保图片右边界 >= 裁剪框右边界
        if (right < cropRect.right) {
            // For example, if the image's right edge is at 700 and the box's right edge is at 780,
            // the image shifts right by 80.
            deltaX = cropRect.right - right;
        }
        // 确保图片左边界 <= 裁剪框左边界
        else if (left > cropRect.left) {
            deltaX = cropRect.left - left;
        }

        // 确保图片下边界 >= 裁剪框下边界
        if (bottom < cropRect.bottom) {
            deltaY = cropRect.bottom - bottom;
        }
        // 确保图片上边界 <= 裁剪框上边界
        else if (top > cropRect.top) {
            deltaY = cropRect.top - top;
        }

        // Only the offsets change here; callers must run updateImageMatrix afterwards for the
        // shift to show.
        offsetX += deltaX;
        offsetY += deltaY;
    }
    
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // setupImage resets the scale and offsets, so any resize discards the user's current pan
        // and zoom.
        if (originalBitmap != null) {
            setupImage();
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so onScaleBegin can set isScaling before the switch
        // below reads it.
        scaleDetector.onTouchEvent(event);
        
        float touchX = event.getX();
        float touchY = event.getY();
        
        // The mask strips the pointer-index bits so that POINTER_DOWN and POINTER_UP match their
        // cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (!isScaling) {
                    lastTouchX = touchX;
                    lastTouchY = touchY;
                    isDragging = true;
                }
                // Returning true on ACTION_DOWN is what makes the view receive the rest of the
                // gesture.
                return true;
                
            case MotionEvent.ACTION_MOVE:
                // Only single-finger moves pan; moves during a pinch are handled by ScaleListener.
                if (isDragging && !isScaling && event.getPointerCount() == 1) {
                    float deltaX = touchX - lastTouchX;
                    float deltaY = touchY - lastTouchY;
                    
                    // 更新偏移量（直接更新，不通过矩阵）
                    offsetX += deltaX;
                    offsetY += deltaY;
                    
                    // 限制偏移范围
                    constrainOffset();
                    
                    updateImageMatrix();
                    
                    // Deltas are taken from the previous move event, so each move shifts the image
                    // only by the finger's new motion.
                    lastTouchX = touchX;
                    lastTouchY = touchY;
                    
                    invalidate();
                }
                return true;
                
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                isScaling = false;
                return true;
                
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger ends the drag so that the pinch does not also pan the image.
                isDragging = false;
                return true;
                
            case MotionEvent.ACTION_POINTER_UP:
                // 当从多指变为单指时，重置拖动状态
                if (event.getPointerCount() == 2) {
                    // During POINTER_UP the lifted pointer is still counted, so a count of 2 means
                    // one finger remains; it is whichever of indices 0 and 1 is not lifting.
                    int pointerIndex = event.getActionIndex();
                    // 保存剩余手指的位置，但不立即更新，避免跳跃
                    // 下一次ACTION_MOVE时会正常处理
                    lastTouchX = event.getX(pointerIndex == 0 ? 1 : 0);
                    lastTouchY = event.getY(pointerIndex == 0 ? 1 : 0);
                    isDragging = true;
                }
                return true;
        }
        
        // Other actions, such as hover or outside touches, are not consumed.
        return false;
    }
    
    /**
     * 缩放手势监听器
     */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        private ScaleListener() {}

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Starting a pinch cancels any drag so the two gestures never move the image together.
            isScaling = true;
            isDragging = false;
            return true;
        }
        
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scaleFactor = detector.getScaleFactor();
            
            // 计算新的缩放比例
            float newScale = currentScale * scaleFactor;
            
            // 限制在最小和最大缩放范围内
            newScale = Math.max(minScale, Math.min(newScale, maxScale));
            
            // When the scale is already clamped at a bound, the new scale equals the current one
            // and nothing is recomputed or redrawn.
            if (newScale != currentScale) {
                // 计算缩放中心点（手势中心点）
                float focusX = detector.getFocusX();
                float focusY = detector.getFocusY();
                
                // 计算View中心点
                float viewCenterX = getWidth() / 2f;
                float viewCenterY = getHeight() / 2f;
                
                // 计算重心（手势中心点相对于View中心的偏移）
                float focusOffsetX = focusX - viewCenterX;
                float focusOffsetY = focusY - viewCenterY;
                
                // 计算缩放比例变化
                float scaleRatio = newScale / currentScale;
                
                // 更新当前缩放比例
                currentScale = newScale;
                
                // 调整偏移量，使缩放绕重心进行
                // 新的偏移量 = (原偏移量 - 重心偏移量) * 缩放比例 + 重心偏移量
                offsetX = (offsetX - focusOffsetX) * scaleRatio + focusOffsetX;
                // This keeps the bitmap point under the fingers in place: with offset 0, a focus
                // 100 px right of center and a ratio of 2, the new offset is (0−100)×2+100 = −100.
                // The point was 100 px from the image center and is now 200 px from it, so it
                // stays at 100.
                offsetY = (offsetY - focusOffsetY) * scaleRatio + focusOffsetY;
                
                // Offsets are not clamped during the pinch, so the box may show past the image
                // edges until onScaleEnd.
                updateImageMatrix();
                invalidate();
            }
            
            return true;
        }
        
        /**
         * After the pinch, constrainOffset pulls the image back over the crop box before the
         * matrix is rebuilt.
         */
        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // 缩放结束后，检查是否需要调整图片位置
            constrainOffset();
            updateImageMatrix();
            invalidate();

            // 延迟重置缩放状态，确保ACTION_MOVE能正确检查isScaling
            post(new Runnable() {
                @Override
                public void run() {
                    // The posted runnable runs on the UI thread after the current touch dispatch
                    // returns, so the rest of this event still sees isScaling as true.
                    isScaling = false;
                }
            });
        }
    }
}
