/*
 * Edits the user's profile. initParams fills the three date wheels, hooks year and month changes
 * to onChanged, then requests the current profile. onServerSuccess routes by URL: a GET_USER reply
 * fills the form, and a successful USER_UPDATE posts a type 6 event and closes the screen. All
 * date handling rests on zero-based wheel positions, shared by onChanged, saveClick and setBirth:
 * year item i means MIN_YEAR + i, month item i means month i + 1, and day item i means day i + 1.
 */
package com.teldevan.checkpoint.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.teldevan.checkpoint.R;
import com.teldevan.checkpoint.model.EventUtil;
import com.teldevan.checkpoint.model.User;
import com.teldevan.checkpoint.utils.NetConstantValue;
import com.teldevan.checkpoint.view.wheelview.NumericWheelAdapter;
import com.teldevan.checkpoint.view.wheelview.OnWheelChangedListener;
import com.teldevan.checkpoint.view.wheelview.WheelView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.Locale;

/**
 * Description:修改用户信息
 */
public class UserEditActivity extends BaseActivity implements OnWheelChangedListener {
    /**
     * First selectable year; it offsets every year wheel index, both when reading the wheel and
     * when setting it.
     */
    private static final int MIN_YEAR = 1950;

    @Bind(R.id.et_user_name)
    EditText etUserName;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.rb_male)
    RadioButton rbMale;
    @Bind(R.id.rb_female)
    RadioButton rbFemale;
    @Bind(R.id.wv_year)
    WheelView wvYear;
    @Bind(R.id.wv_month)
    WheelView wvMonth;
    @Bind(R.id.wv_day)
    WheelView wvDay;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_edit;
    }

    @Override
    public void initParams() {
        // The upper end is the current calendar year read at start, so if that year is Y the wheel
        // holds Y - 1950 + 1 items.
        wvYear.setAdapter(new NumericWheelAdapter(MIN_YEAR, Calendar.getInstance().get(Calendar.YEAR)));
        wvMonth.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
        // The day wheel starts with 31 entries whatever the month; onChanged shrinks it once the
        // year or month moves.
        wvDay.setAdapter(new NumericWheelAdapter(1, 31, "%02d"));
        wvYear.addChangingListener(this);
        // The day wheel has no listener, since changing the day never changes the month length.
        wvMonth.addChangingListener(this);
        RequestParams params = getUserIdAndToken();
        if (params == null) {
            return;
        }
        getDataFromServerByPost(NetConstantValue.GET_USER, params, true);
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListeners() {

    }

    /**
     * 年或月改变时让日不超过当月天数
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // clear drops the current time fields, and the month is passed as the zero-based item
        // index, which matches Calendar's zero-based months.
        calendar.set(MIN_YEAR + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), 1);
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = wvDay.getCurrentItem();
        wvDay.setAdapter(new NumericWheelAdapter(1, maxDay, "%02d"));
        // The old index is read before the adapter is replaced. Example: day item 30 (the 31st)
        // with February of a non-leap year gives maxDay 28, so the selection becomes item 27, the
        // 28th.
        wvDay.setCurrentItem(Math.min(day, maxDay - 1));
    }

    @OnClick(R.id.btn_save)
    public void saveClick(View view) {
        String userName = etUserName.getText().toString().trim();
        if (userName.equals("")) {
            showToast("请输入用户名", MTOAST_DURATION);
            return;
        }
        RequestParams params = getUserIdAndToken();
        if (params == null) {
            return;
        }
        // Example: year item 40, month item 2 and day item 4 give 1990, 03 and 05 joined by
        // hyphens; Locale.US keeps the digits ASCII whatever the device locale.
        String birth = String.format(Locale.US, "%d-%02d-%02d", MIN_YEAR + wvYear.getCurrentItem(),
                wvMonth.getCurrentItem() + 1, wvDay.getCurrentItem() + 1);
        params.addBodyParameter("username", userName);
        params.addBodyParameter("phone", etPhone.getText().toString().trim());
        // Sex is sent as 1 when the male button is checked and 0 otherwise, the same coding the
        // GET_USER reply is read with.
        params.addBodyParameter("sex", rbMale.isChecked() ? "1" : "0");
        params.addBodyParameter("birth", birth);
        getDataFromServerByPost(NetConstantValue.USER_UPDATE, params, true);
    }

    @Override
    protected void onServerSuccess(String result, String url) {
        if (url.equals(NetConstantValue.GET_USER)) {
            User user = JSONObject.parseObject(result, User.class);
            // Any flag other than 1 leaves the form unchanged and shows no message.
            if (user != null && user.getFlag() == 1) {
                etUserName.setText(user.getData().getUsername());
                etPhone.setText(user.getData().getPhone());
                if (user.getData().getSex() == 1) {
                    rbMale.setChecked(true);
                } else {
                    rbFemale.setChecked(true);
                }
                setBirth(user.getData().getBirth());
            }
        } else if (url.equals(NetConstantValue.USER_UPDATE)) {
            JSONObject jsonObject = JSONObject.parseObject(result);
            if (jsonObject.getInteger("flag") == 1) {
                EventBus.getDefault().post(new EventUtil(6, ""));
                backActivity();
            } else {
                showToast(jsonObject.getString("msg"), MTOAST_DURATION);
            }
        }
    }

    /**
     * @param birth yyyy-MM-dd
     */
    private void setBirth(String birth) {
        if (birth == null) {
            return;
        }
        // Expects three hyphen-separated numbers and ignores other shapes; for parts 1990, 03 and
        // 05 the wheels move to items 40, 2 and 4. A non-numeric part stops at that part, and the
        // wheels already set stay moved.
        String[] parts = birth.split("-");
        if (parts.length != 3) {
            return;
        }
        try {
            wvYear.setCurrentItem(Integer.parseInt(parts[0]) - MIN_YEAR);
            wvMonth.setCurrentItem(Integer.parseInt(parts[1]) - 1);
            wvDay.setCurrentItem(Integer.parseInt(parts[2]) - 1);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onServerFailure(HttpException error, String msg, String url) {
        showToast(msg, MTOAST_DURATION);
    }
}
