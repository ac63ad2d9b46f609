/*
 * Stand-in of the app's backend, for development and tests only (not part of the app).
 * Check-ins: each day's check-ins are worked out from the tasks that fall on that day for each
 * member (sync), their status from the task's time range, the attachments given and an admin's
 * authorisation; detail, remark, multipart attachments stored and served back, attachment
 * delete, OSS direct-upload confirm and STS token (for the OSS stand-in), history, a task's
 * check-ins with statistics, and export (the mail it would send goes to this server's log).
 */
package stubserver;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Part;
import stubserver.StubServer.Req;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.StubServer.env;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

final class CheckInApi {
    private static final Map<String, String> STATUS_TEXT =
            Map.of("NOT_STARTED", "未开始", "WAITING", "待打卡", "COMPLETED", "已完成", "OVERDUE", "已超时");

    private CheckInApi() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        s.route("GET", "api/v1/check-ins/today", true, r -> {
            sync(st);
            LocalDate today = LocalDate.now();
            List<Store.CheckIn> list = new ArrayList<>();
            for (Store.CheckIn c : st.checkIns.values()) {
                Store.Task t = st.tasks.get(c.taskId);
                if (c.userId != r.user.id || !assigned(st, t, c.userId) || (!t.active && !completed(t, c))) continue;
                boolean open = t.recurrence.equals("unscheduled") && !c.date.isAfter(today)
                        && (!completed(t, c) || c.updatedAt.toLocalDate().equals(today));
                if (c.date.equals(today) || open) list.add(c);
            }
            list.sort(Comparator.comparing((Store.CheckIn c) -> !st.tasks.get(c.taskId).pinned)
                    .thenComparing(c -> String.valueOf(st.tasks.get(c.taskId).startTime))
                    .thenComparingInt(c -> c.id));
            List<Object> items = new ArrayList<>();
            for (Store.CheckIn c : list) items.add(itemJson(st, c));
            Map<String, Object> body = ok(items);
            body.put("date", today.toString());
            body.put("count", items.size());
            return body;
        });
        s.route("GET", "api/v1/check-ins/history", true, r -> {
            sync(st);
            Integer taskId = r.qInt("task_id");
            LocalDate from = Store.parseDate(r.q("start_date"), "start_date");
            LocalDate to = Store.parseDate(r.q("end_date"), "end_date");
            List<Store.CheckIn> list = new ArrayList<>();
            for (Store.CheckIn c : st.checkIns.values()) {
                if (c.userId != r.user.id || (taskId != null && c.taskId != taskId) || c.date.isAfter(LocalDate.now())) continue;
                if ((from != null && c.date.isBefore(from)) || (to != null && c.date.isAfter(to))) continue;
                list.add(c);
            }
            list.sort(Comparator.comparing((Store.CheckIn c) -> c.date).reversed().thenComparing(c -> -c.id));
            List<Object> items = new ArrayList<>();
            for (Store.CheckIn c : list) items.add(itemJson(st, c));
            return ok(s.page(r, items, 20));
        });
        s.route("GET", "api/v1/check-ins/{id}", true, r -> ok(itemJson(st, viewable(st, r.id(0), r.user))));
        s.route("PATCH", "api/v1/check-ins/{id}/remark", true, r -> {
            Store.CheckIn c = writable(st, r.id(0), r.user);
            String remark = r.str("remark");
            if (remark != null && remark.length() > 500) throw new ApiError(400, "备注不能超过500个字符");
            c.remark = remark == null ? "" : remark;
            c.submitted = true; // the app saves the remark last when it submits
            c.updatedAt = LocalDateTime.now();
            return env(200, "备注已更新", obj("id", c.id, "remark", c.remark));
        });
        s.route("POST", "api/v1/check-ins/{id}/attachments", true, r -> {
            Store.CheckIn c = uploadable(st, r.id(0), r.user);
            Map<String, Part> parts = r.parts();
            Part file = parts.get("file");
            if (file == null || file.data.length == 0) throw new ApiError(400, "请选择要上传的文件");
            boolean photo = parts.containsKey("is_photo") ? Boolean.parseBoolean(parts.get("is_photo").text()) : true;
            int quality = parts.containsKey("quality") ? parseInt(parts.get("quality").text()) : 0;
            String path = st.saveMedia("checkins/" + c.id, file.filename, file.data, file.contentType);
            Store.Attachment a = attach(st, c, r.user, s.baseUrl() + path, file.data.length, photo, quality, file.filename);
            return env(201, "上传成功", attachmentJson(st, a));
        });
        s.route("POST", "api/v1/check-ins/{id}/direct-upload-confirm", true, r -> {
            Store.CheckIn c = uploadable(st, r.id(0), r.user);
            Integer userId = r.integer("user_id");
            if (userId != null && userId != r.user.id) throw new ApiError(403, "用户不匹配");
            String url = r.str("file_url");
            if (url == null || !url.matches("^https?://.+")) throw new ApiError(400, "file_url 无效");
            Long size = r.el("file_size") == null ? 0L : r.el("file_size").getAsLong();
            Boolean photo = r.bool("is_photo");
            Integer quality = r.integer("media_quality");
            Store.Attachment a = attach(st, c, r.user, url, size, photo == null || photo, quality == null ? 0 : quality,
                    r.str("original_filename"));
            return env(201, "上传已确认", attachmentJson(st, a));
        });
        s.route("DELETE", "api/v1/check-ins/attachments/{id}", true, r -> {
            Store.Attachment a = st.attachments.get(r.id(0));
            Store.CheckIn c = a == null ? null : st.checkIns.get(a.checkInId);
            if (c == null) throw new ApiError(404, "附件不存在");
            if (a.uploaderId != r.user.id && c.userId != r.user.id) throw new ApiError(403, "只能删除自己上传的附件");
            c.attachments.remove(a);
            c.updatedAt = LocalDateTime.now();
            removeAttachment(st, a);
            return env(200, "附件已删除", null);
        });
        s.route("POST", "api/v1/check-ins/sts-token", true, r -> {
            String expiration = LocalDateTime.now(ZoneOffset.UTC).plusHours(1)
                    .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'"));
            // The key id, secret and security token are random hex rather than credentials issued
            // by Alibaba Cloud STS, so real OSS would refuse uploads signed with them.
            return ok(obj("access_key_id", "STS." + StubServer.randomHex(8),
                    "access_key_secret", StubServer.randomHex(16), "security_token", StubServer.randomHex(32),
                    "expiration", expiration, "bucket_name", "todotask-media", "endpoint", "https://oss-stub.local",
                    "region", "oss-stub", "upload_path_prefix", "checkins"));
        });
        s.route("POST", "api/v1/check-ins/authorize", true, r -> {
            Store.CheckIn c = managed(st, r);
            Store.Task t = st.tasks.get(c.taskId);
            if (c.tempAuthorized || !"OVERDUE".equals(status(t, c))) throw new ApiError(400, "只有已超时的打卡项可以授权");
            c.tempAuthorized = true;
            c.updatedAt = LocalDateTime.now();
            return env(200, "已允许延时完成", itemJson(st, c));
        });
        s.route("DELETE", "api/v1/check-ins/authorize", true, r -> {
            Store.CheckIn c = managed(st, r);
            if (!c.tempAuthorized) throw new ApiError(400, "该打卡项未授权");
            c.tempAuthorized = false;
            c.updatedAt = LocalDateTime.now();
            return env(200, "已取消授权", itemJson(st, c));
        });
        s.route("GET", "api/v1/tasks/{id}/checkins", true, r -> {
            Store.Task t = TaskApi.visible(st, r.id(0), r.user);
            sync(st);
            Boolean done = r.qBool("is_completed");
            LocalDate from = Store.parseDate(r.q("start_date"), "start_date");
            LocalDate to = Store.parseDate(r.q("end_date"), "end_date");
            List<Store.CheckIn> list = new ArrayList<>();
            int completed = 0;
            for (Store.CheckIn c : st.checkIns.values()) {
                if (c.taskId != t.id || c.date.isAfter(LocalDate.now())) continue;
                if ((from != null && c.date.isBefore(from)) || (to != null && c.date.isAfter(to))) continue;
                boolean isDone = completed(t, c);
                if (done != null && done != isDone) continue;
                list.add(c);
                if (isDone) completed++;
            }
            list.sort(Comparator.comparing((Store.CheckIn c) -> c.date).reversed().thenComparingInt(c -> c.id));
            List<Object> items = new ArrayList<>();
            for (Store.CheckIn c : list) {
                List<Object> atts = new ArrayList<>();
                for (Store.Attachment a : c.attachments) atts.add(attachmentJson(st, a));
                items.add(obj("id", c.id, "check_date", c.date.toString(), "is_completed", completed(t, c),
                        "remark", c.remark, "loader", Store.displayName(st.users.get(c.userId)), "attachments", atts));
            }
            Map<String, Object> page = s.page(r, items, 10);
            Store.Group g = st.groups.get(t.groupId);
            Map<String, Object> data = obj("task_info", obj("id", t.id, "name", t.name, "is_personal_task", t.groupId == 0,
                    "group_name", g == null ? null : g.name),
                    "statistics", obj("total_checkins", list.size(), "completed_checkins", completed,
                            "pending_checkins", list.size() - completed, "completion_rate", GroupApi.rate(completed, list.size())),
                    "checkins", page.get("results"), "count", page.get("count"), "next", page.get("next"),
                    "previous", page.get("previous"));
            return ok(data);
        });
        s.route("POST", "api/v1/tasks/{id}/export-checkins", true, r -> {
            Store.Task t = TaskApi.visible(st, r.id(0), r.user);
            if (r.user.email == null || r.user.email.isEmpty()) throw new ApiError(400, "请先在个人资料中设置邮箱");
            sync(st);
            StringBuilder mail = new StringBuilder("[MAIL] To: ").append(r.user.email)
                    .append("\n[MAIL] Subject: 任务「").append(t.name).append("」打卡明细\n");
            for (Store.CheckIn c : st.checkIns.values()) {
                if (c.taskId != t.id || c.date.isAfter(LocalDate.now())) continue;
                mail.append("[MAIL] ").append(c.date).append(' ').append(Store.displayName(st.users.get(c.userId)))
                        .append(' ').append(STATUS_TEXT.get(status(t, c))).append(' ').append(c.remark);
                for (Store.Attachment a : c.attachments) {
                    mail.append(' ').append(a.fileUrl);
                }
                mail.append('\n');
            }
            System.out.print(mail);
            return env(200, "导出请求已提交，打卡明细将发送至 " + r.user.email, null);
        });
    }

    /** Makes every check-in due up to today: one per task, assignee and day the task falls on. */
    static void sync(Store st) {
        LocalDate today = LocalDate.now();
        for (Store.Task t : st.tasks.values()) {
            List<long[]> assignees = new ArrayList<>(); // {userId, joined epoch day}
            if (t.groupId == 0) {
                assignees.add(new long[]{t.userId, LocalDate.MIN.toEpochDay()});
            } else {
                Store.Group g = st.groups.get(t.groupId);
                if (g == null) continue;
                for (Store.Member m : g.members.values()) {
                    assignees.add(new long[]{m.userId, m.joinedAt.toLocalDate().toEpochDay()});
                }
            }
            for (long[] a : assignees) {
                int userId = (int) a[0];
                String key = t.id + ":" + userId;
                LocalDate first = TaskApi.firstDay(t);
                LocalDate joined = LocalDate.ofEpochDay(a[1]);
                if (joined.isAfter(first)) first = joined;
                LocalDate synced = st.syncedThrough.get(key);
                LocalDate from = synced != null && !synced.isBefore(first) ? synced.plusDays(1) : first;
                if (t.active && t.recurrence.equals("unscheduled")) {
                    if (!first.isAfter(today) && (t.endDate == null || !t.endDate.isBefore(first))) {
                        ensure(st, t, userId, first, key + ":unscheduled");
                    }
                } else if (t.active) {
                    for (LocalDate d = from; !d.isAfter(today) && (t.endDate == null || !d.isAfter(t.endDate)); d = d.plusDays(1)) {
                        if (TaskApi.fallsOn(t, d)) ensure(st, t, userId, d, key + ":" + d);
                    }
                }
                // a stopped task skips its days, but resuming it today still yields today's check-in
                LocalDate through = t.active ? today : today.minusDays(1);
                if (synced == null || synced.isBefore(through)) st.syncedThrough.put(key, through);
            }
        }
    }

    private static void ensure(Store st, Store.Task t, int userId, LocalDate d, String key) {
        if (st.checkInIndex.containsKey(key)) return;
        Store.CheckIn c = new Store.CheckIn();
        c.id = st.nextId("checkIn");
        c.taskId = t.id;
        c.userId = userId;
        c.date = d;
        st.checkIns.put(c.id, c);
        st.checkInIndex.put(key, c);
    }

    /** Whether the user still has the task: a member of its group, or the owner of the personal task. */
    static boolean assigned(Store st, Store.Task t, int userId) {
        if (t == null) return false;
        if (t.groupId == 0) return t.userId == userId;
        Store.Group g = st.groups.get(t.groupId);
        return g != null && g.members.containsKey(userId);
    }

    static boolean completed(Store.Task t, Store.CheckIn c) {
        int photos = 0, videos = 0;
        for (Store.Attachment a : c.attachments) {
            if (a.photo) photos++;
            else videos++;
        }
        return (c.submitted || !c.attachments.isEmpty()) && photos >= t.requiredPhotos && videos >= t.requiredVideos;
    }

    private static LocalDate dateEnd(Store.Task t, Store.CheckIn c) {
        if (!t.recurrence.equals("unscheduled")) return c.date;
        if (t.endDate != null) return t.endDate;
        LocalDate today = LocalDate.now();
        return today.isBefore(c.date) ? c.date : today;
    }

    /** NOT_STARTED / WAITING / COMPLETED / OVERDUE, the same rule as the app's CheckInListItem. */
    static String status(Store.Task t, Store.CheckIn c) {
        if (completed(t, c)) return "COMPLETED";
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime start = c.date.atTime(t.startTime == null ? LocalTime.MIN : LocalTime.parse(t.startTime));
        if (now.isBefore(start)) return "NOT_STARTED";
        LocalDateTime end = dateEnd(t, c).atTime(t.endTime == null ? LocalTime.of(23, 59, 59) : LocalTime.parse(t.endTime));
        if (now.isAfter(end) && !c.tempAuthorized) return "OVERDUE";
        return "WAITING";
    }

    private static Store.CheckIn viewable(Store st, int id, Store.User u) {
        Store.CheckIn c = st.checkIns.get(id);
        Store.Task t = c == null ? null : st.tasks.get(c.taskId);
        if (t == null || (c.userId != u.id && (t.groupId == 0 || !assigned(st, t, u.id)))) throw new ApiError(404, "打卡记录不存在");
        return c;
    }

    /** The check-in if the user may fill it: its owner, or any member for a collaborative task. */
    private static Store.CheckIn writable(Store st, int id, Store.User u) {
        Store.CheckIn c = viewable(st, id, u);
        Store.Task t = st.tasks.get(c.taskId);
        if (c.userId != u.id && !t.collaborative) throw new ApiError(403, "只能为自己的打卡项上传");
        return c;
    }

    private static Store.CheckIn uploadable(Store st, int id, Store.User u) {
        Store.CheckIn c = writable(st, id, u);
        String status = status(st.tasks.get(c.taskId), c);
        if (status.equals("NOT_STARTED")) throw new ApiError(400, "打卡尚未开始");
        if (status.equals("OVERDUE")) throw new ApiError(400, "打卡已超时，请联系管理员授权");
        return c;
    }

    private static Store.CheckIn managed(Store st, Req r) {
        Integer id = r.integer("check_in_id");
        Store.CheckIn c = id == null ? null : st.checkIns.get(id);
        Store.Task t = c == null ? null : st.tasks.get(c.taskId);
        if (t == null) throw new ApiError(404, "打卡记录不存在");
        if (t.groupId == 0) throw new ApiError(400, "个人任务无需授权");
        Store.Group g = st.memberGroup(t.groupId, r.user);
        if (!Store.manages(g, r.user)) throw new ApiError(403, "只有群主或管理员可以授权");
        return c;
    }

    private static Store.Attachment attach(Store st, Store.CheckIn c, Store.User u, String url, long size,
                                           boolean photo, int quality, String filename) {
        Store.Attachment a = new Store.Attachment();
        a.id = st.nextId("attachment");
        a.checkInId = c.id;
        a.uploaderId = u.id;
        a.fileUrl = url;
        a.size = size;
        a.photo = photo;
        a.quality = quality;
        a.originalFilename = filename;
        st.attachments.put(a.id, a);
        c.attachments.add(a);
        c.updatedAt = LocalDateTime.now();
        return a;
    }

    private static void removeAttachment(Store st, Store.Attachment a) {
        st.attachments.remove(a.id);
        st.media.remove(a.fileUrl.replaceFirst("^https?://[^/]+/", ""));
    }

    static void deleteCheckIn(Store st, Store.CheckIn c) {
        for (Store.Attachment a : c.attachments) removeAttachment(st, a);
        st.checkInIndex.values().remove(c);
        st.checkIns.remove(c.id);
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new ApiError(400, "quality 无效");
        }
    }

    static Map<String, Object> attachmentJson(Store st, Store.Attachment a) {
        return obj("id", a.id, "is_photo", a.photo, "is_video", !a.photo, "file_url", a.fileUrl,
                "thumbnail_url", a.fileUrl, "file_size", a.size, "quality", a.quality,
                "loader_username", Store.displayName(st.users.get(a.uploaderId)), "created_at", Store.iso(a.createdAt));
    }

    /** The CheckInListItem object (also the detail, whose attachments carry size and uploader). */
    static Map<String, Object> itemJson(Store st, Store.CheckIn c) {
        Store.Task t = st.tasks.get(c.taskId);
        Store.Group g = st.groups.get(t.groupId);
        Set<String> loaders = new LinkedHashSet<>();
        List<Object> atts = new ArrayList<>();
        for (Store.Attachment a : c.attachments) {
            loaders.add(Store.displayName(st.users.get(a.uploaderId)));
            atts.add(attachmentJson(st, a));
        }
        return obj("id", c.id, "task_id", t.id, "task_name", t.name,
                "group_id", g == null ? null : String.valueOf(g.id), "group_name", g == null ? null : g.name,
                "is_personal_task", t.groupId == 0, "recurrence", t.recurrence, "period", t.period,
                "date_start", c.date.toString(), "date_end", dateEnd(t, c).toString(),
                "time_start", t.startTime, "time_end", t.endTime, "is_completed", completed(t, c),
                "is_temp_authorized", c.tempAuthorized, "status", status(t, c), "loaders", String.join(",", loaders),
                "remark", c.remark, "user_id", c.userId, "updated_at", Store.iso(c.updatedAt), "attachments", atts);
    }
}
