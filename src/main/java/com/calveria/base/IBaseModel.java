package com.calveria.base;

import android.content.Context;

import com.calveria.network.ICallBack;

import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Model的基类接口
 */
public interface IBaseModel {

    /**
     * Post 请求
     *
     * @param context
     * @param url
     * @param maps
     * @param callBack
     */
    void doPostData(Context context, String url, Map maps, ICallBack callBack);

    /**
     * Same as doPostData, but the parameters are a JSONObject.
     */
    void doPostJsonData(Context context, String url, JSONObject maps, ICallBack callBack);
    /**
     * GET request whose parameters are a JSONObject.
     */
    void doGetJsonData(Context context, String url, JSONObject maps, ICallBack callBack);


    /**
     * GET request with Map parameters.
     */
    void doGetData(Context context, String url, Map maps, ICallBack callBack);

    /**
     * 登陆请求
     *
     * @param context
     * @param url
     * @param maps
     * @param callBack
     */
    void doLogin(Context context, String url, Map maps, ICallBack callBack);

    /**
     * PUT 请求
     *
     * @param context
     * @param url
     * @param maps
     * @param callBack
     */
    void doPutData(Context context, String url, Map maps, ICallBack callBack);

    /**
     * DELETE 请求
     *
     * @param context
     * @param url
     * @param maps
     * @param callBack
     */
    void doDeleteData(Context context, String url, Map maps, ICallBack callBack);

    /**
     * Variants without parameters; the url must already be complete.
     */
    void doGetDataNoParams(Context context, String url,  ICallBack callBack);
    void doPostDataNoParams(Context context, String url,  ICallBack callBack);
    /**
     * Parts map keyed by part name.
     */
    void doUpLoad(Context context, String url, Map<String, RequestBody> maps, ICallBack callBack);
    /**
     * file holds the upload parts and param the extra fields.
     */
    void doUpLoadPic(Context context, String url, Map<String, RequestBody> file, Map<String, Object>param,ICallBack callBack);
    void dowload(Context context, String url, String localURl, ICallBack callBack);
}
