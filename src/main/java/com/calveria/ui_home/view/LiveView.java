/*
 * Callbacks LivePresenter uses to deliver the live list and its major, course and type data;
 * notifyUI and toast come from BaseView.
 */
package com.calveria.ui_home.view;

import com.calveria.base.BaseView;
import com.calveria.enpty.CorseData;
import com.calveria.enpty.LiveData;
import com.calveria.enpty.MajarData;
import com.calveria.enpty.TypeData;

public interface LiveView extends BaseView {
    void getLive(LiveData data);
    void getMajor(MajarData data);
    void getCorse(CorseData data);
    void getType(TypeData data);
}
