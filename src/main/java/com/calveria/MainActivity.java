/*
 * Runs the app's bottom-tab screen: four tab views switch fragments inside one container, and a
 * version check started at creation may raise an update dialog. Each tab click resets all icons
 * and labels, highlights the chosen one and calls showFragment, which creates a fragment once
 * under a tag equal to its index and later only hides and shows it. The study and account tabs
 * need the stored login flag and open the login screen instead, and onResume falls back to the
 * home tab while logged out. Two back presses within two seconds end the process.
 */
package com.calveria;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calveria.base.BaseActivity;
import com.calveria.enpty.UpData;
import com.calveria.ui_home.AccountFragment;
import com.calveria.ui_home.HomeFragment;
import com.calveria.ui_home.LiveFragment;
import com.calveria.ui_home.StudyFragment;
import com.calveria.ui_home.TeacherFragment;
import com.calveria.ui_login.LoginActivity;
import com.calveria.utils.SpfUtils;
import com.calveria.utils.UpdateService;

public class MainActivity extends BaseActivity implements UpDataView {
    /**
     * Time of the last back press in milliseconds; starting at 0 makes the first press always show
     * the hint.
     */
    private long mExitTime = 0;
    LinearLayout home, discovery, mine;
    RelativeLayout study;

    ImageView img;//设置第一个页面的图片的控件
    ImageView img01;//第二个
    ImageView img03;//第三个
    ImageView img04;//第四个
    private TextView tx_00;
    private TextView tx_01;
    private TextView tx_03;
    private TextView tx_04;

    /**
     * The fragment now on screen; showFragment hides it before showing the next one.
     */
    Fragment currentFragment;
    private UpdataPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        //绑定控件
        home = (LinearLayout) findViewById(R.id.bottom_00);
        discovery = (LinearLayout) findViewById(R.id.bottom_01);
        study = (RelativeLayout) findViewById(R.id.bottom_03);
        mine = (LinearLayout) findViewById(R.id.bottom_04);
        home.setOnClickListener(this);
        discovery.setOnClickListener(this);
        mine.setOnClickListener(this);
        study.setOnClickListener(this);

        //设置图片和文字的控件
        img = (ImageView) findViewById(R.id.img_00);
        img01 = (ImageView) findViewById(R.id.img_01);
        img03 = (ImageView) findViewById(R.id.img_03);
        img04 = (ImageView) findViewById(R.id.img_04);
        tx_01 = (TextView) findViewById(R.id.tx_01);
        tx_03 = (TextView) findViewById(R.id.tx_03);
        tx_04 = (TextView) findViewById(R.id.tx_04);
        tx_00 = (TextView) findViewById(R.id.tx_00);
        // Starts on the home tab: icons reset, home icon highlighted, fragment 0 added.
        resetBottomIcon();
        img.setImageResource(R.mipmap.one1);
        showFragment(0, true);

        // The version check runs once per creation of this activity; a differing version comes
        // back through updata.
        presenter = new UpdataPresenter(this);
        presenter.updata(this);
    }

    @Override
    protected void bindView() {

    }

    @Override
    protected void widgetClick(View v) {
        // Index 2 is never shown; the study tab maps to 3 or 5 so each role keeps its own tagged
        // fragment.
        switch (v.getId()) {
            case R.id.bottom_00:
                resetBottomIcon();
                img.setImageResource(R.mipmap.one1);
                tx_00.setTextColor(ContextCompat.getColor(this, R.color.blue));
                showFragment(0, false);
                break;
            case R.id.bottom_01:
                resetBottomIcon();
                img01.setImageResource(R.mipmap.two1);
                tx_01.setTextColor(ContextCompat.getColor(this, R.color.blue));
                showFragment(1, false);
                break;
            case R.id.bottom_03:
                // The login flag defaults to false; when false the tabs stay as they are and only
                // the login screen opens.
                if ((boolean) SpfUtils.get(this, "login", false)) {
                    // The stored account type picks the page: the teacher value gives
                    // TeacherFragment (5), anything else, including the empty default, gives
                    // StudyFragment (3), both under the same tab highlight.
                    if ("教师".equals((String) SpfUtils.get(this, "type", ""))) {
                        resetBottomIcon();
                        img03.setImageResource(R.mipmap.three1);
                        tx_03.setTextColor(ContextCompat.getColor(this, R.color.blue));
                        showFragment(5, false);
                    } else {
                        resetBottomIcon();
                        img03.setImageResource(R.mipmap.three1);
                        tx_03.setTextColor(ContextCompat.getColor(this, R.color.blue));
                        showFragment(3, false);
                    }
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.bottom_04:
                if ((boolean) SpfUtils.get(this, "login", false)) {
                    resetBottomIcon();
                    img04.setImageResource(R.mipmap.four1);
                    tx_04.setTextColor(ContextCompat.getColor(this, R.color.blue));
                    showFragment(4, false);
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * The tag is the index as a string, e.g. 3 becomes "3", so a later call finds the same
     * instance instead of adding a second one.
     */
    private void showFragment(int frag, boolean isFirstIn) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(frag + "");
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        if (fragment == null) {
            switch (frag) {
                case 0:
                    fragment = new HomeFragment();
                    break;
                case 1:
                    fragment = new LiveFragment();
                    break;
                case 3:
                    fragment = new StudyFragment();
                    break;
                case 4:
                    fragment = new AccountFragment();
                    break;
                case 5:
                    fragment = new TeacherFragment();
                    break;
            }
            ft.add(R.id.frame_home, fragment, "" + frag);
        }

        // On the first call nothing is hidden, and the added fragment shows by default. Passing
        // the current index hides and shows the same fragment in one transaction, leaving it
        // visible.
        if (currentFragment != null) {
            ft.hide(currentFragment);
            currentFragment.setUserVisibleHint(false);
            ft.show(fragment);
        }
        ft.commit();
        // Set right after commit, though the transaction itself runs later, so the next call hides
        // this one.
        this.currentFragment = fragment;
    }

    /**
     * Puts all four tabs in the unselected state; each caller then highlights the chosen tab.
     */
    void resetBottomIcon() {
        img.setImageResource(R.mipmap.one);
        img01.setImageResource(R.mipmap.two);
        img03.setImageResource(R.mipmap.three);
        img04.setImageResource(R.mipmap.four);
        tx_00.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.texthintcolar));
        tx_01.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.texthintcolar));
        tx_03.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.texthintcolar));
        tx_04.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.texthintcolar));
    }

    /**
     * Empty, so error messages from the version check are not shown here.
     */
    @Override
    public void toast(String toast) {
    }

    @Override
    public void notifyUI() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time this screen returns while logged out, for example after the login screen
        // closes, it goes back to the home tab so no login-only tab stays selected.
        if (!(boolean) SpfUtils.get(this, "login", false)) {
            resetBottomIcon();
            img.setImageResource(R.mipmap.one1);
            showFragment(0, true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // All back key events return true, so the default back handling never runs; only the first
        // down event of a press, with no repeats, counts toward exit.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                exitApp();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void exitApp() {
        // Example: with the last press at 10000, a press at 11500 gives 1500, not over 2000, and
        // exits; one at 12500 gives 2500 and just shows the hint. The time is stored after either
        // branch.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            showToast(getString(R.string.onemore));
        } else {
            System.exit(0);
        }
        mExitTime = System.currentTimeMillis();
    }

    public void showUpDataPopupWindow(UpData data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Created first and held final so both button handlers can dismiss it.
        final AlertDialog dialog = builder.create();
        builder.setTitle(null);
        View view = LayoutInflater.from(this).inflate(R.layout.popuwindow_updata, null);

        //取消按钮
        TextView cancel = (TextView) view.findViewById(R.id.cancel_updata);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // forceCheck 1 makes the update compulsory: cancelling closes the dialog and ends
                // the process; any other value only closes it.
                if (data.getData().getForceCheck() == 1) {
                    //强制更新
                    dialog.dismiss();
                    System.exit(0);
                } else {
                    dialog.dismiss();
                }
            }
        });

        //更新按钮
        TextView update = (TextView) view.findViewById(R.id.updata);
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the download service with the app name and the reply's download URL, then
                // closes the dialog.
                Intent intent = new Intent(MainActivity.this, UpdateService.class);
                intent.putExtra("App_Name", "kefang");
                intent.putExtra("url", data.getData().getDownload());
                startService(intent);
                dialog.dismiss();
            }
        });
        dialog.setView(view);
        dialog.show();
    }

    /**
     * Reached only when the presenter finds a differing version code.
     */
    @Override
    public void updata(UpData data) {
        showUpDataPopupWindow(data);
    }
}
