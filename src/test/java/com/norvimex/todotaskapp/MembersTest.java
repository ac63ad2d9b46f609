/*
 * Drives the member-management screen through its UI. Each test logs in fresh accounts, builds a
 * group on the server, and reaches MemberManagementActivity from the group detail page's popup
 * menu. Rows are found by the phone number shown in them, in either the member list or the
 * join-request list. The row and waitRow helpers poll until the server-backed lists have
 * refreshed. Order matters throughout: whichever account logged in last is the one the next
 * request or screen acts as.
 */
package com.norvimex.todotaskapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvimex.todotaskapp.activity.GroupDetailActivity;
import com.norvimex.todotaskapp.activity.MemberManagementActivity;
import com.norvimex.todotaskapp.model.Group;
import com.norvimex.todotaskapp.network.GroupManager;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * 成员管理：从群组详情页的菜单进入，群主把成员设为管理员再改回、移出成员，
 * 管理员审核入群申请（通过一个、拒绝一个）。申请卡片和成员列表同屏，用手机大小的屏幕让两者的行都显示出来
 */
@Config(qualifiers = "w411dp-h891dp")
public class MembersTest extends AppTestBase {

    @Test
    public void theOwnerMakesAMemberAdminAndBack() throws Exception {
        MemberManagementActivity members = ownerOpensMembersOfNewGroup("羽毛球群", "13700016001", "13700016002");

        // The owner's own row hides its overflow icon, so only other members' rows offer the role
        // and removal menu.
        View owner = waitRow(members, R.id.recyclerViewMembers, "13700016001");
        assertEquals("群主", role(owner));
        assertEquals(View.GONE, owner.findViewById(R.id.ivMore).getVisibility());
        View member = waitRow(members, R.id.recyclerViewMembers, "13700016002");
        assertEquals("成员", role(member));

        // The toggle's label follows the member's current role: an ordinary member is offered
        // promotion to admin.
        TextView toggle = memberMenu(member).findViewById(R.id.tvToggleRole);
        assertEquals("设为管理员", toggle.getText().toString());
        toggle.performClick();
        // Each poll looks the row up again instead of reusing the earlier view, because the list
        // may rebind its rows after the role changes.
        waitFor("设为管理员", () -> "管理员".equals(role(row(members, R.id.recyclerViewMembers, "13700016002"))));

        // The menu is reopened on a freshly found row, and its label now offers demotion, which
        // shows the popup reflects the new role.
        toggle = memberMenu(row(members, R.id.recyclerViewMembers, "13700016002")).findViewById(R.id.tvToggleRole);
        assertEquals("设为普通成员", toggle.getText().toString());
        toggle.performClick();
        waitFor("改回普通成员", () -> "成员".equals(role(row(members, R.id.recyclerViewMembers, "13700016002"))));
    }

    @Test
    public void theOwnerRemovesAMember() throws Exception {
        MemberManagementActivity members = ownerOpensMembersOfNewGroup("游泳群", "13700016011", "13700016012");

        View member = waitRow(members, R.id.recyclerViewMembers, "13700016012");
        memberMenu(member).findViewById(R.id.tvRemoveMember).performClick();
        // Removal first asks for confirmation, and the row stays until that dialog is confirmed.
        confirmLatestDialog();
        // Success means the member's row is gone, and the owner row still being there shows only
        // the chosen member was removed.
        waitFor("移出成员", () -> row(members, R.id.recyclerViewMembers, "13700016012") == null);
        assertEquals("群主", role(row(members, R.id.recyclerViewMembers, "13700016011")));
    }

    @Test
    public void anAdminApprovesOneJoinRequestAndRejectsAnother() throws Exception {
        loginAs("13700016021");
        Group group = createGroup("摄影群", false);
        // loginAs returns the user id as a string, which is parsed into the int that
        // updateMemberRole takes.
        int adminId = Integer.parseInt(loginAs("13700016022"));
        // This account joins before verification is switched on, so it becomes a member directly.
        joinGroup(group.getInviteCode());
        // 群主把他设为管理员，并改为入群需审核
        loginAs("13700016021");
        // Both requests are issued before either is awaited, and each is checked separately
        // afterwards.
        Outcome<Void> madeAdmin = new Outcome<>();
        Outcome<Group> verificationOn = new Outcome<>();
        new GroupManager(context).updateMemberRole(group.getId(), adminId, "admin", madeAdmin);
        new GroupManager(context).updateGroup(group.getId(), group.getName(), "", true, verificationOn);
        awaitSuccess("设置管理员", madeAdmin);
        awaitSuccess("设置入群审核", verificationOn);

        // These two accounts join after verification is on, so each join becomes a pending request
        // instead of a membership.
        loginAs("13700016023");
        joinGroup(group.getInviteCode());
        loginAs("13700016024");
        joinGroup(group.getInviteCode());

        loginAs("13700016022");
        MemberManagementActivity byAdmin = openMembers(group);
        // Approving a request moves the applicant into the member list, which the next waitRow
        // checks.
        waitRow(byAdmin, R.id.recyclerViewJoinRequests, "13700016023").findViewById(R.id.btnApprove).performClick();
        waitRow(byAdmin, R.id.recyclerViewMembers, "13700016023");
        View rejected = waitRow(byAdmin, R.id.recyclerViewJoinRequests, "13700016024");
        rejected.findViewById(R.id.btnReject).performClick();
        // A rejected request stays in the request list but loses its action buttons, so the
        // condition needs the row to exist and its layoutActions to be hidden.
        waitFor("拒绝后不再可审核", () -> {
            View row = row(byAdmin, R.id.recyclerViewJoinRequests, "13700016024");
            return row != null && row.findViewById(R.id.layoutActions).getVisibility() == View.GONE;
        });
        // The rejected applicant must never reach the member list.
        assertNull(row(byAdmin, R.id.recyclerViewMembers, "13700016024"));
        // 管理员不能调整成员
        assertEquals(View.GONE, row(byAdmin, R.id.recyclerViewMembers, "13700016023").findViewById(R.id.ivMore).getVisibility());
    }

    // ---------------------------------------------------------------- helpers

    /** 群组详情页菜单中的“成员管理” */
    private MemberManagementActivity openMembers(Group group) {
        // Opens the group's detail page and picks the manage-members item from the popup behind
        // btnMore. chooseFromPopupMenu returns the intent that choice started, and that intent is
        // launched as the member screen.
        GroupDetailActivity detail = openGroupDetail(group.getId(), group.getName()).get();
        Intent started = chooseFromPopupMenu(detail.findViewById(R.id.btnMore), R.id.menu_manage_members,
                MemberManagementActivity.class);
        return launch(MemberManagementActivity.class, started).get();
    }

    /** 群主建群，一位成员凭邀请码加入，群主再打开成员管理 */
    private MemberManagementActivity ownerOpensMembersOfNewGroup(String groupName, String ownerPhone, String memberPhone)
            throws Exception {
        // Each loginAs switches the current account, so the owner creates the group, the member
        // joins it, and the screen then opens as the owner again.
        loginAs(ownerPhone);
        Group group = createGroup(groupName, false);
        loginAs(memberPhone);
        joinGroup(group.getInviteCode());
        loginAs(ownerPhone);
        return openMembers(group);
    }

    private View memberMenu(View row) {
        // Tapping the row's overflow icon shows a popup, and latestPopupContent returns its view
        // so callers can find the toggle and remove entries in it.
        row.findViewById(R.id.ivMore).performClick();
        return latestPopupContent();
    }

    private static String role(View row) {
        // Returns the role label text, for example the owner label on the group creator's row.
        return ((TextView) row.findViewById(R.id.tvMemberRole)).getText().toString();
    }

    /** 列表中显示该手机号的一行（成员行 tvMemberPhone，申请行 tvPhone），没有时为 null */
    private static View row(MemberManagementActivity screen, int listId, String phone) {
        RecyclerView list = screen.findViewById(listId);
        // Member rows and request rows show the phone in differently named views, so the id to
        // match is picked from the list. Any list other than the member list is treated as the
        // request list.
        int phoneId = listId == R.id.recyclerViewMembers ? R.id.tvMemberPhone : R.id.tvPhone;
        // A list that is not shown counts as having no row, so a hidden request list gives null
        // even if it still holds items.
        return list.isShown() ? rowWithText(list, phoneId, phone) : null;
    }

    private View waitRow(MemberManagementActivity screen, int listId, String phone) {
        // Polls until the row appears, then looks it up once more to return it.
        waitFor("列表中的 " + phone, () -> row(screen, listId, phone) != null);
        return row(screen, listId, phone);
    }
}
