package com.talrafen.estore.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in server routes of the loyalty promos (chips) and the loyalty system. The promos, gifts and
 * promo codes come from the data; each user's pressed chips, bonus history (the balance is its last
 * entry) and requested gifts are kept in memory.
 */
public final class LoyaltyRoutes {

    private LoyaltyRoutes() {
    }

    /** One user's loyalty system account: the bonus history, oldest first, and the gifts requested. */
    private static final class Account {
        final List<JsonObject> history = new CopyOnWriteArrayList<>();
        final List<JsonObject> requested = new CopyOnWriteArrayList<>();

        int balance() {
            return history.isEmpty() ? 0 : history.get(history.size() - 1).get("currentBonus").getAsInt();
        }
    }

    public static void register(StandInServer server) {
        Map<String, Map<Integer, Integer>> chips = new ConcurrentHashMap<>();
        Map<String, Set<String>> usedChipCodes = new ConcurrentHashMap<>();
        Map<String, Account> accounts = new ConcurrentHashMap<>();
        JsonObject chipData = server.dataObject("loyaltyChips");
        for (String user : chipData.keySet()) {
            for (Map.Entry<String, JsonElement> promo : chipData.getAsJsonObject(user).entrySet()) {
                pressed(chips, user).put(Integer.valueOf(promo.getKey()), promo.getValue().getAsInt());
            }
        }
        JsonObject userData = server.dataObject("loyaltyUsers");
        for (String user : userData.keySet()) {
            Account account = account(accounts, user);
            for (JsonElement element : userData.getAsJsonObject(user).getAsJsonArray("history")) {
                JsonObject entry = element.getAsJsonObject();
                addHistory(server, account, user, entry.get("date").getAsString(), entry.get("type").getAsString(),
                        entry.get("amount").getAsInt(), string(entry, "presentId"), string(entry, "promoCode"));
                if (entry.has("transactionId")) {
                    account.requested.add(requested(server, entry.get("transactionId").getAsString(), string(entry, "presentId")));
                }
            }
        }

        // Old loyalty: the promos with the user's pressed chips, a promo code per chip, the prize.
        MainRoutes.USER_MODULES.put("loyalty", (data, token) -> {
            String user = server.userId(token);
            if (user == null) {
                return StandInServer.error("INVALID_TOKEN");
            }
            for (JsonElement element : data.getAsJsonArray("promos")) {
                JsonObject promo = element.getAsJsonObject();
                promo.remove("codes");
                promo.addProperty("chipsPressedCount", pressed(chips, user).getOrDefault(promo.get("id").getAsInt(), 0));
            }
            return StandInServer.ok(data);
        });
        server.route("POST", "/estore/enterPromoCode/", request -> {
            String user = server.userId(request.field("token"));
            if (user == null) {
                return StandInServer.error("INVALID_TOKEN");
            }
            JsonObject promo = promo(server, request.field("promoObjectId"));
            String code = request.field("promoCode");
            Set<String> used = usedChipCodes.computeIfAbsent(user, u -> ConcurrentHashMap.newKeySet());
            if (promo == null || code == null || !promo.getAsJsonArray("codes").contains(new JsonPrimitive(code))
                    || used.contains(code) || pressedCount(chips, user, promo) >= promo.get("chipsCount").getAsInt()) {
                return StandInServer.error("FAIL");
            }
            used.add(code);
            int count = pressedCount(chips, user, promo) + 1;
            pressed(chips, user).put(promo.get("id").getAsInt(), count);
            JsonObject data = new JsonObject();
            data.addProperty("chipsPressedCount", count);
            return StandInServer.ok(data);
        });
        server.route("POST", "/estore/confirmLoyaltyGift/", request -> {
            String user = server.userId(request.field("token"));
            if (user == null) {
                return StandInServer.error("INVALID_TOKEN");
            }
            JsonObject promo = promo(server, request.field("actionId"));
            if (promo == null || pressedCount(chips, user, promo) < promo.get("chipsCount").getAsInt()) {
                return StandInServer.error("FAIL");
            }
            pressed(chips, user).put(promo.get("id").getAsInt(), 0);
            return StandInServer.ok(null);
        });

        // Loyalty system: answers are {"code", "err", "data"} ("bonus" too where the balance changes).
        server.route("POST", "/LoyaltySystem/GetPresents", request -> {
            JsonObject body = request.body();
            return answer(StandInServer.page(server.dataArray("loyaltyGifts"), intField(body, "take", 100), intField(body, "skip", 0)));
        });
        server.route("POST", "/LoyaltySystem/GetUserBonusStatus/", request -> request.tail.isEmpty()
                ? failure("unknown user") : answer(String.valueOf(account(accounts, request.tail).balance())));
        server.route("POST", "/LoyaltySystem/GetMobileUserLoyaltyHistory", request -> {
            String user = request.field("applicationUserId");
            if (user == null || user.isEmpty()) {
                return failure("unknown user");
            }
            String type = request.field("type");
            JsonArray found = new JsonArray();
            for (JsonObject entry : account(accounts, user).history) {
                int amount = entry.get("currentBonus").getAsInt() - entry.get("previousBonus").getAsInt();
                if ("0".equals(type) && amount > 0 || "1".equals(type) && amount < 0 || "2".equals(type) && !entry.get("promoCode").isJsonNull()) {
                    found.add(entry);
                }
            }
            if ("desc".equals(request.field("sortOrder"))) {
                JsonArray reversed = new JsonArray();
                for (int i = found.size() - 1; i >= 0; i--) {
                    reversed.add(found.get(i));
                }
                found = reversed;
            }
            JsonObject body = request.body();
            return answer(StandInServer.page(found, intField(body, "take", found.size()), intField(body, "skip", 0)));
        });
        server.route("POST", "/LoyaltySystem/Index", request -> {
            String user = request.field("applicationUserId");
            if (user == null || user.isEmpty()) {
                return failure("unknown user");
            }
            Account account = account(accounts, user);
            String type = request.field("transactionType");
            if ("8".equals(type)) {
                String code = request.field("promoCode");
                JsonObject promoCode = null;
                for (JsonElement element : server.dataArray("loyaltyPromoCodes")) {
                    if (element.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(String.valueOf(code).trim())) {
                        promoCode = element.getAsJsonObject();
                    }
                }
                if (promoCode == null) {
                    return failure("Промокод не найден");
                }
                for (JsonObject entry : account.history) {
                    if (promoCode.get("code").getAsString().equals(string(entry, "promoCode"))) {
                        return failure("Промокод уже использован");
                    }
                }
                addHistory(server, account, user, now(), type, promoCode.get("bonus").getAsInt(), null, promoCode.get("code").getAsString());
            } else if ("2".equals(type)) {
                JsonObject gift = gift(server, request.field("presentId"));
                if (gift == null) {
                    return failure("Подарок не найден");
                }
                if (gift.get("price").getAsInt() > account.balance()) {
                    return failure("current bonuses not enough");
                }
                String transactionId = "t" + (account.history.size() + 1);
                addHistory(server, account, user, now(), type, -gift.get("price").getAsInt(), gift.get("id").getAsString(), null);
                account.requested.add(requested(server, transactionId, gift.get("id").getAsString()));
            } else {
                return failure("unknown transaction type");
            }
            JsonObject answer = answer("success");
            answer.addProperty("bonus", account.balance());
            return answer;
        });
        server.route("POST", "/LoyaltySystem/GetBlockedPresents", request -> {
            String user = request.field("applicationUserId");
            if (user == null || !user.equals(server.userId(request.field("userToken")))) {
                return failure("INVALID_TOKEN");
            }
            return answer(account(accounts, user).requested);
        });
        server.route("POST", "/LoyaltySystem/CancelRequestedPresents", request -> {
            String user = request.field("applicationUserId");
            JsonArray ids = request.body().getAsJsonArray("transactionsIds");
            Account account = user == null ? null : accounts.get(user);
            List<JsonObject> cancelled = new ArrayList<>();
            if (account != null && ids != null) {
                for (JsonObject gift : account.requested) {
                    if (ids.contains(gift.get("transactionId"))) {
                        cancelled.add(gift);
                    }
                }
            }
            if (cancelled.isEmpty()) {
                return failure("FAIL");
            }
            for (JsonObject gift : cancelled) {
                account.requested.remove(gift);
                addHistory(server, account, user, now(), "2", gift.get("price").getAsInt(), gift.get("id").getAsString(), null);
            }
            JsonObject answer = answer("success");
            answer.addProperty("bonus", account.balance());
            return answer;
        });
    }

    private static Map<Integer, Integer> pressed(Map<String, Map<Integer, Integer>> chips, String user) {
        return chips.computeIfAbsent(user, u -> new ConcurrentHashMap<>());
    }

    private static int pressedCount(Map<String, Map<Integer, Integer>> chips, String user, JsonObject promo) {
        return pressed(chips, user).getOrDefault(promo.get("id").getAsInt(), 0);
    }

    private static Account account(Map<String, Account> accounts, String user) {
        return accounts.computeIfAbsent(user, u -> new Account());
    }

    /** The old loyalty promo with this id, with its codes, or null. */
    private static JsonObject promo(StandInServer server, String id) {
        JsonObject settings = server.dataObject("moduleSettings").getAsJsonObject("loyalty");
        for (JsonElement element : settings.getAsJsonArray("promos")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject gift(StandInServer server, String id) {
        for (JsonElement element : server.dataArray("loyaltyGifts")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** A requested gift as the app lists it: the gift with the transaction that blocked its bonuses. */
    private static JsonObject requested(StandInServer server, String transactionId, String giftId) {
        JsonObject gift = gift(server, giftId).deepCopy();
        gift.addProperty("transactionId", transactionId);
        return gift;
    }

    /** Appends a history entry that moves the balance by the amount. */
    private static JsonObject addHistory(StandInServer server, Account account, String user, String date, String type,
                                         int amount, String presentId, String promoCode) {
        JsonObject entry = new JsonObject();
        int previous = account.balance();
        entry.addProperty("id", String.valueOf(account.history.size() + 1));
        entry.addProperty("transactionDate", date);
        entry.addProperty("transactionType", type);
        entry.addProperty("applicationId", "1");
        entry.addProperty("applicationUserId", user);
        entry.addProperty("promoCode", promoCode);
        entry.addProperty("currentBonus", previous + amount);
        entry.addProperty("previousBonus", previous);
        entry.add("loyaltySystemAdmin", null);
        entry.addProperty("presentId", presentId);
        entry.addProperty("presentName", presentId == null ? null : gift(server, presentId).get("name").getAsString());
        account.history.add(entry);
        return entry;
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    private static String string(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : null;
    }

    private static int intField(JsonObject body, String key, int fallback) {
        String value = string(body, key);
        return value == null ? fallback : Integer.parseInt(value);
    }

    private static JsonObject answer(Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("err", false);
        answer.add("data", StandInServer.GSON.toJsonTree(data));
        return answer;
    }

    private static JsonObject failure(String message) {
        JsonObject answer = answer(message);
        answer.addProperty("code", 400);
        answer.addProperty("err", true);
        return answer;
    }
}
