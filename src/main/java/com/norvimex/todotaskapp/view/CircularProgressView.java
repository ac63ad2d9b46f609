/*
 * Draws a ring over a grey background ring, with a blue arc that starts at the top, runs clockwise
 * and covers progress/max of the full circle. Progress can be animated linearly from 0 to max over
 * maxDuration milliseconds. onMeasure forces the view to be square, and onSizeChanged and
 * setStrokeWidth inset the drawing rectangle by half the stroke width. Animator updates go through
 * setProgress, a listener is notified once the value reaches max, and stopProgress, also run on
 * detach, cancels the animation and resets progress to 0.
 */
package com.norvimex.todotaskapp.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class CircularProgressView extends View {
    /**
     * setMax only accepts positive values, so the division in onDraw never divides by zero.
     */
    private int max = 100; // 最大进度值
    private int progress = 0; // 当前进度值
    /**
     * This value is read only when startProgress builds a new animator.
     */
    private long maxDuration = 30000; // 最大持续时间，毫秒
    
    private Paint backgroundPaint; // 背景画笔
    private Paint progressPaint; // 进度画笔
    private RectF circleRect; // 圆形绘制区域
    
    private ValueAnimator progressAnimator; // 进度动画
    private OnProgressCompleteListener progressCompleteListener;
    
    // 默认颜色
    private static final int DEFAULT_PROGRESS_COLOR = Color.parseColor("#FF4285F4"); // 蓝色
    private static final int DEFAULT_BACKGROUND_COLOR = Color.parseColor("#FFEEEEEE"); // 浅灰色
    
    // 圆环粗细
    private static final float DEFAULT_STROKE_WIDTH = 10f;
    
    // 开始角度（顶部为起点，顺时针绘制）
    private static final float START_ANGLE = -90f;
    
    public CircularProgressView(Context context) {
        super(context);
        init();
    }
    
    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    
    private void init() {
        // 初始化进度画笔
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(DEFAULT_STROKE_WIDTH);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(DEFAULT_PROGRESS_COLOR);
        
        // 初始化背景画笔
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(DEFAULT_STROKE_WIDTH);
        backgroundPaint.setColor(DEFAULT_BACKGROUND_COLOR);
        
        circleRect = new RectF();
    }
    
    public float getProgress() {
        return progress;
    }
    
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here stops the animator from calling setProgress or the listener after the
        // view has left its window.
        stopProgress();
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        // The sweep is 360 * progress / max, computed in float. For example, 25 of 100 gives 90
        // degrees, a quarter ring from the top to the three o'clock position.
        super.onDraw(canvas);
        
        // 绘制背景圆环
        canvas.drawArc(circleRect, 0, 360, false, backgroundPaint);
        
        // 计算进度对应的角度
        float sweepAngle = 360f * progress / max;
        
        // 绘制进度圆环
        canvas.drawArc(circleRect, START_ANGLE, sweepAngle, false, progressPaint);
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        // 确保视图是正方形的
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        // The smaller measured side is used for both, so a 300x500 result becomes 300x300.
        setMeasuredDimension(size, size);
    }
    
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        
        // 设置绘制区域，考虑描边宽度
        float offset = progressPaint.getStrokeWidth() / 2;
        // With the default 10 px stroke, a 300x300 view gets the rectangle (5, 5, 295, 295), so
        // the outer edge of the stroke touches the view's bounds.
        circleRect.set(offset, offset, w - offset, h - offset);
    }
    
    /**
     * 暂停进度动画
     */
    public void pauseProgress() {
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.pause();
        }
    }
    
    /**
     * 恢复进度动画
     */
    public void resumeProgress() {
        if (progressAnimator != null && progressAnimator.isPaused()) {
            progressAnimator.resume();
        }
    }
    
    @Override
    public void setBackgroundColor(int backgroundColor) {
        backgroundPaint.setColor(backgroundColor);
        // This overrides View.setBackgroundColor to recolour only the background ring, so the
        // view's own background is not changed.
        invalidate();
    }
    
    /**
     * 设置最大值
     */
    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }
    
    /**
     * 设置最大进度持续时间，毫秒
     */
    public void setMaxDuration(long maxDuration) {
        // An animator that is already running keeps its old duration; the new value applies from
        // the next startProgress.
        this.maxDuration = maxDuration;
    }
    
    /**
     * 设置进度完成监听器
     */
    public void setOnProgressCompleteListener(OnProgressCompleteListener listener) {
        this.progressCompleteListener = listener;
    }
    
    /**
     * 设置当前进度值 (整数，范围0到最大值)
     */
    public void setProgress(int progress) {
        // The value is clamped to the range 0..max, so with max 100, -5 becomes 0 and 150 becomes
        // 100.
        this.progress = Math.min(Math.max(0, progress), max);
        invalidate();
    }
    
    /**
     * 设置进度画笔颜色
     */
    public void setProgressColor(int progressColor) {
        progressPaint.setColor(progressColor);
        invalidate();
    }
    
    /**
     * 设置圆环粗细
     */
    public void setStrokeWidth(float strokeWidth) {
        progressPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setStrokeWidth(strokeWidth);
        float offset = strokeWidth / 2;
        // Before the first layout, getWidth and getHeight are 0; onSizeChanged later recomputes
        // the rectangle with the new stroke width.
        circleRect.set(offset, offset, getWidth() - offset, getHeight() - offset);
        invalidate();
    }
    
    /**
     * 开始进度动画
     */
    public void startProgress() {
        // 确保首先停止任何正在运行的动画
        stopProgress();
        
        // 创建并启动新动画
        progressAnimator = ValueAnimator.ofFloat(0f, max);
        // The animator runs from 0 to max. With max 100 and maxDuration 30000 it yields 50 after 15000
        // ms; the value is truncated to an int and clamped to max by setProgress.
        progressAnimator.setDuration(maxDuration);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            // The cast truncates, so an animated value of 49.9 is stored as 49.
            setProgress((int) value);
            
            // 检查进度完成
            if (value >= max && progressCompleteListener != null) {
                // Fires on any frame whose value has reached max, which is normally the last frame
                // of the linear run.
                progressCompleteListener.onProgressComplete();
            }
        });
        progressAnimator.start();
    }
    
    /**
     * 停止进度动画并重置为0
     */
    public void stopProgress() {
        if (progressAnimator != null && progressAnimator.isRunning()) {
            // After cancel, the old animator delivers no more updates, so it cannot overwrite the
            // reset or trigger the listener.
            progressAnimator.cancel();
        }
        // The reset happens whether or not an animator existed or was running.
        setProgress(0);
    }
    

    
    /**
     * 进度完成监听器接口
     */
    public interface OnProgressCompleteListener {
        void onProgressComplete();
    }

    /**
     * This int overload widens the value to long. A call such as setMaxDuration(5000) with an int
     * argument resolves here, with the same effect as the long version.
     */
    public void setMaxDuration(int milliseconds) {
        this.maxDuration = milliseconds;
    }
}
