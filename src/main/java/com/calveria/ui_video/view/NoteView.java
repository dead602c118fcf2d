/*
 * Contract for a note screen: besides BaseView, it receives the parsed NoteData1.
 */
package com.calveria.ui_video.view;

import com.calveria.base.BaseView;
import com.calveria.enpty.NoteData1;

public interface NoteView extends BaseView {
    void getNote(NoteData1 data1);
}
