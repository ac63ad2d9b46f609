/*
 * Static helpers that read display size, density, orientation and system bar heights, and that
 * convert between dp, sp and px. All of them read one application Context stored by init. Every
 * public method other than init reaches checkInit before using that context, either directly or
 * through a method it calls, so init must run once before any other call. Sizes come from the
 * default display through WindowManager. Conversions and bar heights come from the context's
 * resources, so they follow the configuration in effect at call time.
 */
package com.norvimex.todotaskapp.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

/**
 * 屏幕适配工具类
 */
public class ScreenUtil {
    
    private ScreenUtil() {
        // 私有构造函数，禁止实例化
    }
    
    /**
     * Null until init runs; after that, every method below reads it.
     */
    private static Context sContext;

    
    // 在Application中初始化
    public static void init(Context context) {
        // Storing the application context keeps an Activity passed here from being held by this
        // static field; calling init again just replaces the stored value.
        sContext = context.getApplicationContext();
    }

    /**
     * 检查是否初始化
     */
    private static void checkInit() {
        // Fails fast with a clear message instead of letting a later line throw a
        // NullPointerException on sContext.
        if (sContext == null) {
            throw new IllegalStateException("ScreenUtil未初始化，请在Application中调用ScreenUtil.init(context)");
        }
    }

    /**
     * 获取屏幕宽度（像素）
     */
    public static int getScreenWidth() {
        checkInit();
        WindowManager wm = (WindowManager) sContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // If the window service is unavailable, dm stays a fresh DisplayMetrics, and its zero
        // width is returned.
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        return dm.widthPixels;
    }

    /**
     * 获取屏幕高度（像素）
     */
    public static int getScreenHeight() {
        checkInit();
        WindowManager wm = (WindowManager) sContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // Same fallback as getScreenWidth: without a WindowManager the result is 0.
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        return dm.heightPixels;
    }

    /**
     * 获取屏幕密度
     */
    public static float getScreenDensity() {
        checkInit();
        // Scale factor from dp to px; for example, 2.75 means 1dp covers 2.75px, and px2dp divides
        // by this value.
        return sContext.getResources().getDisplayMetrics().density;
    }

    /**
     * 获取屏幕密度（DPI）
     */
    public static int getScreenDensityDpi() {
        checkInit();
        return sContext.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * dp转px
     */
    public static int dp2px(float dpValue) {
        checkInit();
        // applyDimension multiplies by density, and the int cast truncates toward zero: 10dp at
        // density 2.75 gives 27.5, which returns as 27. Use dp2pxFloat when the fraction matters.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dpValue,
                sContext.getResources().getDisplayMetrics());
    }

    /**
     * px转dp
     */
    public static int px2dp(float pxValue) {
        checkInit();
        final float scale = sContext.getResources().getDisplayMetrics().density;
        // Divides by density and truncates, so 100px at density 2.75 gives 36.36 and returns 36; a
        // round trip through dp2px can therefore lose pixels.
        return (int) (pxValue / scale);
    }

    /**
     * dp转px（浮点数版本）
     */
    public static float dp2pxFloat(float dpValue) {
        checkInit();
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dpValue,
                sContext.getResources().getDisplayMetrics());
    }

    /**
     * px转dp（浮点数版本）
     */
    public static float px2dpFloat(float pxValue) {
        checkInit();
        final float scale = sContext.getResources().getDisplayMetrics().density;
        return pxValue / scale;
    }

    /**
     * sp转px
     */
    public static int sp2px(float spValue) {
        checkInit();
        // COMPLEX_UNIT_SP scales by scaledDensity, which includes the user's font size setting, so
        // the same sp value yields more pixels when the system font is enlarged.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, spValue,
                sContext.getResources().getDisplayMetrics());
    }

    /**
     * px转sp
     */
    public static int px2sp(float pxValue) {
        checkInit();
        // Divides by scaledDensity to mirror sp2px, and truncates the same way px2dp does.
        final float fontScale = sContext.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale);
    }

    /**
     * 获取状态栏高度（像素）
     */
    public static int getStatusBarHeight() {
        checkInit();
        Resources resources = sContext.getResources();
        // Looks up the platform dimen resource by name; getIdentifier returns 0 when no such
        // resource exists, and the check below turns that into a height of 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = 0;
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }

    /**
     * 获取导航栏高度（像素）
     */
    public static int getNavigationBarHeight() {
        checkInit();
        Resources resources = sContext.getResources();
        // Same lookup as the status bar; the resource value is returned whenever the resource
        // exists, whether or not a bar is showing, so pair it with hasNavigationBar.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int height = 0;
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }

    /**
     * 检查设备是否有导航栏
     */
    public static boolean hasNavigationBar() {
        Point realSize = getRealScreenSize();
        Point appSize = getScreenSize();
        // True whenever the full display size and the app-usable size differ in either axis, e.g.
        // 1080x2400 real against 1080x2274 usable; anything else that makes the two sizes differ
        // also gives true.
        return realSize.y != appSize.y || realSize.x != appSize.x;
    }

    /**
     * 获取屏幕真实尺寸（包含导航栏）
     */
    public static Point getRealScreenSize() {
        checkInit();
        WindowManager wm = (WindowManager) sContext.getSystemService(Context.WINDOW_SERVICE);
        Point realSize = new Point();
        if (wm != null) {
            // getRealSize fills the point with the whole display including system bars; without a
            // WindowManager both coordinates stay 0.
            wm.getDefaultDisplay().getRealSize(realSize);
        }
        return realSize;
    }

    /**
     * 获取屏幕可用尺寸（不包含导航栏）
     */
    public static Point getScreenSize() {
        checkInit();
        WindowManager wm = (WindowManager) sContext.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        if (wm != null) {
            // getSize gives the area available to the app, which hasNavigationBar compares against
            // the real size.
            wm.getDefaultDisplay().getSize(size);
        }
        return size;
    }

    /**
     * 是否是平板
     */
    public static boolean isTablet() {
        checkInit();
        int screenLayout = sContext.getResources().getConfiguration().screenLayout;
        // Masks out the size bits of screenLayout; LARGE and XLARGE pass the comparison below,
        // while SMALL, NORMAL and UNDEFINED do not.
        final int screenSize = screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 获取屏幕方向
     */
    public static int getScreenOrientation() {
        checkInit();
        // Returns a Configuration.ORIENTATION_* constant; isPortrait and isLandscape compare
        // against it, so both are false when it is undefined.
        return sContext.getResources().getConfiguration().orientation;
    }

    /**
     * 是否是竖屏
     */
    public static boolean isPortrait() {
        return getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 是否是横屏
     */
    public static boolean isLandscape() {
        return getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE;
    }
}
