/*
 * Stand-in for the app's API server (api/APPService.java), its core: POST routes on 127.0.0.1
 * answering the envelope {"code","msg","data"}, the placeholder pictures it names (pic/RRGGBB.png),
 * the files users upload (files/...) and plain pages for the web pages the app opens (seed "h5").
 * Each domain registers its routes from its own file.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

/**
 * Requests run one at a time on the server's own thread, so the handlers and Store need no locking.
 */
public final class Server {
    /** The domains; each registers its routes in its own file. */
    static final List<Consumer<Server>> DOMAINS = List.of(
            Accounts::register,
            Catalogues::register,
            Notices::register,
            Feedback::register,
            Demands::register,
            Service::register,
            Topics::register,
            Chats::register,
            Finance::register);

    /** A route: returns the reply, or throws Fail for a business error. */
    public interface Handler {
        Reply handle(Req r) throws Exception;
    }

    /** msg and data of a successful reply. */
    public static final class Reply {
        final String msg;
        final Object data;
        // fields beside code, msg and data (OtherLoginBean has some)
        final Map<String, Object> top = new LinkedHashMap<>();

        public Reply(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }

        public static Reply of(Object data) {
            return new Reply("请求成功", data);
        }

        public static Reply msg(String msg) {
            return new Reply(msg, null);
        }

        public Reply with(String key, Object value) {
            top.put(key, value);
            return this;
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** The server's own address, ending in '/'; pictures and files are served from here. */
    static String base = "";

    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final HttpServer http;

    private Server(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        for (Consumer<Server> domain : DOMAINS) {
            domain.accept(this);
        }
    }

    /** Starts a server on the port (0: any free one) with the seed data loaded. */
    public static Server start(int port) throws IOException {
        Server server = new Server(port);
        base = "http://127.0.0.1:" + server.http.getAddress().getPort() + "/";
        Store.load();
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.getInteger("server.port", 8090));
        System.out.println("API server at " + base);
    }

    public String url() {
        return base;
    }

    /** A route whose requests carry userId and token of a logged-in user (401 otherwise). */
    public void post(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** A route callable without a session. */
    public void open(String path, Handler handler) {
        routes.put(path, handler);
        open.add(path);
    }

    /** Absolute URL of a solid-colour placeholder picture, colour as RRGGBB. */
    public static String pic(String colour) {
        return base + "pic/" + colour + ".png";
    }

    private void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        try {
            if (path.startsWith("pic/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(path.substring(4, path.length() - 4)));
                return;
            }
            if (path.startsWith("files/") && Store.files.containsKey(path)) {
                send(ex, 200, contentType(path), Store.files.get(path));
                return;
            }
            if (Store.seed.getAsJsonObject("h5").has(path)) {
                send(ex, 200, "text/html; charset=UTF-8", page(Store.seed.getAsJsonObject("h5").get(path).getAsString()));
                return;
            }
            Handler handler = routes.get(path);
            if (handler == null) {
                send(ex, 404, "application/json; charset=UTF-8", json(404, "接口不存在", null, Map.of()));
                return;
            }
            Req r = new Req(ex);
            if (!open.contains(path)) {
                r.login();
            }
            Reply reply = handler.handle(r);
            send(ex, 200, "application/json; charset=UTF-8", json(200, reply.msg, reply.data, reply.top));
        } catch (Fail f) {
            send(ex, 200, "application/json; charset=UTF-8", json(f.code, f.getMessage(), null, Map.of()));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 200, "application/json; charset=UTF-8", json(500, "服务器错误", null, Map.of()));
        }
    }

    private static byte[] json(int code, String msg, Object data, Map<String, Object> top) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("msg", msg);
        body.put("data", data);
        body.putAll(top);
        return GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A plain web page that shows its text (the H5 pages and adverts the app opens in a WebView). */
    private static byte[] page(String text) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + text + "</title></head><body><h2>" + text
                + "</h2></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] png(String colour) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Integer.parseInt(colour, 16);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".pdf")) return "application/pdf";
        return "application/octet-stream";
    }
}
