/*
 * Edits the signed-in user's profile. initView fills the form from MyApplication.CurrentUser,
 * builds the date, sex, education and two-level city pickers, and loads the field list twice from
 * getFirstFieldList into two selectable lists. Each picker callback writes the chosen text back
 * into its TextView, and the city picker also stores the province and city in ui_province and
 * ui_city. The save button checks the form, joins the selected items of each list into
 * comma-separated fcs_id strings, and updateUserInfo posts everything as request parts. On success
 * the returned user replaces CurrentUser and the screen closes.
 */
package com.lanvaren.questionandanswer.ui.mine.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.base.UserBean;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.login.bean.SelectFieldBean;
import com.lanvaren.questionandanswer.ui.mine.adapter.SelectFieldFirstBasisAdapter;
import com.lanvaren.questionandanswer.ui.mine.adapter.SelectFieldFirstBasisTwoAdapter;
import com.lanvaren.questionandanswer.utils.DateUtils;
import com.lanvaren.questionandanswer.utils.NameLengthFilter;
import com.lanvaren.questionandanswer.utils.ToastUtils;
import com.lanvaren.questionandanswer.weight.RefreshDialog;
import com.lanvaren.questionandanswer.weight.TitleBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.RequestBody;

public class EditUserActivity extends BaseActivity {
    /**
     * Built once by intiTimePicker in initView, and shown by the date row click, so it must exist
     * before any click.
     */
    TimePickerView timePickerView;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.date_tv)
    TextView dateTv;
    @BindView(R.id.sex_tv)
    TextView sexTv;
    @BindView(R.id.city_tv)
    TextView cityTv;
    @BindView(R.id.company_et)
    EditText companyEt;
    @BindView(R.id.position_et)
    EditText positionEt;
    @BindView(R.id.card_id_et)
    EditText cardIdEt;
    @BindView(R.id.edu_tv)
    TextView eduTv;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Items selected in this list become ui_class_interest on save.
     */
    SelectFieldFirstBasisAdapter adapter = new SelectFieldFirstBasisAdapter();
    @BindView(R.id.recycler_view_two)
    RecyclerView recyclerViewTwo;
    /**
     * Items selected in this list become ui_class_goodat on save.
     */
    SelectFieldFirstBasisTwoAdapter twoAdapter = new SelectFieldFirstBasisTwoAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_user;
    }

    @Override
    protected boolean buildTitle(TitleBar bar) {
        bar.setTitleText("编辑资料");
        return true;
    }

    @Override
    protected void initData(Bundle bundle) {

    }

    @Override
    protected void initView() {
        // Limits the nickname input through NameLengthFilter with a limit of 12.
        InputFilter[] filters = {new NameLengthFilter(12)};
        nameEt.setFilters(filters);

        // Both adapters are attached before setData and setData1 start their requests, so the
        // replies land in lists already on screen.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerViewTwo.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerViewTwo.setAdapter(twoAdapter);
        setData();
        setData1();
        // Every picker is built before getData runs, so each one exists by the time the user can
        // tap a row.
        intiTimePicker();
        setSexData();
        setEduData();
        initCity();
        // Runs last so the stored profile fills the form, and it also sets the backing strings
        // that save falls back on.
        getData();
    }

    /**
     * Copies the stored profile into the form and into the backing fields; ui_class_goodat and
     * ui_class_interest set here let a save pass with no new list selection.
     */
    void getData() {
        nameEt.setText(MyApplication.CurrentUser.userInfo.ui_nickName);
        sexTv.setText(MyApplication.CurrentUser.userInfo.ui_sex);
        dateTv.setText(MyApplication.CurrentUser.userInfo.ui_birthday);
        // Province and city are joined with no separator, the same way the city picker writes
        // them.
        cityTv.setText(MyApplication.CurrentUser.userInfo.ui_province + MyApplication.CurrentUser.userInfo.ui_city);
        ui_province = MyApplication.CurrentUser.userInfo.ui_province;
        ui_city = MyApplication.CurrentUser.userInfo.ui_city;
        ui_class_goodat = MyApplication.CurrentUser.userInfo.ui_class_goodat;
        ui_class_interest = MyApplication.CurrentUser.userInfo.ui_class_interest;
        companyEt.setText(MyApplication.CurrentUser.userInfo.ui_company);
        positionEt.setText(MyApplication.CurrentUser.userInfo.ui_position);
        cardIdEt.setText(MyApplication.CurrentUser.userInfo.ui_idCard);
        eduTv.setText(MyApplication.CurrentUser.userInfo.ui_edu);
    }

    void intiTimePicker() {
//时间选择器
        /**
         * @description
         *
         * 注意：如果手动设置了时间范围限制，即调用过setRangDate方法设置了起始和终止时间，
         * 并且设置的时间跨度超过一年，例如设置成：setRangDate(2014,1,23, 2015,2,23);
         * 那么就必须手动设置默认选中日期，即调用setDate方法，否则控件无法确定默认日期，从而造成显示错乱。
         * 正常情况下，只需要设置起始和终止时间跨度小于一年，就无需手动设置默认选中日期。即可以不用调用setDate方法。
         */
        List<Boolean> list = new ArrayList<>();
        // Six flags for year, month, day, hour, minute and second, so only the three date columns
        // are shown.
        list.add(true);
        list.add(true);
        list.add(true);
        list.add(false);
        list.add(false);
        list.add(false);
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        Calendar selectedDate = Calendar.getInstance();
        Calendar nowDate = Calendar.getInstance();
        String SYear = String.valueOf(nowDate.get(Calendar.YEAR));
        String SMonth = String.valueOf(nowDate.get(Calendar.MONTH));
        String Sday = String.valueOf(nowDate.get(Calendar.DATE));
        // Calendar months are zero-based, so this is 1 January 1900, the earliest birth date that
        // can be picked.
        startDate.set(1900, 0, 1);
        // Ends the range at today, so a future birth date can't be picked.
        endDate.set(nowDate.get(Calendar.YEAR), nowDate.get(Calendar.MONTH), nowDate.get(Calendar.DATE));
        // Opens on today; setDate is called because the range spans more than a year, as the note
        // above requires.
        selectedDate.set(nowDate.get(Calendar.YEAR), nowDate.get(Calendar.MONTH), nowDate.get(Calendar.DATE));
        timePickerView = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // DateUtils.getTime formats the picked date into the text that updateUserInfo
                // later sends unchanged.
                dateTv.setText(DateUtils.getTime(date));
            }
        }).setType(new boolean[]{list.get(0), list.get(1), list.get(2), list.get(3), list.get(4), list.get(5)})//分别对应年月日时分秒
                .setTitleText("选择出生日期")
                .setOutSideCancelable(true)
                .isCyclic(true)//是否循环滚动
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDividerColor(Color.parseColor("#eeeeee"))
                .setTextColorCenter(Color.parseColor("#333333"))
                .setCancelColor(Color.parseColor("#333333"))
                .setSubmitColor(Color.parseColor("#EE6028"))
                .setTitleColor(Color.parseColor("#333333"))
                .setTextColorOut(Color.parseColor("#80333333"))
                .setTitleBgColor(Color.parseColor("#ffffff"))
                .setCancelText("取消")
                .setSubmitText("确认")
                .setTitleSize(16)
                .setSubCalSize(14)
                .setContentTextSize(16)//滚轮文字大小
                .setLabel("", "", "", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false)//是否显示为对话框样式
                .build();
    }

    OptionsPickerView pvOptionsSex;
    ArrayList<String> listSex = new ArrayList<>();

    /**
     * Adds the two options and builds the picker; each call appends to listSex.
     */
    void setSexData() {
        listSex.add("男");
        listSex.add("女");
        initSex();
    }

    void initSex() {
        pvOptionsSex = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String pickerSex = listSex.size() > 0 ?
                        listSex.get(options1) : "";
                sexTv.setText(pickerSex);
            }
        }).setTitleText("性别").setCancelText("取消").setSubCalSize(15)
                .setCancelColor(Color.parseColor("#1677FF")).setSubmitText("确定").setSubCalSize(15)
                .setTitleSize(15).setTitleBgColor(Color.parseColor("#FFFFFF")).setSubmitColor(Color.parseColor("#1677FF"))
                .setTextColorCenter(Color.parseColor("#333333")).setTextColorOut(Color.parseColor("#999999"))
                .setContentTextSize(20)
                .build();

        // A single list gives a one-column picker.
        pvOptionsSex.setPicker(listSex);

    }

    OptionsPickerView pvOptionsEdu;
    ArrayList<String> listEdu = new ArrayList<>();

    /**
     * Same pattern as setSexData with five education levels; the chosen label text itself is what
     * gets saved.
     */
    void setEduData() {
        listEdu.add("不限");
        listEdu.add("专科");
        listEdu.add("本科");
        listEdu.add("研究生");
        listEdu.add("博士");
        initEdu();
    }

    void initEdu() {
        pvOptionsEdu = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String pickerSex = listEdu.size() > 0 ?
                        listEdu.get(options1) : "";
                eduTv.setText(pickerSex);
            }
        }).setTitleText("学历").setCancelText("取消").setSubCalSize(15)
                .setCancelColor(Color.parseColor("#1677FF")).setSubmitText("确定").setSubCalSize(15)
                .setTitleSize(15).setTitleBgColor(Color.parseColor("#FFFFFF")).setSubmitColor(Color.parseColor("#1677FF"))
                .setTextColorCenter(Color.parseColor("#333333")).setTextColorOut(Color.parseColor("#999999"))
                .setContentTextSize(20)
                .build();

        pvOptionsEdu.setPicker(listEdu);
    }

    /**
     * Province and city sent on save; getData sets them, and each confirmed city pick replaces
     * them.
     */
    String ui_city, ui_province;
    OptionsPickerView pvOptions;

    /**
     * Builds the city picker from MyApplication.options1Items and options2Items, which need
     * entries for the picker to show any rows.
     */
    void initCity() {
        pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx1 = MyApplication.options1Items.size() > 0 ?
                        MyApplication.options1Items.get(options1).getPickerViewText() : "";
                // City text at row option2 of the chosen province, or empty when that province has
                // no cities.
                String tx2 = MyApplication.options2Items.size() > 0
                        && MyApplication.options2Items.get(options1).size() > 0 ?
                        MyApplication.options2Items.get(options1).get(option2) : "";
                String tx3 = MyApplication.options2Items.size() > 0
                        && MyApplication.options3Items.get(options1).size() > 0
                        && MyApplication.options3Items.get(options1).get(option2).size() > 0 ?
                        MyApplication.options3Items.get(options1).get(option2).get(options3) : "";
                // When the province row reads "不限", the city is set to the same label whatever the
                // second column showed.
                if (tx1.equals("不限")) {
                    tx2 = "不限";
                }
                ui_province = tx1;
                ui_city = tx2;
                // Example: province index 2 and city index 1 give the text of options1Items.get(2)
                // followed directly by options2Items.get(2).get(1), shown as one string.
                String tx = tx1 + tx2;
                cityTv.setText(tx);
            }
        }).setTitleText("城市选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).build();
        // Two lists make a two-column picker, so options3 stays at its default.
        pvOptions.setPicker(MyApplication.options1Items, MyApplication.options2Items);//二级选择器
    }

    /**
     * Loads the field list into adapter; a failure goes to showDError and leaves the list empty.
     */
    void setData() {
        APPApi.getHttpService().getFirstFieldList()
                .compose(XApi.<SelectFieldBean>getApiTransformer())
                .compose(XApi.<SelectFieldBean>getScheduler())
                .subscribe(new ApiSubscriber<SelectFieldBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(SelectFieldBean bean) {
                        adapter.setNewData(bean.data);
                    }
                });
    }

    /**
     * Same request as setData, but the result fills twoAdapter, so the two lists keep separate
     * selection state.
     */
    void setData1() {
        APPApi.getHttpService().getFirstFieldList()
                .compose(XApi.<SelectFieldBean>getApiTransformer())
                .compose(XApi.<SelectFieldBean>getScheduler())
                .subscribe(new ApiSubscriber<SelectFieldBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(SelectFieldBean bean) {
                        twoAdapter.setNewData(bean.data);
                    }
                });
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected void addListener() {

    }


    /**
     * ButterKnife routes the five row and button clicks here through EditUserActivity_ViewBinding.
     */
    @OnClick({R.id.date_ll, R.id.sex_ll, R.id.city_ll, R.id.edu_ll, R.id.over_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.date_ll:
                timePickerView.show();
                break;
            case R.id.sex_ll:
                // Builds the picker when it is absent instead of showing it on this tap.
                if (pvOptionsSex != null) {
                    pvOptionsSex.show();
                } else {
                    setSexData();
                }
                break;
            case R.id.city_ll:
                pvOptions.show();
                break;
            case R.id.edu_ll:
                if (pvOptionsEdu != null) {
                    pvOptionsEdu.show();
                } else {
                    setEduData();
                }
                break;
            // Checks the required fields in screen order; the first empty one shows a toast and
            // stops the save. The ID card field is not among them.
            case R.id.over_bt:
                if (TextUtils.isEmpty(nameEt.getText().toString())) {
                    ToastUtils.showToast("请输入昵称");
                    return;
                }
                if (TextUtils.isEmpty(dateTv.getText().toString())) {
                    ToastUtils.showToast("请选择出生日期");
                    return;
                }
                if (TextUtils.isEmpty(sexTv.getText().toString())) {
                    ToastUtils.showToast("请选择性别");
                    return;
                }
                if (TextUtils.isEmpty(cityTv.getText().toString())) {
                    ToastUtils.showToast("请选择所在城市");
                    return;
                }
                if (TextUtils.isEmpty(companyEt.getText().toString())) {
                    ToastUtils.showToast("请输入公司/单位名称");
                    return;
                }
                if (TextUtils.isEmpty(positionEt.getText().toString())) {
                    ToastUtils.showToast("请输入职位/职务名称");
                    return;
                }

                if (TextUtils.isEmpty(eduTv.getText().toString())) {
                    ToastUtils.showToast("请选择学历");
                    return;
                }

                // Counts the selected second-level items across all groups in adapter.
                int i = 0;
                List<SelectFieldBean.DataBean> data1 = adapter.getData();
                for (SelectFieldBean.DataBean dataBean : data1) {
                    List<SelectFieldBean.DataBean.DataBeanX> second = dataBean.second;
                    for (SelectFieldBean.DataBean.DataBeanX dataBeanX : second) {
                        if (dataBeanX.isSelect) {
                            i = i + 1;
                        }
                    }
                }
                // Zero selections pass only if the profile already holds an interest string from
                // getData.
                if (i <= 0) {
                    if (TextUtils.isEmpty(ui_class_interest)) {
                        ToastUtils.showToast("至少选择一个感兴趣领域");
                        return;
                    }
                }
                // Example: selected items with fcs_id 3 and 7 give "3,7," and the trim below turns
                // it into "3,7".
                String ui_class_interest1 = "";
                List<SelectFieldBean.DataBean> data = adapter.getData();
                for (SelectFieldBean.DataBean dataBean : data) {
                    List<SelectFieldBean.DataBean.DataBeanX> second = dataBean.second;
                    for (SelectFieldBean.DataBean.DataBeanX dataBeanX : second) {
                        if (dataBeanX.isSelect) {
                            ui_class_interest1 = ui_class_interest1 + dataBeanX.fcs_id + ",";
                        }
                    }
                }
                // Drops the trailing comma; an empty string stays empty.
                if (ui_class_interest1.length() > 0) {
                    ui_class_interest1 = ui_class_interest1.substring(0, ui_class_interest1.length() - 1);
                }


                int i1 = 0;
                List<SelectFieldBean.DataBean> data2 = twoAdapter.getData();
                for (SelectFieldBean.DataBean dataBean : data2) {
                    List<SelectFieldBean.DataBean.DataBeanX> second = dataBean.second;
                    for (SelectFieldBean.DataBean.DataBeanX dataBeanX : second) {
                        if (dataBeanX.isSelect) {
                            i1 = i1 + 1;
                        }
                    }
                }
                // Same rule for twoAdapter: zero selections pass only with an existing goodat
                // string.
                if (i1 <= 0) {
                    if (TextUtils.isEmpty(ui_class_goodat)) {
                        ToastUtils.showToast("至少选择一个擅长领域");
                        return;
                    }
                }
                String ui_class_goodat1 = "";
                List<SelectFieldBean.DataBean> data3 = twoAdapter.getData();
                for (SelectFieldBean.DataBean dataBean : data3) {
                    List<SelectFieldBean.DataBean.DataBeanX> second = dataBean.second;
                    for (SelectFieldBean.DataBean.DataBeanX dataBeanX : second) {
                        if (dataBeanX.isSelect) {
                            ui_class_goodat1 = ui_class_goodat1 + dataBeanX.fcs_id + ",";
                        }
                    }
                }
                if (ui_class_goodat1.length() > 0) {
                    ui_class_goodat1 = ui_class_goodat1.substring(0, ui_class_goodat1.length() - 1);
                }

                // The new strings replace the stored ones only when non-empty, so saving with
                // nothing selected sends the old values again.
                if (!TextUtils.isEmpty(ui_class_goodat1)) {
                    ui_class_goodat = ui_class_goodat1;
                }
                if (!TextUtils.isEmpty(ui_class_interest1)) {
                    ui_class_interest = ui_class_interest1;
                }
                updateUserInfo();
                break;
        }
    }

    String ui_class_interest, ui_class_goodat;

    /**
     * Shows a progress dialog, sends each field as a RequestBody with no media type, in the order
     * of the service method's parameters, and hides the dialog on both success and failure.
     */
    void updateUserInfo() {
        RefreshDialog.getInstance().showProcessDialog(mContext);
        // Passed empty, so no extra parts are added.
        HashMap<String, RequestBody> map = new HashMap<>();
        APPApi.getHttpService().updateUserInfo(
                RequestBody.create(null, MyApplication.CurrentUser.userInfo.ui_user_id),
                RequestBody.create(null, MyApplication.CurrentUser.userInfo.ui_token),
                RequestBody.create(null, nameEt.getText().toString()),
                RequestBody.create(null, sexTv.getText().toString()),
                RequestBody.create(null, dateTv.getText().toString()),
                RequestBody.create(null, ui_province),
                RequestBody.create(null, ui_city),
                RequestBody.create(null, ui_class_interest),
                RequestBody.create(null, ui_class_goodat),
                RequestBody.create(null, companyEt.getText().toString()),
                RequestBody.create(null, positionEt.getText().toString()),
                RequestBody.create(null, cardIdEt.getText().toString()),
                RequestBody.create(null, eduTv.getText().toString()),
                map)
                .compose(XApi.<UserBean>getApiTransformer())
                .compose(XApi.<UserBean>getScheduler())
                .subscribe(new ApiSubscriber<UserBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        RefreshDialog.getInstance().cancleShow();
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(UserBean bean) {
                        RefreshDialog.getInstance().cancleShow();
                        ToastUtils.showToast("保存修改");
                        // The user returned by the server becomes the app-wide current user, so
                        // other screens read the saved values.
                        MyApplication.CurrentUser = bean.data;
                        finish();
                    }
                });
    }

    /**
     * Checks an 18-character identity number and shows a toast with the reason on failure. Spaces
     * are removed first, then the value must be 17 digits followed by a digit, x or X.
     */
    public static boolean isIdNO(Context context, String id) {
        boolean valided = false;
        id = id.replace(" ", "");
        String eighteenidRule = "(\\d{17}[0-9xX])";

        Pattern p1 = Pattern.compile(eighteenidRule);
        Matcher m = p1.matcher(id);
        valided = m.matches();

        if (valided) {
            System.out.println("您的出生年月日是：");
            // Characters 7–10, 11–12 and 13–14 are read as year, month and day; for example
            // "19850412" there gives 1985, 04 and 12, which passes.
            Pattern birthDatePattern = Pattern.compile("\\d{6}(\\d{4})(\\d{2})(\\d{2}).*");
            m = birthDatePattern.matcher(id);
            if (m.find()) {
                String year = m.group(1);
                String month = m.group(2);
                String date = m.group(3);
                // Rejects a year before 1900, a month above 12 or a day above 31; the first regex
                // already ensures these groups are digits, so parseInt can't throw.
                if (Integer.parseInt(year) < 1900 || Integer.parseInt(month) > 12 || Integer.parseInt(date) > 31) {
                    ToastUtils.showToast("身份证号码不正确, 请检查");
                    return false;
                }
                valided = true;
            }

        } else {
            ToastUtils.showToast("请输入正确的身份证号码");
        }
        return valided;
    }
}
