/*
 * Backs a message screen with four server calls made through one BaseModelImpl: a typed notice
 * list page, a notice info query, a mark-as-read PUT and a delete. Each reply that is parsed goes
 * through Gson, and its code field decides the callback. Code 0 sends data or a refresh signal to
 * the MsgView; otherwise, and on transport failure, the view gets a toast.
 */
package com.calveria.ui_message.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.calveria.base.BaseModelImpl;
import com.calveria.base.IBaseModel;
import com.calveria.enpty.Msg1Data;
import com.calveria.enpty.MsgData;
import com.calveria.enpty.PicData;
import com.calveria.network.ICallBack;
import com.calveria.ui_message.view.MsgView;

import java.util.HashMap;
import java.util.Map;

public class MsgPersenter {
    IBaseModel model;
    MsgView view;

    public MsgPersenter(MsgView view) {
        this.view = view;
        model=new BaseModelImpl();

    }
    /**
     * Requests page 1 with a page size of 101 for the given generateType, then hands the parsed
     * MsgData to view.getMsg when code is 0.
     */
    public void getMsg(Context context,String type){
        Map params=new HashMap();
        params.put("pageNum","1");
        params.put("pageSize","101");
        params.put("generateType",type);
        String url="http://app-server.example/client-api/common/message/notice/list";
        model.doGetData(context, url, params, new ICallBack() {
            @Override
            public void onSuccess(String success) {
                Gson gson=new Gson();
                MsgData r=gson.fromJson(success,MsgData.class);
                if(r.getCode()==0){
                    view.getMsg(r);
                }else{
                    view.toast(r.getMsg());
                }
            }

            @Override
            public void onFailed(String error) {
                view.toast(error);

            }
        });
    }
    /**
     * Sends an empty parameter map, so the server answers from the request alone; a code-0
     * Msg1Data reply goes to view.getMsg1.
     */
    public void getMsg1(Context context){
        Map params=new HashMap();
        String url="http://app-server.example/client-api/common/message/notice/info";
        model.doGetData(context, url, params, new ICallBack() {
            @Override
            public void onSuccess(String success) {
                Gson gson=new Gson();
                Msg1Data r=gson.fromJson(success, Msg1Data.class);
                if(r.getCode()==0){
                    view.getMsg1(r);
                }else{
                    view.toast(r.getMsg());
                }
            }

            @Override
            public void onFailed(String error) {
                view.toast(error);

            }
        });
    }
    /**
     * Marks the notice as read with a PUT to a path ending in the raw id, such as read/42 for id
     * "42". Neither callback reaches the view, so nothing on screen changes either way.
     */
    public void getDetail(Context context,String id){
        Map params=new HashMap();
        String url="http://app-server.example/client-api/common/message/notice/read/"+id;
        model.doPutData(context, url, params, new ICallBack() {
            @Override
            public void onSuccess(String success) {
            }

            @Override
            public void onFailed(String error) {
                

            }
        });
    }
    /**
     * Deletes the notice by appending the id to the notice path. The reply is parsed as PicData
     * only to read code and msg, and code 0 calls view.notifyUI so the screen can refresh.
     */
    public void delete(Context context,String id){
        Map params=new HashMap();
        String url="http://app-server.example/client-api/common/message/notice/"+id;
        model.doDeleteData(context, url, params, new ICallBack() {
            @Override
            public void onSuccess(String success) {
                Gson gson=new Gson();
                PicData r=gson.fromJson(success, PicData.class);
                if(r.getCode()==0){
                    view.notifyUI();
                }else{
                    view.toast(r.getMsg());
                }
            }

            @Override
            public void onFailed(String error) {
          view.toast(error);

            }
        });
    }
}
