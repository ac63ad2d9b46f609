/*
 * Stand-in of the app's backend, for development and tests only (not part of the app).
 * Billing: recharge orders made from the amount the app sends stay pending; nothing here pays
 * them (only StubServer.markOrderPaid, called by test code, does). Cancel, recharge history
 * (paid orders) and spend history: the daily storage fee, charged for each finished day by the
 * rule the profile screen shows (the larger of 0.02 per file and 15 per GB, rounded down).
 */
package stubserver;

import stubserver.StubServer.ApiError;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.env;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

final class BillingApi {
    static final int TYPE_STORAGE = 1;

    private BillingApi() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        s.route("POST", "api/v1/billing/payment/create", true, r -> {
            double amount;
            try {
                amount = Math.round(Double.parseDouble(String.valueOf(r.str("amount"))) * 100) / 100.0;
            } catch (NumberFormatException e) {
                throw new ApiError(400, "金额格式不正确");
            }
            if (!(amount > 0) || amount > 1_000_000) throw new ApiError(400, "金额超出范围");
            Store.Order o = new Store.Order();
            o.id = st.nextId("order");
            o.userId = r.user.id;
            o.amount = amount;
            o.subject = r.str("subject") != null ? r.str("subject") : "充值";
            o.orderNo = "R" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%06d", o.id);
            st.orders.put(o.orderNo, o);
            String biz = StubServer.GSON.toJson(obj("out_trade_no", o.orderNo, "total_amount", String.format("%.2f", amount),
                    "subject", o.subject, "product_code", "QUICK_MSECURITY_PAY"));
            // The sign parameter is random hex, not an RSA signature over the other parameters as
            // Alipay's app-pay order string requires, so the real Alipay SDK would reject this
            // string.
            String orderString = "app_id=stub-app&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                    + StubServer.enc(biz) + "&sign=" + StubServer.randomHex(32);
            System.out.println("[stub-server] 订单 " + o.orderNo + " 已创建，金额 " + amount + "，待支付");
            return env(200, "订单已创建", obj("order_no", o.orderNo, "order_string", orderString,
                    "amount", amount, "status", o.status));
        });
        s.route("GET", "api/v1/billing/payment/status/{key}", true, r -> {
            Store.Order o = st.orders.get(r.params.get(0));
            if (o == null || o.userId != r.user.id) throw new ApiError(404, "订单不存在");
            return ok(obj("order_no", o.orderNo, "status", o.status, "amount", o.amount, "paid_at", Store.iso(o.paidAt)));
        });
        s.route("POST", "api/v1/billing/payment/cancel", true, r -> {
            Store.Order o = st.orders.get(String.valueOf(r.str("order_no")));
            if (o == null || o.userId != r.user.id) throw new ApiError(404, "订单不存在");
            if (!"pending".equals(o.status)) throw new ApiError(400, "paid".equals(o.status) ? "订单已支付，无法取消" : "订单已取消");
            o.status = "cancelled";
            o.cancelReason = r.str("reason");
            return env(200, "订单已取消", obj("order_no", o.orderNo, "status", o.status));
        });
        s.route("GET", "api/v1/billing/recharge-history", true, r -> {
            List<Object> list = new ArrayList<>();
            for (Store.Order o : st.orders.values()) {
                if (o.userId == r.user.id && "paid".equals(o.status)) {
                    list.add(0, obj("id", o.id, "type_display", "支付宝", "amount", o.amount, "created_at", Store.iso(o.paidAt),
                            "description", o.subject + " " + beans(o) + " 豆", "order_no", o.orderNo));
                }
            }
            return ok(s.page(r, list, 20));
        });
        s.route("GET", "api/v1/billing/spend-history", true, r -> {
            Integer type = r.qInt("type");
            LocalDate from = Store.parseDate(r.q("start_date"), "start_date");
            LocalDate to = Store.parseDate(r.q("end_date"), "end_date");
            List<Object> list = new ArrayList<>();
            for (Store.Spend sp : st.spends) {
                LocalDate d = sp.createdAt.toLocalDate();
                if (sp.userId != r.user.id || (type != null && sp.type != type)) continue;
                if ((from != null && d.isBefore(from)) || (to != null && d.isAfter(to))) continue;
                list.add(0, obj("id", sp.id, "type", sp.type, "description", sp.description,
                        "created_at", Store.iso(sp.createdAt), "amount", sp.amount));
            }
            return ok(s.page(r, list, 20));
        });
    }

    /** One bean for each unit of the amount the app sent. */
    private static int beans(Store.Order o) {
        return (int) Math.round(o.amount);
    }

    static void pay(Store st, String orderNo) {
        Store.Order o = st.orders.get(orderNo);
        if (o == null) throw new IllegalArgumentException("no order " + orderNo);
        if (!"pending".equals(o.status)) throw new IllegalStateException("order " + orderNo + " is " + o.status);
        o.status = "paid";
        o.paidAt = LocalDateTime.now();
        Store.User u = st.users.get(o.userId);
        if (u != null) u.rechargeBeans += beans(o);
        System.out.println("[stub-server] 订单 " + orderNo + " 已支付，充值 " + beans(o) + " 豆");
    }

    /** Charges the storage fee for every finished day not yet charged. */
    static void chargeDailyFees(Store st, Store.User u) {
        LocalDate yesterday = LocalDate.now().minusDays(1);
        for (LocalDate d = u.feesChargedThrough.plusDays(1); !d.isAfter(yesterday); d = d.plusDays(1)) {
            long size = 0;
            List<Store.Attachment> files = st.attachmentsOf(u);
            for (Store.Attachment a : files) size += a.size;
            int fee = (int) Math.floor(Math.max(files.size() * 0.02, Store.gb(size) * 15.0));
            if (fee <= 0) continue;
            int fromGift = Math.min(fee, Math.max(u.giftBeans, 0));
            u.giftBeans -= fromGift;
            u.rechargeBeans -= fee - fromGift;
            Store.Spend sp = new Store.Spend();
            sp.id = st.nextId("spend");
            sp.userId = u.id;
            sp.type = TYPE_STORAGE;
            sp.amount = fee;
            sp.description = "存储费用（" + d + "，" + files.size() + " 个文件，" + Store.readable(size) + "）";
            sp.createdAt = d.plusDays(1).atStartOfDay();
            st.spends.add(sp);
        }
        if (u.feesChargedThrough.isBefore(yesterday)) u.feesChargedThrough = yesterday;
    }
}
