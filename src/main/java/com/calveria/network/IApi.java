/*
 * Declares the HTTP calls that Retrofit implements. Every method takes its target through @Url: a
 * relative path resolves against the base URL, and an absolute one replaces it. Methods returning
 * Observable<String> deliver the raw body text, which works because RetrofitClient registers the
 * scalars converter first. download returns a plain Call whose body is left as a stream.
 */
package com.calveria.network;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public  interface IApi {


    @POST
    Observable<String> executePostParams(@Url String url,
                                         @QueryMap Map<String, String> maps);


    /**
     * A request max-age of 0 means a cached copy may not be reused without checking with the
     * server first.
     */
    @Headers("Cache-Control: public, max-age=0")
    @GET
    Observable<String> executeCacheGetParams(@Url String url,
                                         @QueryMap Map<String, String> maps);

    @GET
    Observable<String> executeGetParams(@Url String url, @QueryMap Map<String, String> options);

    @DELETE
    Observable<String> executeDeleteParams(@Url String url, @QueryMap Map<String, String> options);

    @PUT
    Observable<String> executePutParams(@Url String url, @QueryMap Map<String, String> options);

    @Multipart
    @POST
    Observable<String> upLoad(@Url String url,
                              @PartMap Map<String, RequestBody> body);


    @Multipart
    @POST
    Observable<String> uploadPic( @Url String url,
                                  @PartMap Map<String, RequestBody> avatar,
                                  @QueryMap Map<String, Object> maps);


    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST
    Observable<String> executeJsonParams(@Url String url,
                                         @Body RequestBody body);

    @Headers("Content-type:application/json;charset=UTF-8")
    @HTTP(method ="GET",hasBody = true)
    Observable<String> executeGetParams(@Url String url,
                                        @Body RequestBody body);
}
