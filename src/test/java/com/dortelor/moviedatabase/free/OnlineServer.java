package com.dortelor.moviedatabase.free;

import moviedbserver.MovieDbServer;

/**
 * Starts the replacement of the online movie database and of YouTube's search
 * (stubs/moviedbserver) once per JVM, on 127.0.0.1 and a free port, and points Constants at it
 * (system properties tmdb.base.url and youtube.base.url). Call it before any app class reads
 * Constants. Robolectric loads this class once per sandbox, so the guard is a system property.
 */
public final class OnlineServer {

    private static final String STARTED = "moviedbserver.port";

    private OnlineServer() {
    }

    public static synchronized void start() {
        synchronized (System.class) {
            if (System.getProperty(STARTED) != null) return;
            try {
                int port = MovieDbServer.start(0, null).getPort();
                String base = "http://127.0.0.1:" + port + "/";
                System.setProperty("tmdb.base.url", base);
                System.setProperty("youtube.base.url", base);
                System.setProperty(STARTED, String.valueOf(port));
            } catch (java.io.IOException e) {
                throw new IllegalStateException("replacement server did not start", e);
            }
        }
    }

    /** The requests the server has answered so far (path?query, oldest first). */
    public static java.util.List<String> requests() {
        try {
            java.net.URL url = new java.net.URL("http://127.0.0.1:" + System.getProperty(STARTED) + "/_requests");
            String body = new String(url.openStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            org.json.JSONArray array = new org.json.JSONArray(body);
            java.util.List<String> list = new java.util.ArrayList<>();
            for (int i = 0; i < array.length(); i++) list.add(array.getString(i));
            return list;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The server alone: port as the first argument (none: 8089). */
    public static void main(String[] args) throws java.io.IOException {
        MovieDbServer.main(args);
    }
}
