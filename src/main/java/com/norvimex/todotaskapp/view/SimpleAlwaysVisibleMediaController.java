/*
 * Keeps the media controls on screen. Every show request is turned into show(0), and hide() never
 * hides; it starts a two-second loop on the main looper that calls super.show() again and reposts
 * itself. After cleanup drops the handler, no new loop can start.
 */
package com.norvimex.todotaskapp.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.MediaController;

public class SimpleAlwaysVisibleMediaController extends MediaController {

    private static final String TAG = "SimpleMediaController";
    private static final int KEEP_VISIBLE_DELAY = 2000; // 2秒保持显示

    private Handler keepVisibleHandler;

    public SimpleAlwaysVisibleMediaController(Context context) {
        super(context);
        keepVisibleHandler = new Handler(Looper.getMainLooper());
    }

    private void startKeepVisibleTimer() {
        if (keepVisibleHandler != null) {
            // Pending runs are removed first, so repeated show or hide calls leave exactly one
            // loop scheduled.
            keepVisibleHandler.removeCallbacksAndMessages(null);
            
            keepVisibleHandler.postDelayed(() -> {
                try {
                    super.show();
                } catch (Exception e) {
                    Log.w(TAG, "Error keeping controller visible", e);
                }
                // The loop reposts itself whether or not the show call threw, and it stops only
                // through cleanup.
                startKeepVisibleTimer(); // 循环
            }, KEEP_VISIBLE_DELAY);
        }
    }

    /**
     * 清理资源
     */
    public void cleanup() {
        if (keepVisibleHandler != null) {
            keepVisibleHandler.removeCallbacksAndMessages(null);
            // With the handler gone, later hide or show calls still run but schedule nothing.
            keepVisibleHandler = null;
        }
        Log.d(TAG, "Resources cleaned up");
    }

    @Override
    public void hide() {
        Log.d(TAG, "hide() ignored, starting keep visible timer");
        startKeepVisibleTimer();
    }

    @Override
    public void show(int timeout) {
        // 忽略超时，始终显示
        show();
    }

    @Override
    public void show() {
        try {
            super.show(0);
            startKeepVisibleTimer();
        } catch (Exception e) {
            Log.e(TAG, "Error in show()", e);
        }
    }
}
