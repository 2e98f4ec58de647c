package com.talrafen.estore.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in server routes of the booking calendar: an address's services and masters, the free days of a
 * month and the time slots of a day, computed from the masters' working hours and the services' durations
 * less the bookings already made, and the booking itself, which takes its slot. The addresses are the
 * {@code calendar} module's settings; services and masters are the data's {@code calendar} part.
 */
public final class BookingRoutes {

    /** Slots start every half hour. */
    private static final int STEP = 30;
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /** A booking: the master is busy for the given minutes from the start. */
    private static final class Booking {
        final String masterId;
        final LocalDateTime start;
        final int minutes;

        Booking(String masterId, LocalDateTime start, int minutes) {
            this.masterId = masterId;
            this.start = start;
            this.minutes = minutes;
        }
    }

    /** What a schedule, masters or booking request asks about: the address, its services, the masters. */
    private static final class Query {
        JsonObject address;
        final List<JsonObject> services = new ArrayList<>();
        final List<JsonObject> masters = new ArrayList<>();
        int minutes;
    }

    private BookingRoutes() {
    }

    public static void register(StandInServer server) {
        List<Booking> bookings = new CopyOnWriteArrayList<>();
        server.route("POST", "/Calendar/GetServices/", checked(request -> services(server, request)));
        server.route("POST", "/Calendar/GetMasters/", checked(request -> StandInServer.ok(query(server, request.body(), null).masters)));
        server.route("POST", "/Calendar/GetMonthSchedule/", checked(request -> month(server, bookings, request.body())));
        server.route("POST", "/Calendar/GetDaySchedule/", checked(request -> {
            JsonObject body = request.body();
            Query query = query(server, body, text(body, "masterId"));
            return StandInServer.ok(slots(query, LocalDate.parse(text(body, "date")), bookings));
        }));
        server.route("POST", "/Calendar/AddRecordOrder/", checked(request -> book(server, bookings, request.body())));
    }

    /** A refused request (IllegalArgumentException) answers the error shape with its message. */
    private static StandInServer.Handler checked(StandInServer.Handler handler) {
        return request -> {
            try {
                return handler.handle(request);
            } catch (IllegalArgumentException e) {
                return StandInServer.error(e.getMessage());
            }
        };
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonObject address(StandInServer server, String id) {
        JsonObject calendar = server.dataObject("moduleSettings").getAsJsonObject("calendar");
        for (JsonElement element : calendar.getAsJsonArray("addresses")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("Адрес не найден");
    }

    /** The services offered at an address: those some master of the address performs, with only those masters. */
    private static JsonObject services(StandInServer server, StandInServer.Request request) {
        JsonArray here = address(server, request.field("addressId")).getAsJsonArray("mastersIds");
        JsonArray offered = new JsonArray();
        for (JsonElement element : server.dataObject("calendar").getAsJsonArray("services")) {
            JsonObject service = element.getAsJsonObject().deepCopy();
            JsonArray masterIds = new JsonArray();
            for (JsonElement id : service.getAsJsonArray("masterIds")) {
                if (here.contains(id)) {
                    masterIds.add(id);
                }
            }
            if (masterIds.size() > 0) {
                service.add("masterIds", masterIds);
                offered.add(service);
            }
        }
        return StandInServer.ok(offered);
    }

    /**
     * The address, the asked services (at least one, each offered there) with their total duration, and the
     * masters of the address who perform all of them (only the given master, when one is given).
     */
    private static Query query(StandInServer server, JsonObject body, String masterId) {
        Query query = new Query();
        query.address = address(server, text(body, "addressId"));
        JsonArray serviceIds = body.has("serviceIds") ? body.getAsJsonArray("serviceIds") : new JsonArray();
        if (serviceIds.size() == 0) {
            throw new IllegalArgumentException("Не выбрано ни одной услуги");
        }
        for (JsonElement id : serviceIds) {
            JsonObject found = null;
            for (JsonElement element : server.dataObject("calendar").getAsJsonArray("services")) {
                if (element.getAsJsonObject().get("id").equals(id)) {
                    found = element.getAsJsonObject();
                }
            }
            if (found == null) {
                throw new IllegalArgumentException("Услуга не найдена");
            }
            query.services.add(found);
            query.minutes += found.get("duration").getAsInt();
        }
        for (JsonElement id : query.address.getAsJsonArray("mastersIds")) {
            boolean performsAll = masterId == null || masterId.equals(id.getAsString());
            for (JsonObject service : query.services) {
                performsAll &= service.getAsJsonArray("masterIds").contains(id);
            }
            for (JsonElement master : server.dataObject("calendar").getAsJsonArray("masters")) {
                if (performsAll && master.getAsJsonObject().get("id").equals(id)) {
                    query.masters.add(master.getAsJsonObject());
                }
            }
        }
        return query;
    }

    /** Minutes from midnight of "HH:mm". */
    private static int minutes(String time) {
        String[] parts = time.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    /**
     * The day's slots: every half hour from a master's start at which one of the masters works long enough
     * for all the services. A slot is free, with a master who can take it, while it lies ahead and that master
     * has no booking overlapping it; otherwise it is reserved.
     */
    private static JsonArray slots(Query query, LocalDate day, List<Booking> bookings) {
        Map<Integer, JsonObject> slots = new TreeMap<>();
        LocalDateTime now = LocalDateTime.now();
        for (JsonObject master : query.masters) {
            if (!master.getAsJsonArray("workDays").contains(new JsonPrimitive(day.getDayOfWeek().getValue()))) {
                continue;
            }
            String masterId = master.get("id").getAsString();
            int end = minutes(master.get("to").getAsString());
            for (int from = minutes(master.get("from").getAsString()); from + query.minutes <= end; from += STEP) {
                LocalDateTime start = day.atStartOfDay().plusMinutes(from);
                boolean free = start.isAfter(now);
                for (Booking booking : bookings) {
                    free &= !booking.masterId.equals(masterId) || !booking.start.isBefore(start.plusMinutes(query.minutes))
                            || !start.isBefore(booking.start.plusMinutes(booking.minutes));
                }
                JsonObject slot = slots.get(from);
                if (slot == null || (free && slot.get("reserved").getAsBoolean())) {
                    slot = new JsonObject();
                    slot.addProperty("from", String.format("%02d:%02d", from / 60, from % 60));
                    slot.addProperty("masterId", masterId);
                    slot.addProperty("reserved", !free);
                    slots.put(from, slot);
                }
            }
        }
        JsonArray list = new JsonArray();
        slots.values().forEach(list::add);
        return list;
    }

    /** Every day of the asked month, reserved when it has no free slot; no data when the month has none. */
    private static JsonObject month(StandInServer server, List<Booking> bookings, JsonObject body) {
        Query query = query(server, body, text(body, "masterId"));
        YearMonth month = YearMonth.from(LocalDate.parse(text(body, "date")));
        JsonArray days = new JsonArray();
        boolean anyFree = false;
        for (int d = 1; d <= month.lengthOfMonth(); d++) {
            boolean free = false;
            for (JsonElement slot : slots(query, month.atDay(d), bookings)) {
                free |= !slot.getAsJsonObject().get("reserved").getAsBoolean();
            }
            JsonObject day = new JsonObject();
            day.addProperty("date", month.atDay(d).toString());
            day.addProperty("reserved", !free);
            days.add(day);
            anyFree |= free;
        }
        return StandInServer.ok(anyFree ? days : null);
    }

    /**
     * A signed-in user books services at one address with one master at one time: the master must perform
     * them all, and the slot must still be free for their total duration.
     */
    private static JsonObject book(StandInServer server, List<Booking> bookings, JsonObject body) {
        if (server.userId(text(body, "Token")) == null) {
            throw new IllegalArgumentException("Для записи необходимо войти в аккаунт");
        }
        JsonArray records = body.getAsJsonObject("RecordOrder").getAsJsonArray("Records");
        if (records.size() == 0) {
            throw new IllegalArgumentException("Не выбрано ни одной услуги");
        }
        JsonObject first = records.get(0).getAsJsonObject().getAsJsonObject("Details");
        JsonObject asked = new JsonObject();
        asked.add("addressId", first.getAsJsonObject("Address").get("Id"));
        asked.add("serviceIds", new JsonArray());
        for (JsonElement record : records) {
            JsonObject details = record.getAsJsonObject().getAsJsonObject("Details");
            if (!details.get("Address").equals(first.get("Address")) || !details.get("DateTime").equals(first.get("DateTime"))
                    || !details.get("Master").getAsJsonObject().get("id").equals(first.getAsJsonObject("Master").get("id"))) {
                throw new IllegalArgumentException("Услуги одной записи должны быть у одного мастера в одно время");
            }
            asked.getAsJsonArray("serviceIds").add(details.get("ServiceId"));
        }
        String masterId = text(first.getAsJsonObject("Master"), "id");
        Query query = query(server, asked, masterId);
        if (query.masters.isEmpty()) {
            throw new IllegalArgumentException("Мастер не оказывает выбранные услуги");
        }
        LocalDateTime start = LocalDateTime.parse(text(first, "DateTime"), DATE_TIME);
        String from = start.toLocalTime().toString();
        for (JsonElement slot : slots(query, start.toLocalDate(), bookings)) {
            if (slot.getAsJsonObject().get("from").getAsString().equals(from) && !slot.getAsJsonObject().get("reserved").getAsBoolean()) {
                bookings.add(new Booking(masterId, start, query.minutes));
                JsonObject booked = new JsonObject();
                booked.addProperty("id", bookings.size());
                booked.addProperty("masterId", masterId);
                booked.addProperty("dateTime", DATE_TIME.format(start));
                return StandInServer.ok(booked);
            }
        }
        throw new IllegalArgumentException("Это время уже занято");
    }
}
