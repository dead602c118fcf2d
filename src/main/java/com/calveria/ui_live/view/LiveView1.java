package com.calveria.ui_live.view;

import com.calveria.base.BaseView;
import com.calveria.enpty.LiveBackData;

public interface LiveView1  extends BaseView{
    void getLive(LiveBackData data);
}
