package com.norvimex.todotaskapp.network;

import D5.D_2;
import D5.F_2;
import D5.H_2;
import D5.m_2;
import D5.n_2;
import D5.x_2;
import D5.y_2;

import android.content.Context;
import android.util.Log;

import g.P_2;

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
     * The instance holds no state. All Retrofit objects and the context are static and shared by
     * every caller.
     */
    private static RetrofitManager instance;
    private static Retrofit retrofit;
    private static Retrofit retrofitWithoutInterceptor; // 用于不需要拦截器的请求（如refreshToken）
    private static Retrofit wechatRetrofit; // 用于微信API请求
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
        // Built once on first use. init must run before this first call, or the token refresh
        // interceptor is left out until resetClient.
        if (retrofit == null) {
            // 创建日志拦截器
            T5.a_2 loggingInterceptor = new T5.a_2();
            loggingInterceptor.g(T5.a_2.a_3.BODY);

            // 创建Cookie管理器
            n_2 cookieJar = new SimpleCookieJar();

            // 创建请求头拦截器
            y_2 headerInterceptor = new HeaderInterceptor();

            // 配置OkHttpClient构建器
            D_2.a_2 clientBuilder = new D_2.a_2()
                    .c(loggingInterceptor)
                    .c(headerInterceptor)
                    .o(cookieJar);
            
            // 如果有ApplicationContext，添加Token刷新拦截器
            if (applicationContext != null) {
                // Registered after the logging and header interceptors.
                TokenRefreshInterceptor tokenRefreshInterceptor = new TokenRefreshInterceptor(applicationContext);
                clientBuilder.c(tokenRefreshInterceptor);
            }
            
            D_2 okHttpClient = clientBuilder
                    .k(30, TimeUnit.SECONDS)
                    .j0(30, TimeUnit.SECONDS)
                    .R0(30, TimeUnit.SECONDS)
                    .f();

            // 构建Retrofit实例
            retrofit = new Retrofit.Builder()
                    .baseUrl("https://www.app-server.example/")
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
        // Used for token refresh. Without TokenRefreshInterceptor, a 401 from the refresh endpoint
        // cannot start another refresh. It has its own SimpleCookieJar, so it does not share
        // cookies with the main client.
        if (retrofitWithoutInterceptor == null) {
            // 创建日志拦截器
            T5.a_2 loggingInterceptor = new T5.a_2();
            loggingInterceptor.g(T5.a_2.a_3.BODY);
            
            // 创建Cookie管理器
            n_2 cookieJar = new SimpleCookieJar();
            
            // 配置OkHttpClient构建器（不包含Token拦截器）
            D_2 okHttpClient = new D_2.a_2()
                    .c(loggingInterceptor)
                    .o(cookieJar)
                    .k(30, TimeUnit.SECONDS)
                    .j0(30, TimeUnit.SECONDS)
                    .R0(30, TimeUnit.SECONDS)
                    .f();
            
            // 构建Retrofit实例
            retrofitWithoutInterceptor = new Retrofit.Builder()
                    .baseUrl("https://www.app-server.example/")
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
        // This client has a different base URL and no cookie jar or header interceptor, so no app
        // cookies or app headers reach it.
        if (wechatRetrofit == null) {
            // 创建日志拦截器
            T5.a_2 loggingInterceptor = new T5.a_2();
            loggingInterceptor.g(T5.a_2.a_3.BODY);

            // 配置OkHttpClient（不需要Cookie和请求头）
            D_2 okHttpClient = new D_2.a_2()
                    .c(loggingInterceptor)
                    .k(30, TimeUnit.SECONDS)
                    .j0(30, TimeUnit.SECONDS)
                    .R0(30, TimeUnit.SECONDS)
                    .f();

            // 构建Retrofit实例
            wechatRetrofit = new Retrofit.Builder()
                    .baseUrl("https://api.weixin.qq.com/")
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
        // Storing the application context keeps the static field from holding an Activity.
        applicationContext = context.getApplicationContext();
    }

    /**
     * 获取API接口实例
     * 
     * @return API接口实例
     */
    public API getAPI() {
        // A new API proxy is created on every call. The underlying Retrofit is shared.
        return getRetrofitInstance().create(API.class);
    }

    /**
     * 获取微信API接口实例
     * 
     * @return 微信API接口实例
     */
    public API getWechatAPI() {
        return getWechatRetrofitInstance().create(API.class);
    }

    /**
     * 重置网络客户端，下次获取时重新创建（包括新的Cookie管理器）
     */
    public static void resetClient() {
        // 清除已创建的客户端实例，下次调用时重新创建
        retrofit = null;
        // Dropping the clients also discards their cookie jars and stored cookies. API objects
        // created earlier keep using the old clients.
        retrofitWithoutInterceptor = null;
        wechatRetrofit = null;
    }

    /**
     * 自定义Cookie管理器（按主机保存Cookie）
     */
    public static class SimpleCookieJar implements n_2 {
        private static final String TAG = "SimpleCookieJar";
        private final Map<String, List<m_2>> cookieStore = new HashMap<>();

        private SimpleCookieJar() {
        }

        @Override
        public void saveFromResponse(x_2 url, List<m_2> cookies) {
            Log.d(TAG, "保存 cookies from " + url.F() + ": " + cookies.size() + " cookies");
            // 打印所有保存的 cookie 名称（不记录值）
            for (m_2 cookie : cookies) {
                Log.d(TAG, "Cookie: " + cookie.s());
            }
            // Each response replaces the whole stored list for that key rather than merging with
            // earlier cookies.
            cookieStore.put(url.F(), cookies);
        }

        @Override
        public List<m_2> loadForRequest(x_2 url) {
            List<m_2> cookies = cookieStore.get(url.F());
            if (cookies != null) {
                Log.d(TAG, "发送 cookies to " + url.F() + ": " + cookies.size() + " cookies");
                // 打印所有要发送的 cookie 名称（不记录值）
                for (m_2 cookie : cookies) {
                    Log.d(TAG, "Sending Cookie: " + cookie.s());
                }
            } else {
                Log.d(TAG, "没有找到 cookies for " + url.F());
            }
            // Returns an empty list, never null, when nothing is stored.
            return cookies != null ? cookies : new ArrayList<>();
        }
    }

    /**
     * 自定义请求头拦截器
     */
    public static class HeaderInterceptor implements y_2 {
        @P_2
        @Override
        public H_2 intercept(y_2.a_2 chain) throws IOException {
            F_2 original = chain.request();

            // 添加自定义请求头
            F_2 newOriginal = original.n()
                    .a("version", "1.0.0")
                    .a("referer", "https://www.app-server.example/")
                    .b();

            return chain.b(newOriginal);
        }
    }
}
