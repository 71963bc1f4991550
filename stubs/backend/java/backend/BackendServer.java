/*
 * Stands in for the app's REST backend, which can't be had: a small HTTP server on 127.0.0.1 that
 * serves the /api/v1/ endpoints the app calls (and /rest-auth/password/reset/), keeping everything
 * in memory. This class is the HTTP plumbing (requests, multipart parsing, uploaded media); the
 * endpoints and their data are in Api, the starting data in backend/seed.json.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/** Runs the stand-in backend; start(port) for in-process use, main() standalone. */
public class BackendServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer mServer;
    private final Api mApi = new Api();
    /** Uploaded files by name, served under /media/. */
    private final Map<String, byte[]> mMedia = new ConcurrentHashMap<>();
    private final byte[] mPlaceholderPng = placeholderPng();

    private BackendServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port). */
    public static BackendServer start(int port) {
        try {
            BackendServer server = new BackendServer(port);
            server.mServer.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start backend stand-in", e);
        }
    }

    /** The port the server listens on. */
    public int port() {
        return mServer.getAddress().getPort();
    }

    /** Stops the server at once. */
    public void stop() {
        mServer.stop(0);
    }

    /** Runs standalone: optional port argument, default 8080. */
    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + server.port() + "/api/v1/");
    }

    /** One parsed request. Body values (JSON, form fields or multipart text parts) are in body. */
    static class Req {
        String method;
        String path;
        String token;
        String base;
        Map<String, String> query = new HashMap<>();
        JsonObject body = new JsonObject();
        Map<String, Part> files = new HashMap<>();
        BackendServer server;

        /** Body value as a string ("" when absent or null). */
        String s(String key) {
            return Api.str(body, key);
        }

        /** Query value ("" when absent). */
        String q(String key) {
            String v = query.get(key);
            return v == null ? "" : v;
        }

        /** Stores an uploaded file part and returns its served URL. */
        String saveFile(String prefix, Part part) {
            String name = prefix + "_" + System.nanoTime() + "_" + part.filename.replaceAll("[^A-Za-z0-9._-]", "_");
            server.mMedia.put(name, part.data);
            return "/media/" + name;
        }
    }

    /** A multipart file part. */
    static class Part {
        String filename;
        byte[] data;
    }

    /** An error reply with a {"detail": ...} body. */
    static class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        HttpError(int code, String detail) {
            super(detail);
            this.code = code;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        int code;
        JsonElement out;
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/media/")) {
                byte[] data = mMedia.get(path.substring(7));
                send(ex, 200, data != null ? data : mPlaceholderPng, path.endsWith(".png") || data == null ? "image/png" : "image/jpeg");
                return;
            }
            Req req = parse(ex);
            Api.Reply reply;
            synchronized (mApi) {
                reply = mApi.handle(req);
            }
            code = reply.code;
            out = absolute(reply.body, req.base);
        } catch (HttpError e) {
            code = e.code;
            out = detail(e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            out = detail("Server error: " + e);
        }
        send(ex, code, GSON.toJson(out).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static JsonObject detail(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("detail", text);
        return o;
    }

    private static void send(HttpExchange ex, int code, byte[] data, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    /** Copies the tree, turning "/media/..." strings into URLs on this server. */
    private static JsonElement absolute(JsonElement e, String base) {
        if (e == null || e.isJsonNull()) {
            return e;
        }
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            return p.isString() && p.getAsString().startsWith("/media/") ? new JsonPrimitive(base + p.getAsString()) : p;
        }
        if (e.isJsonArray()) {
            com.google.gson.JsonArray a = new com.google.gson.JsonArray();
            e.getAsJsonArray().forEach(x -> a.add(absolute(x, base)));
            return a;
        }
        JsonObject o = new JsonObject();
        e.getAsJsonObject().entrySet().forEach(x -> o.add(x.getKey(), absolute(x.getValue(), base)));
        return o;
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.server = this;
        req.method = ex.getRequestMethod();
        req.path = ex.getRequestURI().getPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        req.base = "http://" + (host != null ? host : "127.0.0.1:" + port());
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("Token ")) {
            req.token = auth.substring(6).trim();
        }
        String rawQuery = ex.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            req.query.putAll(form(rawQuery));
        }
        byte[] data = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (type.startsWith("multipart/")) {
            multipart(req, data, ex.getRequestHeaders().getFirst("Content-Type"));
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            form(new String(data, StandardCharsets.UTF_8)).forEach(req.body::addProperty);
        } else if (data.length > 0) {
            try {
                JsonElement e = JsonParser.parseString(new String(data, StandardCharsets.UTF_8));
                if (e.isJsonObject()) {
                    req.body = e.getAsJsonObject();
                }
            } catch (RuntimeException e) {
                throw new HttpError(400, "JSON parse error.");
            }
        }
        return req;
    }

    private static Map<String, String> form(String text) {
        Map<String, String> map = new HashMap<>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** Splits a multipart/form-data body on its boundary; text parts go to body, files to files. */
    private static void multipart(Req req, byte[] data, String contentType) {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase().startsWith("boundary=")) {
                boundary = p.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            throw new HttpError(400, "Multipart form parse error - Invalid boundary in multipart: None");
        }
        // ISO-8859-1 maps bytes 1:1 to chars, so indexes found in the string are byte offsets.
        String all = new String(data, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int pos = all.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (all.startsWith("--", start)) {
                break;
            }
            int next = all.indexOf("\r\n" + delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = all.indexOf("\r\n\r\n", start);
            if (headEnd > 0 && headEnd < next) {
                String head = all.substring(start, headEnd);
                byte[] content = all.substring(headEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
                String name = headerParam(head, "name");
                String filename = headerParam(head, "filename");
                if (name != null && filename != null) {
                    Part part = new Part();
                    part.filename = filename.isEmpty() ? "file" : filename;
                    part.data = content;
                    req.files.put(name, part);
                } else if (name != null) {
                    req.body.add(name, textValue(new String(content, StandardCharsets.UTF_8)));
                }
            }
            pos = next + 2;
        }
    }

    private static String headerParam(String head, String key) {
        for (String line : head.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) {
                continue;
            }
            for (String p : line.split(";")) {
                p = p.trim();
                if (p.startsWith(key + "=")) {
                    return p.substring(key.length() + 1).replace("\"", "");
                }
            }
        }
        return null;
    }

    /** A text part: JSON when it looks like JSON (objects, strings, booleans), else the raw text. */
    private static JsonElement textValue(String text) {
        String t = text.trim();
        if (t.startsWith("{") || t.startsWith("[") || t.startsWith("\"") || t.equals("true") || t.equals("false")) {
            try {
                return JsonParser.parseString(t);
            } catch (RuntimeException ignored) {
                // fall through to plain text
            }
        }
        return new JsonPrimitive(text);
    }

    private static byte[] placeholderPng() {
        try {
            BufferedImage img = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 4; x++) {
                for (int y = 0; y < 4; y++) {
                    img.setRGB(x, y, 0x2E7D32);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            return new byte[0];
        }
    }
}
