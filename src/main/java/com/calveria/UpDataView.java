/*
 * View callback that receives the server's update info after a version check.
 */
package com.calveria;

import com.calveria.base.BaseView;
import com.calveria.enpty.UpData;

public interface UpDataView extends BaseView {
    void updata(UpData data);
}
