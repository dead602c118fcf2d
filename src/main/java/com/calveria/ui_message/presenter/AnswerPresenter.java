/*
 * Fetches the first page of notice messages of one type for an AnswerView. getMsg packs paging and
 * type into a parameter map, sends a GET through a BaseModelImpl, and parses the reply with Gson
 * into MsgData before choosing which view callback to call.
 */
package com.calveria.ui_message.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.calveria.base.BaseModelImpl;
import com.calveria.base.IBaseModel;
import com.calveria.enpty.MsgData;
import com.calveria.network.ICallBack;
import com.calveria.ui_message.view.AnswerView;

import java.util.HashMap;
import java.util.Map;

public class AnswerPresenter {
    IBaseModel model;
    AnswerView view;
    public AnswerPresenter(AnswerView view){
        this.view=view;
        model=new BaseModelImpl();
    }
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
                // Code 0 means the page goes to view.getMsg; any other code shows the server's
                // message instead, and a transport failure shows the error text.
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
}
