/*
 * Runs the network calls behind a VideoView screen for one course: courseware, the studentQuiz
 * list, deleting and posting to studentQuiz, saving a note, the task list, and a save on leaving a
 * courseware. Each method passes a parameter map to GET, POST or DELETE on the shared model, and
 * its callback parses the reply with Gson. In every method except save, a code of 0 sends the data
 * to a matching view method and any other code toasts the server message. Network failures in
 * those methods either toast the error text or call notifyUI.
 */
package com.calveria.ui_video.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.calveria.base.BaseModelImpl;
import com.calveria.base.IBaseModel;
import com.calveria.enpty.Nomoudata;
import com.calveria.enpty.NoteData;
import com.calveria.enpty.PicData;
import com.calveria.enpty.WaresData;
import com.calveria.enpty.WorkData;
import com.calveria.network.ICallBack;
import com.calveria.ui_video.view.VideoView;

import java.util.Map;
import java.util.WeakHashMap;

public class VideoPersenter {
    /**
     * view receives every result; model is created once in the constructor and shared by all
     * requests.
     */
    VideoView view;
    IBaseModel model;

    public VideoPersenter(VideoView view){
        this.view = view;
        model = new BaseModelImpl();
    }

    //获取学生课件库
    public void getWares(Context context,String id){
        // Only the course id is sent; WaresData.getData() is a plain list, so emptiness is checked
        // on it directly rather than on a page list.
        Map params = new WeakHashMap();
        params.put("courseId",id);
        model.doGetData(context, "http://edu.example/client-api/student/study/studentCourseWare/list", params, new ICallBack() {
            @Override
            public void onSuccess(String success) {
                Gson gson = new Gson();
                WaresData waresData = gson.fromJson(success, WaresData.class);
                if (waresData.getCode()==0){
                    if (waresData.getData().size()==0){
                        view.toast("该课程没有课件");
                    }else {
                        view.getWares(waresData);
                    }
                }else {
                    view.toast(waresData.getMsg());
                }
            }

            @Override
            public void onFailed(String error) {
                view.notifyUI();
            }
        });
    }

    //获取笔记列表
    public void getNote(Context context, String id) {
        // Asks for page 1 with a page size of 10000, so one request returns the whole list unless
        // it holds more entries than that.
        Map params = new WeakHashMap();
        params.put("courseId",id);
        params.put("pageSize","10000");
        params.put("pageNum","1");
        // The list comes from the studentQuiz endpoint, while notesave posts to studentNote.
        model.doGetData(context, "http://edu.example/client-api/student/study/studentQuiz/list", params, new ICallBack() {
            @Override
            public void onSuccess(String success) {
                Gson gson = new Gson();
                NoteData noteData = gson.fromJson(success, NoteData.class);
                if (noteData.getCode()==0){
                    if (noteData.getData().getPageList().size()!=0){
                        view.getNote(noteData);
                    }else {
                        view.toast("没有数据");
                    }
                }else {
                    view.toast(noteData.getMsg());
                }
            }

            // A network failure here shows the error text as a toast instead of calling notifyUI,
            // unlike the other list calls.
            @Override
            public void onFailed(String error) {
                view.toast(error);
            }
        });
    }

    //删除笔记
    public void deleteNote(Context context, String id,int i) {
        // The map stays empty because the id travels in the URL path of the DELETE request.
        Map params = new WeakHashMap();
        model.doDeleteData(context, "http://edu.example/client-api/student/study/studentQuiz/" + id, params, new ICallBack() {
            @Override
            public void onSuccess(String success) {
                Gson gson = new Gson();
                // Only the code and message of the reply are read, through PicData.
                PicData noteData = gson.fromJson(success, PicData.class);
                if (noteData.getCode()==0){
                    // The caller's i goes back to view.delete unchanged, so the view can match the
                    // reply to the item it asked to delete.
                    view.delete(i);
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

    //发送笔记
    public void sendNote(Context context,String note,String id) {
        Map params = new WeakHashMap();
        params.put("courseId",id);
        params.put("askContent",note);
        model.doPostData(context, "http://edu.example/client-api/student/study/studentQuiz", params, new ICallBack() {
            @Override
            public void onSuccess(String success) {
                Gson gson = new Gson();
                PicData noteData = gson.fromJson(success, PicData.class);
                if (noteData.getCode()==0){
                    // Success is reported through view.delete with a fixed 1, the same callback
                    // deleteNote uses.
                    view.delete(1);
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

    //保存笔记
    public void notesave(Context context,Map params) {
        // The caller builds the whole parameter map; both outcomes toast the server message, so
        // the user sees success and rejection the same way.
        model.doPostData(context, "http://edu.example/client-api/student/study/studentNote", params, new ICallBack() {
            @Override
            public void onSuccess(String success) {
                Gson gson = new Gson();
                PicData noteData = gson.fromJson(success, PicData.class);
                if (noteData.getCode()==0){
                    view.toast(noteData.getMsg());
                }else {
                    view.toast(noteData.getMsg());
                }
            }

            @Override
            public void onFailed(String error) {
                view.toast(error);
            }
        });
    }



    //获取作业列表
    public void execise(Context context, String id) {
        Map params = new WeakHashMap();
        params.put("courseId",id);
        model.doGetData(context, "http://edu.example/client-api/student/study/studentTask/list", params, new ICallBack() {
            @Override
            public void onSuccess(String success) {
                Gson gson = new Gson();
                WorkData data = gson.fromJson(success, WorkData.class);
                if (data.getCode()==0){
                    // Tasks come as a plain list, like the courseware, so an empty list gets its
                    // own toast.
                    if (data.getData().size()!=0){
                        view.getWork(data);
                    }else {
                        view.toast("没有数据");
                    }
                }else {
                    view.toast(data.getMsg());
                }
            }

            @Override
            public void onFailed(String error) {
                view.notifyUI();
            }
        });
    }


    //退出课件时保存
    public void save(Context context, Map params,String id) {
        // The courseware id goes in the URL path and the caller's map is sent with it; the reply
        // is parsed, but neither outcome reaches the view.
        model.doPostData(context, "http://edu.example/client-api/student/study/studentCourseWare/quit/"+id, params, new ICallBack() {
            @Override
            public void onSuccess(String success) {
                Gson gson = new Gson();
                Nomoudata nomoudata = gson.fromJson(success, Nomoudata.class);
            }
            @Override
            public void onFailed(String error) {
            }
        });
    }
}
