// Stand-in for the shop backend's trade endpoints (cart, checkout params, coupon choice, trade
// creation, orders, cashier, payment start, bank-transfer vouchers, after-sales): part of the
// replacement server in stubs/server, answering from its Store. Payment is never completed here:
// the pay hosts are billing services; only the admin call of Extras marks an order paid.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static shopserver.ShopServer.EMPTY;
import static shopserver.ShopServer.error;
import static shopserver.Store.arr;
import static shopserver.Store.d;
import static shopserver.Store.i;
import static shopserver.Store.isChinese;
import static shopserver.Store.l;
import static shopserver.Store.money;
import static shopserver.Store.now;
import static shopserver.Store.obj;
import static shopserver.Store.page;
import static shopserver.Store.round2;
import static shopserver.Store.s;

final class TradeRoutes {

    private TradeRoutes() {
    }

    static final long PAY_WINDOW = 24 * 3600;

    // ---------------------------------------------------------------- cart lines and prices

    /** A cart line as the app's OrderGoodsBean. */
    static JsonObject lineJson(Store st, JsonObject m, JsonObject line) {
        JsonObject sku = st.skus.get(i(line, "sku_id"));
        JsonObject g = st.goods.get(i(sku, "goods_id"));
        int num = i(line, "num");
        double unit = Store.sale(g, sku);
        Double nf = newFree(st, m, line);
        double subtotal = nf != null ? nf + unit * (num - 1) : unit * num;
        String problem = i(g, "market_enable") == 0 ? "Off the shelf" : i(sku, "stock") == 0 ? "Sold out" : null;
        JsonArray groups = new JsonArray();
        String notice = null;
        for (JsonObject fd : st.fullDiscounts.values()) {
            if (!CatalogRoutes.active(fd) || !CatalogRoutes.contains(arr(fd, "goods"), i(g, "goods_id"))) continue;
            groups.add(obj("activity_id", i(fd, "fd_id"), "promotion_type", "FULL_DISCOUNT", "title", s(fd, "title"), "is_check", 1,
                    "start_time", l(fd, "start_time"), "end_time", l(fd, "end_time")));
            notice = s(fd, "title");
        }
        return obj("seller_id", i(g, "seller_id"), "seller_name", s(st.shopOf(g), "shop_name"), "goods_id", i(g, "goods_id"),
                "sku_id", i(sku, "sku_id"), "sku_sn", "K" + i(sku, "sku_id"), "cat_id", i(g, "category_id"), "num", num, "purchase_num", num,
                "goods_weight", "0.5", "original_price", money(Store.origin(g, sku)), "cost_price", money(unit),
                "purchase_price", money(subtotal / num), "subtotal", money(subtotal), "name", s(g, "name"),
                "goods_image", st.skuImage(g, sku), "checked", i(line, "checked"), "is_free_freight", 0, "not_join_promotion", 0,
                "template_id", 0, "spec_list", st.specList(g, sku), "last_modify", l(line, "time"), "enable_quantity", i(sku, "stock"),
                "invalid", problem == null ? 0 : 1, "error_message", problem, "is_ship", 1, "goods_type", "NORMAL",
                "promotion_notice", notice, "group_list", groups, "promotion_tags", new JsonArray(),
                "activity_id", nf == null ? null : String.valueOf(st.newFreeId()));
    }

    /** The new-user price a line gets (its first piece), or null. */
    static Double newFree(Store st, JsonObject m, JsonObject line) {
        JsonObject sku = st.skus.get(i(line, "sku_id"));
        Double nf = st.newFreePrice(st.goods.get(i(sku, "goods_id")));
        if (nf == null || st.usedNewFree(m) || !String.valueOf(st.newFreeId()).equals(s(line, "activity_id"))) return null;
        return nf;
    }

    /** One seller's part of a cart or checkout, priced. */
    static final class SellerPart {
        JsonObject shop;
        final List<JsonObject> lines = new ArrayList<>();     // OrderGoodsBean
        final List<JsonObject> priced = new ArrayList<>();    // the checked, valid ones
        double goods, original, fullMinus, coupon, freight;
        int chosenCoupon;
        final JsonArray coupons = new JsonArray(), discounts = new JsonArray(), notices = new JsonArray();

        double pickUp() {
            return Math.max(0, round2(goods - fullMinus - coupon));
        }

        double total() {
            return round2(pickUp() + freight);
        }

        JsonObject price() {
            return obj("total_price", money(total()), "original_price", money(original), "goods_price", money(goods),
                    "pick_up_price", money(pickUp()), "freight_price", money(freight), "discount_price", money(fullMinus + coupon),
                    "cash_back", money(fullMinus), "coupon_price", money(coupon), "full_minus", money(fullMinus),
                    "is_free_freight", freight == 0 ? "1" : "0", "exchange_point", "0");
        }
    }

    /** Groups lines by seller and prices the checked, valid ones: full discounts, the chosen coupon, freight. */
    static List<SellerPart> price(Store st, JsonObject m, List<JsonObject> lines, boolean onlyChecked, String way) {
        Store.State state = st.state(i(m, "member_id"));
        boolean pickUp = "PICK_UP".equals(s(state.params, "shipping_type"));
        Map<Integer, SellerPart> parts = new LinkedHashMap<>();
        for (JsonObject line : lines) {
            if (onlyChecked && i(line, "checked") != 1) continue;
            JsonObject j = lineJson(st, m, line);
            if (onlyChecked && i(j, "invalid") != 0) continue;
            SellerPart p = parts.computeIfAbsent(i(j, "seller_id"), k -> new SellerPart());
            p.shop = st.shops.get(i(j, "seller_id"));
            p.lines.add(j);
            if (i(j, "checked") == 1 && i(j, "invalid") == 0) p.priced.add(j);
        }
        boolean zh = isChinese(m);
        for (SellerPart p : parts.values()) {
            for (JsonObject j : p.priced) {
                p.goods += d(j, "subtotal");
                p.original += d(j, "original_price") * i(j, "num");
            }
            boolean freeShip = false;
            for (JsonObject fd : st.fullDiscounts.values()) {
                if (i(fd, "seller_id") != i(p.shop, "shop_id") || !CatalogRoutes.active(fd)) continue;
                List<JsonObject> in = new ArrayList<>();
                boolean any = false;
                double sum = 0;
                for (JsonObject j : p.lines) {
                    if (!CatalogRoutes.contains(arr(fd, "goods"), i(j, "goods_id"))) continue;
                    any = true;
                    if (p.priced.contains(j)) {
                        in.add(j);
                        sum += d(j, "subtotal");
                    }
                }
                if (!any) continue;
                boolean met = sum >= d(fd, "full_money");
                String type = s(fd, "full_type");
                double off = 0;
                if (met && "MINUS".equals(type)) off = d(fd, "minus_value");
                if (met && "OFF".equals(type)) off = round2(sum * (1 - d(fd, "discount_value") / 10));
                if (met && "FREE_SHIPPING".equals(type)) freeShip = true;
                p.fullMinus += off;
                if (off > 0) {
                    p.discounts.add(obj("discount_name", s(fd, "title"), "discount_price", money(off), "discount_type", type,
                            "seller_name", s(p.shop, "shop_name"), "sku_list", Store.el(in)));
                }
                String todo = money(d(fd, "full_money") - sum);
                p.notices.add(obj("disable", met ? "0" : "1", "full_type", type,
                        "notice", met ? s(fd, "title") : (zh ? "再买$" + todo + "：" : "Add $" + todo + " more: ") + s(fd, "title")));
            }
            // coupons of this seller the member holds; the chosen one counts when it is usable
            Integer chosen = state.chosenCoupons.get(i(p.shop, "shop_id"));
            double base = p.goods - p.fullMinus;
            for (JsonObject mc : st.memberCoupons) {
                if (i(mc, "member_id") != i(m, "member_id") || i(mc, "used_status") != 0) continue;
                JsonObject c = st.coupons.get(i(mc, "coupon_id"));
                if (i(c, "seller_id") != i(p.shop, "shop_id") || l(c, "end_time") <= now()) continue;
                JsonObject cj = st.couponJson(c, m, mc);
                boolean usable = p.priced.size() > 0 && base >= d(c, "coupon_threshold_price") && l(c, "start_time") <= now();
                cj.addProperty("enable", usable ? 1 : 0);
                if (!usable) cj.addProperty("error_msg", zh ? "未达到使用门槛" : "Spend $" + money(d(c, "coupon_threshold_price")) + " to use it");
                if (usable && chosen != null && chosen == i(mc, "member_coupon_id")) {
                    cj.addProperty("selected", 1);
                    p.chosenCoupon = chosen;
                    p.coupon = Math.min(d(c, "coupon_price"), Math.max(0, base));
                }
                p.coupons.add(cj);
            }
            double over = d(p.shop, "free_freight_over");
            boolean free = pickUp || p.priced.isEmpty() || freeShip || over > 0 && p.goods >= over;
            p.freight = free ? 0 : d(p.shop, "freight");
        }
        return new ArrayList<>(parts.values());
    }

    static JsonObject submitBean(Store st, JsonObject m, List<SellerPart> parts, String way) {
        JsonArray list = new JsonArray();
        double[] sum = new double[6];
        for (SellerPart p : parts) {
            boolean all = true;
            for (JsonObject j : p.lines) all &= i(j, "checked") == 1;
            JsonObject shopJ = st.shopJson(p.shop);
            list.add(obj("seller_id", i(p.shop, "shop_id"), "seller_name", s(p.shop, "shop_name"), "weight", money(0.5 * p.priced.size()),
                    "shop_province_id", shopJ.get("shop_province_id"), "shop_province", shopJ.get("shop_province"),
                    "shop_city_id", shopJ.get("shop_city_id"), "shop_city", shopJ.get("shop_city"),
                    "shop_county_id", shopJ.get("shop_county_id"), "shop_county", shopJ.get("shop_county"),
                    "shop_add", s(p.shop, "shop_add"), "company_name", s(p.shop, "shop_name"), "company_address", s(p.shop, "shop_add"),
                    "company_phone", s(p.shop, "link_phone"), "checked", all ? 1 : 0, "invalid", 0, "price", p.price(),
                    "sku_list", Store.el(p.lines), "coupon_list", p.coupons, "price_discount_list", p.discounts,
                    "full_discount_notice_list", p.notices, "cart_type", way));
            sum[0] += p.goods;
            sum[1] += p.original;
            sum[2] += p.fullMinus;
            sum[3] += p.coupon;
            sum[4] += p.freight;
            sum[5] += p.pickUp();
        }
        JsonObject total = obj("total_price", money(sum[5] + sum[4]), "original_price", money(sum[1]), "goods_price", money(sum[0]),
                "pick_up_price", money(sum[5]), "freight_price", money(sum[4]), "discount_price", money(sum[2] + sum[3]),
                "cash_back", money(sum[2]), "coupon_price", money(sum[3]), "full_minus", money(sum[2]),
                "is_free_freight", sum[4] == 0 ? "1" : "0", "exchange_point", "0");
        return obj("cart_list", list, "total_price", total);
    }

    static List<JsonObject> linesOf(Store st, JsonObject m, String way) {
        Store.State state = st.state(i(m, "member_id"));
        if ("BUY_NOW".equals(way)) return state.buyNow == null ? new ArrayList<>() : new ArrayList<>(List.of(state.buyNow));
        return state.cart;
    }

    static JsonObject cartLine(Store.State state, int skuId) {
        for (JsonObject line : state.cart) if (i(line, "sku_id") == skuId) return line;
        return null;
    }

    /** Checks a sku can be bought in that quantity; gives its record. */
    static JsonObject buyable(Store st, int skuId, int num) {
        JsonObject sku = st.skus.get(skuId);
        if (sku == null) throw error(404, "No such sku " + skuId);
        JsonObject g = st.goods.get(i(sku, "goods_id"));
        if (i(g, "market_enable") == 0) throw error(409, s(g, "name") + " is off the shelf");
        if (num < 1) throw error(400, "Quantity must be at least 1");
        if (num > i(sku, "stock")) throw error(409, s(g, "name") + ": only " + i(sku, "stock") + " left");
        return sku;
    }

    static String activity(Store st, ShopServer.Req req, JsonObject sku) {
        String a = req.q("activity_id", null);
        return a != null && a.equals(String.valueOf(st.newFreeId())) && st.newFreePrice(st.goods.get(i(sku, "goods_id"))) != null ? a : null;
    }

    // ---------------------------------------------------------------- orders

    static List<JsonObject> ordersOf(Store st, JsonObject m) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : st.orders) if (i(o, "member_id") == i(m, "member_id")) list.add(o);
        list.sort(Comparator.comparingInt((JsonObject o) -> i(o, "order_id")).reversed());
        return list;
    }

    static JsonObject orderOf(Store st, JsonObject m, String sn) {
        for (JsonObject o : st.orders) {
            if (s(o, "sn").equals(sn) && i(o, "member_id") == i(m, "member_id")) return o;
        }
        throw error(404, "No such order " + sn);
    }

    static JsonObject tradeOf(Store st, JsonObject m, String sn) {
        for (JsonObject t : st.trades) {
            if (s(t, "trade_sn").equals(sn) && i(t, "member_id") == i(m, "member_id")) return t;
        }
        throw error(404, "No such trade " + sn);
    }

    static List<JsonObject> ordersOfTrade(Store st, String tradeSn) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : st.orders) if (tradeSn.equals(s(o, "trade_sn"))) list.add(o);
        return list;
    }

    static JsonObject skuOf(JsonObject o, int skuId) {
        for (JsonElement e : arr(o, "skus")) if (i(e.getAsJsonObject(), "sku_id") == skuId) return e.getAsJsonObject();
        return null;
    }

    static boolean is(JsonObject o, String status) {
        return status.equals(s(o, "status"));
    }

    static boolean paid(JsonObject o) {
        return "PAY_YES".equals(s(o, "pay_status"));
    }

    /** Paid before delivery (online or transfer), as opposed to cash on delivery / pay at the store. */
    static boolean prepaid(JsonObject o) {
        String t = s(o, "payment_type");
        return "ONLINE".equals(t) || "TRANSFER".equals(t);
    }

    static boolean hasVoucher(Store st, JsonObject o) {
        JsonObject t = tradeOfOrder(st, o);
        return t != null && t.has("voucher");
    }

    static JsonObject tradeOfOrder(Store st, JsonObject o) {
        for (JsonObject t : st.trades) if (s(t, "trade_sn").equals(s(o, "trade_sn"))) return t;
        return null;
    }

    static double needPay(JsonObject o) {
        return is(o, "CONFIRM") && prepaid(o) && !paid(o) ? d(o, "order_price") : 0;
    }

    static boolean canComment(JsonObject o) {
        return is(o, "ROG") && "UNFINISHED".equals(s(o, "comment_status"));
    }

    static boolean allowService(JsonObject o) {
        return paid(o) && (is(o, "PAID_OFF") || is(o, "SHIPPED") || is(o, "ROG") || is(o, "COMPLETE"));
    }

    /** The status tab an order is listed under. */
    static String tab(JsonObject o) {
        if (is(o, "CONFIRM")) return prepaid(o) && !paid(o) ? "WAIT_PAY" : "WAIT_SHIP";
        if (is(o, "PAID_OFF")) return "WAIT_SHIP";
        if (is(o, "SHIPPED")) return "WAIT_ROG";
        if (canComment(o)) return "WAIT_COMMENT";
        return null;
    }

    static String statusText(Store st, JsonObject o, boolean zh) {
        switch (s(o, "status")) {
            case "CANCELLED": return zh ? "已取消" : "Cancelled";
            case "CONFIRM":
                if (!prepaid(o) || paid(o)) return zh ? "待发货" : "Awaiting shipment";
                if (hasVoucher(st, o)) return zh ? "转账凭证审核中" : "Transfer voucher under review";
                return zh ? "待付款" : "Awaiting payment";
            case "PAID_OFF": return zh ? "待发货" : "Awaiting shipment";
            case "SHIPPED": return "PICK_UP".equals(s(o, "shipping_type")) ? (zh ? "待自提" : "Ready for pick-up") : (zh ? "已发货" : "Shipped");
            case "ROG": return zh ? "已收货" : "Received";
            default: return zh ? "已完成" : "Completed";
        }
    }

    static JsonObject skuListJson(JsonObject o, JsonObject sku) {
        JsonObject j = sku.deepCopy();
        boolean can = allowService(o) && "NOT_APPLY".equals(s(sku, "service_status"));
        j.add("goods_operate_allowable_vo", obj("allow_apply_service", can));
        return j;
    }

    static JsonObject orderJson(Store st, JsonObject o) {
        JsonObject m = st.members.get(i(o, "member_id"));
        boolean zh = isChinese(m);
        boolean unpaid = is(o, "CONFIRM") && prepaid(o) && !paid(o);
        boolean transfer = "TRANSFER".equals(s(o, "payment_type"));
        boolean voucher = hasVoucher(st, o);
        boolean anyService = false, canService = false;
        JsonArray skus = new JsonArray();
        for (JsonElement e : arr(o, "skus")) {
            JsonObject sku = e.getAsJsonObject();
            skus.add(skuListJson(o, sku));
            anyService |= !"NOT_APPLY".equals(s(sku, "service_status"));
            canService |= allowService(o) && "NOT_APPLY".equals(s(sku, "service_status"));
        }
        JsonObject allow = obj("allow_cancel", is(o, "CONFIRM") && !paid(o) && !voucher,
                "allow_pay", unpaid && "ONLINE".equals(s(o, "payment_type")) && d(o, "order_price") > 0,
                "allow_submit_voucher", unpaid && transfer && !voucher, "allow_edit_voucher", unpaid && transfer && voucher,
                "allow_rog", is(o, "SHIPPED"), "allow_comment", canComment(o), "allow_apply_service", canService,
                "allow_check_express", (is(o, "SHIPPED") || is(o, "ROG") || is(o, "COMPLETE")) && "PLATFORM_SHIP".equals(s(o, "shipping_type")),
                "allow_confirm", false, "allow_ship", false, "allow_complete", false, "allow_service_cancel", false,
                "allow_edit_consignee", false, "allow_edit_price", false, "allow_seller_cancel", false, "allow_edit_order", false,
                "allow_edit_pay_order", false);
        JsonObject c = o.getAsJsonObject("consignee");
        JsonObject shop = st.shopJson(st.shops.get(i(o, "seller_id")));
        long left = Math.max(0, l(o, "create_time") + PAY_WINDOW - now());
        String ship = s(o, "ship_status");
        return obj("order_id", i(o, "order_id"), "sn", s(o, "sn"), "trade_sn", s(o, "trade_sn"), "seller_id", i(o, "seller_id"),
                "seller_name", s(o, "seller_name"), "member_id", i(o, "member_id"), "member_name", s(m, "nickname"),
                "shipping_type", s(o, "shipping_type"), "payment_type", s(o, "payment_type"), "client_type", "NATIVE", "order_type", "NORMAL",
                "order_status", s(o, "status"), "order_status_text", statusText(st, o, zh),
                "pay_status", s(o, "pay_status"), "pay_status_text", paid(o) ? (zh ? "已付款" : "Paid") : (zh ? "未付款" : "Unpaid"),
                "ship_status", ship, "ship_status_text", "SHIP_NO".equals(ship) ? (zh ? "未发货" : "Not shipped")
                        : "SHIP_YES".equals(ship) ? (zh ? "已发货" : "Shipped") : (zh ? "已收货" : "Received"),
                "comment_status", s(o, "comment_status"), "service_status", anyService ? "APPLY" : "NOT_APPLY",
                "order_operate_allowable_vo", allow, "create_time", l(o, "create_time"),
                "payment_time", o.get("payment_time"), "ship_time", o.get("ship_time"), "signing_time", o.get("signing_time"),
                "complete_time", o.get("complete_time"), "cancel_reason", s(o, "cancel_reason"), "remark", s(o, "remark"),
                "lang", s(m, "lang"), "goods_price", money(d(o, "goods_price")), "shipping_price", money(d(o, "freight")),
                "shipping_amount", money(d(o, "freight")), "discount_price", money(d(o, "full_minus") + d(o, "coupon_price")),
                "order_price", money(d(o, "order_price")), "order_amount", money(d(o, "order_price")), "total_price", d(o, "order_price"),
                "need_pay_price", needPay(o), "need_pay_money", money(d(o, "order_price")),
                "cancel_left_time", unpaid ? left : 0, "transfer_cancel_left_time", unpaid && transfer ? left : 0,
                "ship_name", s(c, "name"), "ship_mobile", s(c, "mobile"), "ship_tel", s(c, "tel"), "ship_province", s(c, "province"),
                "ship_city", s(c, "city"), "ship_county", s(c, "county"), "ship_town", s(c, "town"), "ship_addr", s(c, "addr"),
                "detail_address", s(c, "addr"), "location_address", s(c, "location_address"),
                "longitude", c == null ? null : d(c, "longitude"), "latitude", c == null ? null : d(c, "latitude"),
                "shop_province", shop.get("shop_province"), "shop_city", shop.get("shop_city"), "shop_county", shop.get("shop_county"),
                "shop_add", shop.get("shop_add"), "company_phone", shop.get("link_phone"),
                "logi_id", i(o, "logi_id"), "logi_name", s(o, "logi_name"), "ship_no", s(o, "ship_no"),
                "order_relation_count", ordersOfTrade(st, s(o, "trade_sn")).size(),
                "transfer_voucher", transfer ? voucherJson(st, tradeOfOrder(st, o), false) : null,
                "sku_list", skus, "order_sku_list", skus);
    }

    /** The BankTransferVoucherBean of a trade; its orders in full when asked, else as its related-orders list shows them. */
    static JsonObject voucherJson(Store st, JsonObject t, boolean withOrders) {
        double amount = 0;
        JsonArray orders = new JsonArray();
        long created = l(t, "create_time");
        for (JsonObject o : ordersOfTrade(st, s(t, "trade_sn"))) {
            if (is(o, "CANCELLED")) continue;
            amount += d(o, "order_price");
            orders.add(withOrders ? orderJson(st, o) : obj("sn", s(o, "sn"), "order_price", money(d(o, "order_price"))));
        }
        JsonObject v = t.getAsJsonObject("voucher");
        return obj("amount", round2(amount), "trade_sn", s(t, "trade_sn"), "order_info_list", orders,
                "image_list", v == null ? new JsonArray() : arr(v, "image_list"), "bank_account_list", banks(st),
                "transfer_cancel_left_time", Math.max(0, created + PAY_WINDOW - now()));
    }

    static JsonArray banks(Store st) {
        JsonArray list = new JsonArray();
        for (JsonElement e : st.seed.getAsJsonArray("bank_accounts")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            b.addProperty("disable", 0);
            b.addProperty("icon", st.base + "/img/bank-" + i(b, "id") + ".png");
            list.add(b);
        }
        return list;
    }

    /** A review was written: the order is complete. */
    static void commented(Store st, JsonObject m, JsonObject o) {
        o.addProperty("comment_status", "FINISHED");
        o.addProperty("status", "COMPLETE");
        o.addProperty("complete_time", now());
        st.addPoints(m, isChinese(m) ? "评价订单 " + s(o, "sn") : "Review of order " + s(o, "sn"), 10, 0);
    }

    /** Orders named by a trade sn or an order sn. */
    static List<JsonObject> ordersBySn(Store st, String sn) {
        List<JsonObject> list = ordersOfTrade(st, sn);
        if (list.isEmpty()) for (JsonObject o : st.orders) if (s(o, "sn").equals(sn)) list.add(o);
        if (list.isEmpty()) throw error(404, "No order or trade " + sn);
        return list;
    }

    static void say(Store st, JsonObject o, String en, String cn) {
        JsonObject m = st.members.get(i(o, "member_id"));
        st.message(i(m, "member_id"), isChinese(m) ? cn : en);
    }

    // ---------------------------------------------------------------- routes

    static void register(ShopServer server, Store st) {
        // ---- cart
        server.route("POST", "/trade/carts/buy", req -> {
            JsonObject m = req.member();
            int num = req.qi("num", 1);
            JsonObject sku = buyable(st, req.qi("sku_id", 0), num);
            st.state(i(m, "member_id")).buyNow = obj("sku_id", i(sku, "sku_id"), "num", num, "checked", 1,
                    "activity_id", activity(st, req, sku), "time", now());
            return EMPTY;
        });
        server.route("POST", "/trade/carts/checked", req -> {
            int checked = req.qi("checked", 1) == 1 ? 1 : 0;
            for (JsonObject line : st.state(i(req.member(), "member_id")).cart) line.addProperty("checked", checked);
            return EMPTY;
        });
        server.route("POST", "/trade/carts/seller/{id}", req -> {
            int seller = req.pi("id");
            int checked = req.qi("checked", 1) == 1 ? 1 : 0;
            for (JsonObject line : st.state(i(req.member(), "member_id")).cart) {
                JsonObject sku = st.skus.get(i(line, "sku_id"));
                if (i(st.goods.get(i(sku, "goods_id")), "seller_id") == seller) line.addProperty("checked", checked);
            }
            return EMPTY;
        });
        server.route("POST", "/trade/carts/sku/{id}", req -> {
            JsonObject line = cartLine(st.state(i(req.member(), "member_id")), req.pi("id"));
            if (line == null) throw error(404, "This item is not in the cart");
            if (req.q("num") != null) {
                int num = req.qi("num", 1);
                buyable(st, req.pi("id"), num);
                line.addProperty("num", num);
            }
            if (req.q("checked") != null) line.addProperty("checked", req.qi("checked", 1) == 1 ? 1 : 0);
            return EMPTY;
        });
        server.route("POST", "/trade/carts", req -> {
            JsonObject m = req.member();
            Store.State state = st.state(i(m, "member_id"));
            int num = req.qi("num", 1);
            JsonObject sku = buyable(st, req.qi("sku_id", 0), num);
            JsonObject line = cartLine(state, i(sku, "sku_id"));
            // adding more than is left fills the line up to the stock
            int total = num + (line == null ? 0 : i(line, "num"));
            if (line == null) {
                line = obj("sku_id", i(sku, "sku_id"), "num", 0, "checked", 1);
                state.cart.add(line);
            }
            line.addProperty("num", Math.min(total, i(sku, "stock")));
            line.addProperty("checked", 1);
            line.addProperty("time", now());
            String a = activity(st, req, sku);
            if (a != null) line.addProperty("activity_id", a);
            return lineJson(st, m, line);
        });
        server.route("GET", "/trade/carts/{show_type}", req -> {
            JsonObject m = req.member();
            String type = req.p("show_type");
            if (!type.equals("all") && !type.equals("checked")) throw error(400, "show_type must be all or checked");
            String way = req.q("way", "CART");
            return submitBean(st, m, price(st, m, linesOf(st, m, way), type.equals("checked"), way), way);
        });
        server.route("DELETE", "/trade/carts/{ids}/sku", req -> {
            Store.State state = st.state(i(req.member(), "member_id"));
            List<String> ids = Arrays.asList(req.p("ids").split(","));
            state.cart.removeIf(line -> ids.contains(String.valueOf(i(line, "sku_id"))));
            return EMPTY;
        });
        server.route("DELETE", "/trade/carts", req -> {
            st.state(i(req.member(), "member_id")).cart.clear();
            return EMPTY;
        });

        // ---- checkout params and coupon choice
        server.route("GET", "/trade/checkout-params", req -> {
            JsonObject m = req.member();
            JsonObject p = st.state(i(m, "member_id")).params;
            JsonObject addr = st.address(m, i(p, "address_id"));
            if (addr == null && !st.addressesOf(m).isEmpty()) addr = st.addressesOf(m).get(0);
            return obj("address_id", addr == null ? 0 : i(addr, "addr_id"), "shipping_type", shipping(p), "payment_type", payment(p),
                    "remark", s(p, "remark") == null ? "" : s(p, "remark"), "client_type", "NATIVE");
        });
        server.route("POST", "/trade/checkout-params/address-id/{id}", req -> {
            JsonObject m = req.member();
            int id = req.pi("id");
            if (id != 0 && st.address(m, id) == null) throw error(404, "No such address");
            st.state(i(m, "member_id")).params.addProperty("address_id", id);
            return EMPTY;
        });
        server.route("POST", "/trade/checkout-params/remark", req -> {
            st.state(i(req.member(), "member_id")).params.addProperty("remark", req.q("remark", ""));
            return EMPTY;
        });
        server.route("POST", "/trade/checkout-params/payment-type", req -> {
            JsonObject m = req.member();
            String t = req.q("payment_type", "");
            if (!t.matches("ONLINE|COD|PAS|TRANSFER")) throw error(400, "payment_type must be ONLINE, COD, PAS or TRANSFER");
            st.state(i(m, "member_id")).params.addProperty("payment_type", t);
            return EMPTY;
        });
        server.route("POST", "/trade/checkout-params/shipping-type", req -> {
            JsonObject m = req.member();
            String t = req.q("shipping_type", "");
            if (!t.matches("PLATFORM_SHIP|PICK_UP")) throw error(400, "shipping_type must be PLATFORM_SHIP or PICK_UP");
            st.state(i(m, "member_id")).params.addProperty("shipping_type", t);
            return EMPTY;
        });
        server.route("GET", "/trade/checkout-params/{shipping_type}/{client_type}", req -> {
            req.member();
            String ship = req.p("shipping_type");
            double price = req.qd("trade_price", 0);
            boolean zh = isChinese(req.member());
            JsonArray channels = new JsonArray();
            for (JsonElement e : st.seed.getAsJsonArray("pay_channels")) {
                JsonObject ch = e.getAsJsonObject();
                if (d(ch, "min_amount") <= price) channels.add(channelJson(st, ch));
            }
            JsonArray methods = new JsonArray();
            methods.add(obj("payment_name", zh ? "在线支付" : "Online payment", "payment_type", "ONLINE", "disable", channels.size() > 0 ? 0 : 1,
                    "text", "null", "payment_channels", channels));
            methods.add(obj("payment_name", zh ? "银行转账" : "Bank transfer", "payment_type", "TRANSFER", "disable", 0,
                    "text", zh ? "24小时内上传转账凭证" : "upload the voucher within 24 hours", "bank_accounts", banks(st)));
            if ("PICK_UP".equals(ship)) {
                methods.add(obj("payment_name", zh ? "到店付款" : "Pay at the store", "payment_type", "PAS", "disable", 0, "text", "null"));
            } else {
                methods.add(obj("payment_name", zh ? "货到付款" : "Cash on delivery", "payment_type", "COD", "disable", 0, "text", "null"));
            }
            return obj("amount", money(price), "payment_method", methods);
        });
        server.route("POST", "/trade/promotion/{sellers}/seller/{mc}/coupons", req -> {
            JsonObject m = req.member();
            Store.State state = st.state(i(m, "member_id"));
            int mc = CatalogRoutes.toInt(req.p("mc"));
            List<Integer> sellers = new ArrayList<>();
            for (String id : req.p("sellers").split(",")) sellers.add(CatalogRoutes.toInt(id.trim()));
            if (mc != 0) {
                JsonObject owned = null;
                for (JsonObject x : st.memberCoupons) {
                    if (i(x, "member_coupon_id") == mc && i(x, "member_id") == i(m, "member_id") && i(x, "used_status") == 0) owned = x;
                }
                if (owned == null) throw error(404, "No such coupon");
                if (!sellers.contains(i(st.coupons.get(i(owned, "coupon_id")), "seller_id"))) throw error(409, "This coupon is for another shop");
            }
            for (int seller : sellers) {
                if (mc == 0) state.chosenCoupons.remove(seller);
                else if (i(st.coupons.get(couponIdOf(st, mc)), "seller_id") == seller) state.chosenCoupons.put(seller, mc);
            }
            return EMPTY;
        });

        // ---- trade creation
        server.route("POST", "/trade/create", req -> createTrade(st, req));

        // ---- orders
        server.route("GET", "/trade/orders/cashier", req -> {
            JsonObject m = req.member();
            String tradeSn = req.q("trade_sn", null);
            if (tradeSn == null) return orderJson(st, orderOf(st, m, req.q("order_sn", "")));
            JsonObject t = tradeOf(st, m, tradeSn);
            double need = 0, amount = 0;
            List<JsonObject> list = ordersOfTrade(st, tradeSn);
            for (JsonObject o : list) {
                need += needPay(o);
                if (!is(o, "CANCELLED")) amount += d(o, "order_price");
            }
            JsonObject j = list.size() == 1 ? orderJson(st, list.get(0)) : obj("order_operate_allowable_vo", obj("allow_pay", need > 0));
            j.addProperty("sn", tradeSn);
            j.addProperty("trade_sn", tradeSn);
            j.addProperty("payment_type", s(t, "payment_type"));
            j.addProperty("need_pay_price", round2(need));
            j.addProperty("need_pay_money", money(need));
            j.addProperty("order_amount", money(amount));
            j.addProperty("total_price", round2(amount));
            j.addProperty("create_time", l(t, "create_time"));
            return j;
        });
        server.route("GET", "/trade/orders", req -> {
            JsonObject m = req.member();
            String status = req.q("order_status", "ALL");
            List<JsonElement> list = new ArrayList<>();
            for (JsonObject o : ordersOf(st, m)) if ("ALL".equals(status) || status.equals(tab(o))) list.add(orderJson(st, o));
            return page(list, req.qi("page_no", 1), req.qi("page_size", 20));
        });
        server.route("GET", "/trade/orders/{sn}", req -> orderJson(st, orderOf(st, req.member(), req.p("sn"))));
        server.route("POST", "/trade/orders/{sn}/cancel", req -> {
            JsonObject m = req.member();
            JsonObject o = orderOf(st, m, req.p("sn"));
            String reason = req.q("reason", "").trim();
            if (reason.isEmpty()) throw error(400, "Please give a reason");
            if (!is(o, "CONFIRM") || paid(o) || hasVoucher(st, o)) throw error(409, "This order can no longer be cancelled");
            o.addProperty("status", "CANCELLED");
            o.addProperty("cancel_reason", reason);
            for (JsonElement e : arr(o, "skus")) {
                JsonObject sku = st.skus.get(i(e.getAsJsonObject(), "sku_id"));
                sku.addProperty("stock", i(sku, "stock") + i(e.getAsJsonObject(), "num"));
            }
            for (JsonObject mc : st.memberCoupons) {
                if (i(mc, "member_coupon_id") == i(o, "member_coupon_id")) mc.addProperty("used_status", 0);
            }
            if (i(o, "new_free") == 1) m.addProperty("new_free_used", 0);
            say(st, o, "Order " + s(o, "sn") + " was cancelled.", "订单 " + s(o, "sn") + " 已取消。");
            return EMPTY;
        });
        server.route("POST", "/trade/orders/{sn}/rog", req -> {
            JsonObject m = req.member();
            JsonObject o = orderOf(st, m, req.p("sn"));
            if (!is(o, "SHIPPED")) throw error(409, "This order has not been shipped");
            o.addProperty("status", "ROG");
            o.addProperty("ship_status", "SHIP_ROG");
            o.addProperty("signing_time", now());
            if (!paid(o)) {
                // cash on delivery / pay at the store: paid on receipt
                o.addProperty("pay_status", "PAY_YES");
                o.addProperty("payment_time", now());
            }
            int pts = (int) d(o, "order_price");
            st.addPoints(m, isChinese(m) ? "订单 " + s(o, "sn") + " 完成" : "Order " + s(o, "sn") + " received", pts, pts);
            say(st, o, "You confirmed receipt of order " + s(o, "sn") + ".", "您已确认收货：订单 " + s(o, "sn") + "。");
            return EMPTY;
        });

        // ---- cashier: channels and payment start
        server.route("GET", "/order/payment/{client_type}", req -> {
            req.member();
            JsonArray list = new JsonArray();
            for (JsonElement e : st.seed.getAsJsonArray("pay_channels")) list.add(channelJson(st, e.getAsJsonObject()));
            return list;
        });
        server.route("POST", "/order/payment/{trade_type}/{sn}", req -> startPayment(st, req));

        // ---- bank transfer
        server.route("GET", "/trade/transfer/{trade_sn}", req -> {
            JsonObject t = tradeOf(st, req.member(), req.p("trade_sn"));
            if (!"TRANSFER".equals(s(t, "payment_type"))) throw error(409, "This trade is not paid by bank transfer");
            return voucherJson(st, t, true);
        });
        server.route("POST", "/trade/transfer/voucher", req -> voucher(st, req, false));
        server.route("PUT", "/trade/transfer/voucher", req -> voucher(st, req, true));

        // ---- after-sales
        server.route("GET", "/after-sales/refunds/apply/{order_sn}", req -> {
            JsonObject o = orderOf(st, req.member(), req.p("order_sn"));
            int skuId = req.qi("sku_id", 0);
            JsonObject sku = skuId == 0 ? arr(o, "skus").get(0).getAsJsonObject() : skuOf(o, skuId);
            if (sku == null) throw error(404, "No such goods in this order");
            return obj("order", orderJson(st, o), "original_way", s(o, "pay_order_no") != null ? "yes" : "no",
                    "return_money", d(sku, "actual_pay_total"), "return_point", 0, "sku_list", Store.el(List.of(skuListJson(o, sku))));
        });
        server.route("POST", "/after-sales/refunds/apply", req -> applyAfterSale(st, req, "MONEY"));
        server.route("POST", "/after-sales/return-goods/apply", req -> applyAfterSale(st, req, "RETURN_GOODS"));
        server.route("GET", "/after-sales/refunds", req -> {
            JsonObject m = req.member();
            List<JsonElement> list = new ArrayList<>();
            for (int k = st.refunds.size() - 1; k >= 0; k--) {
                JsonObject r = st.refunds.get(k);
                if (i(r, "member_id") == i(m, "member_id")) list.add(refundJson(r, isChinese(m)));
            }
            return page(list, req.qi("page_no", 1), req.qi("page_size", 20));
        });
        server.route("GET", "/after-sales/refund/{sn}", req -> {
            JsonObject m = req.member();
            for (JsonObject r : st.refunds) {
                if (!s(r, "sn").equals(req.p("sn")) || i(r, "member_id") != i(m, "member_id")) continue;
                JsonObject sku = r.getAsJsonObject("sku");
                JsonObject goods = obj("id", i(r, "id"), "refund_sn", s(r, "sn"), "goods_id", i(sku, "goods_id"), "sku_id", i(sku, "sku_id"),
                        "goods_name", s(sku, "name"), "goods_sn", "G" + i(sku, "goods_id"), "goods_image", s(sku, "goods_image"),
                        "price", s(sku, "purchase_price"), "return_num", i(r, "return_num"), "ship_num", i(sku, "num"),
                        "spec_json", ShopServer.GSON.toJson(specJson(arr(sku, "spec_list"))));
                return obj("refund", refundJson(r, isChinese(m)), "refund_goods", Store.el(List.of(goods)));
            }
            throw error(404, "No such after-sale " + req.p("sn"));
        });
    }

    static String shipping(JsonObject params) {
        return s(params, "shipping_type") == null ? "PLATFORM_SHIP" : s(params, "shipping_type");
    }

    static String payment(JsonObject params) {
        return s(params, "payment_type") == null ? "ONLINE" : s(params, "payment_type");
    }

    static int couponIdOf(Store st, int memberCouponId) {
        for (JsonObject x : st.memberCoupons) if (i(x, "member_coupon_id") == memberCouponId) return i(x, "coupon_id");
        return 0;
    }

    static JsonObject channelJson(Store st, JsonObject ch) {
        return obj("channel_type", s(ch, "channel_type"), "channel_name", s(ch, "channel_name"), "min_amount", d(ch, "min_amount"),
                "image", st.base + "/img/pay-" + s(ch, "channel_type").toLowerCase() + ".png");
    }

    private static JsonObject createTrade(Store st, ShopServer.Req req) {
        JsonObject m = req.member();
        Store.State state = st.state(i(m, "member_id"));
        String way = req.q("way", "CART");
        List<JsonObject> lines = new ArrayList<>();
        for (JsonObject line : linesOf(st, m, way)) if (i(line, "checked") == 1) lines.add(line);
        if (lines.isEmpty()) throw error(409, "Nothing to settle");
        for (JsonObject line : lines) buyable(st, i(line, "sku_id"), i(line, "num"));
        String ship = shipping(state.params), pay = payment(state.params);
        List<SellerPart> parts = price(st, m, lines, true, way);
        if ("PICK_UP".equals(ship) && parts.size() > 1) throw error(409, "Pick-up works for one shop at a time");
        if ("COD".equals(pay) && !"PLATFORM_SHIP".equals(ship)) throw error(409, "Cash on delivery needs delivery");
        if ("PAS".equals(pay) && !"PICK_UP".equals(ship)) throw error(409, "Pay at the store needs pick-up");
        JsonObject addr = st.address(m, i(state.params, "address_id"));
        if (addr == null && !st.addressesOf(m).isEmpty()) addr = st.addressesOf(m).get(0);
        if (addr == null && "PLATFORM_SHIP".equals(ship)) throw error(409, "Please choose a delivery address");

        String tradeSn = "T" + st.nextId();
        JsonObject consignee = addr == null ? null : Store.addressJson(addr);
        JsonArray orderList = new JsonArray();
        List<String> sns = new ArrayList<>();
        for (SellerPart p : parts) {
            JsonObject o = obj("order_id", st.nextId(), "trade_sn", tradeSn, "member_id", i(m, "member_id"),
                    "seller_id", i(p.shop, "shop_id"), "seller_name", s(p.shop, "shop_name"), "shipping_type", ship, "payment_type", pay,
                    "status", "CONFIRM", "pay_status", "PAY_NO", "ship_status", "SHIP_NO", "comment_status", "UNFINISHED",
                    "create_time", now(), "remark", s(state.params, "remark"), "consignee", consignee,
                    "goods_price", round2(p.goods), "freight", p.freight, "full_minus", round2(p.fullMinus), "coupon_price", round2(p.coupon),
                    "order_price", p.total(), "member_coupon_id", p.chosenCoupon);
            o.addProperty("sn", "S" + i(o, "order_id"));
            double share = p.goods == 0 ? 0 : p.pickUp() / p.goods;
            JsonArray skus = new JsonArray();
            for (JsonObject j : p.priced) {
                JsonObject sku = j.deepCopy();
                sku.addProperty("snapshot_id", st.nextId());
                sku.addProperty("service_status", "NOT_APPLY");
                sku.addProperty("actual_pay_total", money(d(j, "subtotal") * share));
                sku.addProperty("grade", "good");
                if (sku.has("activity_id")) o.addProperty("new_free", 1);
                skus.add(sku);
                JsonObject rec = st.skus.get(i(j, "sku_id"));
                rec.addProperty("stock", i(rec, "stock") - i(j, "num"));
                JsonObject g = st.goods.get(i(j, "goods_id"));
                g.addProperty("buy_count", i(g, "buy_count") + i(j, "num"));
            }
            o.add("skus", skus);
            for (JsonObject mc : st.memberCoupons) if (i(mc, "member_coupon_id") == p.chosenCoupon) mc.addProperty("used_status", 1);
            if (i(o, "new_free") == 1) m.addProperty("new_free_used", 1);
            if (p.total() == 0 && "ONLINE".equals(pay)) {
                // nothing to pay: the order counts as paid
                o.addProperty("pay_status", "PAY_YES");
                o.addProperty("status", "PAID_OFF");
                o.addProperty("payment_time", now());
            }
            st.orders.add(o);
            sns.add(s(o, "sn"));
            say(st, o, "Order " + s(o, "sn") + " was placed.", "订单 " + s(o, "sn") + " 已提交。");
        }
        st.trades.add(obj("trade_sn", tradeSn, "member_id", i(m, "member_id"), "payment_type", pay, "shipping_type", ship,
                "create_time", now(), "orders", Store.el(sns)));
        if ("BUY_NOW".equals(way)) state.buyNow = null;
        else state.cart.removeAll(lines);
        state.chosenCoupons.clear();
        state.params.remove("remark");
        for (String sn : sns) orderList.add(orderJson(st, orderOf(st, m, sn)));
        JsonObject total = submitBean(st, m, parts, way).getAsJsonObject("total_price");
        return obj("trade_sn", tradeSn, "consignee", consignee, "payment_type", pay, "member_id", i(m, "member_id"),
                "member_name", s(m, "nickname"), "shipping_type", ship, "order_list", orderList, "price_detail", total);
    }

    private static JsonObject startPayment(Store st, ShopServer.Req req) {
        JsonObject m = req.member();
        String type = req.p("trade_type"), sn = req.p("sn");
        List<JsonObject> list;
        if ("trade".equals(type)) {
            tradeOf(st, m, sn);
            list = ordersOfTrade(st, sn);
        } else {
            list = List.of(orderOf(st, m, sn));
        }
        double amount = 0;
        List<JsonObject> payable = new ArrayList<>();
        for (JsonObject o : list) {
            if (needPay(o) > 0 && "ONLINE".equals(s(o, "payment_type"))) {
                payable.add(o);
                amount += needPay(o);
            }
        }
        if (payable.isEmpty()) throw error(409, "Nothing to pay");
        String channel = req.q("channel_type", "");
        JsonObject ch = null;
        for (JsonElement e : st.seed.getAsJsonArray("pay_channels")) if (channel.equals(s(e.getAsJsonObject(), "channel_type"))) ch = e.getAsJsonObject();
        if (ch == null) throw error(400, "Unknown pay channel " + channel);
        if (amount < d(ch, "min_amount")) throw error(409, "The amount is below the minimum of " + s(ch, "channel_name"));
        String payNo = "P" + st.nextId();
        for (JsonObject o : payable) {
            o.addProperty("pay_order_no", payNo);
            o.addProperty("pay_channel", channel);
        }
        st.payments.put(payNo, obj("pay_no", payNo, "channel", channel, "amount", round2(amount), "sn", sn, "trade_type", type));
        String amt = money(amount);
        String gateway;
        switch (channel) {
            case "WING": case "LORSATRA":
                gateway = st.base + "/pay/" + channel.toLowerCase() + "/" + payNo;
                break;
            case "ALI_PAY":
                gateway = "out_trade_no=" + payNo + "&total_amount=" + amt + "&subject=DolaMall";
                break;
            case "MPAY":
                gateway = ShopServer.GSON.toJson(obj("orderAmt", amt, "mercId", "DOLAMALL", "outOrderNo", payNo,
                        "notifyUrl", st.base + "/pay/mpay/" + payNo, "mercKey", ""));
                break;
            case "ABA":
                gateway = ShopServer.GSON.toJson(obj("abapay_deeplink", "abamobilebank://ababank.com?type=payway&tran_id=" + payNo + "&amount=" + amt));
                break;
            default: // WECHAT
                gateway = ShopServer.GSON.toJson(obj("appid", "DOLAMALL", "noncestr", payNo, "package", "Sign=WXPay", "partnerid", "DOLAMALL",
                        "prepayid", payNo, "sign", "", "timestamp", String.valueOf(now())));
        }
        return obj("gateway_url", gateway);
    }

    private static JsonObject voucher(Store st, ShopServer.Req req, boolean update) {
        JsonObject m = req.member();
        JsonObject body = req.json();
        JsonObject t = tradeOf(st, m, s(body, "trade_sn") == null ? "" : s(body, "trade_sn"));
        if (!"TRANSFER".equals(s(t, "payment_type"))) throw error(409, "This trade is not paid by bank transfer");
        JsonArray images = arr(body, "image_list");
        if (images.size() == 0) throw error(400, "Please add a picture of the transfer voucher");
        boolean open = false;
        for (JsonObject o : ordersOfTrade(st, s(t, "trade_sn"))) open |= needPay(o) > 0;
        if (!open) throw error(409, "Nothing is waiting for a transfer in this trade");
        if (update && !t.has("voucher")) throw error(409, "No voucher to edit yet");
        if (!update && t.has("voucher")) throw error(409, "A voucher was already submitted; edit it instead");
        t.add("voucher", obj("image_list", images, "amount", d(body, "amount"), "time", now()));
        st.message(i(m, "member_id"), isChinese(m) ? "已收到交易 " + s(t, "trade_sn") + " 的转账凭证，审核中。"
                : "We received the transfer voucher of trade " + s(t, "trade_sn") + " and will check it.");
        return voucherJson(st, t, false);
    }

    private static Object applyAfterSale(Store st, ShopServer.Req req, String type) {
        JsonObject m = req.member();
        JsonObject o = orderOf(st, m, req.q("order_sn", ""));
        JsonObject sku = skuOf(o, req.qi("sku_id", 0));
        if (sku == null) throw error(404, "No such goods in this order");
        if (!allowService(o) || !"NOT_APPLY".equals(s(sku, "service_status"))) throw error(409, "After-sale is not open for this goods");
        // refund only gives back the whole line; the app then sends the quantity it last showed
        int num = "MONEY".equals(type) ? i(sku, "num") : req.qi("return_num", i(sku, "num"));
        if (num < 1 || num > i(sku, "num")) throw error(400, "Return quantity must be 1 to " + i(sku, "num"));
        if (req.q("refund_reason", "").isEmpty()) throw error(400, "Please choose a reason");
        boolean original = s(o, "pay_order_no") != null;
        String account = req.q("account_type", original ? "ORIGINAL" : "");
        if (account.isEmpty()) throw error(400, "Please choose how to get the money back");
        JsonObject r = obj("id", st.nextId(), "member_id", i(m, "member_id"), "order_sn", s(o, "sn"), "trade_sn", s(o, "trade_sn"),
                "seller_id", i(o, "seller_id"), "seller_name", s(o, "seller_name"), "refund_type", type, "account_type", account,
                "refund_way", original ? "ORIGINAL" : "ACCOUNT", "refund_price", money(d(sku, "actual_pay_total") * num / i(sku, "num")),
                "return_num", num, "refund_reason", req.q("refund_reason"), "customer_remark", req.q("customer_remark"),
                "return_account", req.q("return_account"), "bank_name", req.q("bank_name"), "bank_account_name", req.q("bank_account_name"),
                "bank_account_number", req.q("bank_account_number"), "bank_deposit_name", req.q("bank_deposit_name"),
                "payment_type", s(o, "payment_type"), "pay_order_no", s(o, "pay_order_no"), "create_time", now(), "sku", sku.deepCopy(),
                "refund_status", "APPLY");
        r.addProperty("sn", "R" + i(r, "id"));
        st.refunds.add(r);
        sku.addProperty("service_status", "APPLY");
        say(st, o, "After-sale " + s(r, "sn") + " for order " + s(o, "sn") + " was submitted.",
                "订单 " + s(o, "sn") + " 的售后申请 " + s(r, "sn") + " 已提交。");
        return EMPTY;
    }

    /** A refund's specs as the app reads its spec_json (AfterSaleDetailBean.Spec: camelCase names). */
    static JsonArray specJson(JsonArray specs) {
        JsonArray list = new JsonArray();
        for (JsonElement e : specs) {
            JsonObject v = e.getAsJsonObject();
            list.add(obj("specId", i(v, "spec_id"), "specName", s(v, "spec_name"), "specValue", s(v, "spec_value"),
                    "specValueId", i(v, "spec_value_id"), "specImage", s(v, "spec_image"), "specType", CatalogRoutes.toInt(s(v, "spec_type"))));
        }
        return list;
    }

    static JsonObject refundJson(JsonObject r, boolean zh) {
        JsonObject j = r.deepCopy();
        j.remove("sku");
        j.remove("return_num");
        boolean goods = "RETURN_GOODS".equals(s(r, "refund_type"));
        j.addProperty("refund_status_text", zh ? "待审核" : "Awaiting review");
        j.addProperty("refund_type_text", goods ? (zh ? "退货" : "Return goods") : (zh ? "仅退款" : "Refund only"));
        String account = s(r, "account_type");
        j.addProperty("account_type_text", "ORIGINAL".equals(account) ? (zh ? "原路退回" : "Back the way it was paid")
                : "BANKTRANSFER".equals(account) ? (zh ? "银行转账" : "Bank transfer") : account);
        j.add("after_sale_operate_allowable", obj("allow_cancel", false));
        return j;
    }
}
