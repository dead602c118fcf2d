package com.calveria.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * State of the course server stand-in, seeded from seed.json, and the handlers that answer from it
 * and change it. Tables are JSON arrays of rows; a handler returns the reply's data or throws No.
 */
final class Store {
    static final Gson G = new Gson();
    final JsonObject db;
    final Map<String, Integer> sessions = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    /** The paths (after /client-api/) that came in over plain http. */
    final Set<String> cleartext = ConcurrentHashMap.newKeySet();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 10000;

    Store() {
        db = JsonParser.parseReader(new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        byte[] png = Base64.getDecoder().decode(db.get("png").getAsString());
        for (JsonElement path : db.getAsJsonArray("images")) files.put(path.getAsString(), png);
    }

    /** A refusal: the reply gets this code and message. */
    static final class No extends RuntimeException {
        final int code;

        No(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    // ---- JSON and table helpers

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) o.add((String) kv[k], G.toJsonTree(kv[k + 1]));
        return o;
    }

    static JsonArray arr(Stream<? extends JsonElement> s) {
        return s.collect(JsonArray::new, JsonArray::add, JsonArray::addAll);
    }

    static JsonObject page(Stream<JsonObject> s) {
        JsonArray list = arr(s);
        return o("pageList", list, "total", list.size(), "pageNum", 1);
    }

    static int i(JsonObject o, String k) {
        return o != null && o.has(k) ? o.get(k).getAsInt() : 0;
    }

    static long l(JsonObject o, String k) {
        return o != null && o.has(k) ? o.get(k).getAsLong() : 0;
    }

    static String s(JsonObject o, String k) {
        return o != null && o.has(k) ? o.get(k).getAsString() : "";
    }

    static long now() {
        return Instant.now().toEpochMilli();
    }

    Stream<JsonObject> rows(String table) {
        return StreamSupport.stream(db.getAsJsonArray(table).spliterator(), false).map(JsonElement::getAsJsonObject);
    }

    /** Rows whose fields equal the given key/value pairs. */
    Stream<JsonObject> where(String table, Object... kv) {
        return rows(table).filter(r -> {
            for (int k = 0; k < kv.length; k += 2) if (!s(r, (String) kv[k]).equals(String.valueOf(kv[k + 1]))) return false;
            return true;
        });
    }

    JsonObject one(String table, Object... kv) {
        return where(table, kv).findFirst().orElse(null);
    }

    JsonObject must(String table, int id, String what) {
        JsonObject row = one(table, "id", id);
        if (row == null) throw new No(10404, "No such " + what);
        return row;
    }

    JsonObject add(String table, JsonObject row) {
        if (!row.has("id")) row.addProperty("id", nextId++);
        db.getAsJsonArray(table).add(row);
        return row;
    }

    static Stream<JsonObject> newest(Stream<JsonObject> s, String timeKey) {
        return s.sorted(Comparator.comparingLong((JsonObject r) -> l(r, timeKey)).reversed());
    }

    static boolean match(Routes.Req r, String k, JsonObject row) {
        return r.p(k).isEmpty() || r.p(k).equals(s(row, k));
    }

    // ---- users and sessions

    JsonObject me(Routes.Req r) {
        Integer id = sessions.get(r.token);
        if (id == null) throw new No(10012, "Please sign in first");
        return one("users", "id", id);
    }

    JsonObject teacher(Routes.Req r) {
        JsonObject u = me(r);
        if (i(u, "clientRoleType") != 2) throw new No(10013, "Only teachers can do this");
        return u;
    }

    JsonObject profile(JsonObject u) {
        JsonObject p = u.deepCopy();
        p.remove("password");
        p.addProperty("unreadCount", visible(u).filter(n -> !n.getAsJsonArray("readBy").contains(u.get("id"))).count());
        return p;
    }

    private void useCode(Routes.Req r) {
        if (!r.need("verifyCode").equals(codes.get(r.need("phone")))) throw new No(10004, "Wrong verification code");
        codes.remove(r.p("phone"));
    }

    Object verify(Routes.Req r) {
        String phone = r.need("phone"), type = r.need("type");
        boolean taken = one("users", "phone", phone) != null;
        if (type.equals("1") && taken) throw new No(10002, "This phone number is already registered");
        if (type.equals("2") && !taken) throw new No(10003, "No account uses this phone number");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("verification code for " + phone + ": " + code);
        return null;
    }

    Object signUp(Routes.Req r) {
        String phone = r.need("phone");
        if (one("users", "phone", phone) != null) throw new No(10002, "This phone number is already registered");
        useCode(r);
        add("users", o("phone", phone, "password", r.need("password"), "nick", "Student " + phone.substring(Math.max(0, phone.length() - 4)),
                "sex", 0, "avatar", "/files/avatar.png", "clientRoleType", 1, "signInTimes", 0));
        return null;
    }

    Object forgetPassword(Routes.Req r) {
        JsonObject u = one("users", "phone", r.need("phone"));
        if (u == null) throw new No(10003, "No account uses this phone number");
        useCode(r);
        u.addProperty("password", r.need("password"));
        return null;
    }

    Object signIn(Routes.Req r) {
        JsonObject u = one("users", "phone", r.need("phone"));
        if (u == null || !r.need("password").equalsIgnoreCase(s(u, "password"))) throw new No(10005, "Wrong phone number or password");
        if (i(u, "clientRoleType") != r.num("clientRoleType"))
            throw new No(10006, i(u, "clientRoleType") == 2 ? "This is a teacher account" : "This is a student account");
        u.addProperty("signInTimes", i(u, "signInTimes") + 1);
        String token = UUID.randomUUID().toString();
        sessions.put(token, i(u, "id"));
        r.setCookie = "SESSION=" + token;
        return profile(u);
    }

    Object signOut(Routes.Req r) {
        me(r);
        sessions.remove(r.token);
        return null;
    }

    Object updateSelf(Routes.Req r) {
        JsonObject u = me(r);
        if (r.has("nick")) u.addProperty("nick", r.need("nick"));
        if (r.has("sex")) u.addProperty("sex", r.num("sex"));
        if (r.has("avatar")) u.addProperty("avatar", r.p("avatar"));
        return profile(u);
    }

    Object updatePassword(Routes.Req r) {
        JsonObject u = me(r);
        if (!r.need("oldPassword").equalsIgnoreCase(s(u, "password"))) throw new No(10007, "The old password is wrong");
        u.addProperty("password", r.need("password"));
        return null;
    }

    /** Multipart part "imageFile": kept under /files/, whose path is the answer. */
    Object upload(Routes.Req r) {
        me(r);
        String body = r.raw.getBody().readString(StandardCharsets.ISO_8859_1), type = String.valueOf(r.raw.getHeader("Content-Type"));
        Matcher part = Pattern.compile("name=\"imageFile\"[^\r]*?filename=\"([^\"]*)\"").matcher(body);
        if (!part.find()) throw new No(10001, "imageFile is required");
        int start = body.indexOf("\r\n\r\n", part.end()) + 4, end = body.indexOf("\r\n--" + type.substring(type.indexOf("boundary=") + 9), start);
        String name = part.group(1), path = "/files/upload-" + nextId++ + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
        files.put(path, body.substring(start, end).getBytes(StandardCharsets.ISO_8859_1));
        return path;
    }

    Object file(Routes.Req r) {
        byte[] bytes = files.get("/files/" + r.m.group(1));
        if (bytes == null) return new MockResponse().setResponseCode(404);
        return new MockResponse().setHeader("Content-Type", String.valueOf(URLConnection.guessContentTypeFromName(r.m.group(1))))
                .setBody(new Buffer().write(bytes));
    }

    // ---- home, courses and lives

    JsonObject course(int id) {
        return must("courses", id, "course");
    }

    static boolean teaches(int uid, JsonObject c) {
        return c.getAsJsonArray("teacherIds").contains(new JsonPrimitive(uid));
    }

    JsonObject card(JsonObject c) {
        JsonObject o = c.deepCopy();
        o.addProperty("wareCount", where("wares", "courseId", i(c, "id")).count());
        o.addProperty("selectCount", where("joins", "courseId", i(c, "id")).count());
        return o;
    }

    Object mainpage(Routes.Req r) {
        return o("majorList", db.get("majors"), "courseList", arr(rows("courses").map(this::card)));
    }

    Object byMajor(Routes.Req r) {
        return page(rows("courses").filter(c -> match(r, "majorId", c)).map(this::card));
    }

    Object byKeyword(Routes.Req r) {
        String kw = r.p("keyword").trim().toLowerCase();
        return page(rows("courses").filter(c -> s(c, "name").toLowerCase().contains(kw)).map(this::card));
    }

    Object details(Routes.Req r) {
        JsonObject c = card(course(r.id(1)));
        Integer uid = sessions.get(r.token);
        c.addProperty("joinStatus", uid != null && one("joins", "userId", uid, "courseId", i(c, "id")) != null ? 1 : 0);
        c.add("teachers", arr(StreamSupport.stream(c.getAsJsonArray("teacherIds").spliterator(), false)
                .map(t -> person(one("users", "id", t.getAsInt())))));
        return c;
    }

    static JsonObject person(JsonObject u) {
        return o("id", i(u, "id"), "name", s(u, "nick"), "nick", s(u, "nick"), "avatar", s(u, "avatar"));
    }

    JsonObject live(JsonObject l) {
        JsonObject o = l.deepCopy();
        o.addProperty("course", s(course(i(l, "courseId")), "name"));
        o.addProperty("teacher", s(one("users", "id", i(l, "teacherId")), "nick"));
        o.addProperty("type", s(one("liveTypes", "id", i(l, "typeId")), "name"));
        return o;
    }

    Object lives(Routes.Req r) {
        return page(rows("lives").filter(l -> match(r, "courseId", l) && match(r, "typeId", l) && match(r, "playStatus", l)).map(this::live));
    }

    private boolean hasLives(JsonObject c) {
        return one("lives", "courseId", i(c, "id")) != null;
    }

    Object liveMajors(Routes.Req r) {
        return arr(rows("majors").filter(m -> where("courses", "majorId", i(m, "id")).anyMatch(this::hasLives)));
    }

    Object liveCourses(Routes.Req r) {
        return arr(rows("courses").filter(c -> match(r, "majorId", c) && hasLives(c)).map(this::card));
    }

    Object liveTypes(Routes.Req r) {
        return db.get("liveTypes");
    }

    Object playback(Routes.Req r) {
        return arr(where("lives", "courseId", r.id(1), "playStatus", 2).filter(l -> l.has("playbackUrl")).map(this::live));
    }

    Object join(Routes.Req r) {
        JsonObject u = me(r), c = course(r.num("courseId"));
        if (i(u, "clientRoleType") != 1) throw new No(10008, "Only students can join courses");
        if (one("joins", "userId", i(u, "id"), "courseId", i(c, "id")) != null) throw new No(10009, "You have already joined this course");
        db.getAsJsonArray("joins").add(o("userId", i(u, "id"), "courseId", i(c, "id"), "time", now()));
        return null;
    }

    Object leave(Routes.Req r) {
        JsonObject j = one("joins", "userId", i(me(r), "id"), "courseId", i(course(r.num("courseId")), "id"));
        if (j == null) throw new No(10010, "You have not joined this course");
        db.getAsJsonArray("joins").remove(j);
        return null;
    }

    // ---- study

    /** One user's progress in one course. */
    JsonObject study(int uid, JsonObject c) {
        int cid = i(c, "id");
        List<JsonObject> wares = where("wares", "courseId", cid).collect(Collectors.toList());
        List<JsonObject> seen = wares.stream().map(w -> one("progress", "userId", uid, "wareId", i(w, "id"))).filter(p -> p != null).collect(Collectors.toList());
        long done = wares.stream().filter(w -> position(uid, w) >= i(w, "duration")).count();
        JsonObject o = card(c);
        o.addProperty("courseId", cid);
        o.addProperty("wareSchedule", wares.isEmpty() ? 0 : Math.round(100.0 * done / wares.size()) / 100.0);
        o.addProperty("studyTimes", seen.size());
        o.addProperty("finishTaskCount", where("tasks", "courseId", cid).filter(t -> one("works", "userId", uid, "taskId", i(t, "id")) != null).count());
        o.addProperty("finishNoteCount", where("notes", "courseId", cid, "userId", uid).count());
        o.addProperty("wareDuration", wares.stream().mapToInt(w -> i(w, "duration")).sum() / 60);
        o.addProperty("studyStatus", seen.isEmpty() ? 1 : done == wares.size() ? 3 : 2);
        o.addProperty("lastStudyTime", seen.stream().mapToLong(p -> l(p, "time")).max().orElse(l(one("joins", "userId", uid, "courseId", cid), "time")));
        return o;
    }

    int position(int uid, JsonObject ware) {
        JsonObject p = one("progress", "userId", uid, "wareId", i(ware, "id"));
        return p == null ? 0 : i(p, "position");
    }

    Object myCourses(Routes.Req r) {
        int uid = i(me(r), "id");
        return page(where("joins", "userId", uid).map(j -> study(uid, course(i(j, "courseId")))).filter(c -> match(r, "studyStatus", c)));
    }

    Object teacherCourses(Routes.Req r) {
        int uid = i(teacher(r), "id");
        return page(rows("courses").filter(c -> teaches(uid, c)).map(c -> {
            JsonObject o = card(c);
            o.addProperty("course", s(c, "name"));
            o.addProperty("courseId", i(c, "id"));
            o.addProperty("lastReferTime", l(one("refers", "userId", uid, "courseId", i(c, "id")), "time"));
            return o;
        }));
    }

    private JsonArray wareList(int uid, int cid) {
        return arr(where("wares", "courseId", cid).map(w -> {
            JsonObject o = w.deepCopy();
            o.addProperty("playPosition", position(uid, w));
            o.addProperty("playStatus", position(uid, w) >= i(w, "duration") ? 1 : 0);
            return o;
        }));
    }

    Object studentWares(Routes.Req r) {
        int uid = i(me(r), "id"), cid = i(course(r.num("courseId")), "id");
        if (one("joins", "userId", uid, "courseId", cid) == null) throw new No(10010, "Join this course first");
        return wareList(uid, cid);
    }

    Object teacherWares(Routes.Req r) {
        int uid = i(teacher(r), "id"), cid = i(course(r.num("courseId")), "id");
        JsonObject refer = one("refers", "userId", uid, "courseId", cid);
        if (refer == null) db.getAsJsonArray("refers").add(refer = o("userId", uid, "courseId", cid));
        refer.addProperty("time", now());
        return wareList(uid, cid);
    }

    Object quit(Routes.Req r) {
        int uid = i(me(r), "id"), wid = i(must("wares", r.id(1), "ware"), "id");
        JsonObject p = one("progress", "userId", uid, "wareId", wid);
        if (p == null) db.getAsJsonArray("progress").add(p = o("userId", uid, "wareId", wid));
        p.addProperty("position", r.num("position"));
        p.addProperty("time", now());
        return null;
    }

    /** A task as one user sees it: its id is the user's work id once done, minus the task id before. */
    JsonObject task(int uid, JsonObject t) {
        JsonObject w = one("works", "userId", uid, "taskId", i(t, "id"));
        return o("id", w == null ? -i(t, "id") : i(w, "id"), "taskId", i(t, "id"), "courseId", i(t, "courseId"), "name", s(t, "name"));
    }

    Object myTasks(Routes.Req r) {
        int uid = i(me(r), "id");
        return arr(where("tasks", "courseId", r.num("courseId")).map(t -> task(uid, t)));
    }

    /** The page of one work for WebActivity (a WebView carries no session cookie). */
    Object workPage(Routes.Req r) {
        JsonObject w = one("works", "id", r.id(1));
        if (w == null) return new MockResponse().setResponseCode(404).setBody("No such work");
        JsonObject t = one("tasks", "id", i(w, "taskId"));
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody("<html><head><meta charset=\"utf-8\"><title>" + s(t, "name")
                + "</title></head><body><h1>" + s(t, "name") + "</h1><p>" + s(t, "content") + "</p><h2>" + s(one("users", "id", i(w, "userId")), "nick")
                + "</h2><p>" + s(w, "answer") + "</p><p>Score: " + i(w, "score") + "</p></body></html>");
    }

    Stream<JsonObject> students(int cid) {
        return where("joins", "courseId", cid).map(j -> one("users", "id", i(j, "userId")));
    }

    static JsonObject with(JsonObject o, String k, JsonElement v) {
        o.add(k, v);
        return o;
    }

    Object studentTasks(Routes.Req r) {
        teacher(r);
        int cid = r.id(1);
        return page(students(cid).map(u -> with(person(u), "studentStudentTaskVoList", arr(where("tasks", "courseId", cid).map(t -> task(i(u, "id"), t))))));
    }

    JsonObject quiz(JsonObject q) {
        JsonObject o = q.deepCopy(), u = one("users", "id", i(q, "userId"));
        o.addProperty("nick", s(u, "nick"));
        o.addProperty("avatar", s(u, "avatar"));
        return o;
    }

    Object ask(Routes.Req r) {
        int uid = i(me(r), "id"), cid = i(course(r.num("courseId")), "id");
        add("quizzes", o("courseId", cid, "userId", uid, "askContent", r.need("askContent"), "askTime", now()));
        return null;
    }

    Object myQuizzes(Routes.Req r) {
        return page(newest(where("quizzes", "courseId", r.num("courseId"), "userId", i(me(r), "id")), "askTime").map(this::quiz));
    }

    Object courseQuizzes(Routes.Req r) {
        teacher(r);
        return page(newest(where("quizzes", "courseId", r.num("courseId")), "askTime").map(this::quiz));
    }

    Object deleteQuiz(Routes.Req r) {
        int uid = i(me(r), "id");
        JsonObject q = must("quizzes", r.id(1), "question");
        if (i(q, "userId") != uid && !teaches(uid, course(i(q, "courseId")))) throw new No(10011, "You can only delete your own questions");
        db.getAsJsonArray("quizzes").remove(q);
        return null;
    }

    Object answer(Routes.Req r) {
        JsonObject t = teacher(r), q = must("quizzes", r.id(1), "question");
        if (q.has("answerName")) throw new No(10014, "This question has an answer already");
        q.addProperty("answerName", s(t, "nick"));
        q.addProperty("answerContent", r.need("askContent"));
        q.addProperty("answerTime", now());
        add("notices", o("generateType", -1, "userId", i(q, "userId"), "title", "Reply to your question", "content", s(t, "nick") + ": " + r.p("askContent"),
                "publishTime", now(), "readBy", new JsonArray(), "deletedBy", new JsonArray()));
        return null;
    }

    Object saveNote(Routes.Req r) {
        int uid = i(me(r), "id"), cid = i(course(r.num("courseId")), "id");
        add("notes", o("courseId", cid, "userId", uid, "title", r.need("title"), "content", r.need("content"), "createTime", now()));
        r.msg = "Note saved";
        return null;
    }

    Object myNotes(Routes.Req r) {
        return page(newest(where("notes", "courseId", r.num("courseId"), "userId", i(me(r), "id")), "createTime"));
    }

    Object studentNotes(Routes.Req r) {
        teacher(r);
        int cid = r.id(1);
        return page(students(cid).map(u -> with(person(u), "studentStudentNoteVoList", arr(newest(where("notes", "courseId", cid, "userId", i(u, "id")), "createTime")))));
    }

    /** Each student's progress in the teacher's courses; extra holds those courses' totals. */
    Object records(Routes.Req r) {
        int uid = i(teacher(r), "id");
        List<JsonObject> mine = rows("courses").filter(c -> teaches(uid, c)).collect(Collectors.toList());
        JsonObject p = page(where("users", "clientRoleType", 1).map(u -> with(person(u), "studentStudentCourseVoList",
                arr(mine.stream().filter(c -> one("joins", "userId", i(u, "id"), "courseId", i(c, "id")) != null).map(c -> study(i(u, "id"), c)))))
                .filter(u -> u.getAsJsonArray("studentStudentCourseVoList").size() > 0));
        p.add("extra", o("studyCount", mine.stream().mapToLong(c -> where("wares", "courseId", i(c, "id")).count()).sum(),
                "taskCount", mine.stream().mapToLong(c -> where("tasks", "courseId", i(c, "id")).count()).sum(),
                "noteCount", mine.stream().mapToLong(c -> where("notes", "courseId", i(c, "id")).count()).sum()));
        return p;
    }

    // ---- messages and system

    /** The notices a user sees: every system one and the replies to them, less the ones they deleted. */
    Stream<JsonObject> visible(JsonObject u) {
        return rows("notices").filter(n -> (i(n, "generateType") == 0 || i(n, "userId") == i(u, "id")) && !n.getAsJsonArray("deletedBy").contains(u.get("id")));
    }

    Object unread(Routes.Req r) {
        return profile(me(r)).get("unreadCount");
    }

    Object notices(Routes.Req r) {
        JsonObject u = me(r);
        return page(newest(visible(u).filter(n -> match(r, "generateType", n)), "publishTime").map(n -> {
            JsonObject o = n.deepCopy();
            o.remove("readBy");
            o.remove("deletedBy");
            o.addProperty("readStatus", n.getAsJsonArray("readBy").contains(u.get("id")) ? 1 : 0);
            o.addProperty("isdelete", 0);
            return o;
        }));
    }

    private String latest(JsonObject u, int type) {
        return newest(visible(u).filter(n -> i(n, "generateType") == type), "publishTime").findFirst().map(n -> s(n, "content")).orElse("");
    }

    Object noticeInfo(Routes.Req r) {
        JsonObject u = me(r);
        return o("systemMessageContent", latest(u, 0), "quizMessageContent", latest(u, -1));
    }

    private Object mark(Routes.Req r, int id, String list) {
        JsonObject u = me(r), n = visible(u).filter(x -> i(x, "id") == id).findFirst().orElseThrow(() -> new No(10404, "No such notice"));
        if (!n.getAsJsonArray(list).contains(u.get("id"))) n.getAsJsonArray(list).add(u.get("id"));
        return null;
    }

    Object read(Routes.Req r) {
        return mark(r, r.id(1), "readBy");
    }

    /** Deletes one notice, or several whose ids are joined with commas. */
    Object deleteNotice(Routes.Req r) {
        for (String id : r.m.group(1).split(",")) mark(r, Integer.parseInt(id), "deletedBy");
        return null;
    }

    Object feedback(Routes.Req r) {
        add("feedback", o("userId", i(me(r), "id"), "content", r.need("content"), "imgUrl", r.p("imgUrl"), "time", now()));
        return null;
    }

    Object appVersion(Routes.Req r) {
        return db.get("version");
    }

    Object download(Routes.Req r) {
        JsonObject v = db.getAsJsonObject("version");
        if (!s(v, "download").endsWith("/download/" + r.m.group(1))) return new MockResponse().setResponseCode(404);
        return new MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive").setBody("Calveria " + s(v, "versionName") + " package\n");
    }
}
