/*
 * Exercises the profile tab's features end to end against the test server. Each test logs in a
 * fresh account, opens the main screen's profile tab or a screen reached from it, and follows each
 * navigation by checking and then launching the intent that was started. Results are checked in
 * three places: the views, the shared preferences the app writes, and the server itself through
 * direct Retrofit calls with the stored token. Screens load asynchronously, so waitFor polls a
 * view or the latest toast until it shows the expected state. The settings tests need no login and
 * check state that survives recreating the screen or restarting the application.
 */
package com.norvimex.todotaskapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norvimex.todotaskapp.activity.AboutUsActivity;
import com.norvimex.todotaskapp.activity.AccountDetailActivity;
import com.norvimex.todotaskapp.activity.AvatarSettingActivity;
import com.norvimex.todotaskapp.activity.ConsumptionHistoryActivity;
import com.norvimex.todotaskapp.activity.CustomerServiceActivity;
import com.norvimex.todotaskapp.activity.EditUserInfoActivity;
import com.norvimex.todotaskapp.activity.GiftExchangeActivity;
import com.norvimex.todotaskapp.activity.ImageCropActivity;
import com.norvimex.todotaskapp.activity.LoginActivity;
import com.norvimex.todotaskapp.activity.RechargeActivity;
import com.norvimex.todotaskapp.activity.RechargeHistoryActivity;
import com.norvimex.todotaskapp.activity.SettingsActivity;
import com.norvimex.todotaskapp.activity.UserProfileActivity;
import com.norvimex.todotaskapp.activity.WebContentActivity;
import com.norvimex.todotaskapp.datadto.PaymentRequest;
import com.norvimex.todotaskapp.datadto.PaymentResponse;
import com.norvimex.todotaskapp.datadto.PaymentStatusResponse;
import com.norvimex.todotaskapp.datadto.TokenVerifyRequest;
import com.norvimex.todotaskapp.datadto.UserProfileResponse;
import com.norvimex.todotaskapp.manager.PaymentManager;
import com.norvimex.todotaskapp.network.RetrofitManager;
import com.norvimex.todotaskapp.view.CropImageView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import retrofit2.Response;

/**
 * 个人中心的各项功能，均从主界面的“我的”标签进入，对接测试服务器
 */
public class ProfileTest extends AppTestBase {

    /** 打开主界面并切换到“我的”标签，等待从服务器刷新用户信息后返回主界面 */
    private MainActivity openProfileTab() {
        // The tab switch waits for the task tab to finish loading first; a new account has no
        // groups, so the empty view showing marks that point.
        MainActivity main = launch(MainActivity.class, null).get();
        // 新用户没有群组：等“任务”标签加载完再切换
        waitFor("任务标签加载完群组", () -> main.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_profile);
        // The name counts only once it is non-empty and is not the not-logged-in placeholder,
        // which means the server refresh has filled it in.
        waitFor("我的标签显示用户名", () -> {
            TextView name = main.findViewById(R.id.tvUsername);
            return name != null && !"未登录".contentEquals(name.getText()) && name.getText().length() > 0;
        });
        return main;
    }

    /** 从“我的”标签进入个人资料页 */
    private Activity openUserProfile() {
        // Opens the profile tab, taps the edit-profile row, checks that the started intent targets
        // UserProfileActivity, and launches it.
        return launch(UserProfileActivity.class,
                clickAndFollow(openProfileTab(), R.id.layoutEditProfile, UserProfileActivity.class)).get();
    }

    /** 点击页面上的视图，返回它启动的页面的Intent */
    private Intent clickAndFollow(Activity activity, int viewId, Class<?> expected) {
        activity.findViewById(viewId).performClick();
        // nextStarted reads the intent the click started, and the asserts fail the test if the
        // click started nothing or a different screen.
        Intent intent = nextStarted();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private void clickRow(RecyclerView list, int position) {
        // Waits until the list has laid out a holder at that position, because lists fill only
        // after their data arrives and an early click would dereference a null holder.
        waitFor("列表第" + position + "行", () -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private String token() {
        // Builds the Bearer header for direct API calls from the token that login saved in
        // preferences.
        return "Bearer " + prefs().getString("userToken", "");
    }

    @Test
    public void profileShowsNamePhoneBeansAndFileSize() throws Exception {
        loginAs("13800008001");
        MainActivity main = openProfileTab();
        assertEquals("用户8001", ((TextView) main.findViewById(R.id.tvUsername)).getText().toString());
        // The phone number is shown with its middle four digits masked.
        assertEquals("138****8001", ((TextView) main.findViewById(R.id.tvPhone)).getText().toString());
        // The bean count and file quota come from the preferences that the tab's server refresh
        // has just written, so the views must match them.
        assertEquals(String.valueOf(prefs().getInt("userTotalBeans", -1)),
                ((TextView) main.findViewById(R.id.tvUserBeans)).getText().toString());
        // A new account has used no storage, so the used size before the slash reads 0.
        assertEquals("0/" + prefs().getString("userFileTotalSizeReadable", null),
                ((TextView) main.findViewById(R.id.tvFileSize)).getText().toString());
    }

    @Test
    public void editNicknameAndRefuseTooShortOne() throws Exception {
        loginAs("13800008002");
        Activity profile = openUserProfile();
        // Row 1 of the user-info list is the nickname row, as the NICKNAME extra confirms; row 0
        // opens the avatar screen.
        clickRow(profile.findViewById(R.id.recyclerViewUserInfo), 1);
        Intent editIntent = nextStarted();
        assertEquals("NICKNAME", editIntent.getStringExtra("info_type"));
        Activity edit = launch(EditUserInfoActivity.class, editIntent).get();

        EditText input = edit.findViewById(R.id.etInput);
        input.setText("A");
        // With one character the save button is disabled, yet performClick still runs its handler,
        // which reports the 2 to 20 character rule in a toast.
        assertFalse(edit.findViewById(R.id.btnSave).isEnabled());
        edit.findViewById(R.id.btnSave).performClick();
        assertEquals("用户名长度应在2-20个字符之间", ShadowToast.getTextOfLatestToast());

        input.setText("新昵称");
        edit.findViewById(R.id.btnSave).performClick();
        // Saving sends the nickname to the server and finishes the screen when that succeeds.
        waitFor("保存后关闭", edit::isFinishing);

        // 清掉本地昵称，重新进入“我的”标签，显示的是服务器保存的昵称
        prefs().edit().putString("userNickname", "").commit();
        // With the local nickname cleared, the tab can only get the name from the server, which
        // proves the save reached it.
        MainActivity again = openProfileTab();
        waitFor("显示新昵称", () -> "新昵称".contentEquals(((TextView) again.findViewById(R.id.tvUsername)).getText()));
    }

    @Test
    public void setAvatarFromGalleryThroughCropAndUpload() throws Exception {
        loginAs("13800008003");
        Activity profile = openUserProfile();
        clickRow(profile.findViewById(R.id.recyclerViewUserInfo), 0);
        Intent avatarIntent = nextStarted();
        assertEquals(AvatarSettingActivity.class.getName(), avatarIntent.getComponent().getClassName());
        Activity avatar = launch(AvatarSettingActivity.class, avatarIntent).get();

        // 相册返回一张图片
        Intent pick = clickAndFollowAction(avatar, R.id.btn_select_from_gallery);
        // pictureFile writes a 300 by 200 blue image, and its file URI is returned as the
        // gallery's result.
        File picture = pictureFile("picked.png", 300, 200, Color.BLUE);
        shadowOf(avatar).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        Intent cropIntent = nextStarted();
        assertEquals(ImageCropActivity.class.getName(), cropIntent.getComponent().getClassName());
        // The avatar screen must start the crop screen with crop type 1.
        assertEquals(1, cropIntent.getIntExtra("crop_type", 0));
        ImageCropActivity crop = launch(ImageCropActivity.class, cropIntent).get();
        CropImageView cropView = crop.findViewById(R.id.crop_image_view);
        // Confirm is pressed only after the image has loaded into the crop view, since until then
        // getCroppedImage gives nothing to upload.
        waitFor("裁剪图片已加载", () -> cropView.getCroppedImage() != null);
        crop.findViewById(R.id.btn_confirm).performClick();
        // Confirming crops the image, uploads it and finishes the screen with RESULT_OK.
        waitFor("上传完成", crop::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());

        String avatarUrl = prefs().getString("userAvatar", "");
        // The stored avatar URL must point at the test server, and the server's own profile must
        // return the same URL.
        assertTrue(avatarUrl.startsWith(server.baseUrl()));
        Response<UserProfileResponse> me = RetrofitManager.getInstance().getAPI().getUserProfile(token()).execute();
        assertEquals(avatarUrl, me.body().getData().getAvatar());

        // 返回设置页后显示新头像
        ImageView current = avatar.findViewById(R.id.iv_current_avatar);
        // The image is cleared first, so the wait below can only pass once the screen has loaded
        // the avatar again.
        current.setImageDrawable(null);
        // Delivers the crop result to the avatar screen, as if the crop screen had just returned.
        shadowOf(avatar).receiveResult(cropIntent, Activity.RESULT_OK, null);
        waitFor("显示新头像", () -> current.getDrawable() != null);
    }

    private Intent clickAndFollowAction(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        Intent intent = nextStarted();
        // The gallery button must start a pick intent, which the test then answers itself.
        assertEquals(Intent.ACTION_PICK, intent.getAction());
        return intent;
    }

    @Test
    public void accountDetailOpensEachHistory() throws Exception {
        loginAs("13800008004");
        MainActivity main = openProfileTab();
        // 我的标签从服务器取完用户信息后，别处（如充值页）付了款：本地保存的余额是旧的
        finishOpenCalls();
        // Pays an order directly through the API, so the server's balance moves while the stored
        // balance keeps the tab's earlier value; the assert below proves the two now differ.
        PaymentRequest request = new PaymentRequest();
        request.setAmount("5.00");
        request.setSubject("充值");
        Response<PaymentResponse> order = RetrofitManager.getInstance().getAPI().createAlipayOrder(token(), request).execute();
        // The test server's markOrderPaid completes the order with no payment app involved.
        server.markOrderPaid(order.body().getData().getOrderNo());
        int beans = RetrofitManager.getInstance().getAPI().getUserProfile(token()).execute().body().getData().getTotalBeans();
        assertNotEquals(beans, prefs().getInt("userTotalBeans", -1));

        // 账户详情显示服务器上的余额
        Activity detail = launch(AccountDetailActivity.class,
                clickAndFollow(main, R.id.cardUserInfo, AccountDetailActivity.class)).get();
        TextView balance = detail.findViewById(R.id.tvBalanceAmount);
        // The account page must refresh to the server balance, not show the stale stored one.
        waitFor("余额从服务器刷新", () -> String.valueOf(beans).contentEquals(balance.getText()));

        RechargeHistoryActivity recharges = (RechargeHistoryActivity) launch(RechargeHistoryActivity.class,
                clickAndFollow(detail, R.id.layoutRechargeHistory, RechargeHistoryActivity.class)).get();
        assertEquals("充值记录", recharges.getSupportActionBar().getTitle().toString());
        RecyclerView rechargeList = recharges.findViewById(R.id.recyclerViewRechargeHistory);
        // 月份标题 + 服务器上的1条记录，时间是服务器的 created_at（带六位小数秒）
        waitFor("充值记录", () -> rechargeList.getAdapter().getItemCount() == 2);
        // Reads the first recharge record's created_at from the server and formats it in the
        // device's zone as month, day, hour and minute, which is what the row must display.
        String createdAt = RetrofitManager.getInstance().getAPI().getRechargeHistory(token(), 1, 20).execute()
                .body().getData().getResults().get(0).getCreatedAt();
        String shown = OffsetDateTime.parse(createdAt).atZoneSameInstant(ZoneId.systemDefault())
                .format(DateTimeFormatter.ofPattern("MM月dd日 HH:mm"));
        // Clicking the row first makes sure its holder exists before its time text is read.
        clickRow(rechargeList, 1);
        assertEquals(shown, ((TextView) rechargeList.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tvRechargeTime)).getText().toString());

        // 新用户还没有被扣过存储费用，消费记录为空
        Activity spends = launch(ConsumptionHistoryActivity.class,
                clickAndFollow(detail, R.id.layoutConsumptionHistory, ConsumptionHistoryActivity.class)).get();
        // A new account has never been charged, so the empty state must show.
        waitFor("消费记录为空", () -> spends.findViewById(R.id.layoutEmptyState).getVisibility() == View.VISIBLE);

        // The last two entries are checked only for the screens they start.
        clickAndFollow(detail, R.id.layoutExchangeGiftCode, GiftExchangeActivity.class);
        clickAndFollow(detail, R.id.btnRecharge, RechargeActivity.class);
    }

    @Test
    public void customAmountIsConfirmedOnlyWhenValidAndRoundedToTheFen() throws Exception {
        loginAs("13800008009");
        Activity recharge = launch(RechargeActivity.class, null).get();
        recharge.findViewById(R.id.tvMoreAmount).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View confirm = dialog.findViewById(R.id.btnConfirm);
        // Confirm stays disabled until a valid amount is typed.
        assertFalse(confirm.isEnabled());

        ((EditText) dialog.findViewById(R.id.etCustomAmount)).setText("19.99");
        // An amount of 19.99 yuan shows as 1999 coins, so each yuan buys 100 coins and the two
        // decimals are kept.
        assertEquals("1999币", ((TextView) dialog.findViewById(R.id.tvExchangeInfo)).getText().toString());
        assertTrue(confirm.isEnabled());
        // serverLogDuring returns what the test server logged while the block ran; it must record
        // an order of 1999.0 still waiting for payment.
        String log = serverLogDuring(() -> {
            confirm.performClick();
            // Under test the payment flow ends with the cancelled toast, never with a completed
            // payment.
            waitFor("支付宝未支付", () -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        });
        assertTrue(log, log.contains("金额 1999.0，待支付"));
    }

    @Test
    public void rechargeOfPresetAmountEndsUnpaid() throws Exception {
        loginAs("13800008005");
        MainActivity main = openProfileTab();
        int beansBefore = prefs().getInt("userTotalBeans", -1);
        Activity recharge = launch(RechargeActivity.class,
                clickAndFollow(main, R.id.btnRecharge, RechargeActivity.class)).get();

        // Selects the preset amount at position 1.
        clickRow(recharge.findViewById(R.id.recyclerViewRechargeAmounts), 1);
        // Clears earlier toasts so the wait below cannot match a leftover one.
        ShadowToast.reset();
        recharge.findViewById(R.id.btnRecharge).performClick();
        waitFor("支付宝未支付", () -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        // A cancelled payment leaves the recharge screen open.
        assertFalse(recharge.isFinishing());

        // PaymentManager keeps the number of the order it just created; the server must report
        // that order cancelled and the balance unchanged.
        String orderNo = PaymentManager.getInstance().getCurrentOrderNo();
        Response<PaymentStatusResponse> status = RetrofitManager.getInstance().getAPI().getPaymentStatus(token(), orderNo).execute();
        assertEquals("cancelled", status.body().getData().getStatus());
        Response<UserProfileResponse> me = RetrofitManager.getInstance().getAPI().getUserProfile(token()).execute();
        assertEquals(beansBefore, me.body().getData().getTotalBeans());
    }

    @Test
    public void aboutUsOpensCustomerServiceAndWebPage() throws Exception {
        loginAs("13800008006");
        MainActivity main = openProfileTab();
        Activity about = launch(AboutUsActivity.class,
                clickAndFollow(main, R.id.layoutAboutUs, AboutUsActivity.class)).get();

        launch(CustomerServiceActivity.class,
                clickAndFollow(about, R.id.layoutCustomerService, CustomerServiceActivity.class));
        // This entry also opens CustomerServiceActivity.
        clickAndFollow(about, R.id.layoutXiaohongshu, CustomerServiceActivity.class);
        assertEquals("static/html/personal-info-collection.html",
                clickAndFollow(about, R.id.layoutPersonalInfoCollection, WebContentActivity.class).getStringExtra("extra_url_path"));
        assertEquals("static/html/third-party-sharing.html",
                clickAndFollow(about, R.id.layoutThirdPartySharing, WebContentActivity.class).getStringExtra("extra_url_path"));

        Intent web = clickAndFollow(about, R.id.layoutServiceAgreement, WebContentActivity.class);
        assertEquals("服务协议", web.getStringExtra("extra_title"));
        Activity page = launch(WebContentActivity.class, web).get();
        // The web screen joins the page path onto the site's base address and loads it in its
        // WebView, whose shadow records the last URL loaded.
        assertEquals("https://www.app-site.example/static/html/terms-of-service.html",
                shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void settingsSwitchesKeepStateAcrossRestart() throws Exception {
        ActivityController<SettingsActivity> first = launch(SettingsActivity.class, null);
        CompoundButton notification = first.get().findViewById(R.id.switchNotification);
        CompoundButton autoSync = first.get().findViewById(R.id.switchAutoSync);
        // Notifications are on by default.
        assertTrue(notification.isChecked());
        notification.performClick();
        autoSync.performClick();
        // The first screen is destroyed before the second one launches, so the switch states can
        // only come from storage.
        first.pause().stop().destroy();

        Activity second = launch(SettingsActivity.class, null).get();
        assertFalse(((CompoundButton) second.findViewById(R.id.switchNotification)).isChecked());
        assertFalse(((CompoundButton) second.findViewById(R.id.switchAutoSync)).isChecked());
    }

    @Test
    public void clearCacheDeletesTheFilesInTheCacheFolder() throws Exception {
        File picture = pictureFile("cached.png", 10, 10, Color.RED);
        File media = new File(context.getCacheDir(), "checkin_media/photo.png");
        // Moves the picture into a subfolder of the cache, and both the folder creation and the
        // move must succeed.
        assertTrue(media.getParentFile().mkdirs() && picture.renameTo(media));
        Activity settings = launch(SettingsActivity.class, null).get();
        settings.findViewById(R.id.layoutClearCache).performClick();
        confirmLatestDialog();
        waitFor("缓存已清除", () -> "缓存已清除".equals(ShadowToast.getTextOfLatestToast()));
        // After clearing, the cache folder must hold no entries at all, which includes the
        // subfolder.
        assertEquals(0, context.getCacheDir().list().length);
    }

    /** 页面的底色 */
    private static int pageColor(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Reads the background of the content layout's root view, which must be a plain color
        // drawable or the cast fails.
        return ((ColorDrawable) content.getChildAt(0).getBackground()).getColor();
    }

    @Test
    public void darkModeDarkensThePagesAndStaysOnAtTheNextStart() throws Exception {
        ActivityController<SettingsActivity> first = launch(SettingsActivity.class, null);
        // The page starts with the light background.
        assertEquals(Color.parseColor("#F5F5F5"), pageColor(first.get()));
        first.get().findViewById(R.id.switchDarkMode).performClick();
        // 设置页按深色重建
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.parseColor("#121212"), pageColor(first.get()));
        first.pause().stop().destroy();

        // 下次启动：应用类在任何页面之前应用保存的设置
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
        ((Application) context).onCreate();
        // After the global night mode is reset and Application.onCreate runs again, the page is
        // still dark, which shows the saved choice is reapplied at startup.
        Activity again = launch(SettingsActivity.class, null).get();
        assertEquals(Color.parseColor("#121212"), pageColor(again));
        assertTrue(((CompoundButton) again.findViewById(R.id.switchDarkMode)).isChecked());
    }

    @Test
    public void logoutReturnsToLogin() throws Exception {
        loginAs("13800008007");
        Activity profile = openUserProfile();
        profile.findViewById(R.id.btnLogout).performClick();
        // Confirms the logout dialog with its positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // waitStarted polls for the next started activity, since the screen only starts login
        // after logout completes.
        Intent login = waitStarted("退出后回到登录页");
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Logout must clear the logged-in flag and remove the stored token.
        assertFalse(prefs().getBoolean("isLoggedIn", false));
        assertNull(prefs().getString("userToken", null));
    }

    @Test
    public void deactivateRemovesAccountAndReturnsToLogin() throws Exception {
        loginAs("13800008008");
        // The token is kept so the server can be asked afterwards whether it is still valid.
        String oldToken = prefs().getString("userToken", null);
        Activity profile = openUserProfile();
        profile.findViewById(R.id.btnDeactivate).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent login = waitStarted("注销后回到登录页");
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertNull(prefs().getString("userToken", null));
        // Deactivation must invalidate the token on the server, not only remove it from this
        // device.
        assertFalse(RetrofitManager.getInstance().getAPI().verifyToken(new TokenVerifyRequest(oldToken))
                .execute().body().getData().isTokenValid());
    }
}
