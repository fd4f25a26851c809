// Stand-in for the shop backend's file and web hosts (uploaded files, pictures, the APK download,
// the goods description and logistics pages, the pay hosts' billing pages, MPay's gateway) and the admin calls a
// test uses (read the SMS code sent, mark an order paid, ship it): part of the replacement server
// in stubs/server. The billing pages never pay: a payment is only marked by the admin call.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static shopserver.ShopServer.error;
import static shopserver.Store.now;
import static shopserver.Store.obj;
import static shopserver.Store.s;

final class Extras {

    private Extras() {
    }

    static void register(ShopServer server, Store st) {
        server.route("GET", "/files/{name}", req -> {
            byte[] bytes = st.files.get(req.p("name"));
            if (bytes == null) throw error(404, "No such file");
            String n = req.p("name");
            return new ShopServer.Raw(bytes, n.endsWith(".png") ? "image/png" : n.endsWith(".gif") ? "image/gif" : "image/jpeg");
        });
        server.route("GET", "/img/{name}", req -> new ShopServer.Raw(png(req.p("name")), "image/png"));
        server.route("GET", "/download/{name}", req -> {
            JsonObject v = st.seed.getAsJsonObject("app_version");
            if (!req.p("name").equals("dolamall-" + s(v, "version") + ".apk")) throw error(404, "No such download");
            return new ShopServer.Raw(apk(s(v, "version"), s(v, "content")), "application/vnd.android.package-archive");
        });

        // ---- pages of the app's H5 hosts
        server.route("GET", "/native/express", req -> {
            for (JsonObject o : st.orders) {
                if (o.has("ship_no") && s(o, "ship_no").equals(req.q("ship_no"))) {
                    return ShopServer.Raw.html(page("Logistics", "<p>" + s(o, "logi_name") + " " + s(o, "ship_no") + "</p><p>Order "
                            + s(o, "sn") + ": " + TradeRoutes.statusText(st, o, false) + "</p>"));
                }
            }
            throw error(404, "No such shipment");
        });
        server.route("GET", "/native/{goodsId}", req -> {
            JsonObject g = CatalogRoutes.goodsOr404(st, req.p("goodsId"));
            return ShopServer.Raw.html(page(s(g, "name"), s(g, "intro")));
        });
        server.route("GET", "/pay/{channel}/{payNo}", req -> {
            JsonObject p = st.payments.get(req.p("payNo"));
            if (p == null) throw error(404, "No such payment");
            String back = "WING".equals(s(p, "channel")) ? "/payment-complete?success=false" : "/checkout/cashier";
            return ShopServer.Raw.html(page(s(p, "channel") + " checkout", "<p>Payment " + s(p, "pay_no") + ": $" + Store.money(Store.d(p, "amount"))
                    + "</p><p>The " + s(p, "channel") + " billing service can't be reached from here. Nothing has been charged; the order stays unpaid.</p>"
                    + "<p><a href=\"" + back + "\">Back to the shop</a></p>"));
        });
        // the MPay gateway: makes the app order of a payment the shop started with MPay; its H5 page is the billing page
        server.route("POST", "/upg/v2/createAppOrder", req -> {
            JsonObject p = st.payments.get(req.form.get("outOrderNo"));
            if (p == null || !"MPAY".equals(s(p, "channel"))) return obj("msgCd", "MPAY0404", "msgInfo", "No such order");
            String amount = Store.money(Store.d(p, "amount"));
            if (!amount.equals(req.form.get("orderAmt"))) return obj("msgCd", "MPAY0400", "msgInfo", "The amount does not match the order");
            return obj("msgCd", "MPAY0000", "msgInfo", "success", "body", obj("params", st.base + "/pay/mpay/" + s(p, "pay_no"),
                    "inOrderNo", s(p, "pay_no"), "goodsDetail", "DolaMall " + s(p, "sn"), "mercName", "DolaMall", "orderAmt", amount));
        });
        server.route("GET", "/payment-complete", req -> ShopServer.Raw.html(page("Payment", "<p>Back to the shop.</p>")));
        server.route("GET", "/checkout/cashier", req -> ShopServer.Raw.html(page("Cashier", "<p>Back to the cashier.</p>")));

        // ---- admin calls for tests
        server.route("GET", "/admin/sms-code", req -> {
            String cc = MemberRoutes.countryCode(req.q("country_code"));
            String code = st.smsCodes.get(cc + "-" + MemberRoutes.mobile(req.q("account")));
            if (code == null) throw error(404, "No code was sent to that number");
            return obj("code", code);
        });
        server.route("POST", "/admin/orders/{sn}/pay", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject o : TradeRoutes.ordersBySn(st, req.p("sn"))) {
                if (TradeRoutes.needPay(o) <= 0) continue;
                o.addProperty("pay_status", "PAY_YES");
                o.addProperty("status", "PAID_OFF");
                o.addProperty("payment_time", now());
                TradeRoutes.say(st, o, "Payment for order " + s(o, "sn") + " was received.", "订单 " + s(o, "sn") + " 已付款。");
                out.add(TradeRoutes.orderJson(st, o));
            }
            if (out.size() == 0) throw error(409, "Nothing to pay in " + req.p("sn"));
            return out;
        });
        server.route("POST", "/admin/orders/{sn}/ship", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject o : TradeRoutes.ordersBySn(st, req.p("sn"))) {
                if (!"WAIT_SHIP".equals(TradeRoutes.tab(o))) continue;
                o.addProperty("status", "SHIPPED");
                o.addProperty("ship_status", "SHIP_YES");
                o.addProperty("ship_time", now());
                o.addProperty("logi_id", 1);
                o.addProperty("logi_name", "Dola Express");
                o.addProperty("ship_no", "DX" + st.nextId());
                TradeRoutes.say(st, o, "Order " + s(o, "sn") + " was shipped.", "订单 " + s(o, "sn") + " 已发货。");
                out.add(TradeRoutes.orderJson(st, o));
            }
            if (out.size() == 0) throw error(409, "Nothing to ship in " + req.p("sn"));
            return out;
        });
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
    }

    /** A small PNG of one colour taken from the name, standing for a picture of the catalogue. */
    static byte[] png(String name) throws IOException {
        int w = 64, h = 64, rgb = name.hashCode() & 0xffffff | 0x404040;
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, k = 0; y < h; y++) {
            raw[k++] = 0;
            for (int x = 0; x < w; x++) {
                raw[k++] = (byte) (rgb >> 16);
                raw[k++] = (byte) (rgb >> 8);
                raw[k++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        out.write(int4(data.length));
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(int4((int) crc.getValue()));
    }

    private static byte[] int4(int v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    /** The update package: a zip archive named .apk holding the release notes (no installable app is built here). */
    static byte[] apk(String version, String notes) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(packageEntry("META-INF/MANIFEST.MF"));
            zip.write(("Manifest-Version: 1.0\nImplementation-Version: " + version + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(packageEntry("assets/release-notes.txt"));
            zip.write(notes.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** An entry of the update package, dated the same on every download so that each download is the same file. */
    private static ZipEntry packageEntry(String name) {
        ZipEntry entry = new ZipEntry(name);
        entry.setTime(1704067200000L);
        return entry;
    }
}
