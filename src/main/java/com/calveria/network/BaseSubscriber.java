/*
 * Turns each raw response from a request into one call on ICallBack. onNext reads the body as JSON
 * and picks success or failure. onError sends a fixed offline message when the device has no
 * network, and the exception's message otherwise.
 */
package com.calveria.network;

import android.content.Context;

import com.calveria.utils.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class BaseSubscriber<T> extends Subscriber<T>{

    //网络回调
    private ICallBack callBack;
    private Context context;

    public BaseSubscriber(ICallBack callBack,Context mContext) {
        this.callBack = callBack;
        context=mContext;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCompleted() {

    }

    //接口请求异常统一处理
    @Override
    public void onError(Throwable e) {

        // With no network the fixed offline text is sent and the method returns, so the
        // exception's own message is reported only while connected.
        if(CommonUtils.isNetworkConnected(context)){

        }else{
            callBack.onFailed("网络连接异常");
            return;
        }

        //暂且不过多判断
        callBack.onFailed(e.getMessage());
    }

    /**
     * 返回 code 为 10012 或无法解析为 json 时走失败回调，其余走成功回调
     *
     * @param t
     */
    @Override
    public void onNext(T t) {
        try {
            // The cast means T must be String in practice; text that is not a JSON object throws
            // JSONException and goes to onFailed with the raw text.
            JSONObject json = new JSONObject((String) t);
            if (json.has("code")) {
                int resultCode = json.getInt("code");
                // Only a code of exactly 10012 counts as a failure; any other code, or a body
                // without "code", reaches onSuccess unchanged.
                if (resultCode == 10012) {
                    callBack.onFailed((String) t);
                    return;
                }
                callBack.onSuccess((String) t);
            } else {
                callBack.onSuccess((String) t);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            callBack.onFailed((String) t);
        }
    }
}
