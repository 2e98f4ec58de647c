package com.talrafen.estore.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.TreeSet;

/**
 * Stand-in server routes of the cart, orders and the payment gateways: the current data of the cart's
 * products and services with the user's discount, the orders, kept as the shop's mailbox, and the SmartPOS
 * gateway's new invoices. An order the shop cannot take (no name, no phone number, nothing the shop sells) is
 * refused with an HTTP error.
 */
public final class CartRoutes {

    private CartRoutes() {
    }

    public static void register(StandInServer server) {
        JsonArray mailbox = new JsonArray();
        server.route("POST", "/estore/getProductsServicesById/", request -> cartItems(server, request));
        server.route("POST", "/mail/estoreOrder/", request -> order(server, mailbox, request));
        server.route("GET", "/mail/estoreOrder/", request -> StandInServer.ok(mailbox));
        server.route("POST", "/merchant/api/create_invoice", request -> smartPosInvoice(server, request));
    }

    /** The products and services the shop still has among the ids asked for, and the user's discount. */
    private static JsonObject cartItems(StandInServer server, StandInServer.Request request) {
        JsonObject body = request.body();
        JsonObject data = new JsonObject();
        data.add("products", byIds(server.dataArray("products"), body.get("productsIds")));
        data.add("services", byIds(server.dataArray("services"), body.get("servicesIds")));
        data.add("discount", server.dataObject("discounts").get(request.field("userMobileID")));
        return StandInServer.ok(data);
    }

    /** The items whose id is among the ids, in the order the ids come. */
    private static JsonArray byIds(JsonArray items, JsonElement ids) {
        JsonArray found = new JsonArray();
        if (ids == null || !ids.isJsonArray()) {
            return found;
        }
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject item = find(items, id.getAsString());
            if (item != null) {
                found.add(item);
            }
        }
        return found;
    }

    private static JsonObject find(JsonArray items, String id) {
        for (JsonElement element : items) {
            if (id.equals(element.getAsJsonObject().get("id").getAsString())) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Takes an order: the customer's name, a phone number of 7 to 20 digits and at least one line, each a
     * product or service the shop has or a gift. Answers the order's number and date.
     */
    private static JsonObject order(StandInServer server, JsonArray mailbox, StandInServer.Request request) {
        JsonObject order = request.body().getAsJsonObject("order");
        JsonObject client = order == null ? null : order.getAsJsonObject("clientInfo");
        if (client == null || text(client, "name").trim().isEmpty()) {
            throw new IllegalArgumentException("EMPTY_NAME");
        }
        String digits = text(client, "phone").replaceAll("\\D", "");
        if (digits.length() < 7 || digits.length() > 20) {
            throw new IllegalArgumentException("WRONG_PHONE");
        }
        JsonArray lines = order.getAsJsonObject("productInfo").getAsJsonArray("products");
        if (lines == null || lines.size() == 0) {
            throw new IllegalArgumentException("EMPTY_ORDER");
        }
        for (JsonElement line : lines) {
            String id = text(line.getAsJsonObject(), "id");
            String type = text(line.getAsJsonObject(), "productType");
            if (!"GIFT".equals(type) && find(server.dataArray("SERVICE".equals(type) ? "services" : "products"), id) == null) {
                throw new IllegalArgumentException("UNKNOWN_PRODUCT " + id);
            }
        }
        JsonObject mail = request.body().deepCopy();
        synchronized (mailbox) {
            mail.addProperty("orderId", String.valueOf(mailbox.size() + 1));
            mail.addProperty("orderDate", System.currentTimeMillis());
            mailbox.add(mail);
        }
        JsonObject answer = StandInServer.ok(null);
        answer.add("orderId", mail.get("orderId"));
        answer.add("orderDate", mail.get("orderDate"));
        return answer;
    }

    /**
     * The SmartPOS gateway: an invoice for a merchant of the basket module's payment services (method 8), signed
     * with its secret key (Base64 of the MD5 of the values in the order of their names, then the key). A new
     * invoice is not paid: the answer is the address of its payment page.
     */
    private static JsonObject smartPosInvoice(StandInServer server, StandInServer.Request request) throws Exception {
        JsonObject body = request.body();
        JsonObject answer = new JsonObject();
        String secret = null;
        for (JsonElement service : server.dataObject("moduleSettings").getAsJsonObject("basket").getAsJsonArray("paymentServices")) {
            JsonObject merchant = service.getAsJsonObject();
            if (merchant.get("method").getAsInt() == 8 && merchant.get("PublicKey").getAsString().equals(text(body, "MERCHANT_ID"))) {
                secret = merchant.get("PrivateKey").getAsString();
            }
        }
        StringBuilder signed = new StringBuilder();
        for (String key : new TreeSet<>(body.keySet())) {
            signed.append(key.equals("PAYMENT_HASH") ? "" : text(body, key));
        }
        byte[] md5 = MessageDigest.getInstance("MD5").digest((signed + secret).getBytes(StandardCharsets.UTF_8));
        if (secret == null) {
            answer.addProperty("status", 1);
            answer.addProperty("desc", "UNKNOWN_MERCHANT");
        } else if (!Base64.getEncoder().encodeToString(md5).equals(text(body, "PAYMENT_HASH").trim())) {
            answer.addProperty("status", 2);
            answer.addProperty("desc", "WRONG_HASH");
        } else {
            JsonObject data = new JsonObject();
            data.addProperty("url", StandInServer.BASE_URL + "/spos/invoice/" + text(body, "PAYMENT_ORDER_ID"));
            answer.addProperty("status", 0);
            answer.add("data", data);
        }
        return answer;
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }
}
