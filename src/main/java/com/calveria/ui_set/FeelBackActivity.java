/*
 * Feedback form where the user types text and attaches an image. A picked image is previewed and
 * uploaded through PersionPersenter, and the URL it reports via upload() is kept in picUrl. Saving
 * needs both non-empty text and a non-empty picUrl before FeelbackPresenter.feelback is called;
 * its feelback() callback shows a toast and closes the screen. Picking goes through permission
 * checks, a GET_CONTENT intent with request code 1, and onActivityResult, which resolves the file
 * path and accepts only jpg, jpeg, png or bmp endings.
 */
package com.calveria.ui_set;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.PermissionChecker;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calveria.R;
import com.calveria.base.BaseActivity;
import com.calveria.ui_persion.presenter.PersionPersenter;
import com.calveria.ui_persion.view.PersionView;
import com.calveria.ui_set.presenter.FeelbackPresenter;
import com.calveria.ui_set.view.FeelBackView;
import com.calveria.utils.Constans;
import com.calveria.utils.PermissionUtils;

import java.io.File;
import java.io.InputStream;

/**
 *      com.calveria.ui_set
 */

public class FeelBackActivity extends BaseActivity implements FeelBackView,PersionView {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_feelback;
    }


    private ImageView img_delete;
    private ImageView img_feel;
    private EditText edt_quiz;
    /**
     * Both start empty so the save check, which compares against "", treats text and image as
     * missing until provided.
     */
    private String content = "";
    private String picUrl = "";
    private TextView save;
    private FeelbackPresenter feelbackPresenter;
    /**
     * Used only for uploadPic; the activity implements PersionView so the upload() callback below
     * receives the resulting URL.
     */
    private PersionPersenter persenter;

    @Override
    protected void initView() {
        setTitle("建议反馈");
        img_feel = (ImageView) findViewById(R.id.img_feel);
        img_delete = (ImageView) findViewById(R.id.img_delete);
        edt_quiz = (EditText) findViewById(R.id.edt_quiz);
        save = (TextView) findViewById(R.id.tx_save);
        img_feel.setOnClickListener(this);
        save.setOnClickListener(this);
        img_delete.setOnClickListener(this);
        feelbackPresenter = new FeelbackPresenter(this);
        persenter = new PersionPersenter(this);


    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindView() {

    }

    @Override
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tx_save:
                // The text is read on every save tap, so edits made after a refused attempt are
                // picked up.
                content = edt_quiz.getText().toString();
                // Text is checked before the image, so at most one toast appears per tap.
                if ("".equals(content)) {
                    showToast("说点啥再保存吧");
                } else if ("".equals(picUrl)) {
                    showToast("发个图再保存吧");
                } else {

                    // Success comes back through feelback() below, which ends the screen.
                    feelbackPresenter.feelback(this, picUrl, content);
                }

                break;
            case R.id.img_delete:
                // Resetting the preview and clearing picUrl makes the next save tap refuse until
                // another image is uploaded.
                img_feel.setImageResource(R.mipmap.addpictures);
                picUrl = "";

                break;
            case R.id.img_feel:

                // Without write permission the user is only told to enable it in system settings;
                // no runtime request is made.
                if (!PermissionUtils.checkPermission(FeelBackActivity.this, Constans.writePermission)) {
                    showToast("到手机设置打开存储权限");
                } else {

                    // When write is granted but this check fails, a runtime request with code 1 is
                    // made, and onRequestPermissionsResult opens the picker if it is granted.
                    if (!PermissionUtils.checkPermission(FeelBackActivity.this,
                            Constans.readPermission)) {
                        PermissionUtils.requestPermissionsWrapper(FeelBackActivity.this,
                                new String[]{Constans.cameraPermission}, 1);
                    } else {
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        // Request code 1 is what onActivityResult checks before handling the
                        // picked image.
                        startActivityForResult(intent, 1);
                    }
                }

                break;
            default:
                break;
        }

    }

    /**
     * Interface callbacks this screen does not act on.
     */
    @Override
    public void toast(String toast) {

    }

    @Override
    public void notifyUI() {

    }

    @Override
    public void upload(String url) {
        // Keeps the uploaded image URL that the save tap later sends with the text.
        picUrl = url;
    }

    @Override
    public void loginout() {

    }

    @Override
    public void feelback() {
    // Reached after the presenter reports a saved feedback; finishing returns to the previous
    // screen.
    showToast("保存成功,谢谢反馈!");
    finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and other request codes skip straight to the super call.
        if (resultCode == RESULT_OK && requestCode == 1) {
            Uri uri = data.getData();
            try {
                String[] projection = {MediaStore.Images.Media.DATA};
                // Looks up the file-system path of the picked URI, which is needed both for the
                // extension check and for the File passed to uploadPic.
                Cursor cursor = managedQuery(uri, projection, null, null, null);

                if (cursor != null) {
                    ContentResolver cr = this.getContentResolver();
                    int colunm_index = cursor.getColumnIndexOrThrow(
                            MediaStore.Images.Media.DATA);
                    // Only the first row is read; an empty cursor makes getString throw, and a
                    // null path throws at endsWith, both ending in the catch with the
                    // invalid-image toast.
                    cursor.moveToFirst();
                    String path = cursor.getString(colunm_index);

                    // The ending match is case-sensitive: photo.jpg passes, PHOTO.JPG does not.
                    if (path.endsWith("jpg") || path.endsWith("png") || path.endsWith("jpeg") || path.endsWith("bmp")) {
                        Bitmap bitmap;
                        // The preview is decoded from the content URI rather than the path, and
                        // try-with-resources closes the stream.
                        try (InputStream in = cr.openInputStream(uri)) {
                            bitmap = BitmapFactory.decodeStream(in);
                        }

                        if (requestCode == 1) {
                            img_feel.setImageBitmap(bitmap);
                            // The preview is shown before the upload finishes; picUrl stays empty
                            // until upload() is called.
                            persenter.uploadPic(FeelBackActivity.this, new File(path));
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
        }
        // super runs for every result, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only code 1, the one used by the runtime request in widgetClick, is handled.
        if (requestCode == 1) {
            // an interrupted request delivers an empty result array
            if (grantResults.length > 0 && grantResults[0] == PermissionChecker.PERMISSION_GRANTED) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, 1);
            } else {
                showToast("请到权限中打开相应权限");
            }
        }
    }
}
