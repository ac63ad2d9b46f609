package com.norvimex.todotaskapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norvimex.todotaskapp.activity.GroupDetailActivity;
import com.norvimex.todotaskapp.activity.MemberManagementActivity;
import com.norvimex.todotaskapp.datadto.JoinGroupResponse;
import com.norvimex.todotaskapp.model.Group;
import com.norvimex.todotaskapp.network.GroupManager;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * 成员管理：从群组详情页的菜单进入，群主把成员设为管理员再改回、移出成员，
 * 管理员审核入群申请（通过一个、拒绝一个）。申请卡片和成员列表同屏，用手机大小的屏幕让两者的行都显示出来
 */
@Config(qualifiers = "w411dp-h891dp")
public class MembersTest extends AppTestBase {

    @Test
    public void theOwnerMakesAMemberAdminAndBack() throws Exception {
        loginAs("13700016001");
        Group group = createGroup("羽毛球群", false);
        loginAs("13700016002");
        join(group.getInviteCode());
        loginAs("13700016001");
        MemberManagementActivity members = openMembers(group);

        View owner = waitRow(members, R.id.recyclerViewMembers, "13700016001");
        assertEquals("群主", role(owner));
        assertEquals(View.GONE, owner.findViewById(R.id.ivMore).getVisibility());
        View member = waitRow(members, R.id.recyclerViewMembers, "13700016002");
        assertEquals("成员", role(member));

        TextView toggle = memberMenu(member).findViewById(R.id.tvToggleRole);
        assertEquals("设为管理员", toggle.getText().toString());
        toggle.performClick();
        waitFor("设为管理员", () -> "管理员".equals(role(row(members, R.id.recyclerViewMembers, "13700016002"))));

        toggle = memberMenu(row(members, R.id.recyclerViewMembers, "13700016002")).findViewById(R.id.tvToggleRole);
        assertEquals("设为普通成员", toggle.getText().toString());
        toggle.performClick();
        waitFor("改回普通成员", () -> "成员".equals(role(row(members, R.id.recyclerViewMembers, "13700016002"))));
    }

    @Test
    public void theOwnerRemovesAMember() throws Exception {
        loginAs("13700016011");
        Group group = createGroup("游泳群", false);
        loginAs("13700016012");
        join(group.getInviteCode());
        loginAs("13700016011");
        MemberManagementActivity members = openMembers(group);

        View member = waitRow(members, R.id.recyclerViewMembers, "13700016012");
        memberMenu(member).findViewById(R.id.tvRemoveMember).performClick();
        confirm();
        waitFor("移出成员", () -> row(members, R.id.recyclerViewMembers, "13700016012") == null);
        assertEquals("群主", role(row(members, R.id.recyclerViewMembers, "13700016011")));
    }

    @Test
    public void anAdminApprovesOneJoinRequestAndRejectsAnother() throws Exception {
        loginAs("13700016021");
        Group group = createGroup("摄影群", false);
        int adminId = Integer.parseInt(loginAs("13700016022"));
        join(group.getInviteCode());
        // 群主把他设为管理员，并改为入群需审核
        loginAs("13700016021");
        boolean[] done = new boolean[2];
        new GroupManager(context).updateMemberRole(group.getId(), adminId, "admin", callback(done, 0));
        new GroupManager(context).updateGroup(group.getId(), group.getName(), "", true, callback(done, 1));
        waitFor("设置管理员和审核", () -> done[0] && done[1]);

        loginAs("13700016023");
        join(group.getInviteCode());
        loginAs("13700016024");
        join(group.getInviteCode());

        loginAs("13700016022");
        MemberManagementActivity byAdmin = openMembers(group);
        waitRow(byAdmin, R.id.recyclerViewJoinRequests, "13700016023").findViewById(R.id.btnApprove).performClick();
        waitRow(byAdmin, R.id.recyclerViewMembers, "13700016023");
        View rejected = waitRow(byAdmin, R.id.recyclerViewJoinRequests, "13700016024");
        rejected.findViewById(R.id.btnReject).performClick();
        waitFor("拒绝后不再可审核", () -> {
            View row = row(byAdmin, R.id.recyclerViewJoinRequests, "13700016024");
            return row != null && row.findViewById(R.id.layoutActions).getVisibility() == View.GONE;
        });
        assertNull(row(byAdmin, R.id.recyclerViewMembers, "13700016024"));
        // 管理员不能调整成员
        assertEquals(View.GONE, row(byAdmin, R.id.recyclerViewMembers, "13700016023").findViewById(R.id.ivMore).getVisibility());
    }

    // ---------------------------------------------------------------- helpers

    /** 群组详情页菜单中的“成员管理” */
    private MemberManagementActivity openMembers(Group group) {
        Intent intent = new Intent(context, GroupDetailActivity.class)
                .putExtra("group_id", group.getId()).putExtra("group_name", group.getName());
        GroupDetailActivity detail = launch(GroupDetailActivity.class, intent).get();
        SwipeRefreshLayout refresh = detail.findViewById(R.id.swipeRefreshLayout);
        waitFor("群组详情加载完成", () -> !refresh.isRefreshing());
        detail.findViewById(R.id.btnMore).performClick();
        popupContent().findViewById(R.id.menu_manage_members).performClick();
        Intent started = nextStarted();
        assertEquals(MemberManagementActivity.class.getName(), started.getComponent().getClassName());
        return launch(MemberManagementActivity.class, started).get();
    }

    private View popupContent() {
        return shadowOf((Application) context).getLatestPopupWindow().getContentView();
    }

    private View memberMenu(View row) {
        row.findViewById(R.id.ivMore).performClick();
        return popupContent();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static String role(View row) {
        return ((TextView) row.findViewById(R.id.tvMemberRole)).getText().toString();
    }

    /** 列表中显示该手机号的一行（成员行 tvMemberPhone，申请行 tvPhone），没有时为 null */
    private static View row(MemberManagementActivity screen, int listId, String phone) {
        RecyclerView list = screen.findViewById(listId);
        int phoneId = listId == R.id.recyclerViewMembers ? R.id.tvMemberPhone : R.id.tvPhone;
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (phone.contentEquals(((TextView) row.findViewById(phoneId)).getText())) {
                return row;
            }
        }
        return null;
    }

    private View waitRow(MemberManagementActivity screen, int listId, String phone) {
        waitFor("列表中的 " + phone, () -> row(screen, listId, phone) != null);
        return row(screen, listId, phone);
    }

    private static <T> GroupManager.GroupCallback<T> callback(boolean[] done, int index) {
        return new GroupManager.GroupCallback<T>() {
            @Override
            public void onSuccess(T data) {
                done[index] = true;
            }

            @Override
            public void onError(String message) {
                throw new AssertionError(message);
            }
        };
    }

    private Group createGroup(String name, boolean verification) {
        Group[] created = new Group[1];
        new GroupManager(context).createGroup(name, "", verification, new GroupManager.GroupCallback<Group>() {
            @Override
            public void onSuccess(Group data) {
                created[0] = data;
            }

            @Override
            public void onError(String message) {
                throw new AssertionError(message);
            }
        });
        waitFor("建群 " + name, () -> created[0] != null);
        return created[0];
    }

    private void join(String inviteCode) {
        boolean[] done = new boolean[1];
        new GroupManager(context).joinGroupByInviteCode(inviteCode, new GroupManager.JoinGroupCallback() {
            @Override
            public void onSuccess(JoinGroupResponse response) {
                done[0] = true;
            }

            @Override
            public void onError(String errorMessage) {
                throw new AssertionError(errorMessage);
            }
        });
        waitFor("加入群组", () -> done[0]);
    }
}
