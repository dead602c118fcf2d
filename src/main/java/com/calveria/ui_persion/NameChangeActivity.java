/*
 * Nickname editor opened for a result. It shows the nickname passed in the "nick" extra, and the
 * delete icon clears the field. Save returns RESULT_OK with the edited text under "nick" only when
 * the text differs from the original. An unchanged value finishes without setting a result, so the
 * caller receives RESULT_CANCELED.
 */
package com.calveria.ui_persion;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calveria.R;
import com.calveria.base.BaseActivity;

public class NameChangeActivity extends BaseActivity{
    private EditText edt_nick;
    private ImageView img_delete;
    private TextView tx_save;
    /**
     * The incoming nickname is kept for the unchanged check on save; if the extra is absent it is
     * null, and then any text counts as changed.
     */
    private String nick;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_namechange;
    }

    @Override
    protected void initView() {
        setTitle("昵称");
        edt_nick=(EditText)findViewById(R.id.edt_nick);
        tx_save=(TextView) findViewById(R.id.tx_save);
        img_delete=(ImageView)findViewById(R.id.img_delete);
        img_delete.setOnClickListener(this);
        tx_save.setOnClickListener(this);
        nick=getIntent().getStringExtra("nick");
        edt_nick.setText(nick);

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
            case R.id.img_delete:
            edt_nick.setText("");
            break;
            case R.id.tx_save:
                // For example, original "Tom" left as "Tom" just closes, while clearing it to ""
                // returns an empty nickname as a change.
                if(edt_nick.getText().toString().equals(nick)){
                    finish();
                }else {
                    // The intent serves only as the result carrier; the caller reads the "nick"
                    // extra in onActivityResult.
                    Intent i = new Intent(this, PersionActivity.class);
                    i.putExtra("nick", edt_nick.getText().toString());
                    setResult(RESULT_OK, i);
                    finish();
                }
                break;

        }
    }

}
