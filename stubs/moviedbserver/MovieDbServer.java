// Stand-in for two web services that can't be reached here: the online movie database's API
// (api.themoviedb.org, version 3) and YouTube's Data API search (www.googleapis.com/youtube/v3).
// A small HTTP server on 127.0.0.1 (the JDK's com.sun.net.httpserver) that answers the paths and
// fields the app reads, computed from moviedb.json beside this file (invented titles, people and
// video keys): lists by category, trending, details, videos, credits, similar titles and search,
// all paged like the real service (20 per page, page / total_pages / total_results); 404 for an
// unknown id, 401 (403 for YouTube) without a key. The app reaches it through Constants
// (system properties tmdb.base.url and youtube.base.url). GET /_requests lists the requests
// served so far (path?query, oldest first), for tests. Run alone: main(port [data file]).
package moviedbserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

/**
 * Each request runs on a pool of four daemon threads. handle records its path and query in served,
 * except for /_requests itself, and hands it to route. route sends YouTube search off first; for
 * /3 paths it checks the key and page before matching the rest. List endpoints filter the data's
 * titles with select, sort them with ties broken by ascending id, then cut one page with page and
 * shape each title. The only state is the data, parsed once in start, and the request log.
 */
public class MovieDbServer {

    /** Results per page, as the real service sends them. */
    public static final int PAGE_SIZE = 20;
    /** The data file, relative to the project root, when it is not on the class path. */
    public static final String DATA_FILE = "stubs/moviedbserver/moviedb.json";

    private final HttpServer server;
    private final Map<String, Object> data;
    private final LocalDate today;
    private final List<Object> served = java.util.Collections.synchronizedList(new ArrayList<>());

    private MovieDbServer(HttpServer server, Map<String, Object> data) {
        this.server = server;
        this.data = data;
        this.today = LocalDate.parse(str(data, "today"));
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port. dataFile null: the default data. */
    public static MovieDbServer start(int port, String dataFile) throws IOException {
        @SuppressWarnings("unchecked")
        Map<String, Object> data = (Map<String, Object>) Json.parse(readData(dataFile));
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        MovieDbServer stub = new MovieDbServer(http, data);
        http.createContext("/", stub::handle);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "moviedb-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return stub;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        MovieDbServer stub = start(port, args.length > 1 ? args[1] : null);
        System.out.println("Movie database stand-in on http://127.0.0.1:" + stub.getPort() + "/ (3/..., youtube/v3/search)");
    }

    private static String readData(String dataFile) throws IOException {
        if (dataFile == null) {
            try (InputStream in = MovieDbServer.class.getResourceAsStream("moviedb.json")) {
                if (in != null) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    in.transferTo(out);
                    return out.toString(StandardCharsets.UTF_8);
                }
            }
            dataFile = DATA_FILE;
        }
        return new String(Files.readAllBytes(new File(dataFile).toPath()), StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- requests

    private static final class Answer {
        final int status;
        final Object body;

        Answer(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        String raw = exchange.getRequestURI().getRawQuery();
        Answer answer;
        if (path.equals("/_requests")) {
            synchronized (served) {
                answer = new Answer(200, new ArrayList<>(served));
            }
        } else {
            served.add(path + (raw == null ? "" : "?" + raw));
            try {
                answer = route(exchange.getRequestMethod(), path, query(raw));
            } catch (RuntimeException e) {
                answer = new Answer(500, map("status_code", 11, "status_message", "Internal error: " + e, "success", false));
            }
        }
        byte[] bytes = Json.write(answer.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(answer.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw == null) return params;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private Answer route(String method, String path, Map<String, String> params) {
        List<String> parts = new ArrayList<>();
        for (String p : path.split("/")) if (!p.isEmpty()) parts.add(p);
        if (parts.size() == 3 && parts.get(0).equals("youtube") && parts.get(1).equals("v3") && parts.get(2).equals("search"))
            return youTubeSearch(params);
        // Any method other than GET gets 404 here. The real API also takes POST and DELETE on some
        // paths, such as ratings.
        if (parts.isEmpty() || !parts.get(0).equals("3") || !method.equals("GET"))
            return notFound();
        // Only the api_key query parameter counts here. The real API also accepts a bearer token
        // in the Authorization header, and such a request gets 401 from this server.
        String key = params.get("api_key");
        if (key == null || key.trim().isEmpty())
            return new Answer(401, map("status_code", 7, "status_message", "Invalid API key: You must be granted a valid key.", "success", false));
        int page;
        try {
            page = params.containsKey("page") ? Integer.parseInt(params.get("page")) : 1;
        } catch (NumberFormatException e) {
            page = -1;
        }
        if (page < 1 || page > 500)
            return new Answer(400, map("status_code", 22, "status_message", "Invalid page: Pages start at 1 and max at 500. They are expected to be an integer.", "success", false));

        // Trending here has only the movie and tv kinds. The real API also has all and person,
        // which get 404 here.
        if (parts.size() == 4 && parts.get(1).equals("trending") && isKind(parts.get(2)) && (parts.get(3).equals("day") || parts.get(3).equals("week")))
            return trending(parts.get(2), parts.get(3), page);
        if (parts.size() == 3 && parts.get(1).equals("search") && isKind(parts.get(2)))
            return search(parts.get(2), params.get("query"), page);
        if (parts.size() >= 3 && isKind(parts.get(1))) {
            String kind = parts.get(1);
            if (parts.size() == 3 && categories(kind).contains(parts.get(2)))
                return category(kind, parts.get(2), page);
            Map<String, Object> title = find(kind, parts.get(2));
            if (title == null) return notFound();
            if (parts.size() == 3) return new Answer(200, details(kind, title));
            if (parts.size() == 4 && parts.get(3).equals("videos")) return new Answer(200, videos(title));
            if (parts.size() == 4 && parts.get(3).equals("credits")) return new Answer(200, credits(title));
            if (parts.size() == 4 && parts.get(3).equals("similar")) return similar(kind, title, page);
        }
        return notFound();
    }

    private static Answer notFound() {
        return new Answer(404, map("status_code", 34, "status_message", "The resource you requested could not be found.", "success", false));
    }

    private static boolean isKind(String s) {
        return s.equals("movie") || s.equals("tv");
    }

    private static List<String> categories(String kind) {
        return kind.equals("movie") ? Arrays.asList("now_playing", "popular", "upcoming", "top_rated")
                : Arrays.asList("airing_today", "on_the_air", "popular", "top_rated");
    }

    // ---------------------------------------------------------------- lists

    /** Categories from the data's fields: dates relative to the data's "today", popularity, votes. */
    private Answer category(String kind, String category, int page) {
        Predicate<Map<String, Object>> keep;
        Comparator<Map<String, Object>> order = byNumber("popularity");
        LocalDate from = null, to = null;
        // Date windows count from the data's fixed "today", not from the current date as on the
        // real service. A run on any day therefore gives the same lists.
        switch (category) {
            case "now_playing":
                from = today.minusDays(42);
                to = today;
                break;
            case "upcoming":
                from = today.plusDays(1);
                to = today.plusDays(60);
                break;
            case "top_rated":
                order = byNumber("vote_average");
                break;
            default:
                break;
        }
        if (from != null) {
            LocalDate min = from, max = to;
            keep = t -> {
                LocalDate d = date(str(t, "release_date"));
                return d != null && !d.isBefore(min) && !d.isAfter(max);
            };
        } else if (category.equals("airing_today")) {
            keep = t -> today.equals(date(str(t, "next_episode_date")));
        } else if (category.equals("on_the_air")) {
            keep = t -> {
                LocalDate d = date(str(t, "next_episode_date"));
                return d != null && !d.isBefore(today) && !d.isAfter(today.plusDays(7));
            };
        } else if (category.equals("top_rated")) {
            keep = t -> num(t, "vote_count") >= 50;
        } else {
            keep = t -> true;
        }
        Map<String, Object> answer = page(select(kind, keep, order), page, t -> brief(kind, t, false));
        if (from != null) {
            Map<String, Object> dates = map("maximum", to.toString(), "minimum", from.toString());
            Map<String, Object> withDates = map("dates", dates);
            withDates.putAll(answer);
            answer = withDates;
        }
        return new Answer(200, answer);
    }

    /** Trending of the day or of the week: the titles seen that day / week ("views_*"), most seen first. */
    private Answer trending(String kind, String window, int page) {
        String field = "views_" + window;
        return new Answer(200, page(select(kind, t -> num(t, field) > 0, byNumber(field)), page, t -> brief(kind, t, true)));
    }

    /** Titles whose name holds every word of the query (as the start of one of its words). */
    private Answer search(String kind, String query, int page) {
        List<String> words = words(query == null ? "" : query);
        String name = kind.equals("movie") ? "title" : "name";
        String original = kind.equals("movie") ? "original_title" : "original_name";
        Predicate<Map<String, Object>> keep = t -> !words.isEmpty() && matches(words, str(t, name) + " " + str(t, original));
        return new Answer(200, page(select(kind, keep, byNumber("popularity")), page, t -> brief(kind, t, false)));
    }

    /** Titles of the same kind sharing a genre, the most shared genres first, then by popularity. */
    private Answer similar(String kind, Map<String, Object> title, int page) {
        List<Object> genres = list(title, "genre_ids");
        Comparator<Map<String, Object>> shared = Comparator.comparingLong(t -> -list(t, "genre_ids").stream().filter(genres::contains).count());
        List<Map<String, Object>> found = select(kind, t -> t != title && list(t, "genre_ids").stream().anyMatch(genres::contains), shared.thenComparing(byNumber("popularity")));
        return new Answer(200, page(found, page, t -> brief(kind, t, false)));
    }

    private List<Map<String, Object>> select(String kind, Predicate<Map<String, Object>> keep, Comparator<Map<String, Object>> order) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Object o : list(data, kind.equals("movie") ? "movies" : "tv")) {
            @SuppressWarnings("unchecked")
            Map<String, Object> t = (Map<String, Object>) o;
            if (keep.test(t)) found.add(t);
        }
        found.sort(order.thenComparing(t -> num(t, "id")));
        return found;
    }

    /** One page of the titles: pages of PAGE_SIZE; a page past the last one is empty. */
    private static Map<String, Object> page(List<Map<String, Object>> titles, int page, java.util.function.Function<Map<String, Object>, Object> shape) {
        List<Object> results = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(titles.size(), page * PAGE_SIZE); i++)
            results.add(shape.apply(titles.get(i)));
        int totalPages = Math.max(1, (titles.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        return map("page", page, "results", results, "total_pages", totalPages, "total_results", titles.size());
    }

    // ---------------------------------------------------------------- shapes

    private static Map<String, Object> brief(String kind, Map<String, Object> t, boolean withMediaType) {
        Map<String, Object> b;
        if (kind.equals("movie")) {
            b = map("adult", false, "backdrop_path", t.get("backdrop_path"), "genre_ids", t.get("genre_ids"), "id", t.get("id"),
                    "original_language", t.get("original_language"), "original_title", t.get("original_title"), "overview", t.get("overview"),
                    "popularity", t.get("popularity"), "poster_path", t.get("poster_path"), "release_date", t.get("release_date"),
                    "title", t.get("title"), "video", false, "vote_average", t.get("vote_average"), "vote_count", t.get("vote_count"));
        } else {
            // origin_country is always an empty list here, and adult and video are always false
            // for movies. The real service fills these from each title.
            b = map("backdrop_path", t.get("backdrop_path"), "first_air_date", t.get("first_air_date"), "genre_ids", t.get("genre_ids"),
                    "id", t.get("id"), "name", t.get("name"), "origin_country", new ArrayList<>(), "original_language", t.get("original_language"),
                    "original_name", t.get("original_name"), "overview", t.get("overview"), "popularity", t.get("popularity"),
                    "poster_path", t.get("poster_path"), "vote_average", t.get("vote_average"), "vote_count", t.get("vote_count"));
        }
        if (withMediaType) b.put("media_type", kind);
        return b;
    }

    private Map<String, Object> details(String kind, Map<String, Object> t) {
        List<Object> genres = new ArrayList<>();
        Map<String, Object> names = map(map(data, "genres"), kind);
        for (Object id : list(t, "genre_ids"))
            genres.add(map("id", id, "name", names.get(String.valueOf(id))));
        if (kind.equals("movie")) {
            // Movie details here lack fields the real service sends, such as the tagline, the IMDb
            // id, production companies and spoken languages.
            return map("adult", false, "backdrop_path", t.get("backdrop_path"), "budget", t.get("budget"), "genres", genres,
                    "id", t.get("id"), "original_language", t.get("original_language"), "original_title", t.get("original_title"),
                    "overview", t.get("overview"), "popularity", t.get("popularity"), "poster_path", t.get("poster_path"),
                    "release_date", t.get("release_date"), "revenue", t.get("revenue"), "runtime", t.get("runtime"),
                    "status", t.get("status"), "title", t.get("title"), "video", false,
                    "vote_average", t.get("vote_average"), "vote_count", t.get("vote_count"));
        }
        // next_episode_to_air holds only air_date here, where the real one is a full episode
        // object. in_production is derived from it rather than read from the data. TV details also
        // lack the seasons and networks lists the real service sends.
        Object next = t.get("next_episode_date") == null ? null : map("air_date", t.get("next_episode_date"));
        return map("backdrop_path", t.get("backdrop_path"), "first_air_date", t.get("first_air_date"), "genres", genres,
                "id", t.get("id"), "in_production", next != null, "last_air_date", t.get("last_air_date"), "name", t.get("name"),
                "next_episode_to_air", next, "number_of_episodes", t.get("number_of_episodes"), "number_of_seasons", t.get("number_of_seasons"),
                "original_language", t.get("original_language"), "original_name", t.get("original_name"), "overview", t.get("overview"),
                "popularity", t.get("popularity"), "poster_path", t.get("poster_path"), "status", t.get("status"), "type", t.get("type"),
                "vote_average", t.get("vote_average"), "vote_count", t.get("vote_count"));
    }

    private static Map<String, Object> videos(Map<String, Object> t) {
        List<Object> results = new ArrayList<>();
        List<Object> videos = list(t, "videos");
        for (int i = 0; i < videos.size(); i++) {
            @SuppressWarnings("unchecked")
            Map<String, Object> v = (Map<String, Object>) videos.get(i);
            // The language and country codes are fixed to en and US, official is always true, and
            // published_at is missing, where the real service gives each video its own values.
            results.add(map("iso_639_1", "en", "iso_3166_1", "US", "name", v.get("name"), "key", v.get("key"), "site", v.get("site"),
                    "size", v.get("size"), "type", v.get("type"), "official", true,
                    "id", String.format(Locale.ROOT, "%024x", num(t, "id") * 100 + i)));
        }
        return map("id", t.get("id"), "results", results);
    }

    private Map<String, Object> credits(Map<String, Object> t) {
        Map<Long, Map<String, Object>> people = new HashMap<>();
        for (Object o : list(data, "people")) {
            @SuppressWarnings("unchecked")
            Map<String, Object> p = (Map<String, Object>) o;
            people.put(num(p, "id"), p);
        }
        List<Object> cast = new ArrayList<>();
        List<Object> roles = list(t, "cast");
        for (int i = 0; i < roles.size(); i++) {
            List<?> role = (List<?>) roles.get(i);
            Map<String, Object> p = people.get(((Number) role.get(0)).longValue());
            // Cast entries here lack the gender, popularity, credit_id and original_name fields of
            // the real service.
            cast.add(map("adult", false, "id", p.get("id"), "known_for_department", "Acting", "name", p.get("name"),
                    "profile_path", p.get("profile_path"), "character", role.get(1), "order", i));
        }
        // crew is always empty here, unlike the real service, which lists the directors, writers
        // and other crew.
        return map("id", t.get("id"), "cast", cast, "crew", new ArrayList<>());
    }

    // ---------------------------------------------------------------- YouTube

    /**
     * The YouTube videos of the data (site "YouTube"), whose name or title holds every word of q,
     * from the most popular title; at most maxResults (default 5, 0 to 50).
     */
    private Answer youTubeSearch(Map<String, String> params) {
        String key = params.get("key");
        if (key == null || key.trim().isEmpty())
            return youTubeError(403, "Method doesn't allow unregistered callers (callers without established identity). Please use API Key or other form of API consumer identity to call this API.", "PERMISSION_DENIED");
        // A part without snippet, such as part=id alone, gets 400 here, though the real YouTube
        // API accepts it.
        if (params.get("part") == null || !Arrays.asList(params.get("part").split(",")).contains("snippet"))
            return youTubeError(400, "Required parameter: part", "INVALID_ARGUMENT");
        int max;
        try {
            max = params.containsKey("maxResults") ? Integer.parseInt(params.get("maxResults")) : 5;
        } catch (NumberFormatException e) {
            max = -1;
        }
        if (max < 0 || max > 50)
            return youTubeError(400, "Invalid value '" + params.get("maxResults") + "'. Values must be within the range: [0, 50]", "INVALID_ARGUMENT");
        // Only the key, part, maxResults and q parameters are read. type, order, regionCode and
        // pageToken, which the real API honours, are ignored, and no nextPageToken or etag is
        // sent, so only the first page can be fetched.
        List<String> words = words(params.getOrDefault("q", ""));
        List<Map<String, Object>> titles = new ArrayList<>();
        titles.addAll(select("movie", t -> true, byNumber("popularity")));
        titles.addAll(select("tv", t -> true, byNumber("popularity")));
        titles.sort(byNumber("popularity"));
        List<Object> items = new ArrayList<>();
        int total = 0;
        for (Map<String, Object> t : titles) {
            String name = str(t, t.containsKey("title") ? "title" : "name");
            for (Object o : list(t, "videos")) {
                @SuppressWarnings("unchecked")
                Map<String, Object> v = (Map<String, Object>) o;
                if (!"YouTube".equals(v.get("site")) || !matches(words, str(v, "name") + " " + name)) continue;
                total++;
                if (items.size() >= max) continue;
                String thumbs = "https://i.ytimg.com/vi/" + v.get("key") + "/";
                // publishedAt comes from the title's release or first air date, and channelId and
                // channelTitle come from the title itself. In the real API these belong to the
                // video and its channel.
                Map<String, Object> snippet = map("publishedAt", str(t, t.containsKey("title") ? "release_date" : "first_air_date") + "T00:00:00Z",
                        "channelId", "UC" + String.format(Locale.ROOT, "%022x", num(t, "id")), "title", v.get("name"),
                        "description", t.get("overview"),
                        "thumbnails", map("default", map("url", thumbs + "default.jpg", "width", 120, "height", 90),
                                "medium", map("url", thumbs + "mqdefault.jpg", "width", 320, "height", 180),
                                "high", map("url", thumbs + "hqdefault.jpg", "width", 480, "height", 360)),
                        "channelTitle", name, "liveBroadcastContent", "none");
                items.add(map("kind", "youtube#searchResult", "id", map("kind", "youtube#video", "videoId", v.get("key")), "snippet", snippet));
            }
        }
        // regionCode is always US, and resultsPerPage echoes maxResults even when fewer items
        // matched.
        return new Answer(200, map("kind", "youtube#searchListResponse", "regionCode", "US",
                "pageInfo", map("totalResults", total, "resultsPerPage", max), "items", items));
    }

    private static Answer youTubeError(int code, String message, String status) {
        return new Answer(code, map("error", map("code", code, "message", message,
                "errors", Arrays.asList(map("message", message, "domain", "global", "reason", code == 403 ? "forbidden" : "invalidParameter")),
                "status", status)));
    }

    // ---------------------------------------------------------------- helpers

    private Map<String, Object> find(String kind, String id) {
        for (Object o : list(data, kind.equals("movie") ? "movies" : "tv")) {
            @SuppressWarnings("unchecked")
            Map<String, Object> t = (Map<String, Object>) o;
            if (String.valueOf(t.get("id")).equals(id)) return t;
        }
        return null;
    }

    private static List<String> words(String text) {
        List<String> words = new ArrayList<>();
        for (String w : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+"))
            if (!w.isEmpty()) words.add(w);
        return words;
    }

    private static boolean matches(List<String> queryWords, String text) {
        List<String> have = words(text);
        for (String q : queryWords)
            if (have.stream().noneMatch(w -> w.startsWith(q))) return false;
        return true;
    }

    private static Comparator<Map<String, Object>> byNumber(String field) {
        return Comparator.comparingDouble(t -> -dbl(t, field));
    }

    private static LocalDate date(String s) {
        return s == null || s.isEmpty() ? null : LocalDate.parse(s);
    }

    private static String str(Map<String, Object> m, String k) {
        Object v = m.get(k);
        return v == null ? null : v.toString();
    }

    private static long num(Map<String, Object> m, String k) {
        Object v = m.get(k);
        return v == null ? 0 : ((Number) v).longValue();
    }

    private static double dbl(Map<String, Object> m, String k) {
        Object v = m.get(k);
        return v == null ? 0 : ((Number) v).doubleValue();
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Map<String, Object> m, String k) {
        Object v = m.get(k);
        return v == null ? new ArrayList<>() : (List<Object>) v;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Map<String, Object> m, String k) {
        return (Map<String, Object>) m.get(k);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    /** Just enough JSON: objects (LinkedHashMap), arrays, strings, numbers (Long or Double), booleans, null. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json p = new Json(text);
            Object v = p.value();
            p.space();
            if (p.i != text.length()) throw new IllegalArgumentException("JSON: trailing text at " + p.i);
            return v;
        }

        private void space() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        private Object value() {
            space();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                space();
                if (s.charAt(i) == '}') {
                    i++;
                    return m;
                }
                while (true) {
                    space();
                    String k = string();
                    space();
                    expect(':');
                    m.put(k, value());
                    space();
                    if (s.charAt(i++) == '}') return m;
                }
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                space();
                if (s.charAt(i) == ']') {
                    i++;
                    return l;
                }
                while (true) {
                    l.add(value());
                    space();
                    if (s.charAt(i++) == ']') return l;
                }
            }
            if (c == '"') return string();
            if (s.startsWith("true", i)) {
                i += 4;
                return Boolean.TRUE;
            }
            if (s.startsWith("false", i)) {
                i += 5;
                return Boolean.FALSE;
            }
            if (s.startsWith("null", i)) {
                i += 4;
                return null;
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(start, i);
            if (n.isEmpty()) throw new IllegalArgumentException("JSON: unexpected '" + c + "' at " + start);
            return n.contains(".") || n.contains("e") || n.contains("E") ? (Object) Double.valueOf(n) : (Object) Long.valueOf(n);
        }

        private void expect(char c) {
            if (s.charAt(i++) != c) throw new IllegalArgumentException("JSON: expected '" + c + "' at " + (i - 1));
        }

        private String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            while (true) {
                char c = s.charAt(i++);
                if (c == '"') return b.toString();
                if (c != '\\') {
                    b.append(c);
                    continue;
                }
                char e = s.charAt(i++);
                switch (e) {
                    case 'n': b.append('\n'); break;
                    case 't': b.append('\t'); break;
                    case 'r': b.append('\r'); break;
                    case 'b': b.append('\b'); break;
                    case 'f': b.append('\f'); break;
                    case 'u':
                        b.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                        i += 4;
                        break;
                    default: b.append(e);
                }
            }
        }

        static String write(Object v) {
            StringBuilder b = new StringBuilder();
            write(v, b);
            return b.toString();
        }

        private static void write(Object v, StringBuilder b) {
            if (v == null) {
                b.append("null");
            } else if (v instanceof Map) {
                b.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    if (!first) b.append(',');
                    first = false;
                    write(String.valueOf(e.getKey()), b);
                    b.append(':');
                    write(e.getValue(), b);
                }
                b.append('}');
            } else if (v instanceof List) {
                b.append('[');
                boolean first = true;
                for (Object o : (List<?>) v) {
                    if (!first) b.append(',');
                    first = false;
                    write(o, b);
                }
                b.append(']');
            } else if (v instanceof String) {
                b.append('"');
                for (char c : ((String) v).toCharArray()) {
                    if (c == '"' || c == '\\') b.append('\\').append(c);
                    else if (c < 0x20) b.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
                    else b.append(c);
                }
                b.append('"');
            } else {
                b.append(v);
            }
        }
    }
}
