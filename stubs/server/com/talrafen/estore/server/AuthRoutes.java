package com.talrafen.estore.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in server routes of login, registration and the profile: accounts (the data's users and the
 * registered ones) kept in memory, passwords checked, tokens issued.
 */
public final class AuthRoutes {

    /** The ids under which the profile sends and reads the operator code and the phone. */
    static final String OPERATOR_KEY = "1EwsobehO0CoBgWfXa4wLw==";
    static final String PHONE_KEY = "2EwsobehO0CoBgWfXa4wLw==";

    private static final String PHONE_FORMAT = "\\d{7,20}";
    private static final String PASS_FORMAT = "[a-zA-Z0-9]{4,}";

    private AuthRoutes() {
    }

    public static void register(StandInServer server) {
        List<JsonObject> accounts = new CopyOnWriteArrayList<>();
        for (JsonElement user : server.dataArray("users")) {
            accounts.add(user.getAsJsonObject().deepCopy());
        }

        server.route("POST", "/user/login/", request -> {
            JsonObject account = find(accounts, request.field("Operator"), request.field("Phone"));
            if (account == null || !account.get("password").getAsString().equals(request.field("Password"))) {
                return StandInServer.error("Неверный номер телефона или пароль");
            }
            return StandInServer.ok(authData(server, account));
        });

        server.route("POST", "/user/register/", request -> {
            String operator = request.field("Operator");
            String phone = request.field("Phone");
            String password = request.field("Password");
            if (phone == null || !phone.matches(PHONE_FORMAT) || password == null || !password.matches(PASS_FORMAT)) {
                return StandInServer.error("Неверный формат номера телефона или пароля");
            }
            JsonObject account;
            synchronized (accounts) {
                if (find(accounts, operator, phone) != null) {
                    return StandInServer.error("Этот номер телефона уже зарегистрирован");
                }
                account = new JsonObject();
                int last = 0;
                for (JsonObject other : accounts) {
                    last = Math.max(last, Integer.parseInt(other.get("id").getAsString()));
                }
                account.addProperty("id", String.valueOf(last + 1));
                account.addProperty("operator", operator);
                account.addProperty("phone", phone);
                account.addProperty("password", password);
                account.add("fields", new JsonObject());
                accounts.add(account);
            }
            return StandInServer.ok(authData(server, account));
        });

        server.route("POST", "/user/getuserregistrationfieldsvalues/", request -> {
            JsonObject account = byToken(server, accounts, request.field("Token"));
            if (account == null) {
                return StandInServer.error("INVALID_TOKEN");
            }
            JsonObject fields = account.getAsJsonObject("fields").deepCopy();
            fields.add(OPERATOR_KEY, account.get("operator"));
            fields.add(PHONE_KEY, account.get("phone"));
            JsonObject data = new JsonObject();
            data.add("fields", fields);
            return StandInServer.ok(data);
        });

        server.route("POST", "/user/updateregistrationfields/", request -> {
            JsonObject account = byToken(server, accounts, request.field("Token"));
            if (account == null || !account.get("id").getAsString().equals(request.field("Id"))) {
                return StandInServer.error("INVALID_TOKEN");
            }
            JsonObject sent = request.body().getAsJsonObject("Fields");
            if (sent == null) {
                return StandInServer.ok(null);
            }
            if (sent.has(PHONE_KEY)) {
                String operator = sent.get(OPERATOR_KEY).getAsString();
                String phone = sent.get(PHONE_KEY).getAsString();
                if (!phone.matches(PHONE_FORMAT)) {
                    return StandInServer.error("WRONG_PHONE");
                }
                JsonObject owner = find(accounts, operator, phone);
                if (owner != null && owner != account) {
                    return StandInServer.error("EMAIL_USED");
                }
                account.addProperty("operator", operator);
                account.addProperty("phone", phone);
            }
            JsonObject fields = account.getAsJsonObject("fields");
            for (JsonElement defined : server.dataObject("moduleSettings").getAsJsonObject("registration").getAsJsonArray("fields")) {
                String id = defined.getAsJsonObject().get("id").getAsString();
                if (sent.has(id)) {
                    fields.add(id, sent.get(id));
                }
            }
            return StandInServer.ok(null);
        });

        server.route("POST", "/user/updatepassword/", request -> {
            JsonObject account = byToken(server, accounts, request.field("Token"));
            if (account == null || !account.get("id").getAsString().equals(request.field("Id"))) {
                return StandInServer.error("INVALID_TOKEN");
            }
            if (!account.get("password").getAsString().equals(request.field("Current"))) {
                return StandInServer.error("WRONG_PASSWORD");
            }
            String changed = request.field("Changed");
            if (changed == null || !changed.matches(PASS_FORMAT) || !changed.equals(request.field("ChangedConfirm"))) {
                return StandInServer.error("WRONG_NEW_PASSWORD");
            }
            account.addProperty("password", changed);
            return StandInServer.ok(null);
        });
    }

    /** The account with this operator code and phone, or null. */
    private static JsonObject find(List<JsonObject> accounts, String operator, String phone) {
        for (JsonObject account : accounts) {
            if (account.get("operator").getAsString().equals(operator) && account.get("phone").getAsString().equals(phone)) {
                return account;
            }
        }
        return null;
    }

    /** The account the token was issued to, or null. */
    private static JsonObject byToken(StandInServer server, List<JsonObject> accounts, String token) {
        String id = server.userId(token);
        for (JsonObject account : accounts) {
            if (account.get("id").getAsString().equals(id)) {
                return account;
            }
        }
        return null;
    }

    /** A login's answer: the user's id, a new token and the user's invitation code with its link. */
    private static JsonObject authData(StandInServer server, JsonObject account) {
        String id = account.get("id").getAsString();
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        data.addProperty("token", server.signIn(id));
        data.addProperty("promoCode", "INVITE" + id);
        data.addProperty("promoCodeLink", StandInServer.BASE_URL + "/invite/INVITE" + id);
        return data;
    }
}
