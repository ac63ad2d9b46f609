/*
 * Stand-in of the app's backend, for development and tests only (not part of the app).
 * The in-memory data: users, tokens, groups, tasks, check-ins, attachments, media files and
 * billing records, plus the helpers the handlers share (user JSON, roles, dates, sizes).
 */
package stubserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Store {
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSXXX");

    static final class User {
        int id;
        String username, nickname, phone, email, avatar;
        String wechatOpenid, wechatUnionid, province, city, country, headimgurl, privilege;
        Integer sex;
        LocalDateTime createdAt = LocalDateTime.now();
        int rechargeBeans, giftBeans;
        LocalDate feesChargedThrough = LocalDate.now().minusDays(1);
        boolean deleted;
    }

    static final class Token {
        final int userId;
        final long expiresAt;

        Token(int userId, long expiresAt) {
            this.userId = userId;
            this.expiresAt = expiresAt;
        }
    }

    static final class SmsCode {
        final String code;
        final long expiresAt;

        SmsCode(String code, long expiresAt) {
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    static final class Group {
        int id, ownerId;
        String name, description, avatar, inviteCode;
        boolean verification;
        LocalDateTime createdAt = LocalDateTime.now();
        final Map<Integer, Member> members = new LinkedHashMap<>();
    }

    static final class Member {
        int userId;
        String role;
        LocalDateTime joinedAt = LocalDateTime.now();
    }

    static final class JoinRequest {
        int id, groupId, userId;
        String status = "pending";
        LocalDateTime createdAt = LocalDateTime.now();
    }

    static final class Task {
        int id, creatorId, groupId, userId; // groupId 0 = personal task of userId
        String name, description, recurrence, startTime, endTime;
        LocalDate startDate, endDate;
        int[] weeklyDays = new int[0], monthlyDays = new int[0];
        List<Map<String, Object>> yearlyDates = new ArrayList<>();
        int period, requiredPhotos, requiredVideos, retentionDays = -1, order;
        boolean continuous, highQuality, realtime, location, collaborative, skipWeekends, skipHolidays;
        boolean active = true, pinned;
        LocalDateTime createdAt = LocalDateTime.now(), updatedAt = LocalDateTime.now();
    }

    static final class CheckIn {
        int id, taskId, userId;
        LocalDate date;
        String remark = "";
        boolean tempAuthorized, submitted;
        LocalDateTime createdAt = LocalDateTime.now(), updatedAt = LocalDateTime.now();
        final List<Attachment> attachments = new ArrayList<>();
    }

    static final class Attachment {
        int id, checkInId, uploaderId, quality;
        boolean photo;
        long size;
        String fileUrl, originalFilename;
        LocalDateTime createdAt = LocalDateTime.now();
    }

    static final class MediaFile {
        final byte[] bytes;
        final String contentType;

        MediaFile(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    static final class Order {
        int id, userId;
        String orderNo, subject, status = "pending", cancelReason;
        double amount;
        LocalDateTime createdAt = LocalDateTime.now(), paidAt;
    }

    static final class Spend {
        int id, userId, type, amount;
        String description;
        LocalDateTime createdAt;
    }

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Token> accessTokens = new HashMap<>();
    final Map<String, Token> refreshTokens = new HashMap<>();
    final Map<String, SmsCode> smsCodes = new HashMap<>();
    final Map<String, Long> csrfTokens = new HashMap<>();
    final Map<Integer, Group> groups = new LinkedHashMap<>();
    final Map<Integer, JoinRequest> joinRequests = new LinkedHashMap<>();
    final Map<Integer, Task> tasks = new LinkedHashMap<>();
    final Map<Integer, CheckIn> checkIns = new LinkedHashMap<>();
    final Map<String, CheckIn> checkInIndex = new HashMap<>(); // task:user:date
    final Map<String, LocalDate> syncedThrough = new HashMap<>(); // task:user
    final Map<Integer, Attachment> attachments = new LinkedHashMap<>();
    final Map<String, MediaFile> media = new HashMap<>(); // "media/..." path
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Spend> spends = new ArrayList<>();
    final Map<String, String[]> wechatTokens = new HashMap<>(); // access/refresh token -> {openid, kind, expiresAt}
    private final Map<String, Integer> sequences = new HashMap<>();

    int nextId(String kind) {
        return sequences.merge(kind, 1, Integer::sum);
    }

    static String iso(LocalDateTime t) {
        return t == null ? null : t.atZone(ZoneId.systemDefault()).format(ISO);
    }

    static LocalDate parseDate(String s, String name) {
        if (s == null || s.isEmpty()) return null;
        try {
            return LocalDate.parse(s.length() > 10 ? s.substring(0, 10) : s);
        } catch (RuntimeException e) {
            throw new StubServer.ApiError(400, name + " 日期格式应为 yyyy-MM-dd");
        }
    }

    User user(int id) {
        User u = users.get(id);
        return u == null || u.deleted ? null : u;
    }

    static String displayName(User u) {
        if (u == null) return "已注销用户";
        return u.nickname != null && !u.nickname.isEmpty() ? u.nickname : u.username;
    }

    /** The member's role in the group, or null when not a member. */
    static String role(Group g, User u) {
        Member m = g.members.get(u.id);
        return m == null ? null : m.role;
    }

    static boolean manages(Group g, User u) {
        String r = role(g, u);
        return "owner".equals(r) || "admin".equals(r);
    }

    /** The group, or 404; with 403 when the user is not a member. */
    Group memberGroup(int id, User u) {
        Group g = groups.get(id);
        if (g == null) throw new StubServer.ApiError(404, "群组不存在");
        if (role(g, u) == null) throw new StubServer.ApiError(403, "您不是该群成员");
        return g;
    }

    List<Attachment> attachmentsOf(User u) {
        List<Attachment> list = new ArrayList<>();
        for (Attachment a : attachments.values()) if (a.uploaderId == u.id) list.add(a);
        return list;
    }

    static String readable(long bytes) {
        if (bytes < 1024) return bytes + "B";
        String[] units = {"KB", "MB", "GB", "TB"};
        double v = bytes;
        int i = -1;
        while (v >= 1024 && i < units.length - 1) {
            v /= 1024;
            i++;
        }
        return String.format(java.util.Locale.US, "%.2f%s", v, units[i]);
    }

    static double gb(long bytes) {
        return Math.round(bytes / (1024.0 * 1024 * 1024) * 10000) / 10000.0;
    }

    /** The UserDataJson object. */
    Map<String, Object> userJson(User u) {
        long size = 0;
        List<Attachment> files = attachmentsOf(u);
        for (Attachment a : files) size += a.size;
        List<Integer> managed = new ArrayList<>();
        for (Group g : groups.values()) if (manages(g, u)) managed.add(g.id);
        return StubServer.obj("id", u.id, "username", u.username, "nickname", u.nickname, "phone", u.phone,
                "email", u.email, "avatar", u.avatar, "wechat_openid", u.wechatOpenid,
                "created_at", iso(u.createdAt), "recharge_beans", u.rechargeBeans, "gift_beans", u.giftBeans,
                "total_beans", u.rechargeBeans + u.giftBeans, "file_count", files.size(),
                "file_total_size", size, "file_total_size_gb", gb(size), "file_total_size_readable", readable(size),
                "storage_used", size, "storage_used_readable", readable(size), "managed_group_ids", managed);
    }

    /** Stores uploaded bytes under media/<dir>/ and returns the path "media/...". */
    String saveMedia(String dir, String filename, byte[] bytes, String contentType) {
        String ext = "";
        if (filename != null && filename.lastIndexOf('.') > 0) ext = filename.substring(filename.lastIndexOf('.')).toLowerCase();
        String path = "media/" + dir + "/" + StubServer.randomHex(8) + ext;
        media.put(path, new MediaFile(bytes, contentType != null ? contentType : "application/octet-stream"));
        return path;
    }
}
