/*
 * Callbacks HomePersenter uses to deliver home page data and the message count.
 */
package com.calveria.ui_home.view;

import com.calveria.base.BaseView;
import com.calveria.enpty.HomeData;

public interface HomeView extends BaseView {
 void gethome(HomeData data);

 void getMsg(String data);
}
