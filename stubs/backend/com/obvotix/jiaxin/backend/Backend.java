// Stand-in for the app's own HTTP server (accounts, codes, devices, areas, family, door commands): in memory, on loopback.
package com.obvotix.jiaxin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers every endpoint the app calls, from state kept in memory and seeded from seed.json
 * (file given by system property jiaxin.backend.seed, default stubs/backend/seed.json in the
 * working directory, else /seed.json on the class path). Envelope: {code, message, result};
 * success is code 1. Start: {@link #start(int)} (tests, port 0) or {@link #main(String[])}.
 */
public class Backend {

    private static final Gson GSON = new Gson();
    private static final Random RANDOM = new Random();
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final Map<String, Api> OPEN = new HashMap<>();
    private static final Map<String, Api> AUTH = new HashMap<>();

    private static HttpServer server;
    private static ExecutorService pool;
    private static int lastPort;

    private static JsonObject seed;
    private static JsonArray doors;
    private static Map<String, Object> version;
    private static int nextId;
    private static final Map<String, User> users = new LinkedHashMap<>();
    private static final Map<String, String> tokens = new HashMap<>();
    private static final Map<String, String> codes = new HashMap<>();
    private static final Map<String, Device> devices = new LinkedHashMap<>();
    private static final Map<String, Area> areas = new LinkedHashMap<>();
    private static final List<Member> members = new ArrayList<>();
    private static final List<Log> logs = new ArrayList<>();

    static class User {
        String id, phoneArea = "", phone = "", email = "", name = "", passwd = "", firstAreaId, firstDevId;
    }

    static class Device {
        String id, prdSn = "", prdName = "", prdType = "", prdDescr = "", prdBrand = "", prdModel = "";
        String doorType = "", doorCtrl = "", doorKeynum = "", cameraSn = "";
        int isOnline = 1, isHost, waitTime = 5;
        String ownerId, seedName, seedCameraSn;
        Integer lastOp;
        Long lastOptime;
        long gmtCreate;
        Set<String> rela = new LinkedHashSet<>();
    }

    static class Area {
        String id, name, descr, ownerId;
        int model;
        long gmtCreate;
        Set<String> devIds = new LinkedHashSet<>();
    }

    static class Member {
        String id, ownerId, userId, name, account, type;
        long gmtCreate;
        Set<String> devIds = new LinkedHashSet<>(), areaIds = new LinkedHashSet<>();
    }

    static class Log {
        String id, prdSn, prdName, userId, phone, name, typeZh, typeEn, descrZh, descrEn;
        long gmtCreate;
    }

    interface Api {
        Object call(Req r);
    }

    static class Fail extends RuntimeException {
        final int code;
        final String zh, en;

        Fail(int code, String zh, String en) {
            super(en);
            this.code = code;
            this.zh = zh;
            this.en = en;
        }
    }

    /** One request: query string, form fields and JSON body fields merged (body wins). */
    static class Req {
        final Map<String, String> params = new LinkedHashMap<>();
        final byte[] body;
        final String token;
        final boolean zh;
        User user;

        Req(HttpExchange ex) throws IOException {
            form(ex.getRequestURI().getRawQuery());
            body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) {
                form(new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("application/json") && body.length > 0) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                    params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String header = ex.getRequestHeaders().getFirst("token");
            token = auth != null && !auth.isBlank() ? auth.trim().substring(auth.trim().lastIndexOf(' ') + 1)
                    : header != null ? header : p("token");
            zh = "chs".equals(p("lang"));
        }

        private void form(String query) {
            if (query == null || query.isEmpty()) return;
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        int i(String key) {
            return p(key).isEmpty() ? 0 : Integer.parseInt(p(key));
        }

        boolean email() {
            return "1".equals(p("type"));
        }

        String account() {
            return email() ? p("email") : p("phone");
        }
    }

    // ---------------------------------------------------------------- static API for tests

    /** Starts on loopback (port 0 = a free port, reused on a later restart); returns the base URL. */
    public static synchronized String start(int port) {
        if (server != null) return baseUrl();
        if (seed == null) reset();
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port == 0 ? lastPort : port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", Backend::handle);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.start();
        lastPort = server.getAddress().getPort();
        System.out.println("[backend] listening on " + baseUrl());
        return baseUrl();
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        pool.shutdownNow();
        server = null;
    }

    /** Base URL ending in '/', e.g. http://127.0.0.1:41234/ (null when not started). */
    public static synchronized String baseUrl() {
        return server == null ? null : "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Forgets users, areas, members, logs and codes; devices back to the seed; current version. */
    public static synchronized void reset() {
        users.clear();
        tokens.clear();
        codes.clear();
        devices.clear();
        areas.clear();
        members.clear();
        logs.clear();
        nextId = 1000;
        seed = JsonParser.parseString(read(System.getProperty("jiaxin.backend.seed", "stubs/backend/seed.json"), "/seed.json")).getAsJsonObject();
        File doorFile = new File(seed.get("doorFile").getAsString());
        doors = doorFile.exists() ? JsonParser.parseString(read(doorFile.getPath(), null)).getAsJsonArray() : null;
        for (JsonElement e : seed.getAsJsonArray("devices")) {
            add(GSON.fromJson(e, Device.class));
        }
        setLatestVersion(120, "2.4.0", 0);
    }

    /** The last verification code issued to this phone number (without area code) or e-mail. */
    public static synchronized String codeFor(String phoneOrEmail) {
        return codes.get(key(phoneOrEmail.contains("@"), phoneOrEmail));
    }

    /** Registers a user directly (account = phone number, area 86, or e-mail); returns the user id. */
    public static synchronized String createUser(String account, String password, String name) {
        User u = newUser(name, md5(password));
        if (account.contains("@")) u.email = account;
        else {
            u.phone = account;
            u.phoneArea = "86";
        }
        return u.id;
    }

    /** The version checkUpdate answers from now on (isForce 1 = forced update); its downloadUrl serves {@link #apk()}. */
    public static synchronized void setLatestVersion(int versionCode, String versionName, int isForce) {
        version = map("vserionId", String.valueOf(versionCode), "setId", "3", "appId", 1, "versionCode", versionCode,
                "versionName", versionName, "versionType", 1, "versionSize", 0, "userAgent", "android",
                "downloadUrl", baseUrl() == null ? "" : baseUrl() + "download/jiaxin-" + versionName + ".apk",
                "updateId", versionCode, "updateLogTitle", "V" + versionName, "updateLogDetail", "", "isForce", isForce, "isUse", 1);
    }

    /** The package the download URL of the latest version serves (a small stand-in file, not an app). */
    public static byte[] apk() {
        return "jiaxin update package\n".repeat(200).getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Makes a device with this SN exist (type e.g. GATE_CONTROLLER or CAMERA) and, when ownerAccount
     * (phone or e-mail of a user) is given, binds it to that user. Returns the device id.
     */
    public static synchronized String addDevice(String prdSn, String prdType, String prdName, String ownerAccount) {
        Device d = devices.values().stream().filter(x -> x.prdSn.equalsIgnoreCase(prdSn)).findFirst().orElse(null);
        if (d == null) {
            d = new Device();
            d.prdSn = prdSn;
            d.prdType = prdType;
            d.prdName = prdName;
            add(d);
        }
        if (ownerAccount != null) {
            User u = ownerAccount.contains("@") ? byEmail(ownerAccount) : byPhone(ownerAccount);
            d.ownerId = u.id;
        }
        return d.id;
    }

    /** Makes an area (model 0..3) of the user with this phone or e-mail, holding the devices with these SNs; returns its id. */
    public static synchronized String addArea(String name, int model, String ownerAccount, String... prdSns) {
        Area a = new Area();
        a.id = id();
        a.name = name;
        a.descr = "";
        a.model = model;
        a.ownerId = (ownerAccount.contains("@") ? byEmail(ownerAccount) : byPhone(ownerAccount)).id;
        a.gmtCreate = System.currentTimeMillis();
        for (String sn : prdSns) a.devIds.add(bySn(sn).id);
        areas.put(a.id, a);
        return a.id;
    }

    /** For a person trying the app: java ... com.obvotix.jiaxin.backend.Backend [port, default 8080]. */
    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    // ---------------------------------------------------------------- dispatch

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceFirst("^/", "");
        if (path.equals("download/jiaxin-" + version.get("versionName") + ".apk")) {
            byte[] file = apk();
            ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            ex.sendResponseHeaders(200, file.length);
            ex.getResponseBody().write(file);
            ex.close();
            return;
        }
        Req r = new Req(ex);
        Object answer;
        int status = 200;
        synchronized (Backend.class) {
            try {
                Api open = OPEN.get(path), auth = AUTH.get(path);
                if (open != null) {
                    answer = open.call(r);
                } else if (auth != null) {
                    r.user = users.get(tokens.get(r.token));
                    if (r.user == null) throw new Fail(205, "请先登录", "Please log in");
                    answer = auth.call(r);
                } else {
                    status = 404;
                    answer = map("code", 500, "message", "No such endpoint: /" + path);
                }
                prune();
            } catch (Fail f) {
                answer = map("code", f.code, "message", r.zh ? f.zh : f.en);
            } catch (RuntimeException e) {
                answer = map("code", 500, "message", String.valueOf(e));
            }
        }
        byte[] out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        System.out.println("[backend] " + ex.getRequestMethod() + " /" + path + " " + r.params + " -> "
                + (out.length > 300 ? new String(out, 0, 300, StandardCharsets.UTF_8) + "..." : new String(out, StandardCharsets.UTF_8)));
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    static {
        // ---- account: no token needed
        OPEN.put("api-user/mobile/user/get_verification", r -> issue(r, key(false, r.p("phone"))));
        OPEN.put("api-user/mobile/user/email_get_verification", r -> issue(r, key(true, r.p("email"))));
        OPEN.put("api-user/mobile/user/register", r -> {
            if (byPhone(r.p("phone")) != null) throw new Fail(0, "该手机号已注册", "Phone number already registered");
            checkCode(r, key(false, r.p("phone")));
            User u = newUser(r.p("name"), r.p("passwd"));
            u.phone = r.p("phone");
            u.phoneArea = r.p("phoneArea").replace("+", "");
            return msg(r, u.id, "注册成功", "Registered");
        });
        OPEN.put("api-user/mobile/user/email_register", r -> {
            if (byEmail(r.p("email")) != null) throw new Fail(0, "该邮箱已注册", "E-mail already registered");
            checkCode(r, key(true, r.p("email")));
            User u = newUser(r.p("name"), r.p("passwd"));
            u.email = r.p("email");
            return msg(r, u.id, "注册成功", "Registered");
        });
        OPEN.put("api-user/mobile/user/login", r -> login(r, byPhone(r.p("phone")), 601));
        OPEN.put("api-user/mobile/user/email_login", r -> login(r, byEmail(r.p("email")), 608));
        OPEN.put("api-user/mobile/user/reset_passwd", r -> resetPwd(r, byPhone(r.p("phone")), key(false, r.p("phone"))));
        OPEN.put("api-user/mobile/user/email_reset_passwd", r -> resetPwd(r, byEmail(r.p("email")), key(true, r.p("email"))));
        OPEN.put("other/versionItem/checkUpdate", r -> data(r, version));
        OPEN.put("admin/icon_region/findProvinceAndCity", r -> data(r, seed.get("zones")));
        OPEN.put("admin/icon_region/findZoneByCity", r -> {
            for (JsonElement province : seed.getAsJsonArray("zones")) {
                for (JsonElement city : province.getAsJsonObject().getAsJsonArray("children")) {
                    if (city.getAsJsonObject().get("value").getAsString().equals(r.p("cityCode"))) {
                        return data(r, city.getAsJsonObject().get("children"));
                    }
                }
            }
            return data(r, new ArrayList<>());
        });

        // ---- own account
        AUTH.put("api-user/mobile/user/get_user", r -> ok(r, map("id", r.user.id, "phoneArea", r.user.phoneArea,
                "phone", r.user.phone, "email", r.user.email, "name", r.user.name)));
        AUTH.put("api-user/mobile/user/modify_user", r -> {
            r.user.name = r.p("name");
            return ok(r, null);
        });
        AUTH.put("api-user/mobile/user/login_out", r -> {
            tokens.remove(r.token);
            return ok(r, null);
        });
        AUTH.put("api-user/mobile/user/unregister", r -> {
            User u = r.user;
            devices.values().stream().filter(d -> u.id.equals(d.ownerId)).forEach(Backend::free);
            areas.values().removeIf(a -> a.ownerId.equals(u.id));
            members.removeIf(m -> m.ownerId.equals(u.id) || m.userId.equals(u.id));
            tokens.values().removeIf(u.id::equals);
            users.remove(u.id);
            return ok(r, null);
        });
        AUTH.put("other/file/upload", r -> {
            Matcher m = FILENAME.matcher(new String(r.body, StandardCharsets.ISO_8859_1));
            return data(r, "upload/" + id() + "_" + (m.find() ? m.group(1) : "file"));
        });

        // ---- devices
        AUTH.put("api-user/mobile/user/list_device_type", r -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement t : seed.getAsJsonArray("deviceTypes")) {
                String type = t.getAsJsonObject().get("prdType").getAsString();
                long num = visible(r.user).stream().filter(d -> d.prdType.equalsIgnoreCase(type)).count();
                list.add(map("id", t.getAsJsonObject().get("id").getAsString(), "prdType", type, "num", num));
            }
            return ok(r, map("total", list.size(), "list", list));
        });
        AUTH.put("api-user/mobile/user/list_user_device", r -> devList(r, visible(r.user),
                d -> typeOk(r, d) && (!"1".equals(r.p("isBind")) || r.user.id.equals(d.ownerId))));
        AUTH.put("api-user/mobile/user/get_user_device", r -> ok(r, map("device", dev(bySn(r.p("prdSn")), r.user))));
        AUTH.put("api-user/mobile/user/bind_device", r -> {
            for (String id : ids(r.p("list"))) {
                Device d = device(id);
                if (d.ownerId != null && !d.ownerId.equals(r.user.id)) {
                    throw new Fail(0, "设备已被其他账号绑定", "Device is bound to another account");
                }
                d.ownerId = r.user.id;
                if (!r.p("prdName").isEmpty()) d.prdName = r.p("prdName");
                String cameraSn = r.p("cameraSn");
                if (!cameraSn.isEmpty() && !"0".equals(cameraSn) && !"null".equals(cameraSn)) d.cameraSn = cameraSn;
                d.isHost = r.i("isHost");
                log(r.user, d, "绑定设备", "Bind device", "", "");
            }
            return ok(r, null);
        });
        AUTH.put("api-user/mobile/user/unbind_device", r -> {
            for (String id : ids(r.p("list"))) {
                Device d = usable(r.user, id);
                log(r.user, d, "解绑设备", "Unbind device", "", "");
                if (r.user.id.equals(d.ownerId)) free(d);
                else members.stream().filter(m -> m.userId.equals(r.user.id)).forEach(m -> m.devIds.remove(d.id));
            }
            return ok(r, null);
        });
        AUTH.put("api-user/mobile/user/update_door", r -> {
            Device d = device(r.p("id"));
            if (d.ownerId != null) usable(r.user, d.id);
            d.doorType = r.p("doorType");
            d.doorCtrl = r.p("doorCtrl");
            d.doorKeynum = r.p("doorKeynum");
            log(r.user, d, "修改控制类型", "Change control type", d.doorType + " " + d.doorCtrl, d.doorType + " " + d.doorCtrl);
            return ok(r, null);
        });
        AUTH.put("api-user/mobile/user/modify_device_name", r -> {
            Device d = usable(r.user, r.p("id"));
            d.prdName = r.p("prdName");
            log(r.user, d, "修改名称", "Rename", d.prdName, d.prdName);
            return ok(r, null);
        });
        AUTH.put("api-user/mobile/user/list_device_rela", r -> {
            List<Device> list = new ArrayList<>();
            usable(r.user, r.p("devId")).rela.forEach(id -> list.add(devices.get(id)));
            return devList(r, list, d -> true);
        });
        AUTH.put("api-user/mobile/user/set_device_rela", r -> {
            Device door = usable(r.user, r.p("devId"));
            Device camera = usable(r.user, r.p("relaId"));
            if ("1".equals(r.p("type"))) door.rela.add(camera.id);
            else door.rela.remove(camera.id);
            return ok(r, null);
        });
        AUTH.put("api-user/mobile/user/get_user_devstatus", r -> {
            Device d = usable(r.user, r.p("id").isEmpty() ? bySn(r.p("prdSn")).id : r.p("id"));
            String[] l = d.lastOp == null ? new String[]{"", ""} : label(d, d.lastOp);
            String op = d.lastOp == null ? "" : String.valueOf(d.lastOp);
            String time = d.lastOptime == null ? "" : String.valueOf(d.lastOptime);
            return ok(r, map("device", map("id", d.id, "waitTime", String.valueOf(d.waitTime), "onoff", op,
                    "onoffStr", l[0], "onoffEn", l[1], "onoffTime", time, "lastOp", op, "lastOpen", l[1],
                    "lastOpstr", l[0], "lastOptime", time, "isOnline", String.valueOf(d.isOnline))));
        });
        AUTH.put("api-mqtt/mobile/mqtt/sendOnOff", r -> {
            Device d = usable(r.user, bySn(r.p("prdSn")).id);
            if (d.isOnline == 0) throw new Fail(0, "设备离线", "Device is offline");
            d.lastOp = r.i("onoff");
            d.lastOptime = System.currentTimeMillis();
            String[] l = label(d, d.lastOp);
            log(r.user, d, "开关控制", "Door command", l[0], l[1]);
            return msg(r, null, "指令已发送：" + l[0], "Command sent: " + l[1]);
        });
        AUTH.put("api-user/mobile/device_log/list_his_log", r -> logList(r, l -> l.prdSn.equalsIgnoreCase(r.p("prdSn"))));
        AUTH.put("api-user/mobile/user_log/list_his_log", r -> logList(r, l -> l.userId.equals(r.user.id)
                && (r.p("prdSn").isEmpty() || l.prdSn.equalsIgnoreCase(r.p("prdSn")))));

        // ---- areas
        AUTH.put("api-user/mobile/user_area/list_area", r -> {
            List<Object> list = new ArrayList<>();
            areas.values().stream().filter(a -> a.ownerId.equals(r.user.id)).forEach(a -> list.add(area(a, r.user)));
            areas.values().stream().filter(a -> shared(r.user, a)).forEach(a -> list.add(area(a, r.user)));
            return ok(r, page(r, list));
        });
        AUTH.put("api-user/mobile/user_area/add_area", r -> {
            Area a = new Area();
            a.id = id();
            a.name = r.p("name");
            a.descr = r.p("descr");
            a.model = r.i("model");
            a.ownerId = r.user.id;
            a.gmtCreate = System.currentTimeMillis();
            areas.put(a.id, a);
            return ok(r, map("total", 1, "area", area(a, r.user)));
        });
        AUTH.put("api-user/mobile/user_area/modify_area", r -> {
            Area a = ownArea(r, r.p("id"));
            a.name = r.p("name");
            a.descr = r.p("descr");
            return ok(r, null);
        });
        AUTH.put("api-user/mobile/user_area/del_area", r -> {
            areas.remove(ownArea(r, r.p("id")).id);
            return ok(r, null);
        });
        AUTH.put("api-user/mobile/user_area/set_first_area", r -> {
            Area a = visibleArea(r, r.p("areaId"));
            if ("1".equals(r.p("type"))) r.user.firstAreaId = a.id;
            else if (a.id.equals(r.user.firstAreaId)) r.user.firstAreaId = null;
            return ok(r, null);
        });
        AUTH.put("api-user/mobile/user/set_first_dev", r -> {
            Device d = usable(r.user, r.p("devId"));
            if ("1".equals(r.p("type"))) r.user.firstDevId = d.id;
            else if (d.id.equals(r.user.firstDevId)) r.user.firstDevId = null;
            return ok(r, null);
        });
        AUTH.put("api-user/mobile/user_area/get_first_setting", r -> {
            Area a = r.user.firstAreaId == null ? null : areas.get(r.user.firstAreaId);
            boolean seen = a != null && (a.ownerId.equals(r.user.id) || shared(r.user, a));
            Device d = r.user.firstDevId == null ? null : devices.get(r.user.firstDevId);
            if (!seen && d != null && canUse(r.user, d)) return ok(r, map("device", dev(d, r.user)));
            return ok(r, seen ? map("area", area(a, r.user)) : map());
        });
        AUTH.put("api-user/mobile/user_area/list_area_device", r -> {
            List<Device> list = new ArrayList<>();
            visibleArea(r, r.p("areaId")).devIds.forEach(id -> list.add(devices.get(id)));
            return devList(r, list, d -> typeOk(r, d));
        });
        AUTH.put("api-user/mobile/user_area/list_noarea_device", r -> devList(r, visible(r.user), d -> typeOk(r, d)
                && areas.values().stream().noneMatch(a -> a.ownerId.equals(r.user.id) && a.devIds.contains(d.id))));
        AUTH.put("api-user/mobile/user_area/area_add_device", r -> {
            Area a = ownArea(r, r.p("areaId"));
            for (String id : ids(r.p("list"))) a.devIds.add(usable(r.user, id).id);
            return ok(r, null);
        });
        AUTH.put("api-user/mobile/user_area/area_del_device", r -> {
            ownArea(r, r.p("areaId")).devIds.removeAll(ids(r.p("list")));
            return ok(r, null);
        });

        // ---- family members, sharing, transfer
        AUTH.put("api-user/mobile/user_fam/get_verification", r -> issue(r, key(r.email(), r.account())));
        AUTH.put("api-user/mobile/user_fam/list_family_mem", r -> members(r, m -> true, m -> 1));
        AUTH.put("api-user/mobile/user_fam/list_area_family", r -> {
            Area a = ownArea(r, r.p("areaId"));
            return members(r, m -> true, m -> m.areaIds.contains(a.id) ? 1 : 0);
        });
        AUTH.put("api-user/mobile/user_fam/list_dev_family", r -> members(r, m -> m.devIds.contains(r.p("devId")), m -> 1));
        AUTH.put("api-user/mobile/user_fam/list_family_dev", r -> ok(r, page(r, new ArrayList<>(member(r, r.p("account")).devIds))));
        AUTH.put("api-user/mobile/user_fam/set_dev_family", r -> {
            Member m = member(r, r.p("account"));
            Device d = device(r.p("devId"));
            if (!r.user.id.equals(d.ownerId)) throw new Fail(0, "只能分享自己的设备", "Only your own devices can be shared");
            if ("1".equals(r.p("onoff"))) m.devIds.add(d.id);
            else m.devIds.remove(d.id);
            log(r.user, d, "1".equals(r.p("onoff")) ? "分享设备" : "取消分享", "1".equals(r.p("onoff")) ? "Share" : "Stop sharing", m.name, m.name);
            return ok(r, null);
        });
        AUTH.put("api-user/mobile/user_fam/set_area_family", r -> {
            Member m = member(r, r.p("account"));
            Area a = ownArea(r, r.p("areaId"));
            if ("1".equals(r.p("onoff"))) m.areaIds.add(a.id);
            else m.areaIds.remove(a.id);
            return ok(r, null);
        });
        AUTH.put("api-user/mobile/user_fam/add_family_mem", r -> {
            User target = target(r);
            if (members.stream().anyMatch(m -> m.ownerId.equals(r.user.id) && m.userId.equals(target.id))) {
                throw new Fail(0, "该成员已添加", "Member already added");
            }
            checkCode(r, key(r.email(), r.account()));
            Member m = new Member();
            m.id = id();
            m.ownerId = r.user.id;
            m.userId = target.id;
            m.name = r.p("name");
            m.account = r.account();
            m.type = r.email() ? "1" : "0";
            m.gmtCreate = System.currentTimeMillis();
            members.add(m);
            return ok(r, null);
        });
        AUTH.put("api-user/mobile/user_fam/del_family_mem", r -> {
            members.remove(member(r, r.p("account")));
            return ok(r, null);
        });
        AUTH.put("api-user/mobile/user_fam/modify_family_mem", r -> {
            member(r, r.p("account")).name = r.p("newName");
            return ok(r, null);
        });
        AUTH.put("api-user/mobile/user_fam/device_tran", r -> {
            List<Device> list = new ArrayList<>();
            devices.values().stream().filter(d -> r.user.id.equals(d.ownerId)).forEach(list::add);
            if (list.isEmpty()) throw new Fail(0, "没有可转移的设备", "No device to transfer");
            return transfer(r, list, null);
        });
        AUTH.put("api-user/mobile/user_fam/device_tran_sig", r -> {
            Device d = device(r.p("devId"));
            if (!r.user.id.equals(d.ownerId)) throw new Fail(0, "只能转移自己的设备", "Only your own devices can be transferred");
            return transfer(r, Collections.singletonList(d), null);
        });
        AUTH.put("api-user/mobile/user_fam/area_tran_sig", r -> {
            Area a = ownArea(r, r.p("areaId"));
            List<Device> list = new ArrayList<>();
            a.devIds.stream().map(devices::get).filter(d -> r.user.id.equals(d.ownerId)).forEach(list::add);
            return transfer(r, list, a);
        });
    }

    // ---------------------------------------------------------------- helpers

    private static Object login(Req r, User u, int notRegistered) {
        if (u == null) throw new Fail(notRegistered, "账号未注册", "Account not registered");
        if (!u.passwd.equalsIgnoreCase(r.p("passwd"))) throw new Fail(0, "密码错误", "Wrong password");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return ok(r, map("token", token));
    }

    private static Object resetPwd(Req r, User u, String key) {
        if (u == null) throw new Fail(608, "账号未注册", "Account not registered");
        checkCode(r, key);
        u.passwd = r.p("passwd");
        return ok(r, null);
    }

    /** Checks the target account, the current password and the code sent to the target, then moves ownership. */
    private static Object transfer(Req r, List<Device> list, Area area) {
        User target = target(r);
        if (!r.user.passwd.equalsIgnoreCase(r.p("passwd"))) throw new Fail(0, "密码错误", "Wrong password");
        checkCode(r, key(r.email(), r.account()));
        for (Device d : list) {
            log(r.user, d, "转移设备", "Transfer", r.account(), r.account());
            d.ownerId = target.id;
        }
        if (area != null) {
            area.ownerId = target.id;
            if (area.id.equals(r.user.firstAreaId)) r.user.firstAreaId = null;
        }
        return ok(r, null);
    }

    /** The registered user named by type/phone/email, who is not the caller. */
    private static User target(Req r) {
        User t = r.email() ? byEmail(r.p("email")) : byPhone(r.p("phone"));
        if (t == null) throw new Fail(608, "对方账号未注册", "That account is not registered");
        if (t == r.user) throw new Fail(0, "不能选择自己的账号", "You cannot choose your own account");
        return t;
    }

    /** Drops grants and area entries that no longer hold after an unbind, a transfer or a revoke. */
    private static void prune() {
        members.forEach(m -> m.devIds.removeIf(id -> !m.ownerId.equals(devices.get(id).ownerId)));
        members.forEach(m -> m.areaIds.removeIf(id -> !areas.containsKey(id) || !areas.get(id).ownerId.equals(m.ownerId)));
        boolean changed = true;
        while (changed) {
            changed = false;
            for (Area a : areas.values()) {
                changed |= a.devIds.removeIf(id -> !canUse(users.get(a.ownerId), devices.get(id)));
            }
        }
    }

    private static void free(Device d) {
        d.ownerId = null;
        d.prdName = d.seedName;
        d.cameraSn = d.seedCameraSn;
        d.lastOp = null;
        d.lastOptime = null;
        d.rela.clear();
        devices.values().forEach(x -> x.rela.remove(d.id));
    }

    private static boolean shared(User u, Area a) {
        return members.stream().anyMatch(m -> m.userId.equals(u.id) && m.ownerId.equals(a.ownerId) && m.areaIds.contains(a.id));
    }

    private static boolean canUse(User u, Device d) {
        if (d.ownerId == null) return false;
        return d.ownerId.equals(u.id)
                || members.stream().anyMatch(m -> m.userId.equals(u.id) && m.ownerId.equals(d.ownerId) && m.devIds.contains(d.id))
                || areas.values().stream().anyMatch(a -> a.devIds.contains(d.id) && shared(u, a));
    }

    private static List<Device> visible(User u) {
        List<Device> list = new ArrayList<>();
        devices.values().stream().filter(d -> canUse(u, d)).forEach(list::add);
        return list;
    }

    private static Device usable(User u, String id) {
        Device d = device(id);
        if (!canUse(u, d)) throw new Fail(0, "无权操作该设备", "No permission for this device");
        return d;
    }

    private static Device device(String id) {
        Device d = devices.get(id);
        if (d == null) throw new Fail(0, "设备不存在", "Device not found");
        return d;
    }

    private static Device bySn(String sn) {
        return devices.values().stream().filter(d -> d.prdSn.equalsIgnoreCase(sn)).findFirst()
                .orElseThrow(() -> new Fail(0, "设备不存在", "Device not found"));
    }

    private static Area ownArea(Req r, String id) {
        Area a = areas.get(id);
        if (a == null) throw new Fail(0, "区域不存在", "Area not found");
        if (!a.ownerId.equals(r.user.id)) throw new Fail(0, "无权操作该区域", "No permission for this area");
        return a;
    }

    private static Area visibleArea(Req r, String id) {
        Area a = areas.get(id);
        if (a == null || !(a.ownerId.equals(r.user.id) || shared(r.user, a))) throw new Fail(0, "区域不存在", "Area not found");
        return a;
    }

    private static Member member(Req r, String account) {
        return members.stream().filter(m -> m.ownerId.equals(r.user.id) && m.account.equalsIgnoreCase(account)).findFirst()
                .orElseThrow(() -> new Fail(0, "成员不存在", "Member not found"));
    }

    private static boolean typeOk(Req r, Device d) {
        return r.p("prdType").isEmpty() || d.prdType.equalsIgnoreCase(r.p("prdType"));
    }

    /** Chinese and English label of a command code, from the device's entry in the app's door.json. */
    private static String[] label(Device d, int code) {
        if (doors != null) {
            for (JsonElement type : doors) {
                if (!d.doorType.equals(str(type, "doorType"))) continue;
                for (JsonElement child : type.getAsJsonObject().getAsJsonArray("children")) {
                    if (!d.doorCtrl.equals(str(child, "doorCtrl")) || !d.doorKeynum.equals(str(child, "doorKeynum"))) continue;
                    JsonArray ctrl = child.getAsJsonObject().getAsJsonArray("ctrl");
                    String[] zh = str(child, "doorCtrl").split("/"), en = str(child, "doorCtrlEn").split("/");
                    for (int i = 0; i < ctrl.size(); i++) {
                        if (String.valueOf(code).equals(str(ctrl.get(i), "onoff"))) {
                            String key = str(ctrl.get(i), "key");
                            return new String[]{i < zh.length ? zh[i] : key, i < en.length ? en[i] : key};
                        }
                    }
                }
            }
        }
        return new String[]{String.valueOf(code), String.valueOf(code)};
    }

    private static String str(JsonElement e, String name) {
        JsonElement v = e.getAsJsonObject().get(name);
        return v == null ? "" : v.getAsString();
    }

    private static void log(User u, Device d, String typeZh, String typeEn, String descrZh, String descrEn) {
        Log l = new Log();
        l.id = id();
        l.prdSn = d.prdSn;
        l.prdName = d.prdName;
        l.userId = u.id;
        l.phone = u.phone.isEmpty() ? u.email : u.phone;
        l.name = u.name;
        l.typeZh = typeZh;
        l.typeEn = typeEn;
        l.descrZh = descrZh;
        l.descrEn = descrEn;
        l.gmtCreate = System.currentTimeMillis();
        logs.add(l);
    }

    /** Newest first, filtered by startTime/endTime days ("yyyy-MM-dd", both inclusive). */
    private static Object logList(Req r, Predicate<Log> filter) {
        long from = day(r.p("startTime"), 0, Long.MIN_VALUE), to = day(r.p("endTime"), 1, Long.MAX_VALUE);
        List<Object> list = new ArrayList<>();
        for (int i = logs.size() - 1; i >= 0; i--) {
            Log l = logs.get(i);
            if (filter.test(l) && l.gmtCreate >= from && l.gmtCreate < to) {
                list.add(map("id", l.id, "prdSn", l.prdSn, "prdName", l.prdName, "userId", l.userId, "phone", l.phone,
                        "name", l.name, "type", r.zh ? l.typeZh : l.typeEn, "factId", "", "descr", r.zh ? l.descrZh : l.descrEn,
                        "gmtCreate", l.gmtCreate, "strType", "0"));
            }
        }
        return ok(r, page(r, list));
    }

    private static long day(String date, int plusDays, long none) {
        if (date.isEmpty()) return none;
        try {
            return new SimpleDateFormat("yyyy-M-d").parse(date).getTime() + plusDays * 86_400_000L;
        } catch (java.text.ParseException e) {
            throw new Fail(0, "日期格式错误", "Bad date: " + date);
        }
    }

    private static Object devList(Req r, List<Device> list, Predicate<Device> filter) {
        List<Object> out = new ArrayList<>();
        list.stream().filter(filter).forEach(d -> out.add(dev(d, r.user)));
        return ok(r, page(r, out));
    }

    private static Map<String, Object> dev(Device d, User u) {
        return map("id", d.id, "prdName", d.prdName, "prdSn", d.prdSn, "prdType", d.prdType, "prdDescr", d.prdDescr,
                "prdBrand", d.prdBrand, "prdModel", d.prdModel, "doorType", d.doorType, "doorCtrl", d.doorCtrl,
                "doorKeynum", d.doorKeynum, "isOnline", d.isOnline, "isHost", d.isHost,
                "onoff", d.lastOp == null ? 0 : d.lastOp, "bindState", d.ownerId == null ? 0 : 1, "gmtCreate", d.gmtCreate,
                "cameraSn", d.cameraSn, "isBind", d.ownerId == null ? 0 : d.ownerId.equals(u.id) ? 1 : 2,
                "lastOptime", d.lastOptime, "lastOp", d.lastOp == null ? "" : String.valueOf(d.lastOp), "waitTime", d.waitTime);
    }

    private static Map<String, Object> area(Area a, User u) {
        return map("id", a.id, "name", a.name, "userId", a.ownerId, "descr", a.descr, "type", a.ownerId.equals(u.id) ? 1 : 2,
                "model", a.model, "devCnt", a.devIds.size(), "firstArea", a.id.equals(u.firstAreaId) ? 1 : 0, "gmtCreate", a.gmtCreate);
    }

    private static Object members(Req r, Predicate<Member> filter, java.util.function.ToIntFunction<Member> state) {
        List<Object> list = new ArrayList<>();
        members.stream().filter(m -> m.ownerId.equals(r.user.id) && filter.test(m)).forEach(m -> list.add(map("name", m.name,
                "userId", m.userId, "id", m.id, "type", m.type, "account", m.account, "state", state.applyAsInt(m), "gmtCreate", m.gmtCreate)));
        return ok(r, page(r, list));
    }

    private static Map<String, Object> page(Req r, List<?> list) {
        int from = Math.min(r.i("offset"), list.size());
        int to = r.p("rows").isEmpty() ? list.size() : Math.min(list.size(), from + r.i("rows"));
        return map("total", list.size(), "list", new ArrayList<>(list.subList(from, to)));
    }

    private static Object issue(Req r, String key) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        codes.put(key, code);
        System.out.println("[backend] verification code for " + key + ": " + code);
        return msg(r, null, "验证码已发送", "Verification code sent");
    }

    private static void checkCode(Req r, String key) {
        if (!r.p("code").equals(codes.get(key))) throw new Fail(0, "验证码错误", "Wrong verification code");
        codes.remove(key);
    }

    private static String key(boolean email, String account) {
        return email ? "email:" + account.trim().toLowerCase() : "phone:" + account.trim();
    }

    private static User byPhone(String phone) {
        return users.values().stream().filter(u -> !phone.isEmpty() && u.phone.equals(phone)).findFirst().orElse(null);
    }

    private static User byEmail(String email) {
        return users.values().stream().filter(u -> !email.isEmpty() && u.email.equalsIgnoreCase(email)).findFirst().orElse(null);
    }

    private static User newUser(String name, String passwd) {
        User u = new User();
        u.id = id();
        u.name = name;
        u.passwd = passwd;
        users.put(u.id, u);
        return u;
    }

    private static void add(Device d) {
        d.id = id();
        d.seedName = d.prdName;
        d.seedCameraSn = d.cameraSn;
        d.gmtCreate = System.currentTimeMillis();
        devices.put(d.id, d);
    }

    private static List<String> ids(String list) {
        List<String> out = new ArrayList<>();
        for (String id : list.split(",")) if (!id.trim().isEmpty()) out.add(id.trim());
        return out;
    }

    private static String id() {
        return String.valueOf(nextId++);
    }

    private static Map<String, Object> ok(Req r, Object result) {
        return msg(r, result, "成功", "Success");
    }

    private static Map<String, Object> msg(Req r, Object result, String zh, String en) {
        return map("code", 1, "message", r.zh ? zh : en, "result", result);
    }

    private static Map<String, Object> data(Req r, Object data) {
        return map("code", 1, "message", r.zh ? "成功" : "Success", "data", data);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(String path, String resource) {
        try {
            File f = new File(path);
            if (f.exists() || resource == null) return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            try (InputStream in = Backend.class.getResourceAsStream(resource)) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
