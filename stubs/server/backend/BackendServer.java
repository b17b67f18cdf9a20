/*
 * Stand-in for the app's backend (the counsellors' web API), which can't be had here. A small
 * working server on the JDK's com.sun.net.httpserver, listening on a free loopback port. It answers
 * by path whatever host the app's URLs name, so a run points the app at it with the JVM's
 * http.proxyHost / http.proxyPort settings (useAsProxy). It keeps accounts, codes, files and states
 * in memory, loaded from a small JSON data file, and answers from them. GetTelCode stands in for the
 * text-message gateway: the code it makes is printed and kept for lastCode(tel).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;

/**
 * Records every request before answering it. Upload paths are served from the stored bytes. Any
 * other path has its API prefix stripped and is answered by name while holding this object's lock.
 * An unknown name gives 404, and a runtime error gives 500 with the exception text.
 */
public class BackendServer {
    public static final String APPROVED = "审核通过";
    public static final String UNDER_REVIEW = "待审核";
    public static final String REFUSED = "审核不通过";
    private static final String API = "/XFGF/WebApi1/api/";
    private static final String UPLOAD = "/XFGF/Web1/upload/";

    /** One request as it reached the server. */
    public static class Recorded {
        public String method;
        public String path;
        public Map<String, String> query;
        public Map<String, List<String>> headers;
        public byte[] body;
    }

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final List<Map<String, Object>> accounts;
    private final List<Map<String, Object>> tasks;
    private final Map<String, Object> version;
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> roomStates = new HashMap<>();
    private final List<Recorded> requests = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;

    @SuppressWarnings("unchecked")
    public BackendServer(String dataJson) {
        Map<String, Object> data = gson.fromJson(dataJson, new TypeToken<Map<String, Object>>() {}.getType());
        accounts = (List<Map<String, Object>>) data.getOrDefault("accounts", new ArrayList<>());
        tasks = (List<Map<String, Object>>) data.getOrDefault("tasks", new ArrayList<>());
        version = (Map<String, Object>) data.get("version");
        if (version != null && version.get("apk") != null) {
            // the published package: its bytes are a placeholder of the given size
            byte[] apk = new byte[((Number) version.getOrDefault("apkSize", 65536)).intValue()];
            random.nextBytes(apk);
            files.put((String) version.get("apk"), apk);
        }
    }

    public BackendServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return this;
    }

    /** Points HttpURLConnection, OkHttp, Retrofit and Glide at this server. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    public synchronized String lastCode(String tel) {
        return codes.get(tel);
    }

    public synchronized Map<String, Object> account(String doctorNumber) {
        for (Map<String, Object> a : accounts) {
            if (doctorNumber.equals(a.get("DoctorNumber"))) return a;
        }
        return null;
    }

    public synchronized String roomState(String roomid) {
        return roomStates.get(roomid);
    }

    public List<Recorded> requests() {
        return requests;
    }

    private void handle(HttpExchange ex) throws IOException {
        Recorded r = new Recorded();
        URI uri = ex.getRequestURI();
        r.method = ex.getRequestMethod();
        r.path = uri.getPath();
        r.query = parseForm(uri.getRawQuery());
        r.headers = new HashMap<>(ex.getRequestHeaders());
        r.body = readAll(ex.getRequestBody());
        requests.add(r);
        String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
        try {
            if (r.path.startsWith(UPLOAD)) {
                byte[] file;
                synchronized (this) {
                    file = files.get(r.path.substring(UPLOAD.length()));
                }
                send(ex, file == null ? 404 : 200, file == null ? new byte[0] : file, "application/octet-stream");
                return;
            }
            String name = r.path.startsWith(API) ? r.path.substring(API.length())
                    : r.path.replaceFirst("^/WebApi1/api/", "");
            Object answer;
            synchronized (this) {
                answer = answer(name, r, "http://" + host + UPLOAD);
            }
            if (answer == null) {
                send(ex, 404, ("no such api: " + r.path).getBytes(StandardCharsets.UTF_8), "text/plain");
            } else {
                send(ex, 200, gson.toJson(answer).getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
            }
        } catch (RuntimeException e) {
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    @SuppressWarnings("unchecked")
    private Object answer(String name, Recorded r, String fileUrl) throws IOException {
        Map<String, String> q = r.query;
        switch (name) {
            case "XLFWyzy/AppLogin": {
                Map<String, Object> a = byNumberOrMobile(q.get("DoctorNum"));
                if (a == null || !String.valueOf(a.get("Password")).equals(q.get("PassWord"))) {
                    return result("400", "用户名或密码错误", null);
                }
                if (UNDER_REVIEW.equals(a.get("Status"))) return result("400", "账号审核中，请耐心等待", null);
                if (REFUSED.equals(a.get("Status"))) {
                    return result("400", "审核不通过：" + a.getOrDefault("ExamineReason", ""), row("DoctorNum", a.get("DoctorNumber")));
                }
                return result("200", "执行成功", row("DoctorNum", a.get("DoctorNumber"), "Name", a.get("DoctorName")));
            }
            case "XLFWyzy/MobileTest":
                return byMobile(q.get("Mobile")) != null ? result("301", "手机号已注册", null) : result("200", "手机号未注册", null);
            case "Test/GetTelCode": {
                String tel = q.get("tel");
                if (tel == null || tel.isEmpty()) return lower("400", "手机号不能为空");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(tel, code);
                System.out.println("[短信网关] " + tel + " 验证码 " + code);
                return lower("200", "发送成功");
            }
            case "XLFWyzy/CheckTelCode":
                return codeOk(q.get("mobile"), q.get("code")) ? result("200", "验证成功", null) : result("400", "验证码错误", null);
            case "XLFWyzy/ForgetPassword": {
                Map<String, Object> a = byMobile(q.get("Mobile"));
                if (!codeOk(q.get("Mobile"), q.get("Code")) || a == null) return result("400", "验证码错误", null);
                a.put("Password", q.get("PassWord"));
                codes.remove(q.get("Mobile"));
                return result("200", "密码修改成功", row("DoctorNum", a.get("DoctorNumber")));
            }
            case "XLFWyzy/Register":
            case "XLFWyzy/UpdateDoctorInfo": {
                Map<String, Object> info = gson.fromJson(new String(r.body, StandardCharsets.UTF_8), new TypeToken<Map<String, Object>>() {}.getType());
                String mobile = String.valueOf(info.get("Mobile"));
                if (!codeOk(mobile, String.valueOf(info.get("Code")))) return result("400", "验证码错误", null);
                Map<String, Object> a = account(String.valueOf(info.get("DoctorNumber")));
                info.remove("Code");
                codes.remove(mobile);
                if (name.endsWith("Register")) {
                    if (a != null) return result("400", "用户名已存在", null);
                    info.put("Status", UNDER_REVIEW);
                    accounts.add(info);
                    return result("200", "注册成功，请等待审核", null);
                }
                if (a == null) return result("400", "用户不存在", null);
                a.putAll(info);
                return result("200", "修改成功，请等待审核", null);
            }
            case "XLFWyzy/GetPersonInfo": {
                Map<String, Object> a = account(String.valueOf(q.get("doctorNumber")));
                if (a == null) return result("400", "用户不存在", null);
                Map<String, Object> shown = new LinkedHashMap<>(a);
                shown.remove("Password");
                return result("200", "执行成功", shown);
            }
            case "XLFWyzy/UploadFile":
                return result("200", "上传成功", fileUrl + store(r));
            case "File/UploadIdCard":
                return result("200", "上传成功", row("cardAddress", fileUrl + store(r), "cardInfo", null));
            case "PlatformWTB/SearchDoctorQDTaskScoreRoleId": {
                Map<String, Object> body = gson.fromJson(new String(r.body, StandardCharsets.UTF_8), new TypeToken<Map<String, Object>>() {}.getType());
                for (Map<String, Object> t : tasks) {
                    if (String.valueOf(t.get("TaskId")).equals(String.valueOf(body.get("TaskId")))) {
                        return result("200", "执行成功", row("FixedScore", t.get("FixedScore"), "ServiceFee", t.get("ServiceFee"),
                                "TrafficFee", t.get("TrafficFee"), "Extra", t.get("Extra")));
                    }
                }
                return result("400", "任务不存在", null);
            }
            case "XLFWyzy/UpdateVerion": {
                if (version == null) return result("400", "没有发布的版本", null);
                Map<String, Object> v = new LinkedHashMap<>(version);
                v.put("apkurl", fileUrl + version.get("apk"));
                v.put("procode", q.get("procode"));
                v.put("platform", q.get("platform"));
                return result("200", "执行成功", v);
            }
            case "XLCSgjh/SetInOutState":
                roomStates.put(q.get("roomid"), q.get("state"));
                return result("200", "执行成功", null);
            default:
                return null;
        }
    }

    private Map<String, Object> byNumberOrMobile(String id) {
        Map<String, Object> a = id == null ? null : account(id);
        return a != null ? a : byMobile(id);
    }

    private Map<String, Object> byMobile(String mobile) {
        for (Map<String, Object> a : accounts) {
            if (mobile != null && mobile.equals(a.get("Mobile"))) return a;
        }
        return null;
    }

    private boolean codeOk(String mobile, String code) {
        return code != null && code.equals(codes.get(mobile));
    }

    /** Stores the multipart upload's file part; returns its stored name. */
    private String store(Recorded r) throws IOException {
        String type = r.headers.get("Content-type").get(0);
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = r.body;
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, boundary, headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int fn = head.indexOf("filename=\"");
            if (fn >= 0) {
                String original = head.substring(fn + 10, head.indexOf('"', fn + 10));
                String stored = System.currentTimeMillis() + "_" + files.size() + "_" + original;
                files.put(stored, Arrays.copyOfRange(body, headEnd + 4, next - 2));
                return stored;
            }
            start = next;
        }
        throw new IOException("no file in the upload");
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static Map<String, Object> result(String status, String msg, Object row) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Msg", msg);
        m.put("ResultStatus", status);
        m.put("ResultData", row == null ? new ArrayList<>() : Collections.singletonList(row));
        m.put("TotalCount", row == null ? 0 : 1);
        return m;
    }

    private static Map<String, Object> lower(String status, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("msg", msg);
        m.put("resultStatus", status);
        m.put("resultData", "");
        return m;
    }

    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                m.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
