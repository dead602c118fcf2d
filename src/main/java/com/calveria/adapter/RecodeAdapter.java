/*
 * Feeds an expandable list from a TRecodeData reply: page-list entries are group rows with avatar
 * and nickname, and each entry's course list gives child rows showing the course name and a
 * progress line. The progress line pairs each course's own counts with totals from the reply's
 * extra block, which all rows share. Rows carry no click handling, and children are not
 * selectable.
 */
package com.calveria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calveria.R;
import com.calveria.enpty.TRecodeData;
import com.calveria.glide.GlideUtils;

public class RecodeAdapter extends BaseExpandableListAdapter {

    private TRecodeData data;
    private Context context;

    public RecodeAdapter(Context context, TRecodeData info) {
        this.context = context;
        this.data = info;
    }

    @Override
    public int getGroupCount() {
        return data.getData().getPageList().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Children are that entry's courses; an empty course list gives a group with nothing to
        // expand.
        return data.getData().getPageList().get(groupPosition).getStudentStudentCourseVoList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.getData().getPageList().get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.getData().getPageList().get(groupPosition).getStudentStudentCourseVoList().get(childPosition);
    }

    /**
     * Positions serve as ids, which is why hasStableIds returns false.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_parent, null);
        }
        ImageView img=(ImageView)convertView.findViewById(R.id.img_head);
        TextView name=(TextView)convertView.findViewById(R.id.tx_name);
        // The avatar value is a path joined to the fixed server base and loaded round.
        GlideUtils.loadRoundNetPic(context,"http://api.school.example/client-api"+data.getData().getPageList().get(groupPosition).getAvatar(),img);
        name.setText(data.getData().getPageList().get(groupPosition).getNick());
        // Layout ids are the tag keys; -1 in the child slot marks a group row.
        convertView.setTag(R.layout.item_parent, groupPosition);
        convertView.setTag(R.layout.item_child, -1);
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_child, null);
            convertView.setVisibility(View.VISIBLE);
        }
        TextView title=(TextView)convertView.findViewById(R.id.tx_title);
        TextView look=(TextView)convertView.findViewById(R.id.tx_look);
        // Builds three done/total pairs, for study times, finished exercises and finished notes,
        // each over a shared total. Example: studyTimes 3, studyCount 10, finishTaskCount 2,
        // taskCount 5, finishNoteCount 1 and noteCount 4 give 学习:3/10  习题:2/5  笔记:1/4.
        look.setText("学习:"
                +data.getData().getPageList().get(groupPosition).getStudentStudentCourseVoList().get(childPosition).getStudyTimes()
                +"/"+data.getData().getExtra().getStudyCount()
                +"  习题:"+data.getData().getPageList().get(groupPosition).getStudentStudentCourseVoList().get(childPosition).getFinishTaskCount()
                +"/"+data.getData().getExtra().getTaskCount()
                +"  笔记:"+data.getData().getPageList().get(groupPosition).getStudentStudentCourseVoList().get(childPosition).getFinishNoteCount()
                +"/"+data.getData().getExtra().getNoteCount());

        // The title is just the course name; rows are rebound in full on every call, so reused
        // views show current data.
        title.setText(data.getData().getPageList().get(groupPosition).getStudentStudentCourseVoList().get(childPosition).getName());

        convertView.setTag(R.layout.item_parent, groupPosition);
        convertView.setTag(R.layout.item_child, childPosition);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
