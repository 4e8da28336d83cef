/*
 * CheckpointServer: a working stand-in for the app's backend server, which can't be had.
 *
 * The app names its server by literal URLs on several example host names; they are all this one
 * server, reached as an HTTP proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), so requests
 * arrive in proxy form ("POST http://www.server.example/api/login HTTP/1.1") and are dispatched on
 * the URI's path alone. Form fields are read from the query string and from the body
 * (application/x-www-form-urlencoded UTF-8, or the plain fields of multipart/form-data; files are
 * ignored). Every reply is JSON computed from the state and the request. A request for a path under
 * /upload/ answers the file at that path beside seed.json (stubs/server/upload/...) if there is one;
 * any other path answers 404.
 *
 * State is in memory only, seeded at start from seed.json: the file named by the system property
 * checkpoint.seed if set, else stubs/server/seed.json, server/seed.json or seed.json, whichever
 * exists relative to the working directory.
 *
 * Run: java stubs/server/CheckpointServer.java [port]   (JDK 17 single-file launch; port 0 or none
 * picks a free port). It listens on 127.0.0.1 only and prints "listening on 127.0.0.1:PORT".
 * In-process (tests): CheckpointServer.start(port), port(), stop(), log(), user(loginname).
 */

package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.stream.Collectors.toList;

@SuppressWarnings("unchecked")
public class CheckpointServer {

    private static final String AUTH_FAIL = "用户认证失败";

    private final HttpServer http;
    private final Path files;
    private final List<String> log = new ArrayList<>();

    // State (records are the seed's own maps, changed in place).
    private final Map<String, Object> banner;
    private final List<Map<String, Object>> users, books, answers, results, dubbings, praises;

    public static void main(String[] args) throws IOException {
        CheckpointServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("listening on 127.0.0.1:" + server.port());
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port), seeded from seed.json (see top). */
    public static CheckpointServer start(int port) throws IOException {
        return new CheckpointServer(port, seedPath());
    }

    private static Path seedPath() throws FileNotFoundException {
        String prop = System.getProperty("checkpoint.seed");
        if (prop != null) return Paths.get(prop);
        for (String candidate : new String[]{"stubs/server/seed.json", "server/seed.json", "seed.json"}) {
            if (Files.isRegularFile(Paths.get(candidate))) return Paths.get(candidate);
        }
        throw new FileNotFoundException("seed.json not found: run from the project root or set -Dcheckpoint.seed=PATH");
    }

    private CheckpointServer(int port, Path seedFile) throws IOException {
        Map<String, Object> seed = (Map<String, Object>) new JsonReader(Files.readString(seedFile, UTF_8)).value();
        files = seedFile.toAbsolutePath().getParent();
        banner = (Map<String, Object>) seed.get("banner");
        users = list(seed, "users");
        books = list(seed, "books");
        answers = list(seed, "answers");
        results = list(seed, "results");
        dubbings = list(seed, "dubbings");
        praises = list(seed, "praises");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    private static List<Map<String, Object>> list(Map<String, Object> seed, String key) {
        Object value = seed.get(key);
        return value == null ? new ArrayList<>() : (List<Map<String, Object>>) value;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Every request that reached the server, in order: "path name=value ..." (query and body fields). */
    public synchronized List<String> log() {
        return new ArrayList<>(log);
    }

    /** A copy of a user's record (userid, token, mode, tbid = chosen book, books, ...), or null. */
    public synchronized Map<String, Object> user(String loginname) {
        return users.stream().filter(u -> u.get("loginname").equals(loginname)).findFirst()
                .map(u -> new LinkedHashMap<>(u)).orElse(null);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                parseMultipart(body, type, p);
            } else {
                parseForm(new String(body, UTF_8), p);
            }
            Object reply;
            synchronized (this) {
                StringBuilder line = new StringBuilder(path);
                p.forEach((k, v) -> line.append(' ').append(k).append('=').append(v));
                log.add(line.toString());
                reply = dispatch(path, p);
            }
            byte[] out;
            Path file = path.startsWith("/upload/") ? files.resolve(path.substring(1)).normalize() : null;
            if (reply != null) {
                out = json(reply).getBytes(UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            } else if (file != null && file.startsWith(files.resolve("upload")) && Files.isRegularFile(file)) {
                out = Files.readAllBytes(file);
            } else {
                ex.sendResponseHeaders(404, -1); // other files and paths: the app shows placeholders
                return;
            }
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private static void parseForm(String form, Map<String, String> p) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8);
            if (!name.isEmpty()) p.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String type, Map<String, String> p) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!b.find()) return;
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + b.group(1)))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0 || part.substring(0, end).contains("filename=")) continue; // files are ignored
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part.substring(0, end));
            if (name.find()) {
                String value = part.substring(end + 4);
                value = value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value;
                p.put(name.group(1), new String(value.getBytes(ISO_8859_1), UTF_8));
            }
        }
    }

    // ---------------------------------------------------------------- endpoints

    private Object dispatch(String path, Map<String, String> p) {
        switch (path) {
            case "/api/register": return register(p);
            case "/api/login": return login(p);
            case "/api/banner": return obj("flag", 1, "show", banner.get("show"), "path", banner.get("path"));
            case "/api/getuser": case "/api/user/update": case "/api/user/tb": case "/api/user/tb/add":
            case "/api/user/tb/change": case "/api/user/level": case "/api/user/level/update": case "/api/tb/unit":
            case "/api/study/upload": case "/api/tb/unit/test": case "/api/tb/unit/test/err": case "/api/user/report":
            case "/api/user/dubbing": case "/api/user/praise": case "/api/top/dubbing": case "/api/user/top/dubbing":
                break;
            default: return null;
        }
        // The two top/dubbing paths send the token alone; the others userid and token.
        boolean tokenOnly = path.endsWith("/top/dubbing");
        Map<String, Object> u = users.stream().filter(c -> c.get("token") != null && c.get("token").equals(p.get("token"))
                && (tokenOnly || num(c.get("userid")) == num(p.get("userid")))).findFirst().orElse(null);
        if (u == null) return fail(AUTH_FAIL);
        int userid = num(u.get("userid"));
        switch (path) {
            case "/api/getuser":
                return ok(obj("app_photo", u.get("app_photo"), "loginname", u.get("loginname"), "username", u.get("username"),
                        "schcode", u.get("schcode"), "schname", u.get("schname"), "phone", u.get("phone"),
                        "birth", u.get("birth"), "sex", u.get("sex")));
            case "/api/user/update": {
                String sex = p.get("sex");
                if (sex != null && !sex.equals("0") && !sex.equals("1")) return fail("性别无效");
                for (String field : new String[]{"username", "phone", "birth"}) {
                    if (p.containsKey(field)) u.put(field, p.get(field));
                }
                if (sex != null) u.put("sex", Integer.parseInt(sex));
                return obj("flag", 1, "msg", "修改成功");
            }
            case "/api/user/tb":
                return ok(((List<Object>) u.get("books")).stream().map(id -> bookSummary(book(num(id)))).collect(toList()));
            case "/api/user/tb/add": {
                String seq = p.getOrDefault("seq", "").trim();
                Map<String, Object> book = books.stream().filter(b -> b.get("seq").equals(seq)).findFirst().orElse(null);
                if (book == null) return fail("序列号无效");
                if (ownBook(u, num(book.get("tbid"))) != null) return fail("已添加该图书");
                ((List<Object>) u.get("books")).add(book.get("tbid"));
                return obj("flag", 1, "msg", "添加成功", "data", bookSummary(book));
            }
            case "/api/user/tb/change": {
                Map<String, Object> book = ownBook(u, num(p.get("tbid")));
                if (book == null) return fail("未添加该图书");
                u.put("tbid", book.get("tbid"));
                return obj("flag", 1, "msg", "更换成功", "data", bookSummary(book));
            }
            case "/api/user/level":
                return obj("flag", 1, "level", u.get("mode"));
            case "/api/user/level/update": {
                int mode = num(p.get("mode"));
                if (mode < 0) return fail("挑战难度无效");
                u.put("mode", mode);
                return obj("flag", 1, "msg", "设置成功", "level", mode);
            }
            case "/api/tb/unit": {
                Map<String, Object> book = ownBook(u, tbid(u, p));
                if (book == null) return fail("未添加该图书");
                return ok(units(book).stream().map(unit -> obj("unitid", unit.get("unitid"), "name", unit.get("name"),
                        "list", questions(unit).stream().map(q -> questionView(q, unit)).collect(toList()))).collect(toList()));
            }
            case "/api/study/upload": {
                int wordid = num(p.get("wordid"));
                Object[] found = question(wordid);
                if (found == null) return fail("试题不存在");
                // Book and unit are the question's own; level, res and isfinish are kept as sent.
                answers.add(obj("userid", userid, "wordid", wordid, "tbid", ((Map<String, Object>) found[0]).get("tbid"),
                        "level", num(p.get("level")), "unitid", ((Map<String, Object>) found[1]).get("unitid"),
                        "atime", Math.max(0, num(p.get("atime"))), "flag", "1".equals(p.get("flag")) ? 1 : 0,
                        "res", p.get("res"), "isfinish", p.get("isfinish")));
                return obj("flag", 1, "msg", "上传成功");
            }
            case "/api/tb/unit/test": {
                int unitid = num(p.get("unitid"));
                if (books.stream().flatMap(b -> units(b).stream()).noneMatch(unit -> num(unit.get("unitid")) == unitid)) {
                    return fail("单元不存在");
                }
                results.add(obj("userid", userid, "unitid", unitid, "score", num(p.get("score"))));
                return obj("flag", 1, "msg", "提交成功");
            }
            case "/api/tb/unit/test/err": {
                // The book's questions whose last recorded answer by this user was wrong, in book order.
                Map<Integer, Integer> last = new HashMap<>();
                answers.stream().filter(a -> num(a.get("userid")) == userid)
                        .forEach(a -> last.put(num(a.get("wordid")), num(a.get("flag"))));
                Map<String, Object> book = book(tbid(u, p));
                List<Object> data = new ArrayList<>();
                for (Map<String, Object> unit : book == null ? List.<Map<String, Object>>of() : units(book)) {
                    for (Map<String, Object> q : questions(unit)) {
                        if (Integer.valueOf(0).equals(last.get(num(q.get("aqid"))))) data.add(questionView(q, unit));
                    }
                }
                return data.isEmpty() ? fail("暂无错题") : ok(data);
            }
            case "/api/user/report":
                return report(u, p);
            case "/api/user/dubbing": {
                int tbid = tbid(u, p);
                return ok(dubbings.stream().filter(d -> num(d.get("userid")) == userid && num(d.get("tbid")) == tbid)
                        .map(CheckpointServer::dubbingView).collect(toList()));
            }
            case "/api/top/dubbing": {
                int tbid = tbid(u, p);
                return ok(dubbings.stream().filter(d -> num(d.get("tbid")) == tbid).sorted(BY_PRAISE)
                        .map(CheckpointServer::dubbingView).collect(toList()));
            }
            case "/api/user/top/dubbing": {
                // The users who dubbed that video (videoid = the question's aqid), by praise count.
                int videoid = num(p.get("videoid"));
                return ok(dubbings.stream().filter(d -> num(d.get("aqid")) == videoid).sorted(BY_PRAISE).map(d -> {
                    Map<String, Object> who = userById(num(d.get("userid")));
                    String name = (String) who.get("username");
                    return obj("usname", name == null || name.isEmpty() ? who.get("loginname") : name,
                            "usphoto", who.get("app_photo"), "audio", d.get("audio"), "dubbing", d.get("dubbing"));
                }).collect(toList()));
            }
            default: { // "/api/user/praise": one praise per user and dubbing
                int audid = num(p.get("audid"));
                Map<String, Object> d = dubbings.stream().filter(x -> num(x.get("audid")) == audid).findFirst().orElse(null);
                if (d == null) return fail("配音不存在");
                if (praises.stream().anyMatch(x -> num(x.get("audid")) == audid && num(x.get("userid")) == userid)) {
                    return fail("您已经点过赞了");
                }
                praises.add(obj("userid", userid, "audid", audid));
                d.put("pnum", num(d.get("pnum")) + 1);
                return obj("flag", 1, "msg", "点赞成功", "pnum", d.get("pnum"));
            }
        }
    }

    private Object register(Map<String, String> p) {
        String name = p.getOrDefault("loginname", "").trim();
        String password = p.getOrDefault("password", "");
        if (name.isEmpty() || password.isEmpty()) return fail("用户名和密码不能为空");
        if (user(name) != null) return fail("用户名已存在");
        int userid = users.stream().mapToInt(u -> num(u.get("userid"))).max().orElse(0) + 1;
        // A new user has no token until login, no books and level (mode) 0.
        users.add(obj("userid", userid, "loginname", name, "password", password, "token", null,
                "username", "", "app_photo", "", "schcode", "", "schname", "", "phone", "", "birth", "", "sex", 0,
                "mode", 0, "tbid", 0, "books", new ArrayList<>()));
        return obj("flag", 1, "msg", "注册成功", "userid", userid);
    }

    private Object login(Map<String, String> p) {
        for (Map<String, Object> u : users) {
            if (u.get("loginname").equals(p.get("loginname")) && u.get("password").equals(p.get("password"))) {
                String token = UUID.randomUUID().toString().replace("-", "");
                u.put("token", token); // the old token stops working
                return obj("flag", 1, "msg", "登录成功", "userid", u.get("userid"), "token", token);
            }
        }
        return fail("用户名或密码错误");
    }

    /*
     * Report figures, all over the given book (tbid, else the chosen one) and this user:
     *   perc  = units of the book with a recorded unit result (/api/tb/unit/test) / the book's units, "NN%"
     *   wcou  = number of answers recorded (/api/study/upload) for the book's questions
     *   wtime = sum of those answers' atime (seconds, as sent)
     *   wper  = right answers (flag 1) / answers recorded, "NN%" ("0%" when none)
     *   vcou  = number of the user's dubbings of the book
     *   vtime = total length of those dubbings in seconds (the seed's "secs")
     */
    private Object report(Map<String, Object> u, Map<String, String> p) {
        Map<String, Object> book = book(tbid(u, p));
        if (book == null) return fail("图书不存在");
        int userid = num(u.get("userid"));
        List<Integer> unitIds = units(book).stream().map(unit -> num(unit.get("unitid"))).collect(toList());
        long done = results.stream().filter(r -> num(r.get("userid")) == userid)
                .map(r -> num(r.get("unitid"))).filter(unitIds::contains).distinct().count();
        List<Map<String, Object>> mine = answers.stream().filter(a -> num(a.get("userid")) == userid)
                .filter(a -> { Object[] q = question(num(a.get("wordid"))); return q != null && q[0] == book; })
                .collect(toList());
        List<Map<String, Object>> dubs = dubbings.stream()
                .filter(d -> num(d.get("userid")) == userid && num(d.get("tbid")) == num(book.get("tbid"))).collect(toList());
        return ok(obj("tbname", book.get("tbname"), "tbphoto", book.get("tbphoto"),
                "perc", percent(done, unitIds.size()),
                "wcou", "" + mine.size(),
                "wtime", "" + mine.stream().mapToInt(a -> num(a.get("atime"))).sum(),
                "wper", percent(mine.stream().filter(a -> num(a.get("flag")) == 1).count(), mine.size()),
                "vcou", "" + dubs.size(),
                "vtime", "" + dubs.stream().mapToInt(d -> Math.max(0, num(d.get("secs")))).sum()));
    }

    // ---------------------------------------------------------------- state helpers

    private static final Comparator<Map<String, Object>> BY_PRAISE = Comparator.comparingInt(d -> -num(d.get("pnum")));

    private Map<String, Object> userById(int userid) {
        return users.stream().filter(u -> num(u.get("userid")) == userid).findFirst().orElse(null);
    }

    private Map<String, Object> book(int tbid) {
        return books.stream().filter(b -> num(b.get("tbid")) == tbid).findFirst().orElse(null);
    }

    /** The book if the user has added it, else null. */
    private Map<String, Object> ownBook(Map<String, Object> u, int tbid) {
        return ((List<Object>) u.get("books")).stream().anyMatch(id -> num(id) == tbid) ? book(tbid) : null;
    }

    /** The tbid field, or the user's chosen book when it is missing or 0. */
    private static int tbid(Map<String, Object> u, Map<String, String> p) {
        int tbid = num(p.get("tbid"));
        return tbid > 0 ? tbid : num(u.get("tbid"));
    }

    private static List<Map<String, Object>> units(Map<String, Object> book) {
        return (List<Map<String, Object>>) book.get("units");
    }

    private static List<Map<String, Object>> questions(Map<String, Object> unit) {
        return (List<Map<String, Object>>) unit.get("list");
    }

    /** {book, unit, question} of a question id, or null. */
    private Object[] question(int aqid) {
        for (Map<String, Object> book : books) {
            for (Map<String, Object> unit : units(book)) {
                for (Map<String, Object> q : questions(unit)) {
                    if (num(q.get("aqid")) == aqid) return new Object[]{book, unit, q};
                }
            }
        }
        return null;
    }

    private static Map<String, Object> bookSummary(Map<String, Object> book) {
        return obj("tbid", book.get("tbid"), "tbname", book.get("tbname"), "tbphoto", book.get("tbphoto"));
    }

    /** A question as model TestError.DataBean: modid is its unit's id. */
    private static Map<String, Object> questionView(Map<String, Object> q, Map<String, Object> unit) {
        return obj("types", q.get("types"), "aqid", q.get("aqid"), "modid", unit.get("unitid"), "photo", q.get("photo"),
                "audio", q.get("audio"), "text", q.get("text"), "options", q.get("options"));
    }

    private static Map<String, Object> dubbingView(Map<String, Object> d) {
        return obj("audid", d.get("audid"), "aqid", d.get("aqid"), "name", d.get("name"), "photo", d.get("photo"),
                "audio", d.get("audio"), "dubbing", d.get("dubbing"), "pnum", d.get("pnum"));
    }

    private static String percent(long part, long whole) {
        return (whole == 0 ? 0 : Math.round(100.0 * part / whole)) + "%";
    }

    private static Map<String, Object> ok(Object data) {
        return obj("flag", 1, "msg", "", "data", data);
    }

    private static Map<String, Object> fail(String msg) {
        return obj("flag", 0, "msg", msg);
    }

    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    /** An int from a seed number or a form field; -1 when missing or not a number. */
    private static int num(Object value) {
        if (value instanceof Number) return ((Number) value).intValue();
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    // ---------------------------------------------------------------- JSON

    private static String json(Object value) {
        StringBuilder b = new StringBuilder();
        write(b, value);
        return b.toString();
    }

    private static void write(StringBuilder b, Object value) {
        if (value instanceof Map) {
            b.append('{');
            String sep = "";
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                b.append(sep);
                write(b, e.getKey());
                b.append(':');
                write(b, e.getValue());
                sep = ",";
            }
            b.append('}');
        } else if (value instanceof Collection) {
            b.append('[');
            String sep = "";
            for (Object item : (Collection<Object>) value) {
                b.append(sep);
                write(b, item);
                sep = ",";
            }
            b.append(']');
        } else if (value instanceof String) {
            b.append('"');
            for (char c : ((String) value).toCharArray()) {
                if (c == '"' || c == '\\') {
                    b.append('\\').append(c);
                } else if (c < 0x20) {
                    b.append(String.format("\\u%04x", (int) c));
                } else {
                    b.append(c);
                }
            }
            b.append('"');
        } else {
            b.append(value); // numbers, booleans, null
        }
    }

    /** A small, lenient JSON reader for the seed: objects, arrays, strings, numbers, true/false/null. */
    private static final class JsonReader {
        private static final Pattern ATOM = Pattern.compile("true|false|null|-?\\d+(\\.\\d+)?([eE][+-]?\\d+)?");
        private final String s;
        private int i;

        JsonReader(String s) {
            this.s = s;
        }

        Object value() {
            char c = next();
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                while (peek() != '}') {
                    String key = (String) value();
                    if (next() != ':') throw bad();
                    m.put(key, value());
                    if (peek() == ',') i++;
                }
                i++;
                return m;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                while (peek() != ']') {
                    list.add(value());
                    if (peek() == ',') i++;
                }
                i++;
                return list;
            }
            if (c == '"') {
                StringBuilder b = new StringBuilder();
                while ((c = s.charAt(i++)) != '"') {
                    if (c == '\\') {
                        c = s.charAt(i++);
                        int k = "nrtbf".indexOf(c);
                        if (k >= 0) c = "\n\r\t\b\f".charAt(k);
                        if (c == 'u') {
                            c = (char) Integer.parseInt(s.substring(i, i + 4), 16);
                            i += 4;
                        }
                    }
                    b.append(c);
                }
                return b.toString();
            }
            Matcher m = ATOM.matcher(s).region(--i, s.length());
            if (!m.lookingAt()) throw bad();
            i = m.end();
            String t = m.group();
            if (t.equals("null")) return null;
            if (t.equals("true") || t.equals("false")) return Boolean.valueOf(t);
            return m.group(1) == null && m.group(2) == null ? (Object) Integer.valueOf(t) : (Object) Double.valueOf(t);
        }

        private char peek() {
            while (Character.isWhitespace(s.charAt(i))) i++;
            return s.charAt(i);
        }

        private char next() {
            char c = peek();
            i++;
            return c;
        }

        private IllegalArgumentException bad() {
            return new IllegalArgumentException("bad JSON in seed near offset " + i);
        }
    }
}
