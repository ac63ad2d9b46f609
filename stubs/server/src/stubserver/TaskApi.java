/*
 * Stand-in of the app's backend, for development and tests only (not part of the app).
 * Group and personal tasks: create, edit, delete, stop/resume, pin, with their recurrence
 * (once, daily, weekly days, monthly days, yearly dates, custom period, unscheduled), time
 * range and media rules. fallsOn decides which days a task yields check-ins.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import static stubserver.StubServer.env;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

final class TaskApi {
    static final List<String> RECURRENCES = Arrays.asList("once", "daily", "weekly", "monthly", "yearly", "custom", "unscheduled");
    private static final String WEEKDAYS = "一二三四五六日";

    private TaskApi() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        s.route("GET", "api/v1/tasks/personal", true, r -> {
            List<Object> list = new ArrayList<>();
            for (Store.Task t : sorted(st, x -> x.groupId == 0 && x.userId == r.user.id)) {
                if (t.active || !Boolean.FALSE.equals(r.qBool("show_stopped"))) list.add(taskJson(st, t));
            }
            return ok(s.page(r, list, 100).get("results"));
        });
        s.route("POST", "api/v1/tasks/personal", true, r -> {
            Store.Task t = create(st, r);
            t.userId = r.user.id;
            return env(200, "个人任务创建成功", taskJson(st, t));
        });
        s.route("GET", "api/v1/tasks/groups/{id}", true, r -> {
            Store.Group g = st.memberGroup(r.id(0), r.user);
            List<Object> list = new ArrayList<>();
            for (Store.Task t : groupTasks(st, g.id, !Boolean.FALSE.equals(r.qBool("show_stopped")))) list.add(taskJson(st, t));
            return ok(s.page(r, list, 100).get("results"));
        });
        s.route("POST", "api/v1/tasks/groups/{id}", true, r -> {
            Store.Group g = st.memberGroup(r.id(0), r.user);
            if (!Store.manages(g, r.user)) throw new ApiError(403, "只有群主或管理员可以创建群任务");
            Store.Task t = create(st, r);
            t.groupId = g.id;
            return env(200, "任务创建成功", taskJson(st, t));
        });
        for (String prefix : new String[]{"api/v1/tasks/personal/{id}", "api/v1/tasks/{id}"}) {
            boolean personalOnly = prefix.contains("personal");
            s.route("POST", prefix + "/toggle-status", true, r -> {
                Store.Task t = editable(st, r, personalOnly);
                t.active = !t.active;
                t.updatedAt = LocalDateTime.now();
                return env(200, t.active ? "任务已启动" : "任务已暂停", statusJson(t));
            });
            s.route("POST", prefix + "/toggle-pin", true, r -> {
                Store.Task t = editable(st, r, personalOnly);
                t.pinned = !t.pinned;
                t.updatedAt = LocalDateTime.now();
                return env(200, t.pinned ? "任务已置顶" : "已取消置顶", statusJson(t));
            });
        }
        s.route("GET", "api/v1/tasks/{id}", true, r -> ok(taskJson(st, visible(st, r.id(0), r.user))));
        s.route("PUT", "api/v1/tasks/{id}", true, r -> {
            Store.Task t = editable(st, r, false);
            apply(t, r, false);
            t.updatedAt = LocalDateTime.now();
            return env(200, "任务已更新", taskJson(st, t));
        });
        s.route("DELETE", "api/v1/tasks/{id}", true, r -> {
            Store.Task t = editable(st, r, false);
            deleteTask(st, t);
            return env(200, "任务已删除", null);
        });
    }

    /** The task if the user may see it: a member of its group, or the owner of a personal task. */
    static Store.Task visible(Store st, int id, Store.User u) {
        Store.Task t = st.tasks.get(id);
        if (t == null || (t.groupId == 0 && t.userId != u.id)) throw new ApiError(404, "任务不存在");
        if (t.groupId != 0) st.memberGroup(t.groupId, u);
        return t;
    }

    private static Store.Task editable(Store st, Req r, boolean personalOnly) {
        Store.Task t = visible(st, r.id(0), r.user);
        if (personalOnly && t.groupId != 0) throw new ApiError(404, "个人任务不存在");
        if (t.groupId != 0 && !Store.manages(st.groups.get(t.groupId), r.user)) {
            throw new ApiError(403, "只有群主或管理员可以修改群任务");
        }
        return t;
    }

    private static Store.Task create(Store st, Req r) {
        Store.Task t = new Store.Task();
        t.creatorId = r.user.id;
        t.recurrence = "daily";
        apply(t, r, true);
        t.id = st.nextId("task");
        st.tasks.put(t.id, t);
        return t;
    }

    /** Copies the CreateTaskRequest keys present in the body onto the task, after checking them. */
    private static void apply(Store.Task t, Req r, boolean creating) {
        String name = r.str("name");
        if (name != null || creating) {
            if (name == null || name.trim().length() < 2 || name.trim().length() > 100) {
                throw new ApiError(400, "任务名称必须在2-100个字符之间");
            }
            t.name = name.trim();
        }
        if (r.str("description") != null) t.description = r.str("description");
        String rec = r.str("recurrence");
        if (rec != null) {
            rec = rec.toLowerCase();
            if (!RECURRENCES.contains(rec)) throw new ApiError(400, "不支持的重复方式: " + rec);
            t.recurrence = rec;
        }
        JsonElement wd = r.el("weekly_days");
        if (wd != null) t.weeklyDays = ints(wd, 0, 7, "weekly_days", true);
        JsonElement md = r.el("monthly_days");
        if (md != null) t.monthlyDays = ints(md, 1, 31, "monthly_days", false);
        JsonElement yd = r.el("yearly_dates");
        if (yd != null) {
            t.yearlyDates = new ArrayList<>();
            for (JsonElement e : yd.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                int month = o.has("month") ? o.get("month").getAsInt() : 0;
                int day = o.has("day") ? o.get("day").getAsInt() : 0;
                if (month < 1 || month > 12 || day < 1 || day > 31) throw new ApiError(400, "yearly_dates 日期无效");
                String cal = o.has("calendar") && !o.get("calendar").isJsonNull() ? o.get("calendar").getAsString() : "solar";
                t.yearlyDates.add(obj("calendar", cal, "day", day, "month", month));
            }
        }
        if (r.integer("period") != null) t.period = r.integer("period");
        // A key sent as null clears the field; a key left out keeps it
        if (r.json().has("start_time")) t.startTime = time(r.str("start_time"));
        if (r.json().has("end_time")) t.endTime = time(r.str("end_time"));
        if (r.json().has("start_date")) t.startDate = Store.parseDate(r.str("start_date"), "start_date");
        if (r.json().has("end_date")) t.endDate = Store.parseDate(r.str("end_date"), "end_date");
        if (r.bool("is_continuous") != null) t.continuous = r.bool("is_continuous");
        if (r.bool("high_quality_required") != null) t.highQuality = r.bool("high_quality_required");
        if (r.integer("required_photos") != null) t.requiredPhotos = r.integer("required_photos");
        if (r.integer("required_videos") != null) t.requiredVideos = r.integer("required_videos");
        if (r.bool("require_realtime") != null) t.realtime = r.bool("require_realtime");
        if (r.bool("require_location") != null) t.location = r.bool("require_location");
        if (r.integer("retention_days") != null) t.retentionDays = r.integer("retention_days");
        if (r.bool("is_collaborative") != null) t.collaborative = r.bool("is_collaborative");
        if (r.bool("is_pinned") != null) t.pinned = r.bool("is_pinned");
        if (r.integer("order") != null) t.order = r.integer("order");
        if (r.bool("skip_weekends") != null) t.skipWeekends = r.bool("skip_weekends");
        if (r.bool("skip_holidays") != null) t.skipHolidays = r.bool("skip_holidays");

        if (t.requiredPhotos < 0 || t.requiredVideos < 0) throw new ApiError(400, "照片和视频数量不能为负数");
        if (t.startDate != null && t.endDate != null && t.endDate.isBefore(t.startDate)) {
            throw new ApiError(400, "结束日期不能早于开始日期");
        }
        if (t.recurrence.equals("weekly") && t.weeklyDays.length == 0) throw new ApiError(400, "每周重复需要选择星期");
        if (t.recurrence.equals("monthly") && t.monthlyDays.length == 0) throw new ApiError(400, "每月重复需要选择日期");
        if (t.recurrence.equals("yearly") && t.yearlyDates.isEmpty()) throw new ApiError(400, "每年重复需要选择日期");
        if (t.recurrence.equals("custom") && t.period < 1) throw new ApiError(400, "自定义周期需要大于0天");
    }

    private static int[] ints(JsonElement e, int min, int max, String name, boolean weekdays) {
        if (!e.isJsonArray()) throw new ApiError(400, name + " 应为数组");
        Set<Integer> set = new TreeSet<>();
        for (JsonElement x : (JsonArray) e) {
            int v = x.getAsInt();
            if (v < min || v > max) throw new ApiError(400, name + " 取值无效: " + v);
            set.add(weekdays && v == 0 ? 7 : v); // 0 is taken as Sunday
        }
        return set.stream().mapToInt(Integer::intValue).toArray();
    }

    private static String time(String s) {
        if (s == null) return null;
        try {
            return LocalTime.parse(s.length() == 5 ? s + ":00" : s).format(DateTimeFormatter.ofPattern("HH:mm:ss"));
        } catch (RuntimeException e) {
            throw new ApiError(400, "时间格式应为 HH:mm:ss");
        }
    }

    static void deleteTask(Store st, Store.Task t) {
        for (Store.CheckIn c : new ArrayList<>(st.checkIns.values())) if (c.taskId == t.id) CheckInApi.deleteCheckIn(st, c);
        st.syncedThrough.keySet().removeIf(k -> k.startsWith(t.id + ":"));
        st.tasks.remove(t.id);
    }

    /** The first day the task can fall on: its start date, not before the day it was made. */
    static LocalDate firstDay(Store.Task t) {
        LocalDate made = t.createdAt.toLocalDate();
        return t.startDate == null || t.startDate.isBefore(made) ? made : t.startDate;
    }

    /** Whether the (scheduled) task falls on this date. */
    static boolean fallsOn(Store.Task t, LocalDate d) {
        LocalDate anchor = t.startDate != null ? t.startDate : t.createdAt.toLocalDate();
        if (d.isBefore(firstDay(t)) || (t.endDate != null && d.isAfter(t.endDate))) return false;
        DayOfWeek dow = d.getDayOfWeek();
        if (t.skipWeekends && (dow == DayOfWeek.SATURDAY || dow == DayOfWeek.SUNDAY)) return false;
        switch (t.recurrence) {
            case "once":
                return d.equals(anchor);
            case "daily":
                return true;
            case "weekly":
                return Arrays.stream(t.weeklyDays).anyMatch(x -> x == dow.getValue());
            case "monthly":
                int last = d.lengthOfMonth();
                return Arrays.stream(t.monthlyDays).anyMatch(x -> x == d.getDayOfMonth() || (x > last && d.getDayOfMonth() == last));
            case "yearly":
                for (Map<String, Object> y : t.yearlyDates) {
                    if ((int) y.get("month") == d.getMonthValue() && (int) y.get("day") == d.getDayOfMonth()) return true;
                }
                return false;
            case "custom":
                return ChronoUnit.DAYS.between(anchor, d) % t.period == 0;
            default:
                return false;
        }
    }

    static List<Store.Task> groupTasks(Store st, int groupId, boolean withStopped) {
        return sorted(st, t -> t.groupId == groupId && (withStopped || t.active));
    }

    private static List<Store.Task> sorted(Store st, java.util.function.Predicate<Store.Task> filter) {
        List<Store.Task> list = new ArrayList<>();
        for (Store.Task t : st.tasks.values()) if (filter.test(t)) list.add(t);
        list.sort(Comparator.comparing((Store.Task t) -> !t.pinned).thenComparingInt(t -> t.order).thenComparingInt(t -> t.id));
        return list;
    }

    static String recurrenceDisplay(Store.Task t) {
        StringBuilder sb = new StringBuilder();
        switch (t.recurrence) {
            case "once":
                sb.append("仅一次");
                break;
            case "daily":
                sb.append("每天");
                break;
            case "weekly":
                sb.append("每周");
                for (int i = 0; i < t.weeklyDays.length; i++) sb.append(i > 0 ? "、" : "").append(WEEKDAYS.charAt(t.weeklyDays[i] - 1));
                break;
            case "monthly":
                sb.append("每月");
                for (int i = 0; i < t.monthlyDays.length; i++) sb.append(i > 0 ? "、" : "").append(t.monthlyDays[i]);
                sb.append("日");
                break;
            case "yearly":
                sb.append("每年");
                for (int i = 0; i < t.yearlyDates.size(); i++) {
                    Map<String, Object> y = t.yearlyDates.get(i);
                    sb.append(i > 0 ? "、" : "").append(y.get("month")).append("月").append(y.get("day")).append("日");
                }
                break;
            case "custom":
                sb.append("每").append(t.period).append("天");
                break;
            default:
                sb.append("不定期");
        }
        if (t.skipWeekends && !t.recurrence.equals("unscheduled")) sb.append("（跳过周末）");
        return sb.toString();
    }

    static Map<String, Object> statusJson(Store.Task t) {
        return obj("id", t.id, "is_active", t.active, "is_pinned", t.pinned, "stopped", !t.active);
    }

    /** TaskDetail, which is also a superset of the list item. */
    static Map<String, Object> taskJson(Store st, Store.Task t) {
        Store.User creator = st.users.get(t.creatorId);
        Store.User owner = t.groupId == 0 ? st.users.get(t.userId) : null;
        Store.Group g = st.groups.get(t.groupId);
        return obj("id", t.id, "name", t.name, "description", t.description,
                "creator_id", t.creatorId, "creator_username", Store.displayName(creator),
                "group_id", t.groupId, "group_name", g == null ? null : g.name,
                "user_id", t.userId, "user_username", owner == null ? null : Store.displayName(owner),
                "start_time", t.startTime, "end_time", t.endTime,
                "start_date", t.startDate == null ? null : t.startDate.toString(),
                "end_date", t.endDate == null ? null : t.endDate.toString(),
                "recurrence", t.recurrence, "recurrence_display", recurrenceDisplay(t),
                "weekly_days", t.weeklyDays, "monthly_days", t.monthlyDays, "yearly_dates", t.yearlyDates,
                "is_continuous", t.continuous, "period", t.period, "high_quality_required", t.highQuality,
                "required_photos", t.requiredPhotos, "required_videos", t.requiredVideos,
                "require_realtime", t.realtime, "require_location", t.location,
                "retention_days", t.retentionDays, "is_permanent_storage", t.retentionDays == -1,
                "is_collaborative", t.collaborative, "is_active", t.active, "is_pinned", t.pinned,
                "stopped", !t.active, "order", t.order, "skip_weekends", t.skipWeekends, "skip_holidays", t.skipHolidays,
                "is_group_task", t.groupId != 0, "is_personal_task", t.groupId == 0, "deleted", false,
                "created_at", Store.iso(t.createdAt), "updated_at", Store.iso(t.updatedAt));
    }
}
