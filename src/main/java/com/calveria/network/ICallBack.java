package com.calveria.network;

/**
 * Both methods receive a plain string: the response body, a local file path after a download, or
 * an error message.
 */
public interface ICallBack {

    /**
     * http接口请求成功
     * @param result
     */
    void onSuccess(String result);


    /**
     * http请求失败
     * @param errorMessage
     */
    void onFailed(String errorMessage);
}
