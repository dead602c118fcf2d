/*
 * Callbacks through which VideoPersenter delivers task, courseware and studentQuiz results, plus
 * delete to report finished deletes and posts.
 */
package com.calveria.ui_video.view;

import com.calveria.base.BaseView;
import com.calveria.enpty.NoteData;
import com.calveria.enpty.WaresData;
import com.calveria.enpty.WorkData;

public interface VideoView extends BaseView {
    void getWork(WorkData workData);

    void getWares(WaresData waresData);

    void getNote(NoteData data);

    void delete(int i);
}
