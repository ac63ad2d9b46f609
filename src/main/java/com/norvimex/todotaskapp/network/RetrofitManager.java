/*
 * Builds three Retrofit clients lazily and caches them in static fields. The main server client
 * adds logging, extra headers, a cookie jar and, if a context was supplied, token refresh. A
 * second main-server client leaves out the header and refresh interceptors and is used for the
 * refresh call itself. A third client talks to the WeChat API with logging only. init must run
 * before the first getRetrofitInstance call, because the main client is built once and kept until
 * resetClient clears it. Each main-server client has its own SimpleCookieJar, so the two do not
 * share cookies, and a reset discards them. Base URLs come from system properties, with built-in
 * defaults.
 */
package com.norvimex.todotaskapp.network;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 单例管理类
 * 提供全局统一的 Retrofit 实例管理
 */
public class RetrofitManager {

    /**
     * The instance holds no state of its own; every client lives in static fields, shared by all
     * callers.
     */
    private static RetrofitManager instance;
    private static Retrofit retrofit;
    private static Retrofit retrofitWithoutInterceptor; // 用于不需要拦截器的请求（如refreshToken）
    private static Retrofit wechatRetrofit; // 用于微信API请求
    /**
     * Set only by init; read once, when the main client is first built.
     */
    private static Context applicationContext;

    /**
     * 获取单例实例
     * 
     * @return RetrofitManager实例
     */
    public static RetrofitManager getInstance() {
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    /**
     * 获取Retrofit实例
     * 
     * @return 统一的Retrofit实例
     */
    public static Retrofit getRetrofitInstance() {
        if (retrofit == null) {
            // 创建日志拦截器
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            // BASIC logs the request line and the response code and size, but no headers or
            // bodies.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

            // 创建Cookie管理器
            CookieJar cookieJar = new SimpleCookieJar();

            // 创建请求头拦截器
            Interceptor headerInterceptor = new HeaderInterceptor();

            // 配置OkHttpClient构建器
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                    .addInterceptor(loggingInterceptor)
                    .addInterceptor(headerInterceptor)
                    .cookieJar(cookieJar);
            
            // 如果有ApplicationContext，添加Token刷新拦截器
            if (applicationContext != null) {
                // Added last, so it sees the request after the header interceptor and the response
                // before the earlier interceptors.
                TokenRefreshInterceptor tokenRefreshInterceptor = new TokenRefreshInterceptor(applicationContext);
                clientBuilder.addInterceptor(tokenRefreshInterceptor);
            }
            
            // Connect, read and write each time out after 30 seconds.
            OkHttpClient okHttpClient = clientBuilder
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();

            // 构建Retrofit实例
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("todotaskapp.server.url", "https://www.app-server.example/"))
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
    
    /**
     * 获取Retrofit实例（用于Token刷新等不需要拦截器的请求）
     * 
     * @return 不带拦截器的Retrofit实例
     */
    public static Retrofit getRetrofitInstanceWithoutInterceptor() {
        // Used by TokenRefreshInterceptor, so the refresh request cannot trigger another refresh
        // of its own.
        if (retrofitWithoutInterceptor == null) {
            // 创建日志拦截器
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
            
            // 创建Cookie管理器
            CookieJar cookieJar = new SimpleCookieJar();
            
            // 配置OkHttpClient构建器（不包含Token拦截器）
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(loggingInterceptor)
                    .cookieJar(cookieJar)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
            
            // 构建Retrofit实例
            retrofitWithoutInterceptor = new Retrofit.Builder()
                    .baseUrl(System.getProperty("todotaskapp.server.url", "https://www.app-server.example/"))
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofitWithoutInterceptor;
    }

    /**
     * 获取微信API的Retrofit实例
     * 
     * @return 微信API用的Retrofit实例
     */
    public static Retrofit getWechatRetrofitInstance() {
        // Has no cookie jar or header interceptor, so server cookies and headers are never sent to
        // this host.
        if (wechatRetrofit == null) {
            // 创建日志拦截器
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

            // 配置OkHttpClient（不需要Cookie和请求头）
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(loggingInterceptor)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();

            // 构建Retrofit实例
            wechatRetrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("todotaskapp.wechat.url", "https://api.weixin.qq.com/"))
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return wechatRetrofit;
    }

    /**
     * 初始化Context
     * 
     * @param context 用于获取ApplicationContext
     */
    public static void init(Context context) {
        // Keeps the application context rather than the argument, so an Activity passed in is not
        // retained. Clients already built are unaffected until resetClient.
        applicationContext = context.getApplicationContext();
    }

    /**
     * 获取API接口实例
     * 
     * @return API接口实例
     */
    public API getAPI() {
        // Creates a new interface proxy on every call, backed by the cached main client.
        return getRetrofitInstance().create(API.class);
    }

    /**
     * 获取微信API接口实例
     * 
     * @return 微信API接口实例
     */
    public API getWechatAPI() {
        // The same API interface, bound to the WeChat base URL; calls that go only to the main
        // server should use getAPI.
        return getWechatRetrofitInstance().create(API.class);
    }

    /**
     * 重置网络客户端，下次获取时重新创建（包括新的Cookie管理器）
     */
    public static void resetClient() {
        // 清除已创建的客户端实例，下次调用时重新创建
        retrofit = null;
        // All three clients are dropped together, so the next getter call builds fresh clients
        // with empty cookie jars and reads the base URL and context again.
        retrofitWithoutInterceptor = null;
        wechatRetrofit = null;
    }

    /**
     * 自定义Cookie管理器（按主机保存Cookie）
     */
    public static class SimpleCookieJar implements CookieJar {
        private static final String TAG = "SimpleCookieJar";
        /**
         * Keyed only by exact host name, so each sub-domain keeps a separate list; the map is
         * guarded by the synchronized methods.
         */
        private final Map<String, List<Cookie>> cookieStore = new HashMap<>();

        /**
         * Private, so only RetrofitManager can create jars.
         */
        private SimpleCookieJar() {
        }

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            Log.d(TAG, "保存 cookies from " + url.host() + ": " + cookies.size() + " cookies");
            // 打印所有保存的 cookie 名称（不记录值）
            for (Cookie cookie : cookies) {
                Log.d(TAG, "Cookie: " + cookie.name());
            }
            // Each response is merged with earlier cookies for that key; a cookie with the same
            // name, domain and path replaces the stored one.
            List<Cookie> merged = new ArrayList<>();
            // Example: stored [a, b] and response [b2], where b2 shares name, domain and path with
            // b, gives [a, b2].
            List<Cookie> existing = cookieStore.get(url.host());
            if (existing != null) {
                for (Cookie old : existing) {
                    boolean replaced = false;
                    for (Cookie c : cookies) {
                        if (c.name().equals(old.name()) && c.domain().equals(old.domain())
                                && c.path().equals(old.path())) {
                            replaced = true;
                            break;
                        }
                    }
                    if (!replaced) {
                        merged.add(old);
                    }
                }
            }
            // New cookies follow the stored ones that were kept, and the merged list replaces the
            // host's entry.
            merged.addAll(cookies);
            cookieStore.put(url.host(), merged);
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> cookies = cookieStore.get(url.host());
            if (cookies != null) {
                Log.d(TAG, "发送 cookies to " + url.host() + ": " + cookies.size() + " cookies");
                // 打印所有要发送的 cookie 名称（不记录值）
                for (Cookie cookie : cookies) {
                    Log.d(TAG, "Sending Cookie: " + cookie.name());
                }
            } else {
                Log.d(TAG, "没有找到 cookies for " + url.host());
            }
            // An unknown host gets an empty list, never null.
            return cookies != null ? cookies : new ArrayList<>();
        }
    }

    /**
     * 自定义请求头拦截器
     */
    public static class HeaderInterceptor implements Interceptor {
        @NonNull
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            // The new headers are added to whatever the request already carries.
            Request original = chain.request();

            // 添加自定义请求头
            Request newOriginal = original.newBuilder()
                    .addHeader("version", "1.0.0")
                    .addHeader("referer", System.getProperty("todotaskapp.server.url", "https://www.app-server.example/"))
                    .build();

            // addHeader appends, so a request that already has one of these headers sends both
            // values.
            return chain.proceed(newOriginal);
        }
    }
}
