/*
 * Callbacks that PersionPersenter uses to hand upload and sign-out results to the screen.
 */
package com.calveria.ui_persion.view;

import com.calveria.base.BaseView;

public interface PersionView extends BaseView {
    void upload(String picUrl);

    void loginout();
}
