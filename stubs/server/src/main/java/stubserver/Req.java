/*
 * Stand-in for the app's API server, core: one request, its fields and files and its user.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One request: its fields (query string, url-encoded form or multipart text parts), the files of
 * a multipart body and, on routes that need a session, the user it belongs to.
 */
public final class Req {
    private static final Pattern NAME = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final Map<String, String> fields = new HashMap<>();
    private final Map<String, String> fileNames = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private User user;

    Req(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            form(query);
        }
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** A field's value; "" when absent (Retrofit leaves out null arguments). */
    public String s(String name) {
        return fields.getOrDefault(name, "");
    }

    public int i(String name, int absent) {
        String v = s(name).trim();
        try {
            return v.isEmpty() ? absent : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new Fail("参数" + name + "有误");
        }
    }

    /** The logged-in caller. */
    public User user() {
        return user;
    }

    /** Checks userId and token: a missing or replaced token is refused with 401. */
    void login() {
        User u = Store.users.get(Store.id(s("userId")));
        if (s("token").isEmpty() || u == null) {
            throw new Fail(401, "请先登录");
        }
        if (!s("token").equals(u.token)) {
            throw new Fail(401, "您的帐号已在其他设备上登录，请重新登录");
        }
        user = u;
    }

    /** Stores the file sent in the part and returns its absolute URL, or null if none was sent. */
    public String upload(String part) {
        if (!files.containsKey(part)) {
            return null;
        }
        String name = "files/" + (Store.files.size() + 1) + "-" + fileNames.get(part).replaceAll("[^A-Za-z0-9._-]", "_");
        Store.files.put(name, files.get(part));
        return Server.base + name;
    }

    /** The files of parts prefix0, prefix1, ... in order, stored; their URLs comma-joined. */
    public String uploads(String prefix) {
        List<String> urls = new ArrayList<>();
        for (int n = 0; files.containsKey(prefix + n); n++) {
            urls.add(upload(prefix + n));
        }
        return String.join(",", urls);
    }

    /** The page of the list that pageIndex (from 1) and pageSize ask for; all when absent. */
    public <T> List<T> page(List<T> all) {
        int size = i("pageSize", Integer.MAX_VALUE);
        long from = (long) (i("pageIndex", 1) - 1) * size;
        if (from >= all.size() || from < 0) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    private void form(String text) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private void multipart(byte[] body, String boundary) {
        byte[] b = new byte[body.length + 2];
        b[0] = '\r';
        b[1] = '\n';
        System.arraycopy(body, 0, b, 2, body.length);
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(b, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 >= b.length || b[start] == '-' && b[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(b, delimiter, start);
            int headEnd = indexOf(b, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(b, headEnd + 4, next);
            Matcher name = NAME.matcher(head);
            Matcher filename = FILENAME.matcher(head);
            if (name.find()) {
                if (filename.find()) {
                    files.put(name.group(1), content);
                    fileNames.put(name.group(1), filename.group(1));
                } else {
                    fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
