/*
 * Carries a session cookie from one request to the next. In login mode it joins every Set-Cookie
 * header of the response and saves the result in SpfUtils under "cookie". In the other mode it
 * attaches that saved string as the Cookie header of each outgoing request. The mode comes from
 * setForLogin, which RetrofitClient calls once for each client it builds.
 */
package com.calveria.network;

import android.content.Context;

import com.calveria.utils.SpfUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CookiesInterceptorManager implements Interceptor {
    private String HEADER = "Mozilla/5.0 (Android;) AppleWebKit/537.36 (KHTML, like Gecko) Version/ally1.0 Mobile Safari/537.36";
    private boolean isForLogin;//是否为登录接口
    private Context context;

    public CookiesInterceptorManager(Context context) {
        // Only the application context is kept, so the interceptor never holds on to an Activity.
        this.context = context.getApplicationContext();
    }

    public void setForLogin(boolean forLogin) {
        isForLogin = forLogin;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response;
        if (isForLogin) {
            //登录接口的情况
            Request originalRequest = chain.request();
            Request.Builder builder = originalRequest.newBuilder();
            Request authorised = builder.build();

            response = chain.proceed(authorised);
            final List<String> cookies = response.headers("Set-Cookie");
            // Each cookie is followed by ";", e.g. "a=1; Path=/" and "b=2" become "a=1;
            // Path=/;b=2;"; a response with no Set-Cookie leaves the saved value untouched.
            if (!cookies.isEmpty()) {
                StringBuffer cookieBuffer = new StringBuffer();
                for (String cookie : cookies) {
                    cookieBuffer.append(cookie).append(";");
                }

                //保存cookies
                SpfUtils.put(context, "cookie", cookieBuffer.toString());
            }
        } else {
            //非登录接口的情况，带上本地保存的cookie
            Request.Builder builder = chain.request().newBuilder();
            // Until a login has saved a cookie, the default "" is sent, giving an empty Cookie
            // header.
            String cookie = (String) SpfUtils.get(context, "cookie", "");
            builder.addHeader("Cookie", cookie);
            response = chain.proceed(builder.build());
        }
        return response;
    }
}
