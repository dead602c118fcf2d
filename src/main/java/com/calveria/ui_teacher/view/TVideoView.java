/*
 * Callbacks through which results for a teacher-side video screen arrive: wares, two kinds of note
 * data, work and record data, plus notice of a deletion by index.
 */
package com.calveria.ui_teacher.view;

import com.calveria.base.BaseView;
import com.calveria.enpty.NoteData;
import com.calveria.enpty.NoteData2;
import com.calveria.enpty.TRecodeData;
import com.calveria.enpty.WaresData;
import com.calveria.enpty.WorkTData;

public interface TVideoView extends BaseView{

    void getWares(WaresData waresData);

    void getNote(NoteData noteData);

    void delete(int which);

    void getNote2(NoteData2 noteData);

    void getWork(WorkTData workData);

    void getTrecode(TRecodeData recodeData);

}
