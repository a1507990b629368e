package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend, which cannot be had here: a small server on loopback that serves
 * every path the app calls, with its catalogue from catalogue.json beside this file. Users,
 * sessions, SMS codes (printed to the log, as there is no SMS here), image codes, sign-ins, popup
 * counts and card flips are kept in memory; pages, searches and sorts are computed from the data.
 * Answers have the app's {code, msg, data} shape; addresses in the data that start with "img/" or
 * "h5/" are served here too.
 */
public class StubServer {
    public static final int PAGE_SIZE = 10;
    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer server;
    private final JsonObject data;
    public final Map<String, JsonObject> usersByMobile = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, Integer> smsSends = new ConcurrentHashMap<>();
    private final Map<String, String> imageCodes = new ConcurrentHashMap<>();
    private final Map<String, LocalDate> signIns = new ConcurrentHashMap<>();
    private final Map<String, Integer> popupsShown = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> flops = new ConcurrentHashMap<>();
    public final List<Map<String, String>> devices = new ArrayList<>();

    public StubServer(int port, Path catalogue) throws IOException {
        data = JsonParser.parseString(Files.readString(catalogue)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", this::handle);
    }

    public static StubServer start(int port) throws IOException {
        StubServer stub = new StubServer(port, Paths.get(System.getProperty("stub.catalogue", "stubs/backend/catalogue.json")));
        stub.server.start();
        return stub;
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("backend stand-in listening on http://127.0.0.1:" + stub.port() + "/");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /**
     * The absolute address of a path on this server.
     */
    public String url(String path) {
        return "http://127.0.0.1:" + port() + "/" + path;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The catalogue, for changing what the server answers.
     */
    public JsonObject data() {
        return data;
    }

    /**
     * The SMS code last sent to a mobile, as the log shows it.
     */
    public String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public String imageCode(String mobile) {
        return imageCodes.get(mobile);
    }

    private static final class Reply {
        final int code;
        final String msg;
        final JsonElement body;

        Reply(int code, String msg, JsonElement body) {
            this.code = code;
            this.msg = msg;
            this.body = body;
        }
    }

    private static Reply ok(JsonElement body) {
        return new Reply(0, "ok", body);
    }

    private static Reply fail(int code, String msg) {
        return new Reply(code, msg, null);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        try (InputStream in = exchange.getRequestBody()) {
            params.putAll(parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        }
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        if (path.startsWith("img/")) {
            send(exchange, 200, "image/png", png(path));
            return;
        }
        if (path.startsWith("h5/") || path.startsWith("download/")) {
            String page = "<html><head><title>" + path.substring(path.indexOf('/') + 1) + "</title></head><body><h1>"
                    + path + "</h1></body></html>";
            send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            return;
        }
        String mobile = sessions.get(String.valueOf(exchange.getRequestHeaders().getFirst("token")));
        Reply reply;
        try {
            reply = route(path, params, mobile);
        } catch (RuntimeException e) {
            reply = fail(400, "参数错误: " + e.getMessage());
        }
        if (reply == null) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject result = new JsonObject();
        result.addProperty("code", reply.code);
        result.addProperty("msg", reply.msg);
        if (reply.body != null) {
            result.add("data", absolute(reply.body.deepCopy(), base));
        }
        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
    }

    private Reply route(String path, Map<String, String> p, String mobile) {
        switch (path) {
            // products
            case "e-commerce-product/optimusProduct":
                return ok(page(products(), p));
            case "e-commerce-product/categoryProductV2":
                return ok(page(withAdSlots(filter(products(), "categoryId", p.get("cid"))), p));
            case "e-commerce-product/homeProductList":
                return ok(page(withActivities(filter(products(), "sourceType", p.get("sourceType")), "1".equals(p.get("needAddActivity"))), p));
            case "e-commerce-product/search":
                return ok(page(search(p), p));
            // home and banners
            case "e-commerce-product/homePage/tag":
                return ok(data.get("tags"));
            case "e-commerce-product/homePage/tag/subclass":
                return ok(data.getAsJsonObject("subcategories").has(p.get("tagId"))
                        ? data.getAsJsonObject("subcategories").get(p.get("tagId")) : new JsonArray());
            case "e-commerce-product/banner/listByCategory":
                return data.getAsJsonObject("placements").has(p.get("categoryCode"))
                        ? ok(data.getAsJsonObject("placements").get(p.get("categoryCode"))) : fail(1004, "暂无内容");
            case "e-commerce-product/banner/firstTopMSBanner":
                return ok(data.get("float"));
            case "e-commerce-product/banner/login": {
                JsonObject login = new JsonObject();
                login.add("bannerInfo", data.get("loginBanner"));
                return ok(login);
            }
            case "e-commerce-product/hotWords": {
                JsonObject words = new JsonObject();
                words.add("hotWords", data.get("hotWords"));
                return ok(words);
            }
            case "e-commerce-product/banner/homePage/upper":
                return ok(data.get("homeTop"));
            case "e-commerce-product/banner/homePage/lower":
                return ok(data.get("homeFirst"));
            case "e-commerce-product/banner/home/list":
                return ok(data.get("homeInfo"));
            case "e-commerce-product/bottom-icon-config/select-bottom":
                return ok(data.get("tabs"));
            case "e-commerce-product/getH5SkipUrl": {
                JsonObject h5 = data.getAsJsonObject("h5");
                if (!h5.has(p.get("code"))) {
                    return fail(1004, "暂无内容");
                }
                JsonObject info = new JsonObject();
                String itemId = p.get("itemId");
                info.addProperty("url", h5.get(p.get("code")).getAsString() + (itemId == null ? "" : "?itemId=" + itemId));
                return ok(info);
            }
            // app
            case "e-commerce-user/app/config":
                return ok(data.get("appConfig"));
            case "e-commerce-user/app/version":
                return ok(data.get("version"));
            case "e-commerce-user/advert/getAppAdvert":
                return ok(data.get("adSwitch"));
            case "e-commerce-user/appLink/getSeckillUrl": {
                JsonObject seckill = new JsonObject();
                seckill.add("seckillUrl", data.get("seckillUrl"));
                return ok(seckill);
            }
            case "e-commerce-user/device/add":
            case "e-commerce-user/device/active/add":
                synchronized (devices) {
                    Map<String, String> device = new HashMap<>(p);
                    device.put("kind", path.endsWith("active/add") ? "active" : "device");
                    devices.add(device);
                }
                return ok(null);
            case "e-commerce-user-act/channel/userAct":
                return ok(null);
            // login
            case "e-commerce-user/mobileValid":
                return validMobile(p.get("mobile")) ? ok(new JsonPrimitive("")) : fail(1001, "手机号格式不正确");
            case "e-commerce-sms/sms/send":
                return sendSms(p.get("mobile"), p.get("imageCode"));
            case "e-commerce-user/loginV2":
                return login(p.get("mobile"), p.get("code"));
            default:
                return mobile == null ? (path.startsWith("e-commerce-user/") ? fail(401, "请先登录") : null) : userRoute(path, p, mobile);
        }
    }

    private Reply userRoute(String path, Map<String, String> p, String mobile) {
        switch (path) {
            case "e-commerce-user/query":
                return ok(usersByMobile.get(mobile));
            case "e-commerce-user/signIn/apply": {
                JsonObject sign = new JsonObject();
                boolean first = !LocalDate.now().equals(signIns.put(mobile, LocalDate.now()));
                sign.addProperty("status", first);
                sign.addProperty("amount", first ? data.get("signInAmount").getAsInt() : 0);
                return ok(sign);
            }
            case "e-commerce-user/popupFloating/getPopupFloating": {
                JsonObject popup = data.getAsJsonObject("popups").getAsJsonObject(p.get("type"));
                if (popup == null) {
                    return fail(1004, "暂无内容");
                }
                int shown = popupsShown.merge(mobile + "/" + p.get("type"), 1, Integer::sum);
                JsonObject reward = new JsonObject();
                reward.addProperty("type", Integer.parseInt(p.get("type")));
                reward.addProperty("count", shown <= popup.get("times").getAsInt() ? popup.get("count").getAsInt() : 0);
                return ok(reward);
            }
            case "e-commerce-user/popupFloating/getPopupFloatingConfig":
                return data.getAsJsonObject("popupConfigs").has(p.get("type"))
                        ? ok(data.getAsJsonObject("popupConfigs").get(p.get("type"))) : fail(1004, "暂无内容");
            case "e-commerce-user/dailyTask/cardList":
                return ok(cards(p.get("taskId")));
            case "e-commerce-user/dailyTask/flop": {
                Set<String> flipped = flops.computeIfAbsent(mobile + "/" + p.get("taskId"), k -> new HashSet<>());
                for (JsonElement card : cards(p.get("taskId"))) {
                    if (card.getAsJsonObject().get("id").getAsString().equals(p.get("id"))) {
                        return flipped.add(p.get("id")) ? ok(card) : fail(1006, "这张牌已经翻过了");
                    }
                }
                return fail(1004, "没有这张牌");
            }
            case "e-commerce-user/dailyTask/addCardShowTimes":
            case "e-commerce-user/dailyTask/complete":
                return ok(null);
            default:
                return null;
        }
    }

    /**
     * The cards of a flop task; none for a task the catalogue does not hold.
     */
    private JsonArray cards(String taskId) {
        JsonObject tasks = data.getAsJsonObject("flopCards");
        return taskId != null && tasks.has(taskId) ? tasks.getAsJsonArray(taskId) : new JsonArray();
    }

    private static boolean validMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    private Reply sendSms(String mobile, String imageCode) {
        if (!validMobile(mobile)) {
            return fail(1001, "手机号格式不正确");
        }
        int sends = smsSends.merge(mobile, 1, Integer::sum);
        if (imageCode != null) {
            if (!imageCode.equalsIgnoreCase(imageCodes.get(mobile))) {
                return fail(1003, "图形验证码错误");
            }
            imageCodes.remove(mobile);
        } else if (sends > data.get("imageCodeAfterSends").getAsInt()) {
            String code = randomDigits(4);
            imageCodes.put(mobile, code);
            return ok(new JsonPrimitive("data:image/png;base64," + Base64.getEncoder().encodeToString(codeImage(code))));
        }
        String code = randomDigits(4);
        smsCodes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": verification code " + code);
        return ok(new JsonPrimitive(""));
    }

    /**
     * Signs a mobile in as a correct SMS code would; the answer is the user with its session.
     */
    public JsonObject signIn(String mobile) {
        JsonObject user = usersByMobile.computeIfAbsent(mobile, m -> {
            JsonObject created = new JsonObject();
            created.addProperty("userId", String.valueOf(10000 + usersByMobile.size()));
            created.addProperty("mobile", m);
            created.addProperty("avatar", "img/avatar.png");
            created.addProperty("isVip", 0);
            created.addProperty("vipPriceDesc", "开通会员 19.9元/月");
            return created;
        });
        String token = UUID.randomUUID().toString();
        sessions.put(token, mobile);
        JsonObject reply = user.deepCopy();
        reply.addProperty("sessionId", token);
        return reply;
    }

    private Reply login(String mobile, String code) {
        if (code == null || !code.equals(smsCodes.get(mobile))) {
            return fail(1002, "验证码错误");
        }
        smsCodes.remove(mobile);
        return ok(signIn(mobile));
    }

    private List<JsonObject> products() {
        List<JsonObject> products = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("products")) {
            JsonObject product = element.getAsJsonObject().deepCopy();
            for (JsonElement source : data.getAsJsonArray("sources")) {
                if (source.getAsJsonObject().get("sourceType").equals(product.get("sourceType"))) {
                    product.add("sourceName", source.getAsJsonObject().get("name"));
                    product.add("sourceIcon", source.getAsJsonObject().get("icon"));
                }
            }
            products.add(product);
        }
        return products;
    }

    /**
     * Products whose field equals value; a missing, empty or 0 value filters nothing.
     */
    private static List<JsonObject> filter(List<JsonObject> products, String field, String value) {
        if (value == null || value.isEmpty() || "0".equals(value) || "-1".equals(value)) {
            return products;
        }
        return products.stream().filter(p -> p.get(field).getAsString().equals(value)).collect(Collectors.toList());
    }

    /**
     * Keyword in title or keywords, source filter, then sortTarget 1 sales, 2 price, 3 coupon
     * (sortType 0 ascending, 1 descending); 0 keeps the catalogue order.
     */
    List<JsonObject> search(Map<String, String> p) {
        String keyword = p.getOrDefault("keyword", "").trim();
        List<JsonObject> found = filter(products(), "sourceType", p.get("sourceType")).stream()
                .filter(x -> keyword.isEmpty() || x.get("title").getAsString().contains(keyword) || x.get("keywords").getAsString().contains(keyword))
                .collect(Collectors.toList());
        String field = Map.of("1", "sale", "2", "price", "3", "coupon").get(p.getOrDefault("sortTarget", "0"));
        if (field != null) {
            Comparator<JsonObject> order = Comparator.comparingDouble(x -> x.get(field).getAsDouble());
            found.sort("1".equals(p.getOrDefault("sortType", "0")) ? order.reversed() : order);
        }
        return found;
    }

    /**
     * An ad slot (type 1) after every sixth product.
     */
    private static List<JsonObject> withAdSlots(List<JsonObject> products) {
        List<JsonObject> list = new ArrayList<>();
        for (int i = 0; i < products.size(); i++) {
            JsonObject product = products.get(i);
            product.addProperty("type", 0);
            list.add(product);
            if (i % 6 == 5) {
                JsonObject slot = new JsonObject();
                slot.addProperty("type", 1);
                list.add(slot);
            }
        }
        return list;
    }

    /**
     * The activities as image items (isActivity 1) ahead of the products.
     */
    private List<JsonObject> withActivities(List<JsonObject> products, boolean add) {
        List<JsonObject> list = new ArrayList<>();
        if (add) {
            for (JsonElement activity : data.getAsJsonArray("activities")) {
                JsonObject item = new JsonObject();
                item.addProperty("isActivity", 1);
                item.add("productInfo", activity);
                list.add(item);
            }
        }
        list.addAll(products);
        return list;
    }

    /**
     * Page "page" (from 1) of PAGE_SIZE items, as a ProductInfo.
     */
    static JsonObject page(List<JsonObject> items, Map<String, String> p) {
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
        int from = Math.min(items.size(), (page - 1) * PAGE_SIZE);
        JsonArray products = new JsonArray();
        items.subList(from, Math.min(items.size(), from + PAGE_SIZE)).forEach(products::add);
        JsonObject info = new JsonObject();
        info.add("products", products);
        return info;
    }

    private static JsonElement absolute(JsonElement element, String base) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                entry.setValue(absolute(entry.getValue(), base));
            }
        } else if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, absolute(array.get(i), base));
            }
        } else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            String s = element.getAsString();
            if (s.startsWith("img/") || s.startsWith("h5/") || s.startsWith("download/")) {
                return new JsonPrimitive(base + s);
            }
        }
        return element;
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static String randomDigits(int n) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < n; i++) {
            code.append(RANDOM.nextInt(10));
        }
        return code.toString();
    }

    /**
     * A solid image whose colour comes from its name.
     */
    private static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xFF) / 255f, 0.5f, 0.9f)));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        return encode(image);
    }

    /**
     * The digits drawn as seven-segment figures, dark on light.
     */
    static byte[] codeImage(String code) {
        int[] segments = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        int[][] rects = {{2, 0, 10, 2}, {12, 2, 2, 10}, {12, 14, 2, 10}, {2, 24, 10, 2}, {0, 14, 2, 10}, {0, 2, 2, 10}, {2, 12, 10, 2}};
        BufferedImage image = new BufferedImage(20 * code.length() + 8, 34, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xEEEEEE));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(new Color(0x1B1B1B));
        for (int i = 0; i < code.length(); i++) {
            int bits = segments[code.charAt(i) - '0'];
            for (int s = 0; s < 7; s++) {
                if ((bits & (1 << s)) != 0) {
                    g.fillRect(6 + i * 20 + rects[s][0], 4 + rects[s][1], rects[s][2], rects[s][3]);
                }
            }
        }
        g.dispose();
        try {
            return encode(image);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] encode(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
