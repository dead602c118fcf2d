/*
 * Implements IBaseModel by forwarding each request to the RetrofitClient obtained for the given
 * Context, passing the url, parameters and callback through unchanged. The class keeps no state of
 * its own. Each call asks getInstance for the client anew, so any sharing or caching lives inside
 * RetrofitClient, and results reach the caller only through the ICallBack passed in.
 */
package com.calveria.base;

import android.content.Context;

import com.calveria.network.ICallBack;
import com.calveria.network.RetrofitClient;

import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 基类的通用请求实现类
 */
public class BaseModelImpl implements IBaseModel {

    /**
     * @param url     请求地址
     * @param maps    参数
     * @param callBack 结果回调
     */
    @Override
    public void doPostData(Context context, String url, Map maps, final ICallBack callBack) {
        // Parameters go as a Map to postRequestParams, while doPostJsonData below sends a
        // JSONObject through postJsonParams instead.
        RetrofitClient.getInstance(context).postRequestParams(url, maps, callBack);
    }

    @Override
    public void doPostJsonData(Context context, String url, JSONObject maps, final ICallBack callBack) {
        RetrofitClient.getInstance(context).postJsonParams(url, maps, callBack);
    }
    @Override
    public void doGetJsonData(Context context, String url, JSONObject maps, final ICallBack callBack) {
        // Even for a GET, the parameters are passed as a JSONObject rather than a Map.
        RetrofitClient.getInstance(context).getJsonParams(url, maps, callBack);
    }

    @Override
    public void doGetData(Context context, String url, Map maps, ICallBack callBack) {
        RetrofitClient.getInstance(context).getRequestParams(url, maps, callBack);
    }

    @Override
    public void doLogin(Context context, String url, Map maps, ICallBack callBack) {
        // Login is the only method here that uses the two-argument getInstance with true; every
        // other method uses the one-argument form. Whatever that flag changes in the client
        // therefore affects login requests alone.
        RetrofitClient.getInstance(context, true).postRequestParams(url, maps, callBack);

    }

    @Override
    public void doPutData(Context context, String url, Map maps, ICallBack callBack) {
        RetrofitClient.getInstance(context).putRequestParams(url, maps, callBack);
    }

    @Override
    public void doDeleteData(Context context, String url, Map maps, ICallBack callBack) {
        RetrofitClient.getInstance(context).deleteRequestParams(url, maps, callBack);
    }

    @Override
    public void doGetDataNoParams(Context context, String url, ICallBack callBack) {
        // Overload of getRequestParams without a parameter map; the url is the only input sent.
        RetrofitClient.getInstance(context).getRequestParams(url,callBack);
    }

    @Override
    public void doPostDataNoParams(Context context, String url, ICallBack callBack) {
        RetrofitClient.getInstance(context).postRequestParams(url,callBack);
    }

    @Override
    public void doUpLoad(Context context, String url, Map<String, RequestBody> maps, ICallBack callBack) {
        RetrofitClient.getInstance(context).upLoad(url,maps,callBack);
    }

    @Override
    public void doUpLoadPic(Context context, String url, Map<String, RequestBody> file, Map<String, Object> param, ICallBack callBack) {
        // File parts and plain parameters travel as two separate maps, whereas doUpLoad above
        // passes only the file-part map.
        RetrofitClient.getInstance(context).uploadPic(url,file,param,callBack);
    }

    @Override
    public void dowload(Context context, String url, String localURl, ICallBack callBack) {
        RetrofitClient.getInstance(context).dowload(url,localURl,callBack);
    }
}
