/*
 * Stand-in of the app's backend, for development and tests only (not part of the app).
 * Groups: create, list, detail with tasks, edit, delete, leave, 16-character invite codes,
 * joining (straight in, or a pending request when the group asks for verification), request
 * review, members with roles owner/admin/member, group avatar; and the statistics counted
 * from the stored check-ins. Every rule is checked by the caller's role in the group.
 */
package stubserver;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Part;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.env;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

final class GroupApi {
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private GroupApi() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        s.route("GET", "api/v1/groups", true, r -> {
            List<Object> list = new ArrayList<>();
            for (Store.Group g : st.groups.values()) if (Store.role(g, r.user) != null) list.add(groupJson(st, g, r.user, false));
            return ok(list);
        });
        s.route("GET", "api/v1/groups/my-created", true, r -> {
            List<Object> list = new ArrayList<>();
            for (Store.Group g : st.groups.values()) if (g.ownerId == r.user.id) list.add(groupJson(st, g, r.user, false));
            return ok(s.page(r, list, 20).get("results"));
        });
        s.route("POST", "api/v1/groups", true, r -> {
            Store.Group g = new Store.Group();
            edit(g, r);
            g.id = st.nextId("group");
            g.ownerId = r.user.id;
            g.inviteCode = newInviteCode(st);
            Store.Member m = new Store.Member();
            m.userId = r.user.id;
            m.role = "owner";
            g.members.put(m.userId, m);
            st.groups.put(g.id, g);
            return env(200, "群组创建成功", groupJson(st, g, r.user, true));
        });
        s.route("GET", "api/v1/groups/{id}", true, r ->
                ok(groupJson(st, st.memberGroup(r.id(0), r.user), r.user, true)));
        s.route("PUT", "api/v1/groups/{id}", true, r -> {
            Store.Group g = st.memberGroup(r.id(0), r.user);
            if (!Store.manages(g, r.user)) throw new ApiError(403, "只有群主或管理员可以编辑群组");
            edit(g, r);
            return env(200, "群组已更新", groupJson(st, g, r.user, true));
        });
        s.route("DELETE", "api/v1/groups/{id}", true, r -> {
            Store.Group g = st.memberGroup(r.id(0), r.user);
            if (g.ownerId != r.user.id) throw new ApiError(403, "只有群主可以解散群组");
            deleteGroup(st, g);
            return env(200, "群组已解散", null);
        });
        s.route("POST", "api/v1/groups/{id}/leave", true, r -> {
            Store.Group g = st.memberGroup(r.id(0), r.user);
            if (g.ownerId == r.user.id) throw new ApiError(400, "群主不能退出群组，请解散群组");
            g.members.remove(r.user.id);
            return env(200, "已退出群组", null);
        });
        s.route("GET", "api/v1/groups/{id}/members", true, r -> {
            Store.Group g = st.memberGroup(r.id(0), r.user);
            List<Store.Member> members = new ArrayList<>(g.members.values());
            members.sort(Comparator.comparingInt((Store.Member m) -> rank(m.role)).thenComparing(m -> m.joinedAt));
            List<Object> list = new ArrayList<>();
            for (Store.Member m : members) {
                Store.User u = st.user(m.userId);
                if (u == null) continue;
                list.add(obj("id", u.id, "username", Store.displayName(u), "phone", u.phone, "role", m.role,
                        "role_display", roleDisplay(m.role), "joined_at", Store.iso(m.joinedAt), "avatar", u.avatar));
            }
            return ok(list);
        });
        s.route("PATCH", "api/v1/groups/{id}/members/{id}/role", true, r -> {
            Store.Group g = st.memberGroup(r.id(0), r.user);
            if (g.ownerId != r.user.id) throw new ApiError(403, "只有群主可以修改成员角色");
            Store.Member m = g.members.get(r.id(1));
            if (m == null) throw new ApiError(404, "成员不存在");
            if ("owner".equals(m.role)) throw new ApiError(400, "不能修改群主的角色");
            String role = r.str("role");
            if (!"admin".equals(role) && !"member".equals(role)) throw new ApiError(400, "角色只能是 admin 或 member");
            m.role = role;
            return env(200, "角色已更新", obj("id", m.userId, "role", role, "role_display", roleDisplay(role)));
        });
        s.route("DELETE", "api/v1/groups/{id}/members/{id}", true, r -> {
            Store.Group g = st.memberGroup(r.id(0), r.user);
            if (!Store.manages(g, r.user)) throw new ApiError(403, "只有群主或管理员可以移除成员");
            Store.Member m = g.members.get(r.id(1));
            if (m == null) throw new ApiError(404, "成员不存在");
            if ("owner".equals(m.role)) throw new ApiError(400, "不能移除群主");
            if (m.userId == r.user.id) throw new ApiError(400, "不能移除自己，请使用退出群组");
            if ("admin".equals(m.role) && g.ownerId != r.user.id) throw new ApiError(403, "管理员只能移除普通成员");
            g.members.remove(m.userId);
            return env(200, "成员已移除", null);
        });
        s.route("POST", "api/v1/groups/join", true, r -> {
            String code = r.str("invite_code");
            Store.Group g = null;
            for (Store.Group x : st.groups.values()) {
                if (code != null && x.inviteCode.equalsIgnoreCase(code.trim())) g = x;
            }
            if (g == null) throw new ApiError(400, "邀请码无效");
            if (Store.role(g, r.user) != null) throw new ApiError(400, "您已经是该群组成员");
            if (g.verification) {
                for (Store.JoinRequest q : st.joinRequests.values()) {
                    if (q.groupId == g.id && q.userId == r.user.id && "pending".equals(q.status)) {
                        throw new ApiError(400, "您已提交过申请，请等待审核");
                    }
                }
                Store.JoinRequest q = new Store.JoinRequest();
                q.id = st.nextId("joinRequest");
                q.groupId = g.id;
                q.userId = r.user.id;
                st.joinRequests.put(q.id, q);
                return env(200, "申请已提交，等待管理员审核",
                        obj("group_id", g.id, "group_name", g.name, "status", "pending", "request_id", q.id));
            }
            addMember(g, r.user.id);
            return env(200, "成功加入群组「" + g.name + "」", obj("group_id", g.id, "group_name", g.name, "status", "joined"));
        });
        s.route("GET", "api/v1/groups/my-join-requests", true, r -> {
            List<Object> list = new ArrayList<>();
            for (Store.JoinRequest q : st.joinRequests.values()) if (q.userId == r.user.id) list.add(0, requestJson(st, q));
            return ok(list);
        });
        s.route("GET", "api/v1/groups/{id}/join-requests", true, r -> {
            Store.Group g = st.memberGroup(r.id(0), r.user);
            if (!Store.manages(g, r.user)) throw new ApiError(403, "只有群主或管理员可以查看入群申请");
            List<Object> list = new ArrayList<>();
            for (Store.JoinRequest q : st.joinRequests.values()) {
                if (q.groupId == g.id && st.user(q.userId) != null) list.add(0, requestJson(st, q));
            }
            return ok(list);
        });
        s.route("PATCH", "api/v1/groups/{id}/join-requests/{id}/review", true, r -> {
            Store.Group g = st.memberGroup(r.id(0), r.user);
            if (!Store.manages(g, r.user)) throw new ApiError(403, "只有群主或管理员可以审核申请");
            Store.JoinRequest q = st.joinRequests.get(r.id(1));
            if (q == null || q.groupId != g.id) throw new ApiError(404, "申请不存在");
            if (!"pending".equals(q.status)) throw new ApiError(400, "该申请已处理");
            String action = r.str("action");
            if ("approve".equals(action)) {
                q.status = "approved";
                if (st.user(q.userId) != null) addMember(g, q.userId);
            } else if ("reject".equals(action)) {
                q.status = "rejected";
            } else {
                throw new ApiError(400, "审核操作只能是 approve 或 reject");
            }
            return env(200, "approved".equals(q.status) ? "已通过申请" : "已拒绝申请", requestJson(st, q));
        });
        s.route("POST", "api/v1/groups/{id}/avatar/upload", true, r -> {
            Store.Group g = st.memberGroup(r.id(0), r.user);
            if (!Store.manages(g, r.user)) throw new ApiError(403, "只有群主或管理员可以修改群头像");
            Part p = r.parts().get("avatar");
            if (p == null || p.data.length == 0) throw new ApiError(400, "请选择头像文件");
            if (p.data.length > 5L * 1024 * 1024) throw new ApiError(400, "头像文件大小不能超过5MB");
            g.avatar = s.baseUrl() + st.saveMedia("groups", p.filename, p.data, p.contentType);
            return env(200, "群头像上传成功", obj("avatar_url", g.avatar, "group_id", g.id));
        });

        // statistics, counted from the stored check-ins
        s.route("GET", "api/v1/groups/task-stats", true, r -> {
            LocalDate today = LocalDate.now();
            LocalDate from = Store.parseDate(r.q("start_date"), "start_date");
            LocalDate to = Store.parseDate(r.q("end_date"), "end_date");
            if (from == null) from = today;
            if (to == null) to = today;
            CheckInApi.sync(st);
            int allDone = 0, allCount = 0;
            List<Object> groups = new ArrayList<>();
            for (Store.Group g : st.groups.values()) {
                if (Store.role(g, r.user) == null) continue;
                int done = 0, count = 0;
                for (Store.CheckIn c : st.checkIns.values()) {
                    Store.Task t = st.tasks.get(c.taskId);
                    if (t == null || t.groupId != g.id || c.userId != r.user.id) continue;
                    if (c.date.isBefore(from) || c.date.isAfter(to) || c.date.isAfter(today)) continue;
                    count++;
                    if (CheckInApi.completed(t, c)) done++;
                }
                allDone += done;
                allCount += count;
                Store.User owner = st.users.get(g.ownerId);
                groups.add(obj("group_id", g.id, "group_name", g.name, "owner_name", Store.displayName(owner),
                        "member_count", g.members.size(), "completion_rate", rate(done, count),
                        "completed_tasks", done, "tasks_count", count, "group_avatar", g.avatar));
            }
            return ok(obj("summary", obj("completion_rate", rate(allDone, allCount), "completed_tasks", allDone,
                    "tasks_count", allCount), "groups", groups));
        });
        s.route("GET", "api/v1/groups/{id}/task-completion-stats", true, r -> {
            Store.Group g = st.memberGroup(r.id(0), r.user);
            LocalDate today = LocalDate.now();
            LocalDate to = Store.parseDate(r.q("end_date"), "end_date");
            if (to == null) to = today;
            LocalDate from = Store.parseDate(r.q("start_date"), "start_date");
            if (from == null) from = to.minusDays(6);
            if (from.isAfter(to) || from.plusDays(62).isBefore(to)) throw new ApiError(400, "日期范围无效");
            CheckInApi.sync(st);
            List<Object> list = new ArrayList<>();
            for (Store.Task t : TaskApi.groupTasks(st, g.id, true)) {
                List<Integer> status = new ArrayList<>();
                for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
                    int due = 0, done = 0;
                    for (Store.CheckIn c : st.checkIns.values()) {
                        if (c.taskId != t.id || !c.date.equals(d)) continue;
                        due++;
                        if (CheckInApi.completed(t, c)) done++;
                    }
                    status.add(due == 0 || d.isAfter(today) ? 0 : done == due ? 1 : -1);
                }
                list.add(obj("id", t.id, "name", t.name, "status", status));
            }
            Map<String, Object> body = ok(list);
            body.put("start_date", from.toString());
            body.put("end_date", to.toString());
            return body;
        });
    }

    private static void edit(Store.Group g, StubServer.Req r) {
        String name = r.str("name");
        if (name == null || name.trim().isEmpty() || name.trim().length() > 50) throw new ApiError(400, "群组名称长度应为1-50个字符");
        g.name = name.trim();
        String d = r.str("description");
        if (d != null) g.description = d.trim();
        Boolean v = r.bool("verification");
        if (v != null) g.verification = v;
    }

    static void deleteGroup(Store st, Store.Group g) {
        for (Store.Task t : new ArrayList<>(st.tasks.values())) if (t.groupId == g.id) TaskApi.deleteTask(st, t);
        st.joinRequests.values().removeIf(q -> q.groupId == g.id);
        st.groups.remove(g.id);
    }

    private static void addMember(Store.Group g, int userId) {
        Store.Member m = new Store.Member();
        m.userId = userId;
        m.role = "member";
        g.members.put(userId, m);
    }

    private static String newInviteCode(Store st) {
        while (true) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 16; i++) sb.append(CODE_CHARS.charAt(StubServer.RANDOM.nextInt(CODE_CHARS.length())));
            String code = sb.toString();
            boolean used = false;
            for (Store.Group g : st.groups.values()) used |= g.inviteCode.equals(code);
            if (!used) return code;
        }
    }

    private static int rank(String role) {
        return "owner".equals(role) ? 0 : "admin".equals(role) ? 1 : 2;
    }

    private static String roleDisplay(String role) {
        return "owner".equals(role) ? "群主" : "admin".equals(role) ? "管理员" : "成员";
    }

    static double rate(int done, int count) {
        return count == 0 ? 0.0 : Math.round(done * 1000.0 / count) / 10.0;
    }

    static Map<String, Object> groupJson(Store st, Store.Group g, Store.User u, boolean detail) {
        Store.User owner = st.users.get(g.ownerId);
        List<Store.Task> tasks = TaskApi.groupTasks(st, g.id, true);
        Map<String, Object> m = obj("id", g.id, "name", g.name, "description", g.description, "avatar", g.avatar,
                "owner_username", Store.displayName(owner), "member_count", g.members.size(),
                "user_role", Store.role(g, u), "task_count", tasks.size(), "verification", g.verification,
                "created_at", Store.iso(g.createdAt));
        if (detail) {
            m.put("invite_code", g.inviteCode);
            List<Object> list = new ArrayList<>();
            for (Store.Task t : tasks) list.add(TaskApi.taskJson(st, t));
            m.put("tasks", list);
        }
        return m;
    }

    private static Map<String, Object> requestJson(Store st, Store.JoinRequest q) {
        Store.User u = st.users.get(q.userId);
        Store.Group g = st.groups.get(q.groupId);
        return obj("id", q.id, "user_id", q.userId, "username", Store.displayName(u), "phone", u == null ? null : u.phone,
                "avatar", u == null ? null : u.avatar, "created_at", Store.iso(q.createdAt), "status", q.status,
                "group_id", q.groupId, "group_name", g == null ? null : g.name);
    }
}
