/*
 * Stand-in for the app's own web server, written for this project: the real one can't be had
 * here. A small HTTP server (com.sun.net.httpserver) on 127.0.0.1 that answers the app's
 * requests from the data files under stubs/server/: the lists POSTed to ganjineh_ws/main.php,
 * the reciter list, the comments and push-token posts, and the zips the app downloads, built
 * when asked for. The app's URLs stay as they are: start() points the JVM's HTTP proxy
 * setting (http.proxyHost / http.proxyPort) at this server, so every request of the app,
 * whatever its host, comes here with its full URL, and the server reads host and path from it.
 *
 * Run on its own (after mvn compile): java -cp target/classes server.LocalServer [port]
 * and start the app's JVM with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>.
 * Tests and Start.java call LocalServer.start(0) (a free port), which sets those properties.
 * Data: -Dserver.data (default stubs/server); comments and tokens received are appended to
 * files under -Dserver.store (default target/server).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The endpoints, by path (any host):
 * <ul>
 * <li>POST /ganjineh_ws/main.php, body {"type":…}: ganjineh_translation_type, tafsir_type and
 * resaleh_type answer {"result":[…]} from quran/translations.json, quran/tafsirs.json and
 * resale/sources.json; audio_type answers the Mafatih reciters of the body's all_main_id
 * (mafatih/reciters.json, with {all_main_id} filled in).</li>
 * <li>GET /audio/reciters_ws.php: {"reciter":[…]} from quran/reciters.json.</li>
 * <li>POST /comments/: a comment with a content is stored and answered {"code":"100"}.</li>
 * <li>POST /push/ws/index.php and /ws/index.php: a push token is stored, {"code":"100"}.</li>
 * <li>GET /audio/&lt;reciter&gt;/&lt;surah&gt;.zip: the folder &lt;surah&gt;/ holding SSSAAA.mp3 for
 * each aye of the surah (quran/verses.txt), each a copy of audio/aye.mp3.</li>
 * <li>GET /translation/&lt;id&gt;.zip, /tafsir/&lt;id&gt;.zip, /resale/&lt;id&gt;.zip: &lt;id&gt;.sqlite,
 * made with sqlite3 from quran/translation/&lt;id&gt;.sql, quran/tafsir/&lt;id&gt;.sql or
 * resale/&lt;id&gt;.sql, which get the temp table ayes(id, surah, aye) of every aye.</li>
 * <li>GET /mafatih/&lt;reciter&gt;/&lt;allMainId&gt;.zip: the folder &lt;reciter&gt;/ holding
 * &lt;allMainId&gt;.mp3 and its row timing &lt;allMainId&gt;.txt (mafatih/timing.txt).</li>
 * </ul>
 * A zip is built once per run and served whole or from a "Range: bytes=n-" offset.
 */
public final class LocalServer {

    private static final Pattern QURAN_AUDIO = Pattern.compile("/audio/(\\w+)/(\\d+)\\.zip");
    private static final Pattern SQLITE_ZIP = Pattern.compile("/(translation|tafsir|resale)/(\\w+)\\.zip");
    private static final Pattern MAFATIH_AUDIO = Pattern.compile("/mafatih/(\\w+)/(\\d+)\\.zip");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-");
    /** A zip entry's time, so the same request gives the same bytes (a resumed download). */
    private static final long ENTRY_TIME = 946684800000L;

    private static HttpServer server;
    private static ExecutorService executor;
    private static int port;
    private static final Map<String, byte[]> zips = new ConcurrentHashMap<String, byte[]>();

    private LocalServer() {
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("LocalServer: " + data(".").getCanonicalPath() + " on 127.0.0.1:" + port
                + "; start the app's JVM with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port);
    }

    /**
     * Starts the server on 127.0.0.1 (port 0: a free one) unless it runs already, and points the
     * JVM's HTTP proxy at it. Returns the port it listens on.
     */
    public static synchronized int start(int wantedPort) throws IOException {
        if (server == null) {
            HttpServer created = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), wantedPort), 0);
            executor = Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "local-server");
                thread.setDaemon(true);
                return thread;
            });
            created.setExecutor(executor);
            created.createContext("/", new Handler());
            created.start();
            server = created;
            port = created.getAddress().getPort();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(port));
        return port;
    }

    /**
     * Stops the server. The proxy setting stays, so the app's requests fail as they do offline.
     */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** The folder the received comments (comments.jsonl) and tokens (tokens.jsonl) go to. */
    public static File store() {
        return new File(System.getProperty("server.store", "target/server"));
    }

    private static File data(String name) {
        return new File(System.getProperty("server.data", "stubs/server"), name);
    }

    private static final class Handler implements HttpHandler {

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try {
                URI uri = exchange.getRequestURI();
                String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
                String path = uri.getPath();
                String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                boolean post = exchange.getRequestMethod().equals("POST");
                Matcher m;
                if (post && path.equals("/ganjineh_ws/main.php")) {
                    list(exchange, body);
                } else if (!post && path.equals("/audio/reciters_ws.php")) {
                    json(exchange, 200, "{\"reciter\":" + read("quran/reciters.json") + "}");
                } else if (post && path.equals("/comments/")) {
                    received(exchange, "comments.jsonl", field(body, "content"), body);
                } else if (post && (path.equals("/push/ws/index.php") || path.equals("/ws/index.php"))) {
                    received(exchange, "tokens.jsonl", field(body, "token"), host + " " + body);
                } else if (!post && (m = QURAN_AUDIO.matcher(path)).matches()) {
                    String reciter = m.group(1);
                    int surah = Integer.parseInt(m.group(2));
                    zip(exchange, path, () -> quranAudio(reciter, surah));
                } else if (!post && (m = SQLITE_ZIP.matcher(path)).matches()) {
                    String script = (m.group(1).equals("resale") ? "resale/" : "quran/" + m.group(1) + "/") + m.group(2) + ".sql";
                    String name = m.group(2);
                    zip(exchange, path, () -> sqliteZip(script, name));
                } else if (!post && (m = MAFATIH_AUDIO.matcher(path)).matches()) {
                    String reciter = m.group(1);
                    String allMainId = m.group(2);
                    zip(exchange, path, () -> mafatihAudio(reciter, allMainId));
                } else {
                    json(exchange, 404, "{\"message\":\"no such endpoint: " + exchange.getRequestMethod() + " " + host + path + "\"}");
                }
            } catch (Exception e) {
                json(exchange, 500, "{\"message\":\"" + String.valueOf(e.getMessage()).replace('"', '\'') + "\"}");
            } finally {
                exchange.close();
            }
        }
    }

    /** The lists of ganjineh_ws/main.php, chosen by the body's type. */
    private static void list(HttpExchange exchange, String body) throws IOException {
        String type = field(body, "type");
        if ("ganjineh_translation_type".equals(type)) {
            json(exchange, 200, "{\"result\":" + read("quran/translations.json") + "}");
        } else if ("tafsir_type".equals(type)) {
            json(exchange, 200, "{\"result\":" + read("quran/tafsirs.json") + "}");
        } else if ("resaleh_type".equals(type)) {
            json(exchange, 200, "{\"result\":" + read("resale/sources.json") + "}");
        } else if ("audio_type".equals(type)) {
            String allMainId = field(body, "all_main_id");
            if (allMainId == null || !allMainId.matches("\\d+")) {
                json(exchange, 200, "{\"message\":\"no all_main_id\",\"result\":[]}");
            } else {
                json(exchange, 200, "{\"message\":\"ok\",\"result\":"
                        + read("mafatih/reciters.json").replace("{all_main_id}", allMainId) + "}");
            }
        } else {
            json(exchange, 400, "{\"message\":\"unknown type: " + type + "\"}");
        }
    }

    /** Stores a comment or token line when its key value is there; code 100 means stored. */
    private static void received(HttpExchange exchange, String file, String value, String line) throws IOException {
        if (value == null || value.trim().isEmpty()) {
            json(exchange, 200, "{\"code\":\"101\"}");
            return;
        }
        File folder = store();
        folder.mkdirs();
        synchronized (LocalServer.class) {
            try (OutputStream out = new FileOutputStream(new File(folder, file), true)) {
                out.write((line.replace('\n', ' ') + "\n").getBytes(StandardCharsets.UTF_8));
            }
        }
        json(exchange, 200, "{\"code\":\"100\"}");
    }

    /** The ayes of a surah as &lt;surah&gt;/SSSAAA.mp3; null for an unknown reciter or surah. */
    private static byte[] quranAudio(String reciter, int surah) throws IOException {
        int[] verses = verses();
        if (surah < 1 || surah > verses.length || !read("quran/reciters.json").matches("(?s).*\"id\"\\s*:\\s*\"" + reciter + "\".*")) {
            return null;
        }
        byte[] aye = Files.readAllBytes(data("audio/aye.mp3").toPath());
        Map<String, byte[]> entries = new LinkedHashMap<String, byte[]>();
        for (int a = 1; a <= verses[surah - 1]; a++) {
            entries.put(String.format("%d/%03d%03d.mp3", surah, surah, a), aye);
        }
        return zip(entries);
    }

    /** A Mafatih part's audio and timing as &lt;reciter&gt;/&lt;id&gt;.mp3 and .txt. */
    private static byte[] mafatihAudio(String reciter, String allMainId) throws IOException {
        if (!read("mafatih/reciters.json").matches("(?s).*\"reciter_id\"\\s*:\\s*\"" + reciter + "\".*")) {
            return null;
        }
        Map<String, byte[]> entries = new LinkedHashMap<String, byte[]>();
        entries.put(reciter + "/" + allMainId + ".mp3", Files.readAllBytes(data("audio/aye.mp3").toPath()));
        entries.put(reciter + "/" + allMainId + ".txt", Files.readAllBytes(data("mafatih/timing.txt").toPath()));
        return zip(entries);
    }

    /** &lt;name&gt;.sqlite made by sqlite3 from the script; null when there is no script. */
    private static byte[] sqliteZip(String script, String name) throws IOException, InterruptedException {
        File sql = data(script);
        if (!sql.isFile()) {
            return null;
        }
        File folder = Files.createTempDirectory("local-server").toFile();
        File db = new File(folder, name + ".sqlite");
        try {
            Process sqlite = new ProcessBuilder("sqlite3", "-bail", db.getPath()).redirectErrorStream(true).start();
            try (OutputStream in = sqlite.getOutputStream()) {
                in.write(ayes().getBytes(StandardCharsets.UTF_8));
                Files.copy(sql.toPath(), in);
                in.write("\nCOMMIT;\n".getBytes(StandardCharsets.UTF_8));
            }
            String output = new String(readAll(sqlite.getInputStream()), StandardCharsets.UTF_8);
            if (sqlite.waitFor() != 0 || !db.isFile()) {
                throw new IOException("sqlite3 " + script + ": " + output.trim());
            }
            Map<String, byte[]> entries = new LinkedHashMap<String, byte[]>();
            entries.put(name + ".sqlite", Files.readAllBytes(db.toPath()));
            return zip(entries);
        } finally {
            db.delete();
            folder.delete();
        }
    }

    /** Opens a transaction and makes the temp table ayes(id, surah, aye) of every aye in order. */
    private static String ayes() throws IOException {
        StringBuilder sql = new StringBuilder("BEGIN;\nCREATE TEMP TABLE ayes (id INTEGER PRIMARY KEY, surah INTEGER, aye INTEGER);\n"
                + "INSERT INTO ayes (id, surah, aye) VALUES ");
        int[] verses = verses();
        int id = 0;
        for (int s = 1; s <= verses.length; s++) {
            for (int a = 1; a <= verses[s - 1]; a++) {
                sql.append(id == 0 ? "" : ",").append('(').append(++id).append(',').append(s).append(',').append(a).append(')');
            }
        }
        return sql.append(";\n").toString();
    }

    private static int[] verses() throws IOException {
        String[] counts = read("quran/verses.txt").trim().split("\\s+");
        int[] verses = new int[counts.length];
        for (int i = 0; i < counts.length; i++) {
            verses[i] = Integer.parseInt(counts[i]);
        }
        return verses;
    }

    private static byte[] zip(Map<String, byte[]> entries) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
                ZipEntry zipEntry = new ZipEntry(entry.getKey());
                zipEntry.setTime(ENTRY_TIME);
                zip.putNextEntry(zipEntry);
                zip.write(entry.getValue());
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** Builds a zip. */
    private interface Builder {
        byte[] build() throws Exception;
    }

    /**
     * Sends the zip of path, built on its first request (404 when the builder gives null), from
     * the Range offset if one is asked for.
     */
    private static void zip(HttpExchange exchange, String path, Builder builder) throws Exception {
        byte[] zip = zips.get(path);
        if (zip == null) {
            zip = builder.build();
            if (zip == null) {
                json(exchange, 404, "{\"message\":\"no such file: " + path + "\"}");
                return;
            }
            zips.put(path, zip);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/zip");
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range);
        int from = m != null && m.matches() ? Integer.parseInt(m.group(1)) : 0;
        if (from > 0 && from < zip.length) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (zip.length - 1) + "/" + zip.length);
            exchange.sendResponseHeaders(206, zip.length - from);
        } else {
            from = 0;
            exchange.sendResponseHeaders(200, zip.length);
        }
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(zip, from, zip.length - from);
        }
    }

    private static void json(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The string value of a key of a flat JSON object (the app's request bodies), or null. */
    private static String field(String json, String key) {
        Matcher m = Pattern.compile("\"" + Pattern.quote(key) + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        if (!m.find()) {
            return null;
        }
        StringBuilder value = new StringBuilder();
        String raw = m.group(1);
        for (int i = 0; i < raw.length(); i++) {
            char c = raw.charAt(i);
            if (c == '\\' && i + 1 < raw.length()) {
                char e = raw.charAt(++i);
                if (e == 'u' && i + 4 < raw.length()) {
                    value.append((char) Integer.parseInt(raw.substring(i + 1, i + 5), 16));
                    i += 4;
                } else {
                    value.append(e == 'n' ? '\n' : e == 't' ? '\t' : e);
                }
            } else {
                value.append(c);
            }
        }
        return value.toString();
    }

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(data(name).toPath()), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
