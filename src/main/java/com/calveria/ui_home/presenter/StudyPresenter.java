/*
 * Fetches the student's course list for a given study status and delivers it to a StudyView. The
 * reply is parsed with Gson. A code of 0 passes the StudyData to view.getStudy, while an error
 * code or a failed request is shown through view.toast.
 */
package com.calveria.ui_home.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.calveria.base.BaseModelImpl;
import com.calveria.base.IBaseModel;
import com.calveria.enpty.StudyData;
import com.calveria.network.ICallBack;
import com.calveria.ui_home.view.StudyView;

import java.util.HashMap;
import java.util.Map;

public class StudyPresenter {
    StudyView view;
    IBaseModel model;

    public StudyPresenter(StudyView view) {
        this.view = view;
        model = new BaseModelImpl();
    }

    public void getStudy(Context context, String studyStatus) {
        Map<String, String> map = new HashMap<>();
        // Only page 1 is requested, with a page size of 105, so courses beyond the first 105 are
        // not fetched by this call.
        map.put("pageNum", "1");
        map.put("pageSize", "105");
        map.put("studyStatus", studyStatus);
        model.doGetData(context, "https://api.learning.example/client-api/student/study/studentCourse/list", map, new ICallBack() {
            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                StudyData studyData = gson.fromJson(data, StudyData.class);
                if (studyData.getCode() == 0) {
                    view.getStudy(studyData);
                } else {
                    view.toast(studyData.getMsg());
                }
            }

            @Override
            public void onFailed(String failed) {
                view.toast(failed);
            }
        });
    }

}
