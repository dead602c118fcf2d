/*
 * Feeds an expandable list from a NoteData2 reply: each page-list entry is a group row with avatar
 * and nickname, and its note list supplies the child rows. Counts and items are read from the held
 * data on every call, with positions used as ids. Each child row carries a button that opens
 * NoteDetailActivity with that note's title and content.
 */
package com.calveria.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calveria.R;
import com.calveria.enpty.NoteData2;
import com.calveria.glide.GlideUtils;
import com.calveria.ui_video.NoteDetailActivity;

public class NoteAdapter extends BaseExpandableListAdapter {

    private NoteData2 data;
    private Context context;

    public NoteAdapter(Context context, NoteData2 info) {
        this.context = context;
        this.data = info;
    }

    @Override
    public int getGroupCount() {
        // An empty page list yields no groups; the counts follow whatever the held object contains
        // when the list asks.
        return data.getData().getPageList().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return data.getData().getPageList().get(groupPosition).getStudentStudentNoteVoList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.getData().getPageList().get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.getData().getPageList().get(groupPosition).getStudentStudentNoteVoList().get(childPosition);
    }

    /**
     * Ids are just positions, so hasStableIds reports false; an id changes whenever items move.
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
        // Row views are reused when the list passes one back; all contents are rebound below.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_parent, null);
        }
        ImageView img=(ImageView)convertView.findViewById(R.id.img_head);
        TextView name=(TextView)convertView.findViewById(R.id.tx_name);
        // The avatar field is a path appended to the fixed server base before it is loaded as a
        // round image.
        GlideUtils.loadRoundNetPic(context,"http://api.school.example/client-api"+data.getData().getPageList().get(groupPosition).getAvatar(),img);
        name.setText(data.getData().getPageList().get(groupPosition).getNick());
        // Both tags use layout ids as keys; a group row carries its group position and -1 as child
        // position, so the pair marks it as a group row.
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
        // The listener is set anew on every bind so a reused row opens the note at its current
        // positions.
        look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context,NoteDetailActivity.class);
                intent.putExtra("title",data.getData().getPageList().get(groupPosition).getStudentStudentNoteVoList().get(childPosition).getTitle());
                intent.putExtra("content",data.getData().getPageList().get(groupPosition).getStudentStudentNoteVoList().get(childPosition).getContent());
                context.startActivity(intent);
            }
        });

        // Child titles are numbered from 1: childPosition 0 gives the prefix followed by 1 and a
        // colon, then the note title.
        title.setText("笔记"+(childPosition+1)+":"+data.getData().getPageList().get(groupPosition).getStudentStudentNoteVoList().get(childPosition).getTitle());

        convertView.setTag(R.layout.item_parent, groupPosition);
        convertView.setTag(R.layout.item_child, childPosition);
        return convertView;
    }

    /**
     * Children report not selectable; the look button is the only action on a note row.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
