/*
 * Runs the app's own network code against a StubServer inside Robolectric, with the main looper
 * paused. The server starts when the class loads. Before each test, setUpApp points the app's URL
 * properties at that server, makes Retrofit choose its Android platform, clears static singletons
 * and initialises RetrofitManager again. Network callbacks are posted to the main looper, so
 * waitFor idles it and polls until a condition holds. After each test, calls still open are
 * drained and AppCompat's static activity list is emptied, so nothing reaches the next test.
 * Outcome turns the manager callbacks into a result that can be polled. Helpers such as loginAs,
 * createGroup and createTaskInGroup set up server state through the app's API and managers, while
 * launch, openTab and chooseFromPopupMenu drive screens.
 */
package com.norvimex.todotaskapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norvimex.todotaskapp.activity.GroupDetailActivity;
import com.norvimex.todotaskapp.datadto.CheckInDetailResponse;
import com.norvimex.todotaskapp.datadto.CheckInListItem;
import com.norvimex.todotaskapp.datadto.CreateTaskRequest;
import com.norvimex.todotaskapp.datadto.JoinGroupResponse;
import com.norvimex.todotaskapp.datadto.LoginJson;
import com.norvimex.todotaskapp.datadto.LoginRequest;
import com.norvimex.todotaskapp.datadto.LoginResponse;
import com.norvimex.todotaskapp.datadto.MediaUploadResponse;
import com.norvimex.todotaskapp.datadto.TaskResponse;
import com.norvimex.todotaskapp.datadto.UserDataJson;
import com.norvimex.todotaskapp.datadto.VerificationCodeRequest;
import com.norvimex.todotaskapp.model.Group;
import com.norvimex.todotaskapp.network.API;
import com.norvimex.todotaskapp.network.AuthManager;
import com.norvimex.todotaskapp.network.CheckInManager;
import com.norvimex.todotaskapp.network.GroupManager;
import com.norvimex.todotaskapp.network.RetrofitManager;
import com.norvimex.todotaskapp.network.TaskManager;
import com.norvimex.todotaskapp.network.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import stubserver.StubServer;

/**
 * Base of the tests that run the app against the stand-in server (stubs/server), started once per
 * Robolectric sandbox on a free port of 127.0.0.1; the URL settings point the app at it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {
    /**
     * Static, so every test run in the same class loader talks to the same server and sees the
     * data earlier tests left in it.
     */
    protected static StubServer server;
    /**
     * The Robolectric application, set again in every setUpApp; managers and AuthManager built in
     * the helpers use it.
     */
    protected Context context;

    static {
        // Runs once per class load, before any @Before, so baseUrl() is already known when
        // setUpApp copies it into the properties.
        server = StubServer.start(0);
    }

    @Before
    public void setUpApp() throws Exception {
        // Each Robolectric sandbox (another @Config) loads this class anew and so starts its own
        // server: point the app at the one this test talks to.
        System.setProperty("todotaskapp.server.url", server.baseUrl());
        // The WeChat URL points at the same server too, so both Retrofit instances reach one
        // store.
        System.setProperty("todotaskapp.wechat.url", server.baseUrl());
        // On a device Retrofit delivers callbacks on the main thread; it decides that from the VM's
        // name, so let it see Android's (OkHttp's own platform is settled first, as the JVM's).
        Class.forName("okhttp3.internal.platform.Platform", true, getClass().getClassLoader());
        // The real VM name is saved and restored, so only Retrofit's class initialisation sees
        // Dalvik. Class initialisation runs once per class loader, so later tests in the same
        // sandbox keep the platform chosen the first time.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        Class.forName("retrofit2.Platform", true, getClass().getClassLoader());
        System.setProperty("java.vm.name", vm);
        // Robolectric keeps static fields between tests: forget singletons that hold the last
        // test's Application, then start as the app does.
        for (String name : new String[] {"network.UserManager", "manager.PaymentManager",
                "database.AppDatabase", "utils.PrivacyPolicyManager"}) {
            // Clears the static field named instance on each listed class. A missing class or
            // field throws out of setUpApp and fails the test before it starts.
            Field field = Class.forName("com.norvimex.todotaskapp." + name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        // AndroidViewModelFactory caches one factory in sInstance, and that factory holds an
        // Application. Clearing it stops view models in this test from being built with the
        // previous test's application.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        // The reset comes before init, and both come after the URL properties above are set, so
        // the clients that init builds see this test's context and server.
        RetrofitManager.resetClient();
        context = RuntimeEnvironment.getApplication();
        RetrofitManager.init(context);
    }

    /**
     * Lets the calls that the test's screens still have open answer, and their callbacks run on the
     * main looper now: posted after the test, they would run in the next test's start.
     */
    @After
    public void finishOpenCalls() {
        // Both casts assume Retrofit was built with an OkHttpClient. The dispatcher's running
        // count covers calls still in flight on OkHttp's threads.
        Dispatcher app = ((OkHttpClient) RetrofitManager.getRetrofitInstance().callFactory()).dispatcher();
        Dispatcher wechat = ((OkHttpClient) RetrofitManager.getWechatRetrofitInstance().callFactory()).dispatcher();
        do {
            // Waits until no call is running, then idles once more so that callbacks posted by the
            // last replies run. The loop repeats because those callbacks can start new calls,
            // which must also finish before the next test.
            waitFor("请求都已答复", () -> app.runningCallsCount() + wechat.runningCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } while (app.runningCallsCount() + wechat.runningCallsCount() > 0);
    }

    /**
     * Robolectric leaves the test's screens alive, and AppCompat keeps them in a static list to
     * recreate them when the night mode changes (the app's start sets it): forget them.
     */
    @After
    public void forgetScreens() throws Exception {
        // sActivityDelegates is a private static field of AppCompatDelegate. If it is renamed,
        // reflection throws and every test fails in its teardown.
        Field screens = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        screens.setAccessible(true);
        ((Collection<?>) screens.get(null)).clear();
    }

    /** Idles the main looper until the condition holds; network callbacks arrive there. */
    protected void waitFor(String what, BooleanSupplier condition) {
        // The deadline is 15 seconds from the first call. Each pass idles, checks, then sleeps 20
        // ms, so roughly 750 passes fit before the timeout.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling runs every task already due on the paused main looper, including network
            // callbacks posted there since the last pass. The condition is checked only after
            // that, so a condition already true returns after a single idle.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Fails only after the deadline has passed; the condition was checked on that same
            // pass first.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                // The sleep lets OkHttp's threads receive replies and post their callbacks between
                // idles.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Like Runnable, but run() may throw checked exceptions, so test code that does I/O can be
     * passed straight in.
     */
    protected interface Action {
        void run() throws Exception;
    }

    /** 服务器在 action 期间写到日志里的内容（发出的短信、新建的订单） */
    protected static String serverLogDuring(Action action) throws Exception {
        // System.out is replaced for the whole process, so output from any thread, including the
        // server's handlers, is captured while action runs. The finally block puts the original
        // stream back even when action throws. Encoding and decoding both use UTF-8, so Chinese
        // log text survives the round trip.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true, "UTF-8"));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        return log.toString("UTF-8");
    }

    /** 慢网：action 期间测试拿着服务器的锁，服务器答不了，答复在锁放开之后才到 */
    protected static void whileServerWaits(Action action) throws Exception {
        // Reaches the server's private field store through reflection. Inside action, nothing may
        // wait for a reply from the server, because the reply only comes after this block releases
        // the monitor; a waitFor there would time out.
        Field store = StubServer.class.getDeclaredField("store");
        store.setAccessible(true);
        synchronized (store.get(server)) {
            action.run();
        }
    }

    /** Logs the phone in through the app's own calls and saves tokens and user as the login screen does. */
    protected String loginAs(String phone) throws Exception {
        // Three calls in order: fetch a CSRF token, use it to request an SMS code, then log in
        // with the code the server recorded for that phone. Each execute() is synchronous on the
        // test thread, so no looper idling is needed. A null body throws a NullPointerException
        // here.
        API api = RetrofitManager.getInstance().getAPI();
        LoginJson token = api.getVerificationCodeToken().execute().body();
        String csrf = token.getData().getCsrf_token();
        api.postVerificationCode(csrf, new VerificationCodeRequest(phone)).execute();
        LoginResponse.DataDTO data = api.phoneLogin(csrf, new LoginRequest(phone, server.smsCode(phone)))
                .execute().body().getData();
        // Later managers and screens built on the same context see what is saved here. Tests call
        // this helper again to switch to another user.
        AuthManager auth = new AuthManager(context);
        auth.saveTokens(data.getToken(), data.getRefresh());
        auth.saveUserInfo(data.getUser());
        // The numeric user id is returned as a string.
        return String.valueOf(data.getUser().getId());
    }

    protected <T extends Activity> ActivityController<T> launch(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start, resume and visible. The idle after it
        // runs the work the activity posted while starting.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    protected Intent nextStarted() {
        // Each call removes one intent from Robolectric's queue of started activities, so a second
        // call gives the next intent, or null when the queue is empty.
        return shadowOf((Application) context).getNextStartedActivity();
    }

    /** 等待下一个被启动的页面 */
    protected Intent waitStarted(String what) {
        // The lambda stores the intent it took, because nextStarted removes it from the queue;
        // asking again after the wait would return the next intent or null.
        Intent[] started = new Intent[1];
        waitFor(what, () -> (started[0] = nextStarted()) != null);
        return started[0];
    }

    protected SharedPreferences prefs() {
        return context.getSharedPreferences("TodoTaskAppPrefs", Context.MODE_PRIVATE);
    }

    // ---------------------------------------------------------------- 页面

    /** 主界面切到底部导航的一个标签，等它的 Fragment 显示出来 */
    protected <F extends Fragment> F openTab(ActivityController<MainActivity> main, int itemId, Class<F> fragmentClass) {
        ((BottomNavigationView) main.get().findViewById(R.id.bottom_navigation)).setSelectedItemId(itemId);
        // Selecting the tab triggers navigation, which replaces the fragment in nav_host_fragment
        // through the fragment manager. The wait ends only once that fragment is an instance of
        // the requested class, so the cast below cannot fail.
        waitFor("标签 " + fragmentClass.getSimpleName(), () -> fragmentClass.isInstance(
                main.get().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)));
        return fragmentClass.cast(main.get().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment));
    }

    /** 打开群组详情页，等它从服务器载入 */
    protected ActivityController<GroupDetailActivity> openGroupDetail(int groupId, String groupName) {
        // The group's id and name go to the activity as the extras group_id and group_name.
        Intent intent = new Intent(context, GroupDetailActivity.class)
                .putExtra("group_id", groupId).putExtra("group_name", groupName);
        ActivityController<GroupDetailActivity> detail = launch(GroupDetailActivity.class, intent);
        waitGroupDetailLoaded(detail.get());
        return detail;
    }

    protected void waitGroupDetailLoaded(GroupDetailActivity detail) {
        SwipeRefreshLayout refresh = detail.findViewById(R.id.swipeRefreshLayout);
        // Treats the end of the swipe-refresh indicator as the end of the load. If refreshing
        // never started, the condition is true on the first pass.
        waitFor("群组详情加载完成", () -> !refresh.isRefreshing());
    }

    /** 按给定的宽高量出并排好这个视图，列表的每一行都排出来 */
    protected static void layOut(View view, int width, int height) {
        // EXACTLY specs force the given size, for example 900 by 1600 px. A RecyclerView then
        // creates and binds the rows that fit, which findViewHolderForAdapterPosition and
        // getChildAt need.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /** 列表中 textId 显示 text 的一行，没有时为 null */
    protected static View rowWithText(RecyclerView list, int textId, String text) {
        // Only attached children are searched, so a row scrolled out of the laid-out area is not
        // found. A null list returns null without searching.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView label = row.findViewById(textId);
            // contentEquals compares against any CharSequence, so a styled label text still
            // matches on its characters.
            if (label != null && text.contentEquals(label.getText())) {
                return row;
            }
        }
        return null;
    }

    /** 最近弹出的菜单的内容 */
    protected View latestPopupContent() {
        // Depends on a popup having been shown through the application since the shadow last
        // recorded one.
        return shadowOf((Application) context).getLatestPopupWindow().getContentView();
    }

    /** 点按钮弹出菜单，选其中一项，返回它启动的页面（须是 expected） */
    protected Intent chooseFromPopupMenu(View menuButton, int itemId, Class<? extends Activity> expected) {
        menuButton.performClick();
        latestPopupContent().findViewById(itemId).performClick();
        // The menu item is expected to start its activity synchronously within performClick; when
        // nothing has started, started is null and the assertion line throws.
        Intent started = nextStarted();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return started;
    }

    /** 相册里的一张单色 PNG 图片 */
    protected File pictureFile(String name, int width, int height, int color) throws IOException {
        File picture = new File(context.getCacheDir(), name);
        // A solid ARGB_8888 bitmap saved as PNG. PNG is lossless, so the quality value 100 has no
        // effect and the decoded pixels keep the colour.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picture;
    }

    /**
     * Taps the positive button of the most recent dialog; it must be an AppCompat AlertDialog, or
     * the cast throws.
     */
    protected static void confirmLatestDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    // ---------------------------------------------------------------- 经由应用的管理器调用服务器

    /** 一次管理器调用的结果；它本身就是 GroupManager、TaskManager、CheckInManager 的回调 */
    protected static final class Outcome<T> implements GroupManager.GroupCallback<T>,
            TaskManager.TaskCallback<T>, CheckInManager.CheckInCallback<T> {
        /**
         * The fields are volatile, so a callback run on another thread is seen by the polling loop
         * in waitFor.
         */
        volatile T value;
        volatile String error;
        volatile boolean done;

        @Override
        public void onSuccess(T data) {
            value = data;
            // done is written after value. A reader that sees done as true, through the volatile
            // write order, also sees the value or the error.
            done = true;
        }

        @Override
        public void onError(String message) {
            error = message;
            done = true;
        }
    }

    /** 等到这次调用有了结果（成功或出错） */
    protected <T> Outcome<T> await(String what, Outcome<T> outcome) {
        // No timeout of its own; waitFor's 15 seconds apply. The result may be a success or an
        // error.
        waitFor(what, () -> outcome.done);
        return outcome;
    }

    /** 等到这次调用成功，返回它的结果；出错时测试失败 */
    protected <T> T awaitSuccess(String what, Outcome<T> outcome) {
        // On failure the message is what, and the server's error text is shown as the actual
        // value.
        assertNull(what, await(what, outcome).error);
        return outcome.value;
    }

    /** 已登录的用户通过 GroupManager 建群 */
    protected Group createGroup(String name, boolean verification) {
        Outcome<Group> created = new Outcome<>();
        new GroupManager(context).createGroup(name, "", verification, created);
        return awaitSuccess("建群 " + name, created);
    }

    protected Group groupDetail(int groupId) {
        Outcome<Group> group = new Outcome<>();
        new GroupManager(context).getGroupDetail(groupId, group);
        return awaitSuccess("群组详情", group);
    }

    /** 凭邀请码申请入群，返回还没有答复的结果 */
    protected Outcome<JoinGroupResponse> askToJoin(String inviteCode) {
        Outcome<JoinGroupResponse> joined = new Outcome<>();
        // JoinGroupCallback is a separate interface that Outcome does not implement, so this
        // anonymous class forwards both results into the Outcome.
        new GroupManager(context).joinGroupByInviteCode(inviteCode, new GroupManager.JoinGroupCallback() {
            @Override
            public void onSuccess(JoinGroupResponse response) {
                joined.onSuccess(response);
            }

            @Override
            public void onError(String errorMessage) {
                joined.onError(errorMessage);
            }
        });
        // Returned before any reply arrives, so a caller can act first, for example inside
        // whileServerWaits, and then await it.
        return joined;
    }

    /** 凭邀请码入群（需审核的群则提交申请） */
    protected JoinGroupResponse joinGroup(String inviteCode) {
        return awaitSuccess("加入群组", askToJoin(inviteCode));
    }

    /** 每天的任务；不限时段时 startTime、endTime 为 null */
    protected static CreateTaskRequest dailyTask(String name, String startTime, String endTime, int requiredPhotos) {
        CreateTaskRequest request = new CreateTaskRequest();
        request.setName(name);
        request.setRecurrence("daily");
        request.setStart_time(startTime);
        request.setEnd_time(endTime);
        request.setRequired_photos(requiredPhotos);
        request.setRetention_days(-1);
        return request;
    }

    protected TaskResponse.TaskDetail createTaskInGroup(int groupId, CreateTaskRequest request) {
        Outcome<TaskResponse.TaskDetail> created = new Outcome<>();
        new TaskManager(context).createTaskInGroup(groupId, request, created);
        return awaitSuccess("建任务 " + request.getName(), created);
    }

    /** 今日打卡中该任务的一项 */
    protected CheckInListItem todayCheckIn(String taskName) {
        Outcome<List<CheckInListItem>> today = new Outcome<>();
        new CheckInManager(context).getTodayCheckIns(today);
        // Returns the first item whose task name matches exactly. If none matches, an
        // AssertionError fails the test with the task name.
        for (CheckInListItem item : awaitSuccess("今日打卡", today)) {
            if (taskName.equals(item.getTaskName())) {
                return item;
            }
        }
        throw new AssertionError("今日打卡里没有 " + taskName);
    }

    /** 给打卡上传一张照片，等到服务器答复（成功或出错） */
    protected Outcome<MediaUploadResponse.MediaData> uploadPhoto(int checkInId, File photo) {
        Outcome<MediaUploadResponse.MediaData> uploaded = new Outcome<>();
        // Uses await instead of awaitSuccess, so a caller can check an upload the server rejected.
        new CheckInManager(context).uploadMediaAttachments(checkInId, photo, true, 1, uploaded);
        return await("上传照片", uploaded);
    }

    protected CheckInDetailResponse.CheckInDetail checkInDetail(int checkInId) {
        Outcome<CheckInDetailResponse.CheckInDetail> detail = new Outcome<>();
        new CheckInManager(context).getCheckInDetail(checkInId, detail);
        return awaitSuccess("打卡详情", detail);
    }

    /** 通过UserManager取用户信息：成功时返回用户，失败时返回错误码，网络异常时返回异常 */
    protected Object fetchProfile() {
        // Callers tell the outcome apart by type: UserDataJson on success, Integer for the failure
        // code, Throwable for a network error. The wait ends at the first callback that stores a
        // non-null value.
        Object[] result = new Object[1];
        UserManager.getInstance().getUserProfile(context, new UserManager.UserProfileCallback() {
            @Override
            public void onSuccess(UserDataJson userData) {
                result[0] = userData;
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                result[0] = code;
            }

            @Override
            public void onNetworkError(Throwable t) {
                result[0] = t;
            }
        });
        waitFor("取得用户信息的结果", () -> result[0] != null);
        return result[0];
    }
}
