/*
 * Stand-in of the app's backend, for development and tests only (not part of the app).
 * Accounts: CSRF token, SMS codes (the SMS gateway's part is a line in this server's log),
 * phone and WeChat login, token verify/refresh/auto-login, the profile, avatar upload,
 * attachment stats and deactivation; plus a plain stand-in of WeChat's OAuth endpoints (sns/*)
 * that turns an authorisation code into the same WeChat user every time.
 */
package stubserver;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Part;
import stubserver.StubServer.Req;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubserver.StubServer.env;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

final class AccountApi {
    private static final String PHONE = "^1[3-9]\\d{9}$";
    private static final long SMS_LIFETIME_MS = 5 * 60 * 1000L;
    private static final long CSRF_LIFETIME_MS = 3600 * 1000L;
    private static final long WECHAT_TOKEN_MS = 7200 * 1000L;

    private AccountApi() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        s.route("GET", "api/v1/auth/verification-code", false, r -> {
            String token = StubServer.randomHex(16);
            st.csrfTokens.put(token, System.currentTimeMillis() + CSRF_LIFETIME_MS);
            r.ex.getResponseHeaders().add("Set-Cookie", "csrftoken=" + token + "; Path=/; SameSite=Lax");
            return env(300, "请携带 CSRF 令牌发送验证码", obj("csrf_token", token));
        });
        s.route("POST", "api/v1/auth/verification-code", false, r -> {
            checkCsrf(st, r);
            String phone = phone(r.str("phone"));
            sendSms(st, phone);
            return env(200, "验证码已发送", obj("expires_in", SMS_LIFETIME_MS / 1000));
        });
        s.route("POST", "api/v1/auth/login/phone", false, r -> {
            checkCsrf(st, r);
            String phone = phone(r.str("phone"));
            checkSms(st, phone, r.str("code"));
            Store.User u = null;
            for (Store.User x : st.users.values()) if (!x.deleted && phone.equals(x.phone)) u = x;
            if (u == null) {
                u = newUser(st, phone, "用户" + phone.substring(7));
                u.phone = phone;
            }
            return env(200, "登录成功", login(s, u));
        });
        s.route("POST", "api/v1/auth/token/verify", false, r -> {
            Store.Token t = st.accessTokens.get(String.valueOf(r.str("access")));
            Store.User u = t == null || t.expiresAt < System.currentTimeMillis() ? null : st.user(t.userId);
            if (u == null) return ok(obj("token_valid", false, "user", null, "error", "令牌无效或已过期"));
            return ok(obj("token_valid", true, "user", st.userJson(u), "error", null));
        });
        s.route("POST", "api/v1/auth/auto-login", false, r -> env(200, "自动登录成功",
                login(s, useRefresh(st, r.str("refresh")))));
        s.route("POST", "api/v1/auth/token/refresh", false, r -> {
            Store.User u = useRefresh(st, r.str("refresh"));
            return ok(s.issueTokens(u));
        });
        s.route("POST", "api/v1/auth/login/wechat", false, r -> {
            String code = r.str("code");
            if (code == null || code.isEmpty()) throw new ApiError(400, "缺少微信授权码");
            String[] ids = wechatIds(code);
            Store.User u = null;
            for (Store.User x : st.users.values()) if (!x.deleted && ids[0].equals(x.wechatOpenid)) u = x;
            if (u == null) {
                u = newUser(st, "wx_" + ids[0].substring(ids[0].length() - 10), "微信用户" + ids[0].substring(1, 5));
                u.wechatOpenid = ids[0];
                u.wechatUnionid = ids[1];
            }
            return env(200, "登录成功", login(s, u));
        });

        s.route("GET", "api/v1/auth/me", true, r -> ok(st.userJson(r.user)));
        StubServer.Handler update = r -> {
            applyUpdate(st, r);
            return env(200, "更新成功", st.userJson(r.user));
        };
        s.route("PUT", "api/v1/auth/me", true, update);
        s.route("PATCH", "api/v1/auth/me", true, update);
        s.route("POST", "api/v1/auth/wechat/bind-phone-code", true, r -> {
            String phone = phone(r.str("phone"));
            for (Store.User x : st.users.values()) {
                if (!x.deleted && x != r.user && phone.equals(x.phone)) throw new ApiError(400, "该手机号已绑定其他账号");
            }
            sendSms(st, phone);
            return env(200, "验证码已发送", obj("expires_in", SMS_LIFETIME_MS / 1000));
        });
        s.route("GET", "api/v1/auth/stats/attachment-stats", true, r -> {
            int hdP = 0, nP = 0, hdV = 0, nV = 0;
            long size = 0;
            List<Store.Attachment> files = st.attachmentsOf(r.user);
            for (Store.Attachment a : files) {
                boolean hd = a.quality == 1;
                if (a.photo) {
                    if (hd) hdP++; else nP++;
                } else if (hd) hdV++; else nV++;
                size += a.size;
            }
            return ok(obj("hd_photos", hdP, "normal_photos", nP, "hd_videos", hdV, "normal_videos", nV,
                    "total_attachments", files.size(), "total_file_size", size,
                    "total_file_size_readable", Store.readable(size)));
        });
        s.route("POST", "api/v1/auth/avatar/upload", true, r -> {
            Part p = r.parts().get("avatar");
            if (p == null || p.data.length == 0) throw new ApiError(400, "请选择头像文件");
            if (p.data.length > 5L * 1024 * 1024) throw new ApiError(400, "头像文件大小不能超过5MB");
            String name = p.filename == null ? "" : p.filename.toLowerCase(Locale.ROOT);
            if (!name.matches(".*\\.(jpg|jpeg|png|gif|webp)$")) throw new ApiError(400, "头像格式仅支持 JPEG, PNG, GIF, WebP");
            r.user.avatar = s.baseUrl() + st.saveMedia("avatars", name, p.data, p.contentType);
            return env(200, "头像上传成功", obj("avatar_url", r.user.avatar));
        });
        s.route("POST", "api/v1/auth/deactivate", true, r -> {
            String reason = r.str("reason");
            if (reason != null && reason.length() > 500) throw new ApiError(400, "注销原因不能超过500个字符");
            Store.User u = r.user;
            u.deleted = true;
            st.accessTokens.values().removeIf(t -> t.userId == u.id);
            st.refreshTokens.values().removeIf(t -> t.userId == u.id);
            for (Store.Group g : new ArrayList<>(st.groups.values())) {
                if (g.ownerId == u.id) GroupApi.deleteGroup(st, g);
                else g.members.remove(u.id);
            }
            String at = Store.iso(java.time.LocalDateTime.now());
            System.out.println("[stub-server] 用户 " + u.id + " 已注销，原因: " + reason);
            return env(200, "账号已注销", obj("deleted_at", at));
        });

        // WeChat's OAuth API (stand-in of the sign-in service)
        s.route("GET", "sns/oauth2/access_token", false, r -> {
            if (r.q("appid") == null || r.q("secret") == null) return obj("errcode", 40125, "errmsg", "invalid appsecret");
            if (r.q("code") == null) return obj("errcode", 41008, "errmsg", "missing code");
            String[] ids = wechatIds(r.q("code"));
            return wechatTokenPair(st, ids[0], ids[1]);
        });
        s.route("GET", "sns/oauth2/refresh_token", false, r -> {
            String[] t = st.wechatTokens.get(String.valueOf(r.q("refresh_token")));
            if (t == null || !"refresh".equals(t[1])) return obj("errcode", 40030, "errmsg", "invalid refresh_token");
            return wechatTokenPair(st, t[0], t[3]);
        });
        s.route("GET", "sns/auth", false, r -> {
            String err = checkWechatAccess(st, r);
            return err == null ? obj("errcode", 0, "errmsg", "ok") : obj("errcode", 40001, "errmsg", err);
        });
        s.route("GET", "sns/userinfo", false, r -> {
            String err = checkWechatAccess(st, r);
            if (err != null) return obj("errcode", 40001, "errmsg", err);
            String openid = r.q("openid");
            String[] t = st.wechatTokens.get(r.q("access_token"));
            return obj("openid", openid, "nickname", "微信用户" + openid.substring(1, 5), "sex", 0,
                    "province", "", "city", "", "country", "CN", "headimgurl", "", "privilege", new ArrayList<>(),
                    "unionid", t[3]);
        });
    }

    private static void checkCsrf(Store st, Req r) {
        String header = r.header("X-CSRFToken");
        String cookie = null;
        String cookies = r.header("Cookie");
        if (cookies != null) {
            for (String c : cookies.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("csrftoken")) cookie = kv[1];
            }
        }
        Long exp = header == null ? null : st.csrfTokens.get(header);
        if (exp == null || exp < System.currentTimeMillis() || !header.equals(cookie)) {
            throw new ApiError(403, "CSRF 验证失败");
        }
    }

    private static String phone(String phone) {
        if (phone == null || !phone.trim().matches(PHONE)) throw new ApiError(400, "手机号格式不正确");
        return phone.trim();
    }

    private static void sendSms(Store st, String phone) {
        String code = String.format("%06d", StubServer.RANDOM.nextInt(1_000_000));
        st.smsCodes.put(phone, new Store.SmsCode(code, System.currentTimeMillis() + SMS_LIFETIME_MS));
        System.out.println("[SMS] 发送至 " + phone + "：您的验证码是 " + code + "，5分钟内有效。");
    }

    /** Checks and consumes the SMS code sent to the phone. */
    static void checkSms(Store st, String phone, String code) {
        Store.SmsCode c = st.smsCodes.get(phone);
        if (c == null || code == null || c.expiresAt < System.currentTimeMillis() || !c.code.equals(code.trim())) {
            throw new ApiError(400, "验证码错误或已过期");
        }
        st.smsCodes.remove(phone);
    }

    private static Store.User newUser(Store st, String username, String nickname) {
        Store.User u = new Store.User();
        u.id = st.nextId("user");
        u.username = username;
        u.nickname = nickname;
        st.users.put(u.id, u);
        System.out.println("[stub-server] 新用户 " + u.id + " (" + username + ")");
        return u;
    }

    private static Map<String, Object> login(StubServer s, Store.User u) {
        Map<String, String> t = s.issueTokens(u);
        return obj("token", t.get("access"), "refresh", t.get("refresh"), "user", s.store.userJson(u));
    }

    private static Store.User useRefresh(Store st, String refresh) {
        Store.Token t = refresh == null ? null : st.refreshTokens.remove(refresh);
        Store.User u = t == null || t.expiresAt < System.currentTimeMillis() ? null : st.user(t.userId);
        if (u == null) throw new ApiError(401, "刷新令牌无效或已过期");
        return u;
    }

    /** Checks every field of the UserUpdateRequest first, then applies the ones present. */
    private static void applyUpdate(Store st, Req r) {
        Store.User u = r.user;
        String nickname = r.str("nickname");
        if (nickname != null && (nickname.trim().isEmpty() || nickname.trim().length() > 30)) {
            throw new ApiError(400, "昵称长度应为1-30个字符");
        }
        String email = r.str("email");
        if (email != null && !email.isEmpty() && !email.matches("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")) {
            throw new ApiError(400, "邮箱格式不正确");
        }
        String phone = r.str("phone");
        String vcode = r.str("vcode");
        if (phone != null || vcode != null) {
            phone = phone(phone);
            for (Store.User x : st.users.values()) {
                if (!x.deleted && x != u && phone.equals(x.phone)) throw new ApiError(400, "该手机号已绑定其他账号");
            }
        }
        String openid = r.str("openid");
        String unionid = r.str("unionid");
        if (openid != null || unionid != null) {
            if (openid == null || unionid == null) throw new ApiError(400, "绑定微信号需要同时提供openid和unionid");
            for (Store.User x : st.users.values()) {
                if (!x.deleted && x != u && openid.equals(x.wechatOpenid)) throw new ApiError(400, "该微信已绑定其他账号");
            }
        }
        Integer sex = r.integer("sex");
        if (sex != null && (sex < 0 || sex > 2)) throw new ApiError(400, "性别值必须是0、1或2");
        if (phone != null) {
            checkSms(st, phone, vcode);
            u.phone = phone;
        }
        if (openid != null) {
            u.wechatOpenid = openid;
            u.wechatUnionid = unionid;
        }
        if (nickname != null) u.nickname = nickname.trim();
        if (email != null) u.email = email.isEmpty() ? null : email;
        if (sex != null) u.sex = sex;
        if (r.str("avatar") != null) u.avatar = r.str("avatar");
        if (r.str("province") != null) u.province = r.str("province");
        if (r.str("city") != null) u.city = r.str("city");
        if (r.str("country") != null) u.country = r.str("country");
        if (r.str("headimgurl") != null) u.headimgurl = r.str("headimgurl");
        if (r.str("privilege") != null) u.privilege = r.str("privilege");
    }

    /** The WeChat user an authorisation code stands for: {openid, unionid}, the same for the same code. */
    private static String[] wechatIds(String code) {
        try {
            byte[] h = MessageDigest.getInstance("SHA-256").digest(code.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : h) sb.append(String.format("%02x", b));
            return new String[]{"o" + sb.substring(0, 27), "u" + sb.substring(27, 54)};
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> wechatTokenPair(Store st, String openid, String unionid) {
        String exp = String.valueOf(System.currentTimeMillis() + WECHAT_TOKEN_MS);
        String access = StubServer.randomHex(20);
        String refresh = StubServer.randomHex(20);
        st.wechatTokens.put(access, new String[]{openid, "access", exp, unionid});
        st.wechatTokens.put(refresh, new String[]{openid, "refresh", String.valueOf(Long.MAX_VALUE), unionid});
        return obj("access_token", access, "expires_in", WECHAT_TOKEN_MS / 1000, "refresh_token", refresh,
                "openid", openid, "scope", "snsapi_userinfo", "unionid", unionid);
    }

    private static String checkWechatAccess(Store st, Req r) {
        String[] t = r.q("access_token") == null ? null : st.wechatTokens.get(r.q("access_token"));
        if (t == null || !"access".equals(t[1])) return "invalid credential, access_token is invalid";
        if (Long.parseLong(t[2]) < System.currentTimeMillis()) return "access_token expired";
        if (!t[0].equals(r.q("openid"))) return "invalid openid";
        return null;
    }
}
