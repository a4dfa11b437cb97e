// Stand-in for the app's backend (the real one can't be had here): a small HTTP server on this machine that answers
// every path of net/ApiService in the reply envelope (code, message, data) from the records of a JSON data file
// (sample: stubs/backend/sample-data.json). SMS codes are made up and printed on the console.
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The data file holds "accounts" (phoneNumber, realName, uid, accountProfile, accountPrivilege,
 * grant with roles, items, codes and tokens) and "roleData", keyed by role token: the role's intro,
 * members, fellows, orders, refunds, messages, incomes (daily rows) and inviteeIncomes. A record's
 * own date is its "date" (yyyy-MM-dd or yyyy-MM-dd HH:mm:ss) or, without one, its time field.
 */
public class BackendServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final String[] COUNT_FIELDS = {"memberCount", "settledMemberCount", "fellowCount", "settledFellowCount", "tradeCount"};
    private static final String[] AMOUNT_FIELDS = {"tradeAmount", "estimatedIncomes", "platformAward", "platformReward", "netIncomes", "inviteIncomes"};

    private final JsonObject data;
    private final HttpServer server;
    private final PrintStream console;
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> kaptchaCodes = new HashMap<>();
    private final Set<String> activeTokens = new HashSet<>();
    private final Random random = new Random();

    public BackendServer(JsonObject data, int port, PrintStream console) throws IOException {
        this.data = data;
        this.console = console;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static JsonObject readData(Path file) throws IOException {
        return new JsonParser().parse(Files.readString(file)).getAsJsonObject();
    }

    public static void main(String[] args) throws Exception {
        Path file = Path.of(args.length > 0 ? args[0] : "stubs/backend/sample-data.json");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8360;
        BackendServer backend = new BackendServer(readData(file), port, System.out);
        System.out.println("backend stand-in on http://127.0.0.1:" + backend.getPort() + "/ with " + file);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The data, with what the app has written into it. */
    public synchronized JsonObject getData() {
        return data;
    }

    private static final class ApiError extends Exception {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject reply = new JsonObject();
        try {
            JsonElement result = route(exchange);
            reply.addProperty("code", 200000);
            reply.addProperty("message", "OK");
            reply.add("data", result);
        } catch (ApiError e) {
            status = e.code / 1000;
            reply.addProperty("code", e.code);
            reply.addProperty("message", e.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            reply.addProperty("code", 400000);
            reply.addProperty("message", "bad request: " + e);
        }
        byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonElement route(HttpExchange exchange) throws IOException, ApiError {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        String rawBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> form = contentType.contains("json") ? new HashMap<>() : parseForm(rawBody);
        Matcher m;

        // calls made before login
        if ((m = match("v1/auth/accounts/([^/]+)", path)) != null) {
            return accountByPhone(m.group(1)).get("accountProfile");
        }
        if (path.equals("v1/notifications/member-sms") && method.equals("POST")) {
            String code = String.format("%06d", random.nextInt(1_000_000));
            smsCodes.put(form.get("phoneNumber"), code);
            console.println("SMS to " + form.get("phoneNumber") + " (" + form.get("target") + "): " + code);
            return null;
        }
        if (path.equals("v1/auth/enrollment")) {
            checkSmsCode(form.get("phoneNumber"), form.get("smsVerificationCode"));
            return login(accountByPhone(form.get("phoneNumber")));
        }
        if (path.equals("v1/auth/kaptcha-verification-code")) {
            if (method.equals("POST")) {
                String code = String.format("%04d", random.nextInt(10_000));
                kaptchaCodes.put(code, form.get("phoneNumber"));
                console.println("kaptcha for " + form.get("phoneNumber") + ": " + code);
                return null;
            }
            if (kaptchaCodes.remove(query.get("kaptchaVerificationCode")) == null) {
                throw new ApiError(400102, "图形验证码错误");
            }
            return null;
        }

        String token = exchange.getRequestHeaders().getFirst("Authorization");
        if (token == null || !activeTokens.contains(token)) {
            throw new ApiError(401000, "未登录或登录已失效");
        }
        JsonObject account = accountByToken(token);
        JsonObject role = roleData(token);

        if (path.equals("v1/auth/logout")) {
            activeTokens.remove(token);
            return null;
        }
        if (path.equals("v1/fellowship/intro")) {
            return role.get("intro");
        }
        if (path.equals("v1/accounts/my-account")) {
            return profile(account);
        }
        if ((m = match("v1/fellowship/zoneleadership/([^/]+)", path)) != null) {
            JsonObject partner = accountByPhone(m.group(1));
            JsonObject info = new JsonObject();
            info.addProperty("accountPhoneNumber", m.group(1));
            info.add("accountProfileUid", partner.getAsJsonObject("accountProfile").get("uid"));
            info.add("name", partner.getAsJsonObject("accountProfile").get("name"));
            info.add("realName", partner.get("realName"));
            return info;
        }
        if (path.equals("v1/fellowship/doable-status")) {
            String status = privilege(account).has("status") ? privilege(account).get("status").getAsString() : "";
            if (status.equals(query.get("action"))) {
                throw new ApiError(409000, "已是该状态");
            }
            return null;
        }
        if (path.equals("v1/fellowship/status")) {
            privilege(account).addProperty("status", form.get("action"));
            return null;
        }
        if (path.equals("v1/fellowship/zone-leaders")) {
            JsonObject partner = new JsonParser().parse(rawBody).getAsJsonObject().getAsJsonObject("data");
            checkSmsCode(partner.get("phoneNumber").getAsString(), partner.get("smsVerificationCode").getAsString());
            partner.remove("smsVerificationCode");
            partner.addProperty("createdTime", System.currentTimeMillis());
            list(role, "fellows").add(partner);
            return null;
        }
        if (path.equals("v1/membership/cards")) {
            if (method.equals("POST")) {
                checkSmsCode(form.get("phoneNumber"), form.get("smsVerificationCode"));
                JsonObject member = new JsonObject();
                member.addProperty("relationshipTimeBegin", System.currentTimeMillis());
                member.addProperty("name", form.get("name"));
                member.addProperty("phoneNumber", form.get("phoneNumber"));
                member.addProperty("cardType", form.get("target"));
                if (role.has("intro")) {
                    member.add("zoneLeaderMemberName", role.getAsJsonObject("intro").get("name"));
                }
                list(role, "members").add(member);
                return null;
            }
            // PATCH prolongs the card by a year, PUT moves it to another number
            JsonObject privilege = privilege(account);
            privilege.addProperty("orderNumber", form.get("orderNumber"));
            if (method.equals("PUT")) {
                privilege.addProperty("target", form.get("target"));
                return privilege;
            }
            long end = privilege.has("membershipTimeEnd") ? privilege.get("membershipTimeEnd").getAsLong() : System.currentTimeMillis();
            privilege.addProperty("membershipTimeEnd", end + 365L * 24 * 3600 * 1000);
            return profile(account);
        }
        if (path.equals("shopping/v1/messages")) {
            JsonObject message = new JsonParser().parse(rawBody).getAsJsonObject().getAsJsonObject("data");
            message.addProperty("createdTime", System.currentTimeMillis());
            JsonArray messages = new JsonArray();
            messages.add(message);
            messages.addAll(list(role, "messages"));
            role.add("messages", messages);
            return null;
        }
        if (path.equals("shopping/v1/my-messages")) {
            return page(dated(list(role, "messages"), "createdTime"), query);
        }

        // lists and reports of a period
        if ((m = match("shopping/v1/(orders|refunds|members|fellows)/(\\d+)/(\\d+)", path)) != null) {
            String time = Map.of("orders", "payTime", "refunds", "refundTime", "members", "relationshipTimeBegin", "fellows", "createdTime").get(m.group(1));
            return page(inPeriod(list(role, m.group(1)), time, m.group(2), m.group(3), null), query);
        }
        if ((m = match("shopping/v1/(?:service-center-summaries|account-summaries/(?:zone-leaders|fellows))/details/(\\d+)/(\\d+)(?:/(\\d+))?", path)) != null) {
            return sum(inPeriod(list(role, "incomes"), null, m.group(1), m.group(2), m.group(3)));
        }
        if ((m = match("shopping/v1/(service-center-summaries|account-summaries)/(\\d+)", path)) != null) {
            return group(inPeriod(list(role, "incomes"), null, m.group(2), null, null), "month");
        }
        if ((m = match("shopping/v1/(service-center-summaries|account-summaries)/(\\d+)/(\\d+)", path)) != null) {
            return group(inPeriod(list(role, "incomes"), null, m.group(2), m.group(3), null), "day");
        }
        if ((m = match("shopping/v1/account-summaries/zone-leaders/(\\d+)/(\\d+)", path)) != null) {
            return group(inPeriod(list(role, "incomes"), null, m.group(1), m.group(2), null), "zoneLeaderMemberName");
        }
        if ((m = match("shopping/v1/account-summaries/fellows/(\\d+)/(\\d+)", path)) != null) {
            return page(group(inPeriod(list(role, "incomes"), null, m.group(1), m.group(2), null), "name").getAsJsonArray("items"), query);
        }
        if ((m = match("shopping/v1/invite-incomes/zone-leaders/(\\d+)", path)) != null) {
            return group(inPeriod(list(role, "inviteeIncomes"), null, m.group(1), null, null), "month");
        }
        if ((m = match("shopping/v1/account-summaries/(\\d+)/(\\d+)/invite-zone-leaders", path)) != null) {
            return group(inPeriod(list(role, "inviteeIncomes"), null, m.group(1), m.group(2), null), "name");
        }
        throw new ApiError(404000, "no such path: " + method + " " + path);
    }

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private void checkSmsCode(String phone, String code) throws ApiError {
        if (code == null || !code.equals(smsCodes.get(phone))) {
            throw new ApiError(400101, "短信验证码错误");
        }
        smsCodes.remove(phone);
    }

    private JsonObject accountByPhone(String phone) throws ApiError {
        for (JsonElement account : data.getAsJsonArray("accounts")) {
            if (account.getAsJsonObject().get("phoneNumber").getAsString().equals(phone)) {
                return account.getAsJsonObject();
            }
        }
        throw new ApiError(404001, "该手机号未注册");
    }

    private static List<String> tokens(JsonObject account) {
        List<String> tokens = new ArrayList<>();
        JsonObject grant = account.getAsJsonObject("grant");
        if (grant == null || !grant.has("roles")) {
            return tokens;
        }
        for (JsonElement role : grant.getAsJsonArray("roles")) {
            JsonObject r = role.getAsJsonObject();
            if (r.has("items") && r.getAsJsonArray("items").size() > 0) {
                r.getAsJsonArray("items").forEach(item -> tokens.add(item.getAsJsonObject().get("token").getAsString()));
            } else if (r.has("token")) {
                tokens.add(r.get("token").getAsString());
            }
        }
        return tokens;
    }

    private JsonObject accountByToken(String token) {
        for (JsonElement account : data.getAsJsonArray("accounts")) {
            JsonObject a = account.getAsJsonObject();
            if (tokens(a).contains(token) || token.equals(a.has("token") ? a.get("token").getAsString() : null)) {
                return a;
            }
        }
        throw new IllegalStateException("token of no account");
    }

    /** The login token and the account's role tokens are given out; the login token serves an account without roles. */
    private JsonObject login(JsonObject account) {
        String token = UUID.randomUUID().toString();
        account.addProperty("token", token);
        activeTokens.add(token);
        activeTokens.addAll(tokens(account));
        JsonObject profile = profile(account);
        profile.addProperty("token", token);
        return profile;
    }

    private static JsonObject profile(JsonObject account) {
        JsonObject profile = new JsonObject();
        profile.add("uid", account.get("uid"));
        profile.add("grant", account.get("grant"));
        profile.add("accountProfile", account.get("accountProfile"));
        profile.add("accountPrivilege", account.get("accountPrivilege"));
        return profile;
    }

    private static JsonObject privilege(JsonObject account) {
        if (!account.has("accountPrivilege")) {
            account.add("accountPrivilege", new JsonObject());
        }
        return account.getAsJsonObject("accountPrivilege");
    }

    private JsonObject roleData(String token) {
        if (!data.has("roleData")) {
            data.add("roleData", new JsonObject());
        }
        JsonObject all = data.getAsJsonObject("roleData");
        if (!all.has(token)) {
            all.add(token, new JsonObject());
        }
        return all.getAsJsonObject(token);
    }

    private static JsonArray list(JsonObject role, String name) {
        if (!role.has(name)) {
            role.add(name, new JsonArray());
        }
        return role.getAsJsonArray(name);
    }

    /**
     * A record's own date: its "date" (yyyy-MM-dd, yyyy-MM-dd HH:mm:ss, or today, today-Nd, today-Nm
     * for N days or months ago, so that a sample stays current), else its time field (epoch milliseconds).
     */
    private static LocalDateTime dateOf(JsonObject record, String timeField) {
        if (record.has("date")) {
            String date = record.get("date").getAsString();
            Matcher relative = Pattern.compile("today(?:-(\\d+)([dm]))?").matcher(date);
            if (relative.matches()) {
                LocalDate today = LocalDate.now();
                int n = relative.group(1) == null ? 0 : Integer.parseInt(relative.group(1));
                return (relative.group(2) == null ? today : relative.group(2).equals("d") ? today.minusDays(n) : today.minusMonths(n)).atTime(9, 30);
            }
            return date.length() > 10 ? LocalDateTime.parse(date, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")) : LocalDate.parse(date).atTime(9, 30);
        }
        long millis = timeField != null && record.has(timeField) ? record.get(timeField).getAsLong() : 0;
        return java.time.Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDateTime();
    }

    /** Copies of the records, each with the time field, year, month and day taken from its date. */
    private static JsonArray dated(JsonArray records, String timeField) {
        JsonArray result = new JsonArray();
        for (JsonElement element : records) {
            JsonObject record = element.getAsJsonObject().deepCopy();
            LocalDateTime date = dateOf(record, timeField);
            if (timeField != null) {
                record.addProperty(timeField, date.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
            }
            record.addProperty("year", date.getYear());
            record.addProperty("month", date.getMonthValue());
            record.addProperty("day", date.getDayOfMonth());
            result.add(record);
        }
        return result;
    }

    /** The records of the year (and month, and day) given, dated. */
    private static JsonArray inPeriod(JsonArray records, String timeField, String year, String month, String day) {
        JsonArray result = new JsonArray();
        for (JsonElement element : dated(records, timeField)) {
            JsonObject record = element.getAsJsonObject();
            if (record.get("year").getAsString().equals(year)
                    && (month == null || record.get("month").getAsString().equals(month))
                    && (day == null || record.get("day").getAsString().equals(day))) {
                result.add(record);
            }
        }
        return result;
    }

    /** The figures of the records summed. */
    private static JsonObject sum(JsonArray records) {
        JsonObject total = new JsonObject();
        for (String field : COUNT_FIELDS) {
            int count = 0;
            for (JsonElement record : records) {
                count += record.getAsJsonObject().has(field) ? record.getAsJsonObject().get(field).getAsInt() : 0;
            }
            total.addProperty(field, count);
        }
        for (String field : AMOUNT_FIELDS) {
            BigDecimal amount = BigDecimal.ZERO;
            for (JsonElement record : records) {
                amount = amount.add(record.getAsJsonObject().has(field) ? record.getAsJsonObject().get(field).getAsBigDecimal() : BigDecimal.ZERO);
            }
            total.addProperty(field, amount);
        }
        return total;
    }

    /** One row of summed figures for each value of the key, in the key's order, as a list. */
    private static JsonObject group(JsonArray records, String key) {
        boolean byDate = key.equals("day") || key.equals("month");
        Map<String, JsonArray> groups = byDate ? new TreeMap<>((a, b) -> Integer.parseInt(a) - Integer.parseInt(b)) : new LinkedHashMap<>();
        for (JsonElement record : records) {
            JsonElement value = record.getAsJsonObject().get(key);
            groups.computeIfAbsent(value == null || value.isJsonNull() ? "" : value.getAsString(), k -> new JsonArray()).add(record);
        }
        // a row keeps its period and, grouped by someone, who that is
        String[] kept = key.equals("month") ? new String[] {"year", "month"} : key.equals("day") ? new String[] {"year", "month", "day"}
                : new String[] {"year", "month", key, "serialNumber", "phoneNumber", "merchantProfileUid"};
        JsonArray items = new JsonArray();
        groups.forEach((value, rows) -> {
            JsonObject row = sum(rows);
            for (String field : kept) {
                if (rows.get(0).getAsJsonObject().has(field)) {
                    row.add(field, rows.get(0).getAsJsonObject().get(field));
                }
            }
            items.add(row);
        });
        JsonObject listData = new JsonObject();
        listData.add("items", items);
        return listData;
    }

    /** A page of the records (pageNumber from 0), or all of them without paging parameters. */
    private static JsonObject page(JsonArray records, Map<String, String> query) {
        JsonArray items = new JsonArray();
        int size = Integer.parseInt(query.getOrDefault("pageSize", String.valueOf(Math.max(records.size(), 1))));
        int number = Integer.parseInt(query.getOrDefault("pageNumber", "0"));
        for (int i = number * size; i < Math.min(records.size(), (number + 1) * size); i++) {
            items.add(records.get(i));
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("pageNumber", number);
        pagination.addProperty("pageSize", size);
        pagination.addProperty("totalCount", records.size());
        JsonObject listData = new JsonObject();
        listData.add("pagination", pagination);
        listData.add("items", items);
        return listData;
    }
}
