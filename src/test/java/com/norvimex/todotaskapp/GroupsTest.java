/*
 * Drives the group screens end to end under Robolectric. Each test logs in, sets up state through
 * the base class's helpers (createGroup, joinGroup, groupDetail) and then clicks through
 * MainActivity, CreateGroupActivity, JoinGroupActivity and GroupDetailActivity. Screens are
 * launched by hand from the Intent the previous screen started, and their results are handed back
 * with receiveResult, so each hop of the real navigation is replayed in order. The private helpers
 * at the end find group rows in the main list, open the detail menu and pass a closing detail
 * page's result back to the list. Two tests close a screen before the server answers, then check
 * the state the late answer leaves behind.
 */
package com.norvimex.todotaskapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.norvimex.todotaskapp.activity.CreateGroupActivity;
import com.norvimex.todotaskapp.activity.GroupAvatarSettingActivity;
import com.norvimex.todotaskapp.activity.GroupDetailActivity;
import com.norvimex.todotaskapp.activity.ImageCropActivity;
import com.norvimex.todotaskapp.activity.JoinGroupActivity;
import com.norvimex.todotaskapp.fragment.CheckInFragment;
import com.norvimex.todotaskapp.model.Group;
import com.norvimex.todotaskapp.network.GroupManager;
import com.norvimex.todotaskapp.view.CropImageView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

/**
 * 打卡群：从主界面的群组标签建群（带群头像）、凭邀请码加入、进入群组详情，
 * 按角色使用详情页的菜单编辑、复制邀请码、解散和退出
 */
public class GroupsTest extends AppTestBase {

    // ---------------------------------------------------------------- 群组列表

    @Test
    public void leavingTheGroupTabBeforeItsListArrivesIsSafe() throws Exception {
        loginAs("13700015009");
        // The group is created with the flag false, as in every test where a join takes effect at
        // once; the pending-request test passes true.
        createGroup("慢网群", false);
        // 慢网：服务器答复前先换到打卡标签
        MainActivity[] main = new MainActivity[1];
        whileServerWaits(() -> {
            main[0] = launch(MainActivity.class, null).get();
            ((BottomNavigationView) main[0].findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_checkin);
            // Idling the main looper runs the fragment transaction queued by the tab switch while
            // the server is still holding its reply.
            shadowOf(Looper.getMainLooper()).idle();
        });
        // 群组列表的答复在标签换走之后才到
        finishOpenCalls();
        // After the late group-list reply has been delivered, the host must still show the
        // check-in fragment and not have switched back or failed.
        assertTrue(main[0].getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) instanceof CheckInFragment);
    }

    @Test
    public void ownerCreatesAGroupWithAnAvatarAndItIsListed() throws Exception {
        loginAs("13700015001");
        ActivityController<MainActivity> main = openMain();
        // The returned Intent is kept so the create page's result can be delivered against the
        // same request at the end of the flow.
        Intent createIntent = chooseFromPopupMenu(main.get().findViewById(R.id.btnAdd), R.id.menu_create_group, CreateGroupActivity.class);
        CreateGroupActivity create = launch(CreateGroupActivity.class, createIntent).get();

        // 群头像：相册选图 → 裁剪（预览模式，不上传）→ 回到建群页
        create.findViewById(R.id.ivGroupAvatar).performClick();
        // Tapping the avatar must start the avatar setting page; nextStarted takes the most recent
        // started Intent off the shadow queue.
        Intent avatarIntent = nextStarted();
        assertEquals(GroupAvatarSettingActivity.class.getName(), avatarIntent.getComponent().getClassName());
        GroupAvatarSettingActivity avatar = launch(GroupAvatarSettingActivity.class, avatarIntent).get();
        avatar.findViewById(R.id.btnSelectFromGallery).performClick();
        Intent pick = nextStarted();
        File picture = pictureFile("group.png", 300, 300, Color.GREEN);
        // The gallery pick is simulated by answering the pick Intent with a file Uri for a
        // generated 300×300 green PNG, which makes the avatar page start the crop page.
        shadowOf(avatar).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent cropIntent = nextStarted();
        ImageCropActivity crop = launch(ImageCropActivity.class, cropIntent).get();
        CropImageView cropView = crop.findViewById(R.id.crop_image_view);
        // The crop view loads the picture asynchronously, so the test polls until a cropped bitmap
        // is available before confirming.
        waitFor("裁剪图片已加载", () -> cropView.getCroppedImage() != null);
        crop.findViewById(R.id.btn_confirm).performClick();
        waitFor("裁剪完成", crop::isFinishing);
        // The crop result goes back to the avatar page, which finishes at once; its own result is
        // then passed up to the create page.
        shadowOf(avatar).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        assertTrue(avatar.isFinishing());
        shadowOf(create).receiveResult(avatarIntent, Activity.RESULT_OK, shadowOf(avatar).getResultIntent());
        // The local path of the cropped file is kept so its bytes can be compared with the avatar
        // the server stores.
        String localPath = shadowOf(avatar).getResultIntent().getStringExtra("local_image_path");

        // 名称过短不提交
        ((EditText) create.findViewById(R.id.etGroupName)).setText("读");
        create.findViewById(R.id.btnSave).performClick();
        assertEquals("群组名称至少2个字符", String.valueOf(((TextInputLayout) create.findViewById(R.id.tilGroupName)).getError()));
        assertFalse(create.isFinishing());

        ((EditText) create.findViewById(R.id.etGroupName)).setText("晨读小组");
        // Toggling the switch turns join verification on; this is checked later by the join answer
        // mentioning review.
        create.findViewById(R.id.switchVerification).performClick();
        create.findViewById(R.id.btnSave).performClick();
        waitFor("建群并上传头像", create::isFinishing);
        // Passing the create result to the main screen makes its list refresh and show the new
        // group.
        shadowOf(main.get()).receiveResult(createIntent, Activity.RESULT_OK, shadowOf(create).getResultIntent());

        View row = waitRow(main.get(), "晨读小组");
        // The creator's row carries the owner role label.
        assertEquals("群主", ((TextView) row.findViewById(R.id.tvUserRole)).getText().toString());
        // 服务器上保存了群头像和审核设置
        Group group = myGroups().get(0);
        // The avatar URL is downloaded and compared byte for byte with the locally cropped file,
        // so the server must keep the upload exactly as sent.
        try (InputStream in = new URL(group.getAvatar()).openStream()) {
            assertArrayEquals(Files.readAllBytes(new File(localPath).toPath()), in.readAllBytes());
        }
        String inviteCode = groupDetail(group.getId()).getInviteCode();
        // A second user joins with the code; because verification is on, the answer mentions
        // review rather than an immediate join.
        loginAs("13700015002");
        assertTrue(joinGroup(inviteCode).getMessage().contains("审核"));
    }

    @Test
    public void aMemberJoinsWithTheCopiedInviteCode() throws Exception {
        loginAs("13700015011");
        Group group = createGroup("夜跑群", false);
        GroupDetailActivity detail = openGroupDetail(group.getId(), group.getName()).get();
        // The copy menu item puts the invite code on the clipboard; item 0 of the primary clip is
        // read back and compared with the server's code.
        openMenu(detail).findViewById(R.id.menu_copy_invite_code).performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        String code = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertEquals(group.getInviteCode(), code);

        loginAs("13700015012");
        ActivityController<MainActivity> main = openMain();
        Intent joinIntent = chooseFromPopupMenu(main.get().findViewById(R.id.btnAdd), R.id.menu_join_group, JoinGroupActivity.class);
        JoinGroupActivity join = launch(JoinGroupActivity.class, joinIntent).get();
        ((EditText) join.findViewById(R.id.etInviteCode)).setText(code);
        join.findViewById(R.id.btnJoin).performClick();
        // The test waits until the feedback card is visible and the join button is enabled again,
        // so the answer has been handled before its text is read.
        waitFor("加入结果", () -> join.findViewById(R.id.feedbackCard).getVisibility() == View.VISIBLE
                && join.findViewById(R.id.btnJoin).isEnabled());
        assertEquals("成功加入群组「夜跑群」", feedback(join));

        // Back finishes the join page with its result. That result is delivered to the main screen
        // so the list reloads with the joined group.
        join.onBackPressed();
        shadowOf(main.get()).receiveResult(joinIntent, Activity.RESULT_OK, shadowOf(join).getResultIntent());
        View row = waitRow(main.get(), "夜跑群");
        // A plain member's row hides the role label. The count reads two: the owner plus the new
        // member.
        assertEquals(View.GONE, row.findViewById(R.id.tvUserRole).getVisibility());
        assertEquals("2人", ((TextView) row.findViewById(R.id.tvMemberCount)).getText().toString());
    }

    @Test
    public void aWrongCodeIsRefusedAndAVerifiedGroupLeavesAPendingRequest() throws Exception {
        loginAs("13700015021");
        Group group = createGroup("审核读书群", true);

        loginAs("13700015022");
        ActivityController<MainActivity> main = openMain();
        Intent joinIntent = chooseFromPopupMenu(main.get().findViewById(R.id.btnAdd), R.id.menu_join_group, JoinGroupActivity.class);
        JoinGroupActivity join = launch(JoinGroupActivity.class, joinIntent).get();
        ((EditText) join.findViewById(R.id.etInviteCode)).setText("ABCDEFGHJKLMNPQR");
        join.findViewById(R.id.btnJoin).performClick();
        waitFor("错误邀请码被拒", () -> "邀请码无效".equals(feedback(join)));

        ((EditText) join.findViewById(R.id.etInviteCode)).setText(group.getInviteCode());
        join.findViewById(R.id.btnJoin).performClick();
        waitFor("提交申请", () -> feedback(join).contains("审核"));

        join.onBackPressed();
        shadowOf(main.get()).receiveResult(joinIntent, Activity.RESULT_OK, shadowOf(join).getResultIntent());
        // 待审核时列表里还没有这个群
        waitFor("列表为空", () -> main.get().findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
    }

    @Test
    public void leavingBeforeTheJoinIsAnsweredIsSafe() throws Exception {
        loginAs("13700015031");
        Group group = createGroup("慢网加入群", false);
        loginAs("13700015032");
        // The page is launched without an Intent, and its controller is kept so its lifecycle can
        // be driven to destroy in the middle of the request.
        ActivityController<JoinGroupActivity> join = launch(JoinGroupActivity.class, null);
        ((EditText) join.get().findViewById(R.id.etInviteCode)).setText(group.getInviteCode());
        whileServerWaits(() -> {
            join.get().findViewById(R.id.btnJoin).performClick();
            // The page is paused, stopped and destroyed inside the waiting block, so it is already
            // gone when the join answer arrives.
            join.pause().stop().destroy();
        });
        // 加入的答复在页面关掉之后才到
        finishOpenCalls();
        // A member count of two shows the server still recorded the join, although the page never
        // saw the answer.
        assertEquals(2, groupDetail(group.getId()).getMemberCount());
    }

    @Test
    public void anInviteCodeOfTheWrongLengthIsRefusedBeforeSending() throws Exception {
        loginAs("13700015031");
        JoinGroupActivity join = launch(JoinGroupActivity.class, null).get();
        ((EditText) join.findViewById(R.id.etInviteCode)).setText("ABCDEFGHJKLMNPQ");
        // Fifteen characters leave the join button disabled.
        assertFalse(join.findViewById(R.id.btnJoin).isEnabled());
        // performClick calls the listener even on a disabled view, so the handler's length check
        // runs and sets the error.
        join.findViewById(R.id.btnJoin).performClick();
        assertEquals("邀请码必须是16位字符", String.valueOf(((TextInputLayout) join.findViewById(R.id.tilInviteCode)).getError()));
        // 发出请求时按钮会变成“加入中...”
        assertEquals("申请加入", ((TextView) join.findViewById(R.id.btnJoin)).getText().toString());
    }

    // ---------------------------------------------------------------- 群组详情

    @Test
    public void theListOpensAGroupWithItsTasks() throws Exception {
        loginAs("13700015041");
        Group group = createGroup("早睡群", false);
        // One task is created in the group through the API before the list opens, so the detail
        // page should show exactly one row.
        createTaskInGroup(group.getId(), dailyTask("十一点前睡觉", null, null, 0));

        ActivityController<MainActivity> main = openMain();
        waitRow(main.get(), "早睡群").performClick();
        Intent detailIntent = nextStarted();
        assertEquals(GroupDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        GroupDetailActivity detail = launch(GroupDetailActivity.class, detailIntent).get();
        // The detail data loads asynchronously; the task list is only read once loading has
        // finished.
        waitGroupDetailLoaded(detail);
        RecyclerView tasks = detail.findViewById(R.id.recyclerViewTasks);
        waitFor("任务列表", () -> tasks.getChildCount() == 1);
        assertEquals("十一点前睡觉", ((TextView) tasks.getChildAt(0).findViewById(R.id.tvTaskName)).getText().toString());
        assertEquals("永久保存", ((TextView) tasks.getChildAt(0).findViewById(R.id.tvRetention)).getText().toString());
        // With one task present, the empty placeholder stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void theOwnerEditsTheGroupFromTheDetailMenu() throws Exception {
        loginAs("13700015051");
        Group group = createGroup("周末徒步", false);
        ActivityController<GroupDetailActivity> detail = openGroupDetail(group.getId(), group.getName());
        // Editing reuses CreateGroupActivity. The prefilled name and the save label checked below
        // show the page opened in edit mode for this group.
        Intent editIntent = chooseFromPopupMenu(detail.get().findViewById(R.id.btnMore), R.id.menu_edit_group,
                CreateGroupActivity.class);
        CreateGroupActivity edit = launch(CreateGroupActivity.class, editIntent).get();
        EditText name = edit.findViewById(R.id.etGroupName);
        assertEquals("周末徒步", name.getText().toString());
        assertEquals("保存", ((TextView) edit.findViewById(R.id.btnSave)).getText().toString());

        name.setText("周末登山");
        ((EditText) edit.findViewById(R.id.etGroupDescription)).setText("每周六早上");
        edit.findViewById(R.id.btnSave).performClick();
        waitFor("保存群信息", edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        // Pausing and resuming the detail page makes it reload, so the toolbar picks up the new
        // name.
        detail.pause().resume();
        waitFor("标题更新", () -> "周末登山".contentEquals(((Toolbar) detail.get().findViewById(R.id.toolbar)).getTitle()));
        // The description is checked on the server, not only on screen.
        assertEquals("每周六早上", groupDetail(group.getId()).getDescription());

        // 只改验证开关也能保存
        CreateGroupActivity again = launch(CreateGroupActivity.class, chooseFromPopupMenu(
                detail.get().findViewById(R.id.btnMore), R.id.menu_edit_group, CreateGroupActivity.class)).get();
        // Only the verification switch changes here, with no text edits, and the save must still
        // finish with RESULT_OK.
        again.findViewById(R.id.switchVerification).performClick();
        again.findViewById(R.id.btnSave).performClick();
        waitFor("保存验证设置", again::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
    }

    @Test
    public void theOwnerDeletesTheGroupAndTheListNoLongerShowsIt() throws Exception {
        loginAs("13700015061");
        Group group = createGroup("临时群", false);
        ActivityController<MainActivity> main = openMain();
        // The Intent that started the detail page is kept so the detail result can later be
        // delivered to the list against it.
        Intent open = openFromList(main.get(), "临时群");
        GroupDetailActivity detail = launch(GroupDetailActivity.class, open).get();
        waitGroupDetailLoaded(detail);
        View popup = openMenu(detail);
        // The owner's menu hides the leave item and offers delete.
        assertEquals(View.GONE, popup.findViewById(R.id.menu_leave_group).getVisibility());
        popup.findViewById(R.id.menu_delete_group).performClick();
        confirmAndReturnToTheList(main, open, detail);
        waitFor("列表为空", () -> main.get().findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        // With no groups left, the list view is hidden and the empty view shown.
        assertEquals(View.GONE, main.get().findViewById(R.id.recyclerView).getVisibility());
    }

    @Test
    public void aMemberSeesNoDeleteAndLeavesTheGroup() throws Exception {
        loginAs("13700015071");
        Group group = createGroup("英语角", false);
        loginAs("13700015072");
        joinGroup(group.getInviteCode());
        ActivityController<MainActivity> main = openMain();
        Intent open = openFromList(main.get(), "英语角");
        GroupDetailActivity detail = launch(GroupDetailActivity.class, open).get();
        waitGroupDetailLoaded(detail);
        View popup = openMenu(detail);
        // A member's menu hides delete, edit and member management, and shows only leave among
        // these items.
        assertEquals(View.GONE, popup.findViewById(R.id.menu_delete_group).getVisibility());
        assertEquals(View.GONE, popup.findViewById(R.id.menu_edit_group).getVisibility());
        assertEquals(View.GONE, popup.findViewById(R.id.menu_manage_members).getVisibility());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.menu_leave_group).getVisibility());
        popup.findViewById(R.id.menu_leave_group).performClick();
        confirmAndReturnToTheList(main, open, detail);
        waitFor("列表为空", () -> main.get().findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        // Logging back in as the owner, the member count drops to one, confirming the leave
        // reached the server.
        loginAs("13700015071");
        assertEquals(1, groupDetail(group.getId()).getMemberCount());
    }

    // ---------------------------------------------------------------- helpers

    private ActivityController<MainActivity> openMain() {
        // The main screen is launched with no Intent; the controller is returned so tests can
        // reach the activity and pass results to it.
        return launch(MainActivity.class, null);
    }

    private View row(MainActivity main, String name) {
        // Finds the row in the group list whose name view shows the given text; waitRow treats a
        // null result as not yet present.
        return rowWithText(main.findViewById(R.id.recyclerView), R.id.tvGroupName, name);
    }

    private View waitRow(MainActivity main, String name) {
        // The condition only yields a boolean, so the row is looked up again after the wait to
        // return the view itself.
        waitFor("列表中的 " + name, () -> row(main, name) != null);
        return row(main, name);
    }

    /** 点群组列表中的一行，返回它启动群组详情的Intent */
    private Intent openFromList(MainActivity main, String name) {
        waitRow(main, name).performClick();
        // The list starts the detail page for a result, so the Intent is taken from the for-result
        // queue, which also removes it from that queue.
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    private View openMenu(GroupDetailActivity detail) {
        detail.findViewById(R.id.btnMore).performClick();
        // The popup's content view is returned so its menu items can be checked for visibility and
        // clicked.
        return latestPopupContent();
    }

    /** 确认对话框后详情页关闭，把结果交回群组列表 */
    private void confirmAndReturnToTheList(ActivityController<MainActivity> main, Intent open, GroupDetailActivity detail) {
        confirmLatestDialog();
        waitFor("确认后关闭详情页", detail::isFinishing);
        // Only the detail page's result code is delivered, with null data; the list reacts to the
        // code alone.
        shadowOf(main.get()).receiveResult(open, shadowOf(detail).getResultCode(), null);
    }

    private static String feedback(JoinGroupActivity join) {
        return ((TextView) join.findViewById(R.id.feedbackText)).getText().toString();
    }

    private List<Group> myGroups() {
        Outcome<List<Group>> groups = new Outcome<>();
        // Page 1 with a size of 500 fetches the current user's groups in one call, and
        // awaitSuccess blocks until the callback reports success.
        new GroupManager(context).getMyGroups(1, 500, groups);
        return awaitSuccess("我的群组", groups);
    }
}
