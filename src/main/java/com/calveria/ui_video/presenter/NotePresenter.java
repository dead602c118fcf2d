/*
 * Fetches a course's notes for a NoteView. getNote sends a GET with the course id and asks for
 * page 1 with up to 10000 entries. It parses the JSON reply with Gson, then either hands the
 * result to the view or shows a toast, and asks the view to refresh its UI if the request fails.
 */
package com.calveria.ui_video.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.calveria.base.BaseModelImpl;
import com.calveria.base.IBaseModel;
import com.calveria.enpty.NoteData1;
import com.calveria.network.ICallBack;
import com.calveria.ui_video.view.NoteView;

import java.util.Map;
import java.util.WeakHashMap;

public class NotePresenter {
    NoteView view;
    IBaseModel model;

    public NotePresenter(NoteView view) {
        this.view = view;
        model = new BaseModelImpl();
    }


    public void getNote(Context context, String id) {
        Map params = new WeakHashMap();
        params.put("courseId",id);
        params.put("pageNum","1");
        params.put("pageSize","10000");
        model.doGetData(context, "http://edu.example/client-api/student/study/studentNote/list", params, new ICallBack() {
            @Override
            public void onSuccess(String success) {
                Gson gson = new Gson();
                NoteData1 noteData = gson.fromJson(success, NoteData1.class);
                // A code of 0 counts as success; any other code shows the server's own message as
                // a toast.
                if (noteData.getCode()==0){
                    // An empty page list shows a toast instead of reaching view.getNote, so the
                    // view never gets an empty note list.
                    if (noteData.getData().getPageList().size()==0){
                        view.toast("该课程没有笔记");
                    }else {
                        view.getNote(noteData);
                    }
                }else {
                    view.toast(noteData.getMsg());
                }
            }
            @Override
            public void onFailed(String error) {
                view.notifyUI();
            }
        });
    }
}
