/*
 * Hosts four fragment screens in one container and switches between them from a radio group.
 * initParams adds the home fragment. onCheckedChanged maps the checked button to a position and a
 * fragment, and switchContent hides the current fragment and either adds or shows the new one,
 * keeping currentFragment in step. position is saved with the instance state and used on restore
 * to recheck the matching button and show its fragment. A back press exits only when it is
 * repeated within two seconds, and JPush is told of each resume and pause.
 */
package com.teldevan.checkpoint.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.Bind;

import cn.jpush.android.api.JPushInterface;

import com.teldevan.checkpoint.R;
import com.teldevan.checkpoint.fragments.ErrorSubjectFragment;
import com.teldevan.checkpoint.fragments.HomeFragment;
import com.teldevan.checkpoint.fragments.SettingFragment;
import com.teldevan.checkpoint.fragments.VideoFragment;
import com.teldevan.checkpoint.view.ShadowChangeRadioButton;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * These bound fields are package-private so MainActivity$$ViewBinder, in the same package, can
     * assign them directly.
     */
    @Bind(R.id.view_root)
    View viewRoot;

    @Bind(R.id.radio_group)
    RadioGroup radioGroup;


    @Bind(R.id.button0)
    ShadowChangeRadioButton radioButton0;

    @Bind(R.id.button1)
    ShadowChangeRadioButton radioButton1;

    @Bind(R.id.button2)
    ShadowChangeRadioButton radioButton2;

    @Bind(R.id.button3)
    ShadowChangeRadioButton radioButton3;


    private static final String TAG = "MainActivity";

    /**
     * The four screens are created once with the activity and then reused; switchContent hides and
     * shows them instead of replacing them, so each keeps its state.
     */
    private HomeFragment homeFragment = new HomeFragment();

    private ErrorSubjectFragment errorSubjectFragment = new ErrorSubjectFragment();

    private VideoFragment videoFragment = new VideoFragment();

    private SettingFragment settingFragment = new SettingFragment();

    /**
     * Must always be the fragment now visible, because switchContent hides it before bringing in
     * the next one.
     */
    private Fragment currentFragment;// 当前显示的fragment

    /**
     * Values 0 to 3 match button0 to button3; this value is what survives in the saved instance
     * state.
     */
    private int position = 0;

    private FragmentTransaction transaction;

    @Override
    protected void findViews() {

        // Registering here routes every button selection to onCheckedChanged.
        radioGroup.setOnCheckedChangeListener(this);

    }

    @Override
    protected void setListeners() {

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initParams() {
        // Setting currentFragment to the home fragment, which is then added, means the first hide
        // in switchContent acts on a fragment that is already in the container.
        currentFragment = homeFragment;
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, homeFragment);
        transaction.commit();
    }


    // 点击相应Button时显示相应的界面
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Resets the background to the home image on every change; only the button2 case then
        // overrides it with the video image, so this line must stay before the switch.
        viewRoot.setBackgroundResource(R.drawable.home_bj);

        switch (checkedId) {
            case R.id.button0:       // 点击的第一个Button
                position = 0;
                switchContent(homeFragment);
                break;

            case R.id.button1:
                position = 1;
                switchContent(errorSubjectFragment);
                break;

            case R.id.button2:
                position = 2;
                viewRoot.setBackgroundResource(R.drawable.video_bj);
                switchContent(videoFragment);
                break;

            case R.id.button3:
                position = 3;
                switchContent(settingFragment);
                break;
        }

    }

    /**
     * 切换显示界面
     */
    public void switchContent(Fragment to) {
        // Choosing the screen already shown starts no transaction; for example, re-checking
        // button0 while home is visible does nothing.
        if (currentFragment != to) {
            transaction = getSupportFragmentManager().beginTransaction();
            // A fragment is added on its first showing only; after that it is just hidden and
            // shown.
            if (!to.isAdded()) {    // 先判断是否被add过
                transaction.hide(currentFragment).add(R.id.fragment_container, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {

                transaction.hide(currentFragment).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
            currentFragment = to;
        }
    }



    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        // getInt returns 0 when the key is absent, which falls through to the home screen.
        position = savedInstanceState.getInt("position");
        setRestoreFragment(position);

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        // The key "position" must match the one read in onRestoreInstanceState.
        outState.putInt("position", position);

    }

    private void setRestoreFragment(int fragmentIndex) {
        switch (fragmentIndex) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                }
                // When setChecked changes the selection it also fires onCheckedChanged, which
                // calls switchContent first; the call below is then skipped by the currentFragment
                // check.
                radioButton0.setChecked(true);
                switchContent(homeFragment);
                break;

            case 1:
                if (errorSubjectFragment == null) {
                    errorSubjectFragment = new ErrorSubjectFragment();
                }
                radioButton1.setChecked(true);
                switchContent(errorSubjectFragment);
                break;

            case 2:
                if (videoFragment == null) {
                    videoFragment = new VideoFragment();
                }
                radioButton2.setChecked(true);
                switchContent(videoFragment);
                break;

            case 3:
                if (settingFragment == null) {
                    settingFragment = new SettingFragment();
                }
                radioButton3.setChecked(true);
                switchContent(settingFragment);
                break;
        }
    }

    /**
     * Time of the last back press that showed the toast; starting at 0 makes the first press
     * always show it.
     */
    private long exitTime = 0; //实现两次退出程序


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) { //判断点击的是否为返回键
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) { //仅处理首次按下
                // For example, a first press at time t sets exitTime to t. A second press at
                // t+1500 ms exits, while one at t+2500 ms shows the toast again and resets the
                // timer.
                if ((System.currentTimeMillis() - exitTime) > 2000) { //判断两次点击的事件间隔
                    Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();
                } else {
                    //退出程序的操作
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
            }
            // Consumes both the down and up events of the back key, so the default back handling
            // never runs.
            return true; //是点击事件处理完成后不再执行
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call so JPush sees this activity's foreground time.
        JPushInterface.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

}
