/*
 * Profile screen. It shows the avatar, nickname and sex read from SpfUtils preferences, and lets
 * the user change each of them and log out. Edits go to PersionPersenter, and results come back
 * through the PersionView callbacks. For an avatar, the picked image is shown at once and
 * uploaded. upload then submits the returned value as the new avatar, and notifyUI reloads the
 * avatar from preferences. Nickname edits go through NameChangeActivity with request code 1002,
 * and sex edits through a dialog.
 */
package com.calveria.ui_persion;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calveria.R;
import com.calveria.base.BaseActivity;
import com.calveria.glide.GlideUtils;
import com.calveria.ui_persion.presenter.PersionPersenter;
import com.calveria.ui_persion.view.PersionView;
import com.calveria.utils.Constans;
import com.calveria.utils.DialogManager;
import com.calveria.utils.PermissionUtils;
import com.calveria.utils.SpfUtils;
import com.calveria.utils.callback.ChooseCallBack;

import java.io.File;
import java.io.InputStream;
import java.util.Map;
import java.util.WeakHashMap;

public class PersionActivity extends BaseActivity implements PersionView{
    private PersionPersenter persenter;
    private ImageView img_head;
    private TextView tx_nick,tx_sex;
    private LinearLayout lay_nick,lay_sex,lay_psw;
    private Button bt_loginout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_persion;
    }

    @Override
    protected void initView() {
        setTitle("个人信息");
        persenter=new PersionPersenter(this);
        img_head=(ImageView)findViewById(R.id.img_head);
        tx_nick=(TextView)findViewById(R.id.tx_nick);
        tx_sex=(TextView)findViewById(R.id.tx_sex);
        lay_nick=(LinearLayout)findViewById(R.id.lay_nick);
        lay_sex=(LinearLayout)findViewById(R.id.lay_sex);
        lay_psw=(LinearLayout)findViewById(R.id.lay_psw);
        bt_loginout=(Button)findViewById(R.id.bt_loginout);
        bt_loginout.setOnClickListener(this);
        // teachers cannot edit their profile here
        if(!"教师".equals(SpfUtils.get(this,"type",""))){
            img_head.setOnClickListener(this);
            lay_psw.setOnClickListener(this);
            lay_nick.setOnClickListener(this);
            lay_sex.setOnClickListener(this);
        }
        // The stored avatar value is appended to the server base address, so it is expected to be
        // a path relative to that base.
        GlideUtils.loadNetHeadPic(this,"http://app-server.example/client-api"+(String)SpfUtils.get(this,"avatar",""),img_head);
        tx_nick.setText((String)SpfUtils.get(this,"nick",""));
        // Sex is stored as a code: "1" shows the male label, "2" the female label, and anything
        // else, including a missing value, shows the unknown label.
        if(((String)SpfUtils.get(this,"sex","")).equals("1")){
            tx_sex.setText("男");
        }else if(((String)SpfUtils.get(this,"sex","")).equals("2")){
            tx_sex.setText("女");
        }else{
            tx_sex.setText("未知");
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
            case R.id.bt_loginout:
                // Logout goes through the presenter; the local cleanup happens later in loginout.
                persenter.loginout(this);
                break;
            case R.id.img_head:
                // Without write permission the user is only told to enable storage in system
                // settings and no picker opens. Without read permission, the permission named by
                // Constans.cameraPermission is requested under code 1, and the tap ends there.
                if (!PermissionUtils.checkPermission(this, Constans.writePermission)) {
                    showToast("到手机设置打开存储权限");
                    break;
                }
                if (!PermissionUtils.checkPermission(this, Constans.readPermission)) {
                    PermissionUtils.requestPermissionsWrapper(this, new String[]{Constans.cameraPermission}, 1);
                    break;
                }
                // Opens any app that returns an image, using request code 1, which
                // onActivityResult uses to tell an avatar pick from a nickname edit (1002).
                Intent i = new Intent();
                i.setType("image/*");
                i.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(i, 1);
                break;
            case R.id.lay_nick:
                Intent i1=new Intent(this,NameChangeActivity.class);
                i1.putExtra("nick",(String)SpfUtils.get(this,"nick",""));
                startActivityForResult(i1,1002);
                break;
            case R.id.lay_psw:
                Intent i2=new Intent(this,ChangePswActivity.class);
                startActivity(i2);
                break;
            case R.id.lay_sex:
                // The dialog gets the current stored code so it can reflect it. Either choice
                // updates the label at once and sends only the sex field to the server, without
                // writing the new value back to preferences here.
                DialogManager.getInstance(this).ChooseSexDialog((String)SpfUtils.get(this,"sex",""), new ChooseCallBack() {
                    @Override
                    public void ChooseMan() {
                        Map map=new WeakHashMap();
                        map.put("sex","1");
                        tx_sex.setText("男");
                        persenter.edtPersion(PersionActivity.this,map);
                    }

                    @Override
                    public void ChooseWomen() {
                        Map map=new WeakHashMap();
                        map.put("sex","2");
                        tx_sex.setText("女");
                        persenter.edtPersion(PersionActivity.this,map);
                    }
                });
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled picks and unchanged nicknames arrive with a result code other than RESULT_OK
        // and are skipped.
        if (resultCode==RESULT_OK) {
            if(requestCode==1){
                Uri uri = data.getData();
                try {
                    String[] projection = {MediaStore.Images.Media.DATA};
                    // Looks up the file path of the picked image through the MediaStore DATA
                    // column, because uploadPic takes a File rather than a content Uri.
                    Cursor cursor = managedQuery(uri, projection, null, null, null);
                    if (cursor != null) {
                        ContentResolver cr = this.getContentResolver();
                        int colunm_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        String path = cursor.getString(colunm_index);
                        // Suffixes are matched case-sensitively, so a path ending in "JPG" goes to
                        // the invalid-image toast.
                        if (path.endsWith("jpg") || path.endsWith("png") || path.endsWith("jpeg") || path.endsWith("bmp")) {
                            Bitmap bitmap;
                            // The bitmap is decoded from the content Uri, and try-with-resources
                            // closes the stream before the upload begins.
                            try (InputStream in = cr.openInputStream(uri)) {
                                bitmap = BitmapFactory.decodeStream(in);
                            }
                            if(requestCode==1) {
                                img_head.setImageBitmap(bitmap);
                                // The preview is shown before the upload completes; the server
                                // value for the avatar arrives later through upload.
                                persenter.uploadPic(this,new File(path));
                            }
                        } else {
                            showToast("无效图片");
                        }
                    } else {
                        showToast("无效图片");
                    }
                } catch (Exception e) {
                    showToast("无效图片");
                }
            }else if(requestCode==1002){
                // The label is updated from the returned extra before the server call, and only
                // the nick field is sent.
                tx_nick.setText(data.getStringExtra("nick"));
                Map map=new WeakHashMap();
                map.put("nick",data.getStringExtra("nick"));
                persenter.edtPersion(this,map);
            }
        }
        // The superclass is called for every result, whether or not this screen handled it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void toast(String toast) {

    }

    @Override
    public void notifyUI() {
        // Reloads the avatar from the stored path, so it shows the new image only if preferences
        // already hold the new value.
        GlideUtils.loadNetHeadPic(this,"http://app-server.example/client-api"+(String)SpfUtils.get(this,"avatar",""),img_head);
    }

    /**
     * Receives the upload result and sends it as the avatar field, which completes the two-step
     * avatar change.
     */
    @Override
    public void upload(String data) {
        Map map=new WeakHashMap();
        map.put("avatar",data);
        persenter.edtPersion(this,map);
    }

    @Override
    public void loginout() {
        // Closes the screen, then clears the login flag and the stored type so the next launch
        // treats the user as logged out.
        finish();
        SpfUtils.put(this,"login",false);
        SpfUtils.put(this,"type","");
    }
}
