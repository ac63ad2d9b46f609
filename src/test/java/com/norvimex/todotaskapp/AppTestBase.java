package com.norvimex.todotaskapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import com.norvimex.todotaskapp.datadto.LoginJson;
import com.norvimex.todotaskapp.datadto.LoginRequest;
import com.norvimex.todotaskapp.datadto.LoginResponse;
import com.norvimex.todotaskapp.datadto.VerificationCodeRequest;
import com.norvimex.todotaskapp.network.API;
import com.norvimex.todotaskapp.network.AuthManager;
import com.norvimex.todotaskapp.network.RetrofitManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Base of the tests that run the app against the stand-in server (stubs/server), started once for
 * the whole JVM on a free port of 127.0.0.1; the URL settings point the app at it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {
    protected static StubServer server;
    protected Context context;

    static {
        server = StubServer.start(0);
        System.setProperty("todotaskapp.server.url", server.baseUrl());
        System.setProperty("todotaskapp.wechat.url", server.baseUrl());
    }

    @Before
    public void setUpApp() throws Exception {
        // On a device Retrofit delivers callbacks on the main thread; it decides that from the VM's
        // name, so let it see Android's (OkHttp's own platform is settled first, as the JVM's).
        Class.forName("okhttp3.internal.platform.Platform", true, getClass().getClassLoader());
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        Class.forName("retrofit2.Platform", true, getClass().getClassLoader());
        System.setProperty("java.vm.name", vm);
        // Robolectric keeps static fields between tests: forget singletons that hold the last
        // test's Application, then start as the app does.
        for (String name : new String[] {"network.UserManager", "manager.PaymentManager",
                "database.AppDatabase", "utils.PrivacyPolicyManager"}) {
            Field field = Class.forName("com.norvimex.todotaskapp." + name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        RetrofitManager.resetClient();
        context = RuntimeEnvironment.getApplication();
        RetrofitManager.init(context);
    }

    /** Idles the main looper until the condition holds; network callbacks arrive there. */
    protected void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs the phone in through the app's own calls and saves tokens and user as the login screen does. */
    protected String loginAs(String phone) throws Exception {
        API api = RetrofitManager.getInstance().getAPI();
        LoginJson token = api.getVerificationCodeToken().execute().body();
        String csrf = token.getData().getCsrf_token();
        api.postVerificationCode(csrf, new VerificationCodeRequest(phone)).execute();
        LoginResponse.DataDTO data = api.phoneLogin(csrf, new LoginRequest(phone, server.smsCode(phone)))
                .execute().body().getData();
        AuthManager auth = new AuthManager(context);
        auth.saveTokens(data.getToken(), data.getRefresh());
        auth.saveUserInfo(data.getUser());
        return String.valueOf(data.getUser().getId());
    }

    protected <T extends Activity> ActivityController<T> launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    protected Intent nextStarted() {
        return shadowOf((Application) context).getNextStartedActivity();
    }
}
