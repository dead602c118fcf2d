/*
 * Builds and shows small custom dialogs in the CommonDialogStyle theme: a message dialog, an edit
 * prompt with send and cancel, and a two-way sex picker. getInstance makes a new manager on each
 * call, and that manager keeps only the Context. Each method inflates its layout, wires click
 * listeners that call a caller's callback and dismiss the dialog, then sets the content view and
 * shows it. Nothing is cached between calls, so every dialog is built fresh.
 */
package com.calveria.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calveria.R;
import com.calveria.utils.callback.ChooseCallBack;
import com.calveria.utils.callback.EdtCallBack;

/*对话框管理*/
public class DialogManager {
    /**
     * Private, so instances come only from getInstance.
     */
    private DialogManager(Context context) {
        this.context = context;
    }
    /**
     * Not a singleton: each call returns a new manager bound to the given Context.
     */
    public static DialogManager getInstance(Context context) {
        return new DialogManager(context);
    }

    /**
     * Declared after the constructor, but field initializers run before the constructor body, so
     * this null default never overwrites the assigned context.
     */
    private Context context = null;



    /*退出登录*/
    public void LoginoutDialog(final String data, final EdtCallBack edtCallBack) {
        // The single button passes the displayed text back through edtCallBack.Send and then
        // closes the dialog.
        final Dialog dialog = new Dialog(context, R.style.CommonDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loginout, null);
        TextView cancel = view.findViewById(R.id.cancel);
        TextView textView = view.findViewById(R.id.text);
        textView.setText(data);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtCallBack.Send(data);
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }



    /*编辑对话框*/
    public void EdtDialog(String edtTitle,final String id,final EdtCallBack edtCallBack) {
        // Send dismisses first and then passes back the id given to this method, not any typed
        // text; Cancel only dismisses and makes no callback.
        final Dialog dialog = new Dialog(context, R.style.CommonDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_edt, null);
        Button cancel = view.findViewById(R.id.cancel);
        Button send = view.findViewById(R.id.send);
        TextView title = view.findViewById(R.id.title);
        title.setText(edtTitle);

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                edtCallBack.Send(id);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }


    /*性别*/
    public void ChooseSexDialog(String sex, final ChooseCallBack chooseCallBack) {
        //选择性别
        final Dialog dialog = new Dialog(context, R.style.CommonDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choosesex, null);
        final RelativeLayout man = view.findViewById(R.id.man);
        final RelativeLayout women = view.findViewById(R.id.women);
        final ImageView man_cs = view.findViewById(R.id.man_cs);
        final ImageView women_cs = view.findViewById(R.id.women_cs);
        final TextView cancel = view.findViewById(R.id.cancel);
        // Only the exact string "1" preselects the man mark; any other value, including null,
        // marks women.
        if ("1".equals(sex)){
            man_cs.setVisibility(View.VISIBLE);
        }else {
            women_cs.setVisibility(View.VISIBLE);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Each option sets the two marks, tells the caller which option was tapped through
        // ChooseCallBack, then dismisses the dialog.
        man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                women_cs.setVisibility(View.GONE);
                man_cs.setVisibility(View.VISIBLE);
                chooseCallBack.ChooseMan();
                dialog.dismiss();
            }
        });
        women.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                women_cs.setVisibility(View.VISIBLE);
                man_cs.setVisibility(View.GONE);
                chooseCallBack.ChooseWomen();
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

}
