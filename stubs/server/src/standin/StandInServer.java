/*
 * Stand-in for the embassy's content server, which can't be had here: a small server on the
 * JDK's own HTTP server that answers what the app asks, computed from the request and from the
 * plain data files in stubs/server/data. Every call is POST (or GET) /api/post/data with a
 * "method" field, and every answer is {"result": ...}.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {
    /** Calendar dates in the data are "@DAY(offset,HH:mm)": that many days from today, at that time. */
    private static final Pattern DAY = Pattern.compile("@DAY\\((-?\\d+),(\\d\\d):(\\d\\d)\\)");

    private final HttpServer server;
    private final File data;
    /** The user actions reported with AddUserAction, each as its form fields. */
    public final List<Map<String, String>> actions = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    /** The views counted with AddVideoView, by video id, on top of each video's "views" in data/videos.json. */
    public final Map<Integer, Integer> views = new java.util.concurrent.ConcurrentHashMap<Integer, Integer>();

    public StandInServer(File data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/post/data", this::handleData);
        server.createContext("/1.1/statuses/user_timeline.json", this::handleTimeline);
        server.createContext("/files/", this::handleFile);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handleData(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(exchange.getRequestURI().getRawQuery());
        form.putAll(parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String method = String.valueOf(form.get("method"));
        String result;
        switch (method) {
            case "GetLayouts": result = read("layouts.json"); break;
            case "GetEvents": result = withDates(read("events.json")); break;
            case "GetPoi": result = read("poi.json"); break;
            case "GetRssUserNews": result = read("rss.json"); break;
            case "GetRss": result = read("news.json"); break;
            case "GetBanner": result = new File(data, "banner.json").exists() ? read("banner.json") : "null"; break;
            case "AddUserAction": actions.add(form); result = "true"; break;
            case "GetPassportStatus": result = passportStatus(form.get("number")); break;
            case "GetVideos": result = videos(); break;
            case "GetFiles": result = read("documents.json").replace("@SERVER", getUrl()); break;
            case "AddVideoView": views.merge(Integer.valueOf(form.get("id")), 1, Integer::sum); result = "true"; break;
            default: send(exchange, 400, "{\"error\":\"unknown method\"}"); return;
        }
        send(exchange, 200, "{\"result\":" + result + "}");
    }

    /**
     * Twitter's user timeline: the account's statuses in data/tweets.json ("minutes" is the age
     * relative to now), newest first, at most "count", with ids from since_id (exclusive) to max_id.
     */
    private void handleTimeline(HttpExchange exchange) throws IOException {
        try {
            timeline(exchange);
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }

    private void timeline(HttpExchange exchange) throws IOException, org.json.JSONException {
        // Nothing here checks for an OAuth signature, while Twitter's v1.1 user timeline answers
        // only authenticated requests.
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        String screenName = query.get("screen_name");
        long maxId = query.containsKey("max_id") ? Long.parseLong(query.get("max_id")) : Long.MAX_VALUE;
        long sinceId = query.containsKey("since_id") ? Long.parseLong(query.get("since_id")) : 0;
        // Any count is used as given; Twitter caps count for this timeline at 200.
        int count = query.containsKey("count") ? Integer.parseInt(query.get("count")) : 20;
        SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", java.util.Locale.US);
        org.json.JSONArray all = new org.json.JSONArray(read("tweets.json"));
        List<org.json.JSONObject> statuses = new ArrayList<org.json.JSONObject>();
        for (int i = 0; i < all.length(); i++) {
            org.json.JSONObject tweet = all.getJSONObject(i);
            long id = tweet.getLong("id");
            if (!tweet.getString("screen_name").equalsIgnoreCase(screenName) || id > maxId || id <= sinceId) continue;
            // The user id here is the hash code of the requested screen name, unlike the numeric
            // account id Twitter gives. The user object also carries only these four fields, where
            // Twitter's has many more.
            org.json.JSONObject user = new org.json.JSONObject().put("id", screenName.hashCode()).put("name", screenName)
                    .put("screen_name", tweet.getString("screen_name"))
                    .put("profile_image_url_https", "http://127.0.0.1:" + getPort() + "/files/avatar_normal.png");
            statuses.add(new org.json.JSONObject().put("id", id).put("text", tweet.getString("text")).put("user", user)
                    .put("created_at", format.format(new java.util.Date(System.currentTimeMillis() + tweet.getLong("minutes") * 60000L))));
        }
        statuses.sort((a, b) -> Long.compare(b.optLong("id"), a.optLong("id")));
        send(exchange, 200, new org.json.JSONArray(statuses.subList(0, Math.min(count, statuses.size()))).toString());
    }

    /** The documents, images and videos in data/files. */
    private void handleFile(HttpExchange exchange) throws IOException {
        File file = new File(new File(data, "files"), new File(exchange.getRequestURI().getPath()).getName());
        if (!file.isFile()) {
            send(exchange, 404, "not found");
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The status of a known passport number (data/passports.json), null for an unknown one. */
    private String passportStatus(String number) throws IOException {
        try {
            org.json.JSONObject status = new org.json.JSONObject(read("passports.json")).optJSONObject(String.valueOf(number));
            return status == null ? "null" : status.toString();
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * data/videos.json with "@SERVER" pointing at this server: the most viewed video (its own views
     * plus those counted here) and all of them, newest first.
     */
    private String videos() throws IOException {
        try {
            org.json.JSONArray all = new org.json.JSONArray(read("videos.json").replace("@SERVER", getUrl()));
            List<org.json.JSONObject> recent = new ArrayList<org.json.JSONObject>();
            org.json.JSONObject mostViewed = null;
            for (int i = 0; i < all.length(); i++) {
                org.json.JSONObject video = all.getJSONObject(i);
                video.put("views", video.getInt("views") + views.getOrDefault(video.getInt("id"), 0));
                if (mostViewed == null || video.getInt("views") > mostViewed.getInt("views")) mostViewed = video;
                recent.add(video);
            }
            recent.sort((a, b) -> Integer.compare(b.optInt("year") * 10000 + b.optInt("month") * 100 + b.optInt("day"),
                    a.optInt("year") * 10000 + a.optInt("month") * 100 + a.optInt("day")));
            return new org.json.JSONObject().put("most_viewed", mostViewed == null ? org.json.JSONObject.NULL : mostViewed)
                    .put("recent", new org.json.JSONArray(recent)).toString();
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8);
    }

    private static String withDates(String text) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        TimeZone zone = TimeZone.getTimeZone("GMT+01:00");
        format.setTimeZone(zone);
        Matcher matcher = DAY.matcher(text);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            Calendar day = Calendar.getInstance(zone);
            day.add(Calendar.DAY_OF_MONTH, Integer.parseInt(matcher.group(1)));
            day.set(Calendar.HOUR_OF_DAY, Integer.parseInt(matcher.group(2)));
            day.set(Calendar.MINUTE, Integer.parseInt(matcher.group(3)));
            day.set(Calendar.SECOND, 0);
            matcher.appendReplacement(out, format.format(day.getTime()));
        }
        matcher.appendTail(out);
        return out.toString();
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> form = new HashMap<String, String>();
        if (text == null || text.isEmpty()) return form;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the server on the given port (0: any free one) until the process ends. */
    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(new File("stubs/server/data"), args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in server at " + server.getUrl());
    }
}
