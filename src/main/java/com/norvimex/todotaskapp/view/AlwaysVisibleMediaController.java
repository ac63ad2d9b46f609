/*
 * Keeps a MediaController on screen. hide() is ignored, show(int) always passes a timeout of 0,
 * and every show starts a main-thread Runnable that re-shows the controller every 3 seconds if it
 * is not showing, then reschedules itself. The isDestroyed flag, set by destroy(), ends that loop,
 * blocks further shows and makes isShowing report false. The loop reposts itself until destroy()
 * is called.
 */
package com.norvimex.todotaskapp.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.MediaController;

/**
 * 总是显示的MediaController
 */
public class AlwaysVisibleMediaController extends MediaController {
    
    private static final String TAG = "AlwaysVisibleMediaController";
    private Handler handler;
    private Runnable keepVisibleRunnable;
    /**
     * Once set to true this flag is never reset, so a destroyed controller cannot be shown again.
     */
    private boolean isDestroyed = false;
    
    public AlwaysVisibleMediaController(Context context) {
        super(context);
        this.handler = new Handler(Looper.getMainLooper());
        initKeepVisible();
    }
    
    private void initKeepVisible() {
        keepVisibleRunnable = new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed) {
                    try {
                        // 定期重新显示以保持可见
                        if (!AlwaysVisibleMediaController.super.isShowing()) {
                            AlwaysVisibleMediaController.super.show();
                        }
                    } catch (Exception e) {
                        Log.w(TAG, "Failed to keep controller visible", e);
                    }
                    // 每3秒检查一次，确保控制器始终可见
                    handler.postDelayed(this, 3000);
                }
            }
        };
    }
    
    private void startKeepVisible() {
        if (handler != null && keepVisibleRunnable != null) {
            // Pending callbacks are removed before posting, so repeated show calls leave a single
            // loop running rather than stacking several.
            handler.removeCallbacks(keepVisibleRunnable);
            handler.postDelayed(keepVisibleRunnable, 3000);
        }
    }
    
    public void destroy() {
        isDestroyed = true;
        if (handler != null && keepVisibleRunnable != null) {
            // Removing the callbacks stops queued runs, and the flag stops a run that has already
            // been dequeued from posting again.
            handler.removeCallbacks(keepVisibleRunnable);
        }
        Log.d(TAG, "MediaController destroyed");
    }
    
    @Override
    public void show() {
        if (isDestroyed) {
            Log.w(TAG, "show() called on destroyed controller");
            return;
        }
        
        try {
            super.show();
            startKeepVisible();
            Log.d(TAG, "show() called successfully");
        } catch (Exception e) {
            Log.e(TAG, "Error in show()", e);
        }
    }
    
    @Override
    public void show(int timeout) {
        // 忽略超时参数，始终显示
        if (isDestroyed) {
            Log.w(TAG, "show(timeout) called on destroyed controller");
            return;
        }
        try {
            // 0 表示一直显示，直到调用 hide()
            super.show(0);
            // The caller's timeout is dropped, and the keep-visible loop is restarted just as in
            // show().
            startKeepVisible();
        } catch (Exception e) {
            Log.e(TAG, "Error in show(timeout)", e);
        }
    }
    
    @Override
    public void hide() {
        // 重写hide方法，但不执行任何操作，保持始终可见
        Log.d(TAG, "hide() called but ignored");
    }
    
    @Override
    public boolean isShowing() {
        if (isDestroyed) {
            return false;
        }
        
        try {
            return super.isShowing();
        } catch (Exception e) {
            Log.w(TAG, "Error checking isShowing", e);
            // If the check throws, this method reports true rather than false.
            return true; // 默认返回true以保持可见状态
        }
    }
}
