/*
 * Callback through which StudyPresenter hands over the parsed study course list.
 */
package com.calveria.ui_home.view;

import com.calveria.base.BaseView;
import com.calveria.enpty.StudyData;

public interface StudyView extends BaseView {
    void getStudy(StudyData data);
}
