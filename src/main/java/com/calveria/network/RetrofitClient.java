/*
 * Builds and hands out two shared Retrofit clients, one for login requests and one for everything
 * else, each with its own OkHttp cache and cookie mode. Most request methods call an IApi method,
 * run it on the io scheduler and deliver on the main thread. The raw body string then goes to a
 * BaseSubscriber, which calls the caller's ICallBack. Downloads use a Retrofit Call plus an
 * AsyncTask that writes the body to a local path before reporting. requestRxJava instead hands
 * back the Observable without subscribing.
 */
package com.calveria.network;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.ArrayMap;
import android.util.Log;

import com.calveria.utils.CommonUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RetrofitClient {

    private  Retrofit mRetrofit;
    /**
     * loginInstance serves requests whose cookies must be captured and saved; instance serves
     * every other request, with the saved cookie attached. Each is created the first time it is
     * asked for.
     */
    private static RetrofitClient instance, loginInstance;
    private  OkHttpClient okHttpClient;
    private CookiesInterceptorManager interceptorManager;//cookies拦截器，

    //此处为动态代理机制
    private  IApi iApi;
    private Context context;

    /**
     * Private, so callers must go through getInstance, which keeps at most one client per mode.
     */
    private RetrofitClient(Context context, boolean isFromLogin) {
        this.context=context.getApplicationContext();
        interceptorManager=new CookiesInterceptorManager(context);
        interceptorManager.setForLogin(isFromLogin);
        // each client keeps its own cache folder: two caches must not share one
        File httpCacheDirectory = new File(context.getCacheDir(), isFromLogin ? "login" : "responses");
        // 10 * 1024 * 1024 = 10,485,760 bytes for each cache folder.
        int cacheSize = 10 * 1024 * 1024; // 10 MiB
        Cache cache = new Cache(httpCacheDirectory, cacheSize);

        // Application interceptors run in the order they are added, so the first
        // NetworkInterceptor runs before the cookie interceptor. The second instance is a network
        // interceptor, which runs only for requests that reach the network, not for those answered
        // from the cache.
        OkHttpClient.Builder httpBuilder=new OkHttpClient.Builder()
                .connectTimeout(50, TimeUnit.SECONDS)
                .readTimeout(50,TimeUnit.SECONDS)
                .writeTimeout(50,TimeUnit.SECONDS)
                .cache(cache)
                .addInterceptor(new NetworkInterceptor(context))
                .addNetworkInterceptor(new NetworkInterceptor(context))
                .retryOnConnectionFailure(true)
                .addInterceptor(interceptorManager);//添加cookie拦截器

        //接着创建一个HttpClient 这个是OKhttp3的
        okHttpClient = httpBuilder.build();


        // Retrofit uses the first converter that accepts a type, so putting scalars before Gson
        // gives the Observable<String> methods the raw text, and Gson handles the other types.
        mRetrofit = new Retrofit.Builder()
                .client(okHttpClient)// 配置生成的okhttpclient
                .baseUrl("http://edu-server.example/client-api/") //域名
                .addConverterFactory(ScalarsConverterFactory.create())//字符串解析
                .addConverterFactory(GsonConverterFactory.create()) //Gson解析
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())// 配置支持RxJava
                .build();
        // Retrofit builds an IApi proxy that turns each annotated method call into an HTTP request
        // sent through okHttpClient.
        iApi = mRetrofit.create(IApi.class); //通过IAPI动态代理

    }

    // the sign-in requests go through their own client, so the login mode belongs to the request
    // and not to whichever caller asked last
    public static synchronized RetrofitClient getInstance(Context mContext, boolean isFromLogin){
        // The method is synchronized, so two threads asking for the same mode at once still share
        // one client.
        if (isFromLogin) {
            if (loginInstance == null) {
                loginInstance = new RetrofitClient(mContext.getApplicationContext(), true);
            }
            return loginInstance;
        }
        if (instance == null) {
            instance = new RetrofitClient(mContext.getApplicationContext(), false);
        }
        return instance;
    }

    /**
     * Always returns the non-login client.
     */
    public static RetrofitClient getInstance(Context mContext){
        return getInstance(mContext, false);
    }

    //post请求
    public void postRequestParams(String url, Map map, ICallBack callBack) {
        // BaseSubscriber casts each item to String, which holds here because every IApi method
        // used this way returns Observable<String>.
        iApi.executePostParams(url,map).compose(applySchedulers())
                .subscribe( new BaseSubscriber<>(callBack,context));
    }

    //有缓存的get请求
    public void getCacheRequestParams(String url, Map map, ICallBack callBack) {
        iApi.executeCacheGetParams(url,map).compose(applySchedulers())
                .subscribe( new BaseSubscriber<>(callBack,context));
    }

    public void postRequestParams(String url, ICallBack callBack) {
        Map<String, String> params;
        // android.util.ArrayMap exists only from API 19 (KITKAT), so older devices get a HashMap;
        // either way the request goes out with no query parameters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            params=new ArrayMap<>();
        } else {
            params = new HashMap<String, String>();
        }
        postRequestParams(url, params, callBack);
    }


    //get请求 键值对
    public void getRequestParams(String url, final Map map, final ICallBack callBack) {
        iApi.executeGetParams(url, map)
                .compose(applySchedulers())
                .subscribe(new BaseSubscriber<>(callBack, context));
    }

    //put restful
    public void putRequestParams(String url, final Map map, final ICallBack callBack) {
        // Same threading as applySchedulers, written out inline.
        iApi.executePutParams(url, map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<>(callBack, context));
    }

    //delete restful
    public void deleteRequestParams(String url, final Map map, final ICallBack callBack) {
        iApi.executeDeleteParams(url, map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<>(callBack, context));
    }

    public void getRequestParams(String url, final ICallBack callBack) {
        Map<String, String> params;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            params = new ArrayMap<String, String>();
        } else {
            params = new HashMap<String, String>();
        }
        getRequestParams(url, params, callBack);
    }



    public void upLoad(String url, Map<String, RequestBody> file, final ICallBack callBack) {
        iApi.upLoad(url, file)
                .compose(applySchedulers())
                .subscribe(new BaseSubscriber<>(callBack, context));
    }

    public void uploadPic(String url, Map<String, RequestBody> avatar,Map map,final ICallBack callBack) {
        iApi.uploadPic(url, avatar, map)
                .compose(applySchedulers())
                .subscribe(new BaseSubscriber<>(callBack, context));
    }


    public void postJsonParams(String url, JSONObject json, final ICallBack callBack) {
        // The JSONObject's text becomes the request body; executeJsonParams also sets its own
        // Content-type header.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        iApi.executeJsonParams(url, body)
                .compose(applySchedulers())
                .subscribe(new BaseSubscriber<>(callBack, context));
    }

    public void getJsonParams(String url, JSONObject json, final ICallBack callBack) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        // Because the argument is a RequestBody, this resolves to the GET overload that carries a
        // body.
        iApi.executeGetParams(url, body)
                .compose(applySchedulers())
                .subscribe(new BaseSubscriber<>(callBack, context));
    }



    public void dowload(String url, final String localurl, final ICallBack callBack) {

        // download the file
        iApi.download(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {

                new AsyncTask<Void, Long, Boolean>() {
                    @Override
                    protected Boolean doInBackground(Void... voids) {


                        // Runs on a background thread; the boolean it returns decides which
                        // callback fires in onPostExecute.
                        boolean writtenToDisk = CommonUtils.writeResponseBodyToDisk(response.body(), localurl);

                        Log.e("Download", "file download was a success? " + writtenToDisk);

                        return writtenToDisk;
                    }

                    @Override
                    protected void onPostExecute(Boolean writtenToDisk) {
                        // A null callBack is allowed: the file is still written and only the
                        // report is skipped.
                        if (callBack == null) {
                            return;
                        }
                        if (writtenToDisk) {
                            callBack.onSuccess(localurl);
                        } else {
                            callBack.onFailed("file download failed");
                        }
                    }
                }.execute();


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Connection-level failures end up here, and the callback receives the throwable's
                // message.
                Log.e("Download", "file download failed", t);
                if (callBack != null) {
                    callBack.onFailed(t.getMessage());
                }
            }

        });
    }



    //返回未订阅的请求，由调用方处理
    public Observable<String> requestRxJava(String url , Map map ) {
        // No schedulers are applied, so the caller picks the threads and must subscribe before the
        // request is sent.
        return iApi.executeGetParams(url,map);
    }


    /**
     * 异步请求转换，避免IO阻塞
     *
     * @param <T>
     * @return
     */
    <T> Observable.Transformer<T, T> applySchedulers() {
        // Applied through compose, so every pipeline gets the same threading: the request runs and
        // unsubscribes on io, and onNext and onError reach the subscriber on the main thread,
        // where ICallBack may update views.
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

}
