package com.calveria.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

/**
 * The course server stand-in's Dispatcher: routes each request under /client-api to a Store
 * handler and wraps its answer as {"code","msg","data"}. The tunnel instance serves https.
 */
final class Routes extends Dispatcher {
    private record Route(String method, Pattern path, BiFunction<Store, Req, Object> handler) {}

    private static final List<Route> ROUTES = new ArrayList<>();
    private final boolean tunnel;

    Routes(boolean tunnel) {
        this.tunnel = tunnel;
    }

    private static void on(String method, String path, BiFunction<Store, Req, Object> handler) {
        ROUTES.add(new Route(method, Pattern.compile(path), handler));
    }

    static {
        on("POST", "common/account/sign/verify", Store::verify);
        on("POST", "common/account/sign/signUp", Store::signUp);
        on("PUT", "common/account/sign/forgetPassword", Store::forgetPassword);
        on("POST", "common/account/sign/signIn", Store::signIn);
        on("POST", "common/account/sign/signOut", Store::signOut);
        on("PUT", "common/account/sign/updateSelf", Store::updateSelf);
        on("PUT", "common/account/sign/updatePassword", Store::updatePassword);
        on("POST", "common/account/sign/upload", Store::upload);
        on("GET", "common/account/sign/messageCount", Store::unread);
        on("GET", "files/(.+)", Store::file);
        on("GET", "common/page/mainpage", Store::mainpage);
        on("GET", "common/live/courseLive/list", Store::lives);
        on("GET", "common/live/courseLive/majorList", Store::liveMajors);
        on("GET", "common/live/courseLive/courseList", Store::liveCourses);
        on("GET", "common/live/courseLive/type/list", Store::liveTypes);
        on("GET", "common/live/courseLive/playback/(\\d+)", Store::playback);
        on("GET", "common/resource/course/listByMajor", Store::byMajor);
        on("GET", "common/resource/course/listByKeyword", Store::byKeyword);
        on("GET", "common/resource/course/details/(\\d+)", Store::details);
        on("POST", "student/study/studentCourse", Store::join);
        on("DELETE", "student/study/studentCourse", Store::leave);
        on("GET", "student/study/studentCourse/list", Store::myCourses);
        on("GET", "teacher/study/studentCourse/list", Store::teacherCourses);
        on("GET", "student/study/studentCourseWare/list", Store::studentWares);
        on("GET", "teacher/study/ware/list", Store::teacherWares);
        on("POST", "student/study/studentCourseWare/quit/(\\d+)", Store::quit);
        on("GET", "student/study/studentTask/list", Store::myTasks);
        on("GET", "student/study/studentTask/(\\d+)", Store::workPage);
        on("GET", "teacher/study/studentTask/list/(\\d+)", Store::studentTasks);
        on("POST", "student/study/studentQuiz", Store::ask);
        on("GET", "student/study/studentQuiz/list", Store::myQuizzes);
        on("GET", "teacher/study/studentQuiz/list", Store::courseQuizzes);
        on("DELETE", "student/study/studentQuiz/(\\d+)", Store::deleteQuiz);
        on("PUT", "teacher/study/studentQuiz/answer/(\\d+)", Store::answer);
        on("POST", "student/study/studentNote", Store::saveNote);
        on("GET", "student/study/studentNote/list", Store::myNotes);
        on("GET", "teacher/study/studentNote/list/(\\d+)", Store::studentNotes);
        on("GET", "teacher/study/record/listAll", Store::records);
        on("GET", "common/message/notice/list", Store::notices);
        on("GET", "common/message/notice/info", Store::noticeInfo);
        on("PUT", "common/message/notice/read/(\\d+)", Store::read);
        on("DELETE", "common/message/notice/(\\d+(?:,\\d+)*)", Store::deleteNotice);
        on("POST", "common/message/feedback", Store::feedback);
        on("GET", "common/system/appVersion", Store::appVersion);
        on("GET", "download/(.+)", Store::download);
    }

    /** One request: its query parameters, its path match and its session token. */
    static final class Req {
        final RecordedRequest raw;
        final HttpUrl url;
        final String token;
        Matcher m;
        String msg = "success", setCookie;

        Req(RecordedRequest raw, HttpUrl url) {
            this.raw = raw;
            this.url = url;
            String token = null;
            for (String c : String.valueOf(raw.getHeader("Cookie")).split(";")) if (c.trim().startsWith("SESSION=")) token = c.trim().substring(8);
            this.token = token;
        }

        boolean has(String k) {
            return url.queryParameter(k) != null;
        }

        String p(String k) {
            return has(k) ? url.queryParameter(k) : "";
        }

        String need(String k) {
            if (p(k).trim().isEmpty()) throw new Store.No(10001, k + " is required");
            return p(k).trim();
        }

        int num(String k) {
            try {
                return Integer.parseInt(need(k));
            } catch (NumberFormatException e) {
                throw new Store.No(10001, k + " must be a number");
            }
        }

        int id(int group) {
            return Integer.parseInt(m.group(group));
        }
    }

    /** Keeps the CONNECT tunnel of the https server going on into TLS. */
    @Override
    public MockResponse peek() {
        return tunnel ? new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END) : super.peek();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        if (request.getMethod().equals("CONNECT")) return new MockResponse();
        String target = request.getRequestLine().split(" ")[1];
        Req r = new Req(request, HttpUrl.get(target.startsWith("/") ? "http://local" + target : target));
        String path = r.url.encodedPath().replaceFirst("^/client-api/", "");
        if (!tunnel) Backend.store.cleartext.add(path);
        synchronized (Routes.class) {
            for (Route route : ROUTES) {
                r.m = route.path.matcher(path);
                if (route.method.equals(request.getMethod()) && r.m.matches()) return reply(r, route.handler);
            }
        }
        return json(404, "No such endpoint: " + request.getMethod() + " " + path, null);
    }

    private static MockResponse reply(Req r, BiFunction<Store, Req, Object> handler) {
        Object data;
        try {
            data = handler.apply(Backend.store, r);
        } catch (Store.No no) {
            return json(no.code, no.getMessage(), null);
        }
        if (data instanceof MockResponse) return (MockResponse) data;
        MockResponse response = json(0, r.msg, data);
        return r.setCookie == null ? response : response.addHeader("Set-Cookie", r.setCookie);
    }

    private static MockResponse json(int code, String msg, Object data) {
        JsonObject body = Store.o("code", code, "msg", msg, "data", data);
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body.toString());
    }
}
