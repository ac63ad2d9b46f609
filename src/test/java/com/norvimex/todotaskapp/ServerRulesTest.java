/*
 * Checks server-side rules by calling the app's own manager classes as different users in turn.
 * Each test switches identity with loginAs and builds groups and tasks through the inherited
 * helpers. It then asserts on the error text or the value that each callback-based manager call
 * hands to an Outcome, which await waits on. The recharge test swaps Alipay's PayTask for a
 * Robolectric shadow. The deactivation test writes the old tokens back into SharedPreferences to
 * probe the server once the account is gone.
 */
package com.norvimex.todotaskapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;

import com.alipay.sdk.app.PayTask;
import com.norvimex.todotaskapp.datadto.CheckInDetailResponse;
import com.norvimex.todotaskapp.datadto.CheckInListItem;
import com.norvimex.todotaskapp.datadto.GroupJoinRequestResponse;
import com.norvimex.todotaskapp.datadto.RechargeHistoryResponse;
import com.norvimex.todotaskapp.datadto.TaskResponse;
import com.norvimex.todotaskapp.datadto.UserDataJson;
import com.norvimex.todotaskapp.manager.BillRecorderManager;
import com.norvimex.todotaskapp.manager.PaymentManager;
import com.norvimex.todotaskapp.model.Group;
import com.norvimex.todotaskapp.network.CheckInManager;
import com.norvimex.todotaskapp.network.GroupManager;
import com.norvimex.todotaskapp.network.TaskManager;
import com.norvimex.todotaskapp.network.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.LocalTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务器的规则，经由应用自己的各个管理器调用替身服务器来检验：群组权限、邀请码、
 * 每日打卡的生成、超时打卡的授权与补传、充值订单和账号注销。
 */
public class ServerRulesTest extends AppTestBase {

    /**
     * A second account joins by invite code, so its delete request must come back with the
     * permission error while the creator's succeeds. A detail lookup afterwards shows the group no
     * longer exists at all, not just that it is hidden from the member.
     */
    @Test
    public void onlyTheOwnerDeletesAGroup() throws Exception {
        loginAs("13900008001");
        Group group = createGroup("读书会", false);
        loginAs("13900008002");
        joinGroup(group.getInviteCode());

        // A fresh Outcome per call keeps the answers given to different users apart.
        Outcome<Void> byMember = new Outcome<>();
        new GroupManager(context).deleteGroup(group.getId(), byMember);
        assertEquals("权限不足", await("成员解散群组", byMember).error);

        // loginAs stores the chosen account's tokens in preferences, so the next GroupManager
        // built on the same context speaks for the owner.
        loginAs("13900008001");
        Outcome<Void> byOwner = new Outcome<>();
        new GroupManager(context).deleteGroup(group.getId(), byOwner);
        assertNull(await("群主解散群组", byOwner).error);
        Outcome<Group> gone = new Outcome<>();
        new GroupManager(context).getGroupDetail(group.getId(), gone);
        assertEquals("群组不存在", await("查看已解散的群组", gone).error);
    }

    /**
     * With verification on, a valid code only queues a request. The member gets the permission
     * error on the group detail until the owner approves the pending request, after which the
     * member's role reads member. A made-up code is refused outright.
     */
    @Test
    public void aWrongInviteCodeIsRefusedAndAVerifiedGroupQueuesTheRequest() throws Exception {
        loginAs("13900008011");
        Group group = createGroup("审核群", true);
        loginAs("13900008012");

        // The refused code has the same 16 characters the createGroup override requires of real
        // codes, so the refusal does not come down to its length.
        assertEquals("邀请码无效", await("错误邀请码", askToJoin("0000000000000000")).error);

        // joinGroup returns the server reply; for a verified group the message mentions review
        // instead of confirming membership.
        assertTrue(joinGroup(group.getInviteCode()).getMessage().contains("审核"));
        Outcome<Group> notYet = new Outcome<>();
        new GroupManager(context).getGroupDetail(group.getId(), notYet);
        assertEquals("权限不足", await("审核前查看群组", notYet).error);

        loginAs("13900008011");
        Outcome<List<GroupJoinRequestResponse.JoinRequestItem>> requests = new Outcome<>();
        new GroupManager(context).getGroupJoinRequests(group.getId(), requests);
        // Only one request was queued, since the bad-code attempt was refused, so it is at index
        // 0.
        GroupJoinRequestResponse.JoinRequestItem request = await("入群申请", requests).value.get(0);
        assertEquals("pending", request.getStatus());
        Outcome<Void> approved = new Outcome<>();
        // approve is the decision string the manager sends for this request.
        new GroupManager(context).reviewJoinRequest(group.getId(), request.getId(), "approve", approved);
        assertNull(await("通过申请", approved).error);

        loginAs("13900008012");
        Outcome<Group> member = new Outcome<>();
        new GroupManager(context).getGroupDetail(group.getId(), member);
        assertEquals("member", await("通过后查看群组", member).value.getUserRole());
    }

    /**
     * Only the owner may create tasks. Once the owner adds a daily task with null start and end
     * times, the member's list for today shows a waiting check-in. That check-in carries the group
     * name, is flagged as a group task and is described as every day.
     */
    @Test
    public void aDailyTaskYieldsTodaysCheckInForEachMember() throws Exception {
        loginAs("13900008021");
        Group group = createGroup("晨读群", false);
        loginAs("13900008022");
        joinGroup(group.getInviteCode());

        Outcome<TaskResponse.TaskDetail> byMember = new Outcome<>();
        new TaskManager(context).createTaskInGroup(group.getId(), dailyTask("成员的任务", null, null, 0), byMember);
        assertEquals("权限不足", await("成员建任务", byMember).error);

        loginAs("13900008021");
        createTaskInGroup(group.getId(), dailyTask("每日晨读", null, null, 0));

        loginAs("13900008022");
        // Looked up as the member, so the check-in is the one the server generated for that
        // member.
        CheckInListItem item = todayCheckIn("每日晨读");
        assertEquals(CheckInListItem.CheckInStatus.WAITING, item.getCheckInStatus());
        assertEquals("晨读群", item.getGroupName());
        assertTrue(item.isGroupTask());
        assertEquals("每天", item.getRecurrenceText());
    }

    /**
     * A window from 00:00:00 to 00:00:01 makes today's check-in overdue as soon as it exists. The
     * member can neither upload to it nor authorize it. After the owner authorizes it, it is back
     * to waiting and the member's upload completes it. The stored attachment then downloads byte
     * for byte from the server base URL.
     */
    @Test
    public void anOverdueCheckInBecomesCompletedAfterAuthorizeAndUpload() throws Exception {
        // 时段只到 00:00:01，刚过零点时先等它结束
        while (LocalTime.now().isBefore(LocalTime.of(0, 0, 3))) {
            // Polls every half second; the loop ends at 00:00:03, two seconds after the window
            // closes, so the check-in created below is already past its end.
            Thread.sleep(500);
        }
        loginAs("13900008031");
        Group group = createGroup("补卡群", false);
        loginAs("13900008032");
        joinGroup(group.getInviteCode());
        loginAs("13900008031");
        // The window's end has passed by the time this runs, which is what makes the check-in
        // OVERDUE below.
        createTaskInGroup(group.getId(), dailyTask("零点打卡", "00:00:00", "00:00:01", 1));

        loginAs("13900008032");
        CheckInListItem item = todayCheckIn("零点打卡");
        assertEquals(CheckInListItem.CheckInStatus.OVERDUE, item.getCheckInStatus());
        // The same bytes are compared with the download at the end, so the server must keep the
        // upload unchanged.
        byte[] photo = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, 5};
        // Written to the cache dir so the upload helper has a real file to send.
        File file = new File(context.getCacheDir(), "proof.jpg");
        Files.write(file.toPath(), photo);
        // Before authorization, an upload to the overdue check-in is refused.
        assertNotNull(uploadPhoto(item.getId(), file).error);
        Outcome<CheckInListItem> selfAuthorized = new Outcome<>();
        new CheckInManager(context).authorizeCheckIn(item.getId(), selfAuthorized);
        // The member cannot authorize their own late check-in.
        assertNotNull(await("成员自行授权", selfAuthorized).error);

        loginAs("13900008031");
        Outcome<CheckInListItem> authorized = new Outcome<>();
        new CheckInManager(context).authorizeCheckIn(item.getId(), authorized);
        // The owner's authorization returns the updated item, flagged as temporarily authorized
        // and back to WAITING, which reopens uploading.
        CheckInListItem allowed = await("管理员授权", authorized).value;
        assertTrue(allowed.isTempAuthorized());
        assertEquals(CheckInListItem.CheckInStatus.WAITING, allowed.getCheckInStatus());

        loginAs("13900008032");
        // The same file is sent again and now accepted; the returned URL is absolute under the
        // server base.
        String fileUrl = uploadPhoto(item.getId(), file).value.getFileUrl();
        assertEquals(CheckInListItem.CheckInStatus.COMPLETED, todayCheckIn("零点打卡").getCheckInStatus());

        // getFullFileUrl resolves the attachment against the base URL. That URL is opened
        // directly, and the try-with-resources closes the stream after the bytes are read.
        CheckInDetailResponse.Attachment attachment = checkInDetail(item.getId()).getAttachments().get(0);
        assertTrue(fileUrl.startsWith(server.baseUrl()));
        try (InputStream in = new URL(attachment.getFullFileUrl(server.baseUrl())).openStream()) {
            assertArrayEquals(photo, in.readAllBytes());
        }
    }

    /** 测试中代替支付宝收银台：用户付了款（支付宝的替身本身总是回答未支付） */
    @Implements(PayTask.class)
    public static class ShadowPaidPayTask {
        /**
         * Stands in for PayTask.payV2 once the Alipay package is instrumented. It ignores the
         * order string and the loading flag and returns a map holding only resultStatus.
         */
        @Implementation
        protected Map<String, String> payV2(String orderString, boolean showLoading) {
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "9000");
            return result;
        }
    }

    /**
     * Alipay reporting a result is not enough. The payment manager reports the order as pending,
     * and the recharge history stays empty until the test server marks that order paid. After
     * that, one record of 1000 appears and the profile shows 1000 recharge beans.
     * instrumentedPackages is needed because Robolectric only applies shadows to classes it
     * instruments.
     */
    @Test
    @Config(shadows = ShadowPaidPayTask.class, instrumentedPackages = "com.alipay.sdk.app")
    public void aRechargeOrderStaysPendingUntilItIsPaid() throws Exception {
        loginAs("13900008041");
        // init needs an Activity; setup drives a plain one through create, start and resume.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PaymentManager payments = PaymentManager.getInstance();
        payments.init(activity);
        // A one-slot array lets the anonymous callback hand its result to the test thread. Each
        // callback writes a distinct form, so the assertion message shows which one fired.
        String[] pending = new String[1];
        try {
            // 支付宝回报成功，但只有服务器确认到账才算已付
            payments.createAlipayOrder(1000, "充值", new PaymentManager.PaymentCallback() {
                @Override
                public void onPaymentSuccess(String orderNo) {
                    pending[0] = "paid:" + orderNo;
                }

                @Override
                public void onPaymentFailed(String errorMessage) {
                    pending[0] = "failed:" + errorMessage;
                }

                @Override
                public void onPaymentCancelled() {
                    pending[0] = "cancelled";
                }

                @Override
                public void onPaymentPending(String orderNo) {
                    pending[0] = orderNo;
                }
            });
            // Polls until any of the four callbacks has filled the slot.
            waitFor("订单状态", () -> pending[0] != null);
        } finally {
            // destroy sits in finally so it runs even when the wait throws.
            payments.destroy();
        }
        // Only onPaymentPending stores a bare order number. The others write paid:, failed: or
        // cancelled, none of which starts with R.
        assertTrue(pending[0], pending[0].startsWith("R"));
        // A pending order adds nothing to the history.
        assertTrue(rechargeHistory().getResults().isEmpty());

        // The test server marks the order paid; only after that is it listed.
        server.markOrderPaid(pending[0]);
        List<RechargeHistoryResponse.RechargeRecord> records = rechargeHistory().getResults();
        assertEquals(1, records.size());
        // The amount arrives as a double and is compared within 0.001.
        assertEquals(1000.0, records.get(0).getAmount(), 0.001);
        // fetchProfile returns Object; here it must be the profile DTO, whose recharge beans equal
        // the paid amount.
        assertEquals(1000, ((UserDataJson) fetchProfile()).getRechargeBeans());
    }

    /**
     * After deactivation, the saved access and refresh tokens are put back locally. The profile
     * call must then fail, and the refused refresh must wipe the stored refresh token. Logging in
     * again with the same phone must yield a different user id.
     */
    @Test
    public void aDeactivatedAccountsTokensStopWorking() throws Exception {
        String oldId = loginAs("13900008051");
        SharedPreferences prefs = prefs();
        // Read before deactivating so the exact same tokens can be written back afterwards.
        String access = prefs.getString("userToken", null);
        String refresh = prefs.getString("refreshToken", null);
        String[] deletedAt = new String[1];
        UserManager.getInstance().deactivateUser(context, "不再使用", new UserManager.DeactivateCallback() {
            @Override
            public void onSuccess(String at) {
                deletedAt[0] = at;
            }

            @Override
            public void onFailure(int code, String message) {
                deletedAt[0] = "failure " + code;
            }

            @Override
            public void onNetworkError(Throwable t) {
                deletedAt[0] = "network " + t;
            }
        });
        waitFor("注销", () -> deletedAt[0] != null);
        // Success stores the server's timestamp, while the failure paths add a prefix, so the
        // message explains a failure.
        assertFalse(deletedAt[0], deletedAt[0].startsWith("failure") || deletedAt[0].startsWith("network"));

        // 旧令牌放回本地：访问和刷新都被拒绝
        prefs.edit().putBoolean("isLoggedIn", true).putString("userToken", access).putString("refreshToken", refresh).commit();
        // Anything other than the profile DTO (another test gets the status 401 here) counts as
        // refused.
        Object afterDeactivation = fetchProfile();
        assertFalse(String.valueOf(afterDeactivation), afterDeactivation instanceof UserDataJson);
        // 刷新被拒后拦截器清掉了本地令牌
        assertNull(prefs.getString("refreshToken", null));

        // The same phone gets a new account with a new id rather than the deactivated one.
        assertNotEquals(oldId, loginAs("13900008051"));
    }

    // ---------------------------------------------------------------- helpers

    /** 建群；服务器给的邀请码是16位的 */
    @Override
    protected Group createGroup(String name, boolean verification) {
        // Every group built in this class passes through here, so each test also checks that the
        // invite code has 16 characters.
        Group group = super.createGroup(name, verification);
        assertEquals(16, group.getInviteCode().length());
        return group;
    }

    /**
     * Asks BillRecorderManager for the history, parks the response in a one-slot array and waits
     * for it. The failure callback throws with the server's message instead of leaving the slot
     * empty.
     */
    private RechargeHistoryResponse.RechargeHistoryData rechargeHistory() {
        RechargeHistoryResponse[] response = new RechargeHistoryResponse[1];
        new BillRecorderManager(context).getRechargeHistory(new BillRecorderManager.RechargeHistoryCallback() {
            @Override
            public void onRechargeHistorySuccess(RechargeHistoryResponse r) {
                response[0] = r;
            }

            @Override
            public void onRechargeHistoryFailed(String errorMessage) {
                throw new AssertionError(errorMessage);
            }
        });
        waitFor("充值记录", () -> response[0] != null);
        // Returns only the data section, whose results list the tests inspect.
        return response[0].getData();
    }
}
