/*
 * Lets the user pick the login role, student or teacher, and returns the choice to LoginActivity.
 * The incoming "type" extra decides which of the two option blocks is drawn as selected. A tap on
 * either block sends back an OK result whose "type" extra holds that role's label, then closes the
 * screen. LoginActivity opens it with request code 100 and copies the returned label into its role
 * text.
 */
package com.calveria.ui_login;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calveria.R;
import com.calveria.base.BaseActivity;

public class ChooseActivty extends BaseActivity {
    private TextView tx_teacher,tx_student;
    private ImageView img_teacher,img_student;
    private LinearLayout lay_teacher,lay_student;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose;
    }

    @Override
    protected void initView() {

        lay_student=findViewById(R.id.lay_student);
        lay_teacher=findViewById(R.id.lay_teacher);
        img_student=findViewById(R.id.img_student);
        img_teacher=findViewById(R.id.img_teacher);

        tx_teacher=findViewById(R.id.tx_teacher);
        tx_student=findViewById(R.id.tx_student);


        // Both blocks register this activity as their click listener; the taps are handled in
        // widgetClick.
        lay_student.setOnClickListener(this);
        lay_teacher.setOnClickListener(this);

        // Any value other than the student label, including the teacher label, marks the teacher
        // block as selected. The chosen block gets the filled background, check image and white
        // text; the other gets the outlined background, hidden image and blue text.
        if (getIntent().getStringExtra("type").equals("学生")){
            lay_student.setBackgroundResource(R.drawable.shape_corners_blue_5dp);
            img_student.setImageResource(R.mipmap.ok2);
            tx_student.setTextColor(ContextCompat.getColor(this,R.color.white));
            lay_teacher.setBackgroundResource(R.drawable.shape_corners_line_blue_5dp);
            img_teacher.setVisibility(View.GONE);
            tx_teacher.setTextColor(ContextCompat.getColor(this,R.color.blue));
        }else {
            lay_teacher.setBackgroundResource(R.drawable.shape_corners_blue_5dp);
            img_teacher.setImageResource(R.mipmap.ok2);
            tx_teacher.setTextColor(ContextCompat.getColor(this,R.color.white));
            lay_student.setBackgroundResource(R.drawable.shape_corners_line_blue_5dp);
            img_student.setVisibility(View.GONE);
            tx_student.setTextColor(ContextCompat.getColor(this,R.color.blue));
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindView() {

    }

    @Override
    protected void widgetClick(View v) {
        switch (v.getId()){
            case R.id.lay_student:
               // The intent only carries the result extra. LoginActivity is not started here;
               // setResult hands the intent back to the caller.
               Intent i=new Intent(ChooseActivty.this, LoginActivity.class);
                i.putExtra("type","学生");
               setResult(RESULT_OK,i);
               finish();

                break;
            case R.id.lay_teacher:

                Intent i1=new Intent(ChooseActivty.this, LoginActivity.class);
                i1.putExtra("type","教师");
                setResult(RESULT_OK,i1);
                finish();

                break;
        }
    }
}
