/*
 * Stand-in for the shop's REST server, which can't be had here: a small working replacement for
 * the app's runs and tests. It keeps users, sessions, the catalogue, carts, saved lists, product
 * views and contact messages in memory, seeded from stubs/server/seed.json, computes every reply from that state and the
 * request, serves the web pages the app opens, the uploaded profile photos and a plain one-colour
 * PNG for any other image path, and listens on 127.0.0.1 only.
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public final class StubServer {

    private static final String API = "/api/v1/";

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> pages = new HashMap<>();
    private final JsonArray categories;
    private final JsonArray marketPlaces;
    /** The catalogue by product id, in the seed's order. */
    private final Map<Integer, JsonObject> products = new LinkedHashMap<>();
    /** Per user: product id to quantity in the cart, in the order added. */
    private final Map<String, Map<Integer, Integer>> carts = new ConcurrentHashMap<>();
    /** Per user: product id to how often its detail was opened, the latest last. */
    private final Map<String, LinkedHashMap<Integer, Integer>> views = new ConcurrentHashMap<>();
    /** Per user: the saved lists, each {list_id, name, description, products: [ids]}. */
    private final Map<String, List<JsonObject>> lists = new ConcurrentHashMap<>();
    /** Per user: the saved addresses, as the app reads them. */
    private final Map<String, List<JsonObject>> addresses = new ConcurrentHashMap<>();
    /** Per user: the orders placed, newest first, each as its receipt. */
    private final Map<String, List<JsonObject>> orders = new ConcurrentHashMap<>();
    /** Per user: the notifications, newest first. */
    private final Map<String, List<JsonObject>> notifications = new ConcurrentHashMap<>();
    /** The uploaded profile photos by their image path. */
    private final Map<String, byte[]> photos = new ConcurrentHashMap<>();
    /** The messages sent from the contact form, each {email, subject, message, created_at}. */
    private final List<JsonObject> messages = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The last id given to an address, order, list or notification. */
    private int lastId = 1000;

    private StubServer(int port, Path seed) throws IOException {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
        data.getAsJsonArray("users").forEach(user -> users.put(user.getAsJsonObject().get("email").getAsString(), user.getAsJsonObject()));
        data.getAsJsonObject("pages").entrySet().forEach(page -> pages.put(page.getKey(), page.getValue().getAsString()));
        categories = data.getAsJsonArray("categories");
        marketPlaces = data.getAsJsonArray("market_places");
        data.getAsJsonArray("products").forEach(product -> products.put(product.getAsJsonObject().get("product_id").getAsInt(), product.getAsJsonObject()));
        data.getAsJsonObject("addresses").entrySet().forEach(saved -> saved.getValue().getAsJsonArray()
                .forEach(address -> addAddress(saved.getKey(), address.getAsJsonObject().deepCopy())));
        data.getAsJsonObject("carts").entrySet().forEach(cart -> {
            Map<Integer, Integer> quantities = cart(cart.getKey());
            cart.getValue().getAsJsonObject().entrySet().forEach(line -> quantities.put(Integer.valueOf(line.getKey()), line.getValue().getAsInt()));
        });
        data.getAsJsonObject("lists").entrySet().forEach(saved -> saved.getValue().getAsJsonArray().forEach(list -> {
            JsonObject copy = list.getAsJsonObject().deepCopy();
            copy.addProperty("list_id", nextId());
            lists(saved.getKey()).add(copy);
        }));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(API, this::handle);
        server.start();
    }

    /**
     * Starts a server on the given port (0 picks a free one), seeded from stubs/server/seed.json.
     */
    public static StubServer start(int port) throws IOException {
        return start(port, Paths.get("stubs", "server", "seed.json"));
    }

    /** Starts a server seeded from the given file. */
    public static StubServer start(int port, Path seed) throws IOException {
        return new StubServer(port, seed);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + API;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub API server at " + stub.baseUrl());
    }

    /** A refusal the app shows as the server's error text. */
    private static final class ApiError extends Exception {
        final String status;

        ApiError(String status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One request: its method, path below /api/v1/, query and body fields, and the caller. */
    private static final class Request {
        String method;
        String path;
        final JsonObject fields = new JsonObject();
        String email;
        /** The uploaded files by field name. */
        final Map<String, byte[]> files = new HashMap<>();

        int number(String name) throws ApiError {
            try {
                return Integer.parseInt(field(name));
            } catch (NumberFormatException e) {
                throw new ApiError("error", "Invalid " + name.replace('_', ' '));
            }
        }

        String field(String name) throws ApiError {
            JsonElement value = fields.get(name);
            if (value == null || value.isJsonNull() || value.getAsString().trim().isEmpty()) {
                throw new ApiError("error", "Missing " + name.replace('_', ' '));
            }
            return value.getAsString().trim();
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.path = URLDecoder.decode(exchange.getRequestURI().getRawPath().substring(API.length()), "UTF-8");
        readQuery(exchange.getRequestURI().getRawQuery(), request.fields);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0 && type != null && type.startsWith("application/json")) {
            JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()
                    .forEach(entry -> request.fields.add(entry.getKey(), entry.getValue()));
        } else if (body.length > 0 && type != null && type.startsWith("multipart/form-data")) {
            readMultipart(new String(body, StandardCharsets.ISO_8859_1), type.substring(type.indexOf("boundary=") + 9), request);
        }
        if (request.path.startsWith("images/")) {
            image(exchange, request.path, photos.get(request.path));
            return;
        }
        if (request.path.equals("payment")) {
            reply(exchange, "text/html", paymentPage(request.fields.has("order_id") ? request.fields.get("order_id").getAsString() : ""));
            return;
        }
        if (pages.containsKey(request.path)) {
            reply(exchange, "text/html", "<html><body><h1>" + request.path + "</h1><p>" + pages.get(request.path) + "</p></body></html>");
            return;
        }
        JsonObject envelope = new JsonObject();
        try {
            JsonElement data = route(request, exchange.getRequestHeaders().getFirst("Session-Id"));
            envelope.addProperty("status", "success");
            envelope.addProperty("message", "");
            envelope.add("data", data);
        } catch (ApiError error) {
            envelope.addProperty("status", error.status);
            envelope.addProperty("message", error.getMessage());
        }
        reply(exchange, "application/json", gson.toJson(envelope));
    }

    private JsonElement route(Request request, String sessionId) throws ApiError {
        String route = request.method + " " + request.path;
        switch (route) {
            case "POST login":
                return login(request);
            case "POST signup":
                return signUp(request);
            case "POST forgot-password":
                return forgotPassword(request);
            default:
                break;
        }
        request.email = sessionId != null ? sessions.get(sessionId) : null;
        if (request.email == null) {
            throw new ApiError("session_expired", "Your session has expired. Please log in again.");
        }
        switch (route) {
            case "POST logout":
                sessions.remove(sessionId);
                return message("You have been logged out.");
            case "GET categories":
                return categories();
            case "GET explore":
                return explore(request);
            case "GET products":
                int subCategoryId = request.number("subcategory_id");
                return products(request, product -> product.get("sub_category_id").getAsInt() == subCategoryId);
            case "GET products/on-sale":
                return products(request, product -> product.get("discount").getAsInt() > 0);
            case "GET products/new":
                return newProducts(request);
            case "GET market-places":
                return marketPlaces();
            case "GET products/search":
                String query = request.field("query").toLowerCase();
                return products(request, product -> product.get("name").getAsString().toLowerCase().contains(query));
            case "GET products/detail":
                return productDetail(request);
            case "GET lists":
                return myLists(request.email);
            case "POST lists/product":
                return setListMemberships(request);
            case "POST lists/save":
                return saveList(request);
            case "POST lists/delete":
                lists(request.email).remove(findList(request));
                return message("The list has been deleted.");
            case "GET lists/products":
                return productList(request.email, gson.fromJson(findList(request).get("products"), new com.google.gson.reflect.TypeToken<List<Integer>>() {
                }.getType()));
            case "POST cart/update":
                return updateCart(request);
            case "GET cart":
                return cartSummary(request.email);
            case "GET addresses":
                return toArray(addresses(request.email));
            case "POST addresses/save":
                return saveAddress(request);
            case "POST addresses/remove":
                return removeAddress(request);
            case "POST orders":
                return placeOrder(request);
            case "GET order-history":
                return orderHistory(request);
            case "GET notifications":
                return toArray(notifications.getOrDefault(request.email, new ArrayList<>()));
            case "POST profile/update":
                return updateProfile(request);
            case "POST push-setting":
                return pushSetting(request);
            case "POST change-password":
                return changePassword(request);
            case "POST contact-us":
                return contactUs(request);
            default:
                throw new ApiError("error", "Unknown request " + route);
        }
    }

    private JsonElement login(Request request) throws ApiError {
        JsonObject user = users.get(request.field("email").toLowerCase());
        if (user == null || !user.get("password").getAsString().equals(request.field("password"))) {
            throw new ApiError("error", "The email or password is incorrect.");
        }
        return signIn(user, "Welcome back, " + user.get("firstname").getAsString() + "!");
    }

    private JsonElement signUp(Request request) throws ApiError {
        String email = request.field("email").toLowerCase();
        if (users.containsKey(email)) {
            throw new ApiError("error", "An account with " + email + " already exists.");
        }
        JsonObject user = new JsonObject();
        for (String name : new String[]{"firstname", "lastname", "password", "country_code", "phone"}) {
            user.addProperty(name, request.field(name));
        }
        user.addProperty("email", email);
        user.addProperty("image", "");
        user.addProperty("push_on", 1);
        users.put(email, user);
        return signIn(user, "Welcome, " + user.get("firstname").getAsString() + "!");
    }

    private JsonElement forgotPassword(Request request) throws ApiError {
        String email = request.field("email").toLowerCase();
        if (!users.containsKey(email)) {
            throw new ApiError("error", "No account was found for " + email + ".");
        }
        return message("A link to reset your password has been sent to " + email + ".");
    }

    /** Sets the user's names, country code and phone, and the photo when one is uploaded. */
    private JsonElement updateProfile(Request request) throws ApiError {
        JsonObject changes = new JsonObject();
        for (String name : new String[]{"firstname", "lastname", "country_code", "phone"}) {
            changes.addProperty(name, request.field(name));
        }
        byte[] photo = request.files.get("image");
        if (photo != null) {
            String path = "images/user-" + nextId() + ".jpg";
            photos.put(path, photo);
            changes.addProperty("image", baseUrl() + path);
        }
        JsonObject user = users.get(request.email);
        changes.entrySet().forEach(change -> user.add(change.getKey(), change.getValue()));
        return profile(user);
    }

    private JsonElement pushSetting(Request request) throws ApiError {
        int pushOn = request.number("push_on");
        if (pushOn != 0 && pushOn != 1) {
            throw new ApiError("error", "Invalid push on");
        }
        users.get(request.email).addProperty("push_on", pushOn);
        return message(pushOn == 1 ? "Push notifications are on." : "Push notifications are off.");
    }

    private JsonElement changePassword(Request request) throws ApiError {
        JsonObject user = users.get(request.email);
        if (!user.get("password").getAsString().equals(request.field("old_password"))) {
            throw new ApiError("error", "The old password is incorrect.");
        }
        user.addProperty("password", request.field("new_password"));
        return message("Your password has been changed.");
    }

    /** Keeps a message from the contact form. */
    private JsonElement contactUs(Request request) throws ApiError {
        JsonObject message = new JsonObject();
        message.addProperty("email", request.email);
        message.addProperty("subject", request.field("subject"));
        message.addProperty("message", request.field("message"));
        message.addProperty("created_at", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        messages.add(message);
        return message("Thank you, " + users.get(request.email).get("firstname").getAsString()
                + ". We have received your message \"" + message.get("subject").getAsString() + "\".");
    }

    private JsonObject signIn(JsonObject user, String message) {
        String sessionId = UUID.randomUUID().toString();
        sessions.put(sessionId, user.get("email").getAsString());
        JsonObject data = message(message);
        data.addProperty("session_id", sessionId);
        data.add("profile", profile(user));
        return data;
    }

    private JsonElement categories() {
        JsonArray reply = new JsonArray();
        for (JsonElement category : categories) {
            JsonObject copy = category.getAsJsonObject().deepCopy();
            copy.add("subcategories", subCategories(category.getAsJsonObject(), false));
            reply.add(copy);
        }
        return reply;
    }

    /** A category's subcategories as the app reads them, or only its featured ones. */
    private JsonArray subCategories(JsonObject category, boolean featuredOnly) {
        JsonArray reply = new JsonArray();
        for (JsonElement element : category.getAsJsonArray("subcategories")) {
            JsonObject subCategory = element.getAsJsonObject();
            if (!featuredOnly || subCategory.has("featured") && subCategory.get("featured").getAsBoolean()) {
                reply.add(subCategory(subCategory, category.get("name").getAsString()));
            }
        }
        return reply;
    }

    private JsonObject subCategory(JsonObject subCategory, String categoryName) {
        int id = subCategory.get("subcategory_id").getAsInt();
        JsonObject reply = new JsonObject();
        reply.addProperty("subcategory_id", id);
        reply.addProperty("name", subCategory.get("name").getAsString());
        reply.addProperty("image", baseUrl() + "images/subcategory-" + id + ".png");
        reply.addProperty("number_products", products.values().stream().filter(product -> product.get("sub_category_id").getAsInt() == id).count());
        reply.addProperty("category_name", categoryName);
        return reply;
    }

    private JsonElement marketPlaces() {
        JsonArray reply = new JsonArray();
        marketPlaces.forEach(place -> reply.add(subCategory(place.getAsJsonObject(), place.getAsJsonObject().get("category_name").getAsString())));
        return reply;
    }

    /** Featured subcategories; the user's most viewed and recently viewed products; the cart count. */
    private JsonElement explore(Request request) {
        JsonObject reply = new JsonObject();
        reply.addProperty("cart_products_count", cart(request.email).size());
        JsonArray featured = new JsonArray();
        categories.forEach(category -> featured.addAll(subCategories(category.getAsJsonObject(), true)));
        reply.add("featured", featured);
        Map<Integer, Integer> viewed = views.getOrDefault(request.email, new LinkedHashMap<>());
        List<Integer> recent = new ArrayList<>(viewed.keySet());
        java.util.Collections.reverse(recent);
        List<Integer> mostViewed = new ArrayList<>(recent);
        mostViewed.sort(Comparator.comparing(viewed::get).reversed());
        reply.add("most_viewed", productList(request.email, mostViewed.subList(0, Math.min(5, mostViewed.size()))));
        reply.add("recent", productList(request.email, recent.subList(0, Math.min(5, recent.size()))));
        return reply;
    }

    /** Records that the user opened a product's detail. */
    private void recordView(String email, int productId) {
        LinkedHashMap<Integer, Integer> viewed = views.computeIfAbsent(email, key -> new LinkedHashMap<>());
        synchronized (viewed) {
            Integer count = viewed.remove(productId);
            viewed.put(productId, count == null ? 1 : count + 1);
        }
    }

    /** A product with its related products (the rest of its subcategory); records the view. */
    private JsonElement productDetail(Request request) throws ApiError {
        int id = request.number("product_id");
        int subCategoryId = findProduct(id).get("sub_category_id").getAsInt();
        recordView(request.email, id);
        JsonObject reply = product(request.email, id);
        reply.add("related_products", products(request, product -> product.get("sub_category_id").getAsInt() == subCategoryId
                && product.get("product_id").getAsInt() != id));
        return reply;
    }

    private List<JsonObject> lists(String email) {
        return lists.computeIfAbsent(email, key -> new java.util.concurrent.CopyOnWriteArrayList<>());
    }

    /** A saved list as the app reads it: its product count and the images of its products. */
    private JsonObject myList(JsonObject list) {
        JsonObject reply = list.deepCopy();
        JsonArray ids = reply.getAsJsonArray("products");
        reply.remove("products");
        reply.addProperty("products_count", ids.size());
        JsonArray pictures = new JsonArray();
        ids.forEach(id -> pictures.add(baseUrl() + "images/product-" + id.getAsInt() + ".png"));
        reply.add("pictures", pictures);
        return reply;
    }

    private JsonElement myLists(String email) {
        JsonArray reply = new JsonArray();
        lists(email).forEach(list -> reply.add(myList(list)));
        return reply;
    }

    private JsonObject findList(Request request) throws ApiError {
        int id = request.number("list_id");
        return lists(request.email).stream().filter(list -> list.get("list_id").getAsInt() == id)
                .findFirst().orElseThrow(() -> new ApiError("error", "This list no longer exists."));
    }

    /** Creates a list, or renames and redescribes the one whose id is given. */
    private JsonElement saveList(Request request) throws ApiError {
        JsonObject list = request.fields.has("list_id") ? findList(request) : new JsonObject();
        list.addProperty("name", request.field("name"));
        list.addProperty("description", request.fields.has("description") ? request.fields.get("description").getAsString().trim() : "");
        if (!list.has("list_id")) {
            list.addProperty("list_id", nextId());
            list.add("products", new JsonArray());
            lists(request.email).add(list);
        }
        return myList(list);
    }

    /** Puts the product in exactly the given lists of the user's and takes it out of the others. */
    private JsonElement setListMemberships(Request request) throws ApiError {
        JsonPrimitive id = new JsonPrimitive(findProduct(request.number("product_id")).get("product_id").getAsInt());
        JsonElement given = request.fields.get("list_ids");
        List<Integer> listIds = new ArrayList<>();
        if (given != null && given.isJsonArray()) {
            given.getAsJsonArray().forEach(listId -> listIds.add(listId.getAsInt()));
        }
        for (JsonObject list : lists(request.email)) {
            JsonArray products = list.getAsJsonArray("products");
            products.remove(id);
            if (listIds.contains(list.get("list_id").getAsInt())) {
                products.add(id);
            }
        }
        return message(listIds.isEmpty() ? "Removed from your lists." : "Your lists have been updated.");
    }

    private JsonElement products(Request request, Predicate<JsonObject> filter) {
        return productList(request.email, products.values().stream().filter(filter)
                .map(product -> product.get("product_id").getAsInt()).collect(Collectors.toList()));
    }

    /** The ten products added last, newest first. */
    private JsonElement newProducts(Request request) {
        return productList(request.email, products.values().stream()
                .sorted(Comparator.comparing((JsonObject product) -> product.get("added").getAsString()).reversed())
                .limit(10).map(product -> product.get("product_id").getAsInt()).collect(Collectors.toList()));
    }

    private JsonArray productList(String email, List<Integer> ids) {
        JsonArray reply = new JsonArray();
        ids.forEach(id -> reply.add(product(email, id)));
        return reply;
    }

    private JsonObject findProduct(int id) throws ApiError {
        JsonObject product = products.get(id);
        if (product == null) {
            throw new ApiError("error", "This product is no longer available.");
        }
        return product;
    }

    /** A product as the user sees it: prices, stock, the user's cart quantity and lists. */
    private JsonObject product(String email, int id) {
        JsonObject product = products.get(id);
        int quantity = cart(email).getOrDefault(id, 0);
        JsonObject reply = new JsonObject();
        for (String name : new String[]{"product_id", "sub_category_id", "name", "description", "stock"}) {
            reply.add(name, product.get(name));
        }
        reply.addProperty("image", baseUrl() + "images/product-" + id + ".png");
        JsonArray images = new JsonArray();
        for (int i = 1; i <= product.get("images").getAsInt(); i++) {
            images.add(baseUrl() + "images/product-" + id + "-" + i + ".png");
        }
        reply.add("images", images);
        reply.addProperty("price", money(product.get("price").getAsDouble()));
        reply.addProperty("discounted_price", money(unitPrice(product)));
        reply.addProperty("discounted_percentage", product.get("discount").getAsInt());
        reply.addProperty("quantity_added", quantity);
        reply.addProperty("total_quantity_price", money(quantity * unitPrice(product)));
        JsonArray addedToLists = new JsonArray();
        lists.getOrDefault(email, new ArrayList<>()).stream()
                .filter(list -> list.getAsJsonArray("products").contains(new JsonPrimitive(id)))
                .forEach(list -> addedToLists.add(list.get("list_id")));
        reply.add("added_to_lists", addedToLists);
        return reply;
    }

    private static double unitPrice(JsonObject product) {
        return product.get("price").getAsDouble() * (100 - product.get("discount").getAsInt()) / 100;
    }

    private static String money(double amount) {
        return String.format(Locale.US, "$%.2f", amount);
    }

    private Map<Integer, Integer> cart(String email) {
        return carts.computeIfAbsent(email, key -> java.util.Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    /** Sets a product's quantity in the cart (0 removes it) within its stock. */
    private JsonElement updateCart(Request request) throws ApiError {
        int id = request.number("product_id");
        int quantity = request.number("quantity");
        JsonObject product = findProduct(id);
        int stock = product.get("stock").getAsInt();
        if (quantity < 0 || quantity > stock) {
            throw new ApiError("error", "Only " + stock + " of " + product.get("name").getAsString() + " are in stock.");
        }
        if (quantity == 0) {
            cart(request.email).remove(id);
        } else {
            cart(request.email).put(id, quantity);
        }
        JsonObject reply = cartSummary(request.email);
        reply.remove("products");
        reply.addProperty("cart_products_count", cart(request.email).size());
        reply.add("product", product(request.email, id));
        reply.addProperty("message", quantity == 0 ? "Removed from your cart." : "Your cart has been updated.");
        return reply;
    }

    /**
     * The cart's products and sums: the subtotal of quantity times unit price, delivery (free from
     * $50, else $5 for a cart that is not empty), the total before VAT, 5% VAT of the subtotal, and
     * the amount to pay.
     */
    private JsonObject cartSummary(String email) {
        JsonObject reply = new JsonObject();
        List<Integer> ids;
        synchronized (cart(email)) {
            ids = new ArrayList<>(cart(email).keySet());
        }
        double subTotal = 0;
        for (int id : ids) {
            subTotal += cart(email).getOrDefault(id, 0) * unitPrice(products.get(id));
        }
        double delivery = ids.isEmpty() || subTotal >= 50 ? 0 : 5;
        double vat = Math.round(subTotal * 5) / 100.0;
        reply.add("products", productList(email, ids));
        reply.addProperty("sub_total", money(subTotal));
        reply.addProperty("delivery_charges", money(delivery));
        reply.addProperty("total_price", money(subTotal + delivery));
        reply.addProperty("vat", money(vat));
        reply.addProperty("total_amount", money(subTotal + delivery + vat));
        return reply;
    }

    private List<JsonObject> addresses(String email) {
        return addresses.computeIfAbsent(email, key -> new java.util.concurrent.CopyOnWriteArrayList<>());
    }

    private synchronized int nextId() {
        return ++lastId;
    }

    private JsonObject addAddress(String email, JsonObject address) {
        address.addProperty("address_id", nextId());
        addresses(email).add(address);
        return address;
    }

    private JsonObject findAddress(Request request) throws ApiError {
        int id = request.number("address_id");
        return addresses(request.email).stream().filter(address -> address.get("address_id").getAsInt() == id)
                .findFirst().orElseThrow(() -> new ApiError("error", "This address is no longer saved."));
    }

    /** Adds an address, or updates the one whose id is given. */
    private JsonElement saveAddress(Request request) throws ApiError {
        JsonObject address = request.fields.has("address_id") ? findAddress(request) : new JsonObject();
        JsonObject saved = new JsonObject();
        for (String name : new String[]{"firstname", "lastname", "country_code", "phone", "street", "city", "state", "country"}) {
            saved.addProperty(name, request.field(name));
        }
        // The app leaves the postal code optional.
        saved.addProperty("zip", request.fields.has("zip") ? request.fields.get("zip").getAsString().trim() : "");
        saved.entrySet().forEach(entry -> address.add(entry.getKey(), entry.getValue()));
        return address.has("address_id") ? address : addAddress(request.email, address);
    }

    private JsonElement removeAddress(Request request) throws ApiError {
        addresses(request.email).remove(findAddress(request));
        return message("The address has been removed.");
    }

    /**
     * Places an order of the cart's products, or of an uploaded photo of a shopping list, to one
     * of the user's addresses. It empties the cart, adds an order notification and replies with
     * the order's payment page.
     */
    private JsonElement placeOrder(Request request) throws ApiError {
        JsonObject address = findAddress(request);
        byte[] photo = request.files.get("image");
        JsonObject cart = cartSummary(request.email);
        if (photo == null && cart.getAsJsonArray("products").size() == 0) {
            throw new ApiError("error", "Your cart is empty.");
        }
        int id = nextId();
        JsonObject order = new JsonObject();
        order.addProperty("order_id", id);
        order.addProperty("ordered_on", java.time.LocalDate.now().toString());
        order.addProperty("order_status", "Placed");
        order.addProperty("order_progress", 1);
        order.addProperty("shipments", 1);
        order.addProperty("total_price", cart.get("total_amount").getAsString());
        JsonObject shipping = new JsonObject();
        shipping.addProperty("address", String.join(", ", address.get("street").getAsString(), address.get("city").getAsString(),
                address.get("state").getAsString(), address.get("country").getAsString(), address.get("zip").getAsString()));
        shipping.addProperty("contact_number", address.get("country_code").getAsString() + " " + address.get("phone").getAsString());
        order.add("shipping_details", shipping);
        JsonArray items = new JsonArray();
        if (photo == null) {
            for (JsonElement element : cart.getAsJsonArray("products")) {
                JsonObject product = element.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("product_id", product.get("product_id"));
                item.add("name", product.get("name"));
                item.add("image", product.get("image"));
                item.add("quantity_added", product.get("quantity_added"));
                item.add("price", product.get("discounted_price"));
                item.add("total_amount", product.get("total_quantity_price"));
                items.add(item);
            }
        }
        order.add("shipment_details", items);
        JsonObject payment = new JsonObject();
        payment.addProperty("payment_method", photo == null ? "Online" : "On delivery, once the photo's items are priced");
        payment.add("total_price", cart.get("sub_total"));
        payment.add("delivery_charges", cart.get("delivery_charges"));
        payment.add("vat", cart.get("vat"));
        payment.add("payable_amount", cart.get("total_amount"));
        order.add("payment_details", payment);
        order.addProperty("instructions", request.fields.has("instructions") ? request.fields.get("instructions").getAsString() : "");
        order.addProperty("delivery", request.field("delivery_date") + " " + request.field("delivery_time"));
        order.addProperty("photo_bytes", photo == null ? 0 : photo.length);
        orders.computeIfAbsent(request.email, key -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(0, order);
        cart(request.email).clear();
        JsonObject notification = new JsonObject();
        notification.addProperty("notification_id", nextId());
        notification.addProperty("subject", "Order #" + id + " placed");
        notification.addProperty("message", "Your order #" + id + " of " + cart.get("total_amount").getAsString()
                + " will be delivered on " + request.field("delivery_date") + ", " + request.field("delivery_time") + ".");
        notification.addProperty("created_at", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        notifications.computeIfAbsent(request.email, key -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(0, notification);
        // Only an order by photo has something to tell before the payment page; a cart's order goes straight to it.
        JsonObject reply = message(photo == null ? "" : "Your order #" + id + " has been placed; the items in your photo are priced on delivery.");
        reply.addProperty("url", baseUrl() + "payment?order_id=" + id);
        return reply;
    }

    /** One page (from 1) of the user's orders, newest first. */
    private JsonElement orderHistory(Request request) throws ApiError {
        int page = request.number("page");
        int limit = request.number("limit");
        List<JsonObject> all = orders.getOrDefault(request.email, new ArrayList<>());
        int from = Math.min(all.size(), Math.max(0, (page - 1) * limit));
        return toArray(all.subList(from, Math.min(all.size(), from + limit)));
    }

    private static JsonArray toArray(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    /** The payment page of an order: its amount and a link that pays and opens order-success. */
    private String paymentPage(String orderId) {
        JsonObject order = orders.values().stream().flatMap(List::stream)
                .filter(placed -> placed.get("order_id").getAsString().equals(orderId)).findFirst().orElse(null);
        if (order == null) {
            return "<html><body><p>No such order.</p></body></html>";
        }
        return "<html><body><h1>Payment</h1><p>Order #" + orderId + ": " + order.get("total_price").getAsString()
                + "</p><a href=\"order-success\">Pay now</a></body></html>";
    }

    /** Text fields of a multipart form into the request's fields, files into its files. */
    private static void readMultipart(String body, String boundary, Request request) {
        for (String part : body.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (split < 0 || nameAt < 0 || nameAt > split) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String value = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            if (part.substring(0, split).contains("filename=")) {
                request.files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                request.fields.addProperty(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    /**
     * An uploaded photo as it was sent; any other path gets a plain one-colour PNG, its colour
     * taken from the path, so each image shows as a shape.
     */
    private static void image(HttpExchange exchange, String path, byte[] photo) throws IOException {
        if (photo != null) {
            reply(exchange, "image/jpeg", photo);
            return;
        }
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int colour = 0x406080 + (path.hashCode() & 0x3f3f3f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, colour);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        reply(exchange, "image/png", out.toByteArray());
    }

    private static JsonObject profile(JsonObject user) {
        JsonObject profile = user.deepCopy();
        profile.remove("password");
        return profile;
    }

    private static JsonObject message(String text) {
        JsonObject data = new JsonObject();
        data.addProperty("message", text);
        return data;
    }

    private static void readQuery(String query, JsonObject fields) throws IOException {
        if (query == null) {
            return;
        }
        for (String pair : query.split("&")) {
            String[] parts = pair.split("=", 2);
            fields.addProperty(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, String type, String text) throws IOException {
        reply(exchange, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
