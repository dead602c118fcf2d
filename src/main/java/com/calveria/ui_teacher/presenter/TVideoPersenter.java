/*
 * Wraps the course-study HTTP endpoints for a TVideoView. Each method passes a URL, a parameter
 * map and an ICallBack to the IBaseModel. The callback parses the response string with Gson,
 * forwards a result with code 0 to a view callback, and otherwise toasts the server's message.
 * List queries ask for page 1 with page size 10000 to fetch everything in one request, and toast
 * "no data" instead of calling the view when the page list is empty. Most failures go to
 * view.notifyUI, while getNote and notesave toast the raw error instead.
 */
package com.calveria.ui_teacher.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.calveria.base.BaseModelImpl;
import com.calveria.base.IBaseModel;
import com.calveria.enpty.Nomoudata;
import com.calveria.enpty.NoteData;
import com.calveria.enpty.NoteData2;
import com.calveria.enpty.PicData;
import com.calveria.enpty.TRecodeData;
import com.calveria.enpty.WaresData;
import com.calveria.enpty.WorkTData;
import com.calveria.network.ICallBack;
import com.calveria.ui_teacher.view.TVideoView;

import java.util.Map;
import java.util.WeakHashMap;

public class TVideoPersenter {

    /**
     * Every callback in this class reports through this view, which is fixed at construction.
     */
    TVideoView view;
    IBaseModel model;

    public TVideoPersenter(TVideoView view){
        this.view=view;
        // Each presenter creates its own model instance for all its requests.
        model=new BaseModelImpl();

    }

    /**
     * Sends courseId as a query parameter. An empty ware list is reported by toast, so
     * view.getWares is only called with at least one ware.
     */
    public void getWares(Context context,String courseId) {
        Map map = new WeakHashMap();
        map.put("courseId",courseId);
        model.doGetData(context, "http://api.example/client-api/teacher/study/ware/list", map, new ICallBack() {
            @Override
            public void onSuccess(String success) {
                Gson gson=new Gson();
                WaresData waresData=gson.fromJson(success,WaresData.class);
                if(waresData.getCode()==0){
                    if(waresData.getData().size()==0){
                        view.toast("该课程没有课件");
                    }else{
                        view.getWares(waresData);
                    }

                }else{
                    view.toast(waresData.getMsg());
                }
            }

            @Override
            public void onFailed(String error) {
                view.notifyUI();

            }
        });
    }

    public void getNote(Context context, String courseId) {
        Map map = new WeakHashMap();
        map.put("courseId",courseId);
        // Page 1 with size 10000 is meant to return the whole quiz list at once. The same pair is
        // used by execise, getNote2 and getRecode.
        map.put("pageSize","10000");
        map.put("pageNum","1");
        model.doGetData(context, "http://api.example/client-api/teacher/study/studentQuiz/list", map, new ICallBack() {
            @Override
            public void onSuccess(String success) {
                Gson gson=new Gson();
                NoteData noteData=gson.fromJson(success,NoteData.class);
                if(noteData.getCode()==0){
                    if(noteData.getData().getPageList().size()==0){
                        view.toast("没有数据");
                    }else{
                        view.getNote(noteData);
                    }

                }else{
                    view.toast(noteData.getMsg());
                }
            }

            @Override
            public void onFailed(String error) {
               // Unlike most other requests, a failure here shows the error text itself rather
               // than the generic notifyUI message.
               view.toast(error);

            }
        });

    }

    /**
     * The quiz id goes into the DELETE path with no parameters. position is passed through
     * untouched to view.delete, so the view knows which row to remove.
     */
    public void deleteNote(Context context,String studentQuizId,int position) {
        Map map = new WeakHashMap();
        model.doDeleteData(context, "http://api.example/client-api/student/study/studentQuiz/"+studentQuizId, map, new ICallBack() {
            @Override
            public void onSuccess(String success) {
                Gson gson=new Gson();
                PicData noteData=gson.fromJson(success,PicData.class);
                if(noteData.getCode()==0){
                    view.delete(position);

                }else{
                    view.toast(noteData.getMsg());
                }
            }

            @Override
            public void onFailed(String error) {
                view.notifyUI();

            }
        });
    }

    /**
     * Sends the answer text as askContent in a PUT to the answer path for noteId. Success is
     * reported through view.delete with the fixed argument 1.
     */
    public void sendNote(Context context ,String data,String noteId){
        Map map = new WeakHashMap();
        map.put("askContent",data);
        model.doPutData(context, "http://api.example/client-api/teacher/study/studentQuiz/answer/"+noteId, map, new ICallBack() {
            @Override
            public void onSuccess(String success) {
                Gson gson=new Gson();
                PicData noteData=gson.fromJson(success,PicData.class);
                if(noteData.getCode()==0){
                     view.delete(1);

                }else{
                    view.toast(noteData.getMsg());
                }
            }

            @Override
            public void onFailed(String error) {
                view.notifyUI();

            }
        });

    }

    /**
     * Posts a map the caller builds. Both success and server error toast the returned message, so
     * the view gets no other signal.
     */
    public void notesave(Context context, Map map){
        model.doPostData(context, "http://api.example/client-api/student/study/studentNote", map, new ICallBack() {
            @Override
            public void onSuccess(String success) {
                Gson gson=new Gson();
                PicData noteData=gson.fromJson(success,PicData.class);
                if(noteData.getCode()==0){
                   view.toast(noteData.getMsg());

                }else{
                    view.toast(noteData.getMsg());
                }
            }

            @Override
            public void onFailed(String error) {
                view.toast(error);

            }
        });
    }


    /**
     * Here courseId is part of the path rather than a parameter, and only paging values go in the
     * map.
     */
    public void execise(Context context,String courseId) {
        Map map = new WeakHashMap();
        map.put("pageSize","10000");
        map.put("pageNum","1");
        model.doGetData(context, "http://api.example/client-api/teacher/study/studentTask/list/"+courseId, map, new ICallBack() {
            @Override
            public void onSuccess(String success) {
                Gson gson=new Gson();
                WorkTData workData=gson.fromJson(success,WorkTData.class);
                if(workData.getCode()==0){
                    if(workData.getData().getPageList().size()==0){
                        view.toast( "没有数据");
                    }else{
                        view.getWork(workData);
                    }

                }else{
                    view.toast(workData.getMsg());
                }

            }

            @Override
            public void onFailed(String error) {
                    view.notifyUI();

            }
        });

    }

    /**
     * Posts the caller's map to the quit path for the given course. The parsed reply is not used,
     * and failures produce no message.
     */
    public void save(Context context, Map map,String course) {
        model.doPostData(context, "http://api.example/client-api/student/study/studentCourseWare/quit/"+course, map, new ICallBack() {
            @Override
            public void onSuccess(String success) {
                Gson gson=new Gson();
                Nomoudata nomoudata=gson.fromJson(success,Nomoudata.class);

            }

            @Override
            public void onFailed(String error) {

            }
        });
    }

    /**
     * Fetches student notes for the course by path, using the same empty-list and error handling
     * as execise.
     */
    public void getNote2(Context context,String courseId){
        Map map = new WeakHashMap();
        map.put("pageSize","10000");
        map.put("pageNum","1");
        model.doGetData(context, "http://api.example/client-api/teacher/study/studentNote/list/"+courseId, map, new ICallBack() {
            @Override
            public void onSuccess(String success) {
                Gson gson=new Gson();
                NoteData2 noteData2=gson.fromJson(success,NoteData2.class);
                if(noteData2.getCode()==0){
                    if(noteData2.getData().getPageList().size()==0){
                        view.toast("没有数据");
                    }else{
                        view.getNote2(noteData2);
                    }

                }else{
                    view.toast(noteData2.getMsg());
                }

            }

            @Override
            public void onFailed(String error) {
                view.notifyUI();

            }
        });
    }

    /**
     * Takes no course id, so the record list it requests is not limited to one course.
     */
    public void getRecode(Context context){
        Map map = new WeakHashMap();
        map.put("pageSize","10000");
        map.put("pageNum","1");
        model.doGetData(context, "http://api.example/client-api/teacher/study/record/listAll", map, new ICallBack() {
            @Override
            public void onSuccess(String success) {
                Gson gson=new Gson();
                TRecodeData recodeData=gson.fromJson(success,TRecodeData.class);
                if(recodeData.getCode()==0){
                    if(recodeData.getData().getPageList().size()==0){
                        view.toast("没有数据");
                    }else{
                        view.getTrecode(recodeData);
                    }

                }else{
                    view.toast(recodeData.getMsg());
                }

            }

            @Override
            public void onFailed(String error) {
                view.notifyUI();

            }
        });
    }
}
