/*
 * Receives a playback reply that LiveBackPersenter parsed with code 0.
 */
package com.calveria.ui_live.view;

import com.calveria.base.BaseView;
import com.calveria.enpty.LiveBackData;

public interface LiveBackView  extends BaseView{
    void getLive(LiveBackData data);
}
