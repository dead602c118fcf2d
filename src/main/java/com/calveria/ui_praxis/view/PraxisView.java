/*
 * View callback that receives a loaded PraxisData object for display.
 */
package com.calveria.ui_praxis.view;

import com.calveria.base.BaseView;
import com.calveria.enpty.PraxisData;

public interface PraxisView extends BaseView {
    void getPraxis(PraxisData praxisData);
}
