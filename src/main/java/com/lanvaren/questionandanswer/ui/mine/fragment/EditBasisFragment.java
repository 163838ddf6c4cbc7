/*
 * Lets the signed-in user edit their basic profile and save it to the server. initView fills the
 * form from MyApplication.CurrentUser and builds the birthday, sex, education and city pickers. It
 * also requests the first-level field list twice, once into the interest adapter and once into the
 * good-at adapter. Picker callbacks write the chosen text into the labels, and the city picker
 * also writes the province and city fields. The submit button checks the required fields and the
 * field selections, then updateUserInfo posts every value and, on success, replaces CurrentUser
 * and closes the host activity.
 */
package com.lanvaren.questionandanswer.ui.mine.fragment;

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
import com.lanvaren.questionandanswer.base.BaseFragment;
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

/**
 * 修改个人的基础资料
 */
public class EditBasisFragment extends BaseFragment {
    /**
     * Each view field below is assigned by EditBasisFragment_ViewBinding from this fragment's
     * layout and set back to null when that binding is unbound.
     */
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
    @BindView(R.id.recycler_view_two)
    RecyclerView recyclerViewTwo;
    /**
     * adapter supplies the interest selections (ui_class_interest) and twoAdapter supplies the
     * good-at selections (ui_class_goodat); both are filled by the asynchronous requests in
     * setData and setData1.
     */
    SelectFieldFirstBasisAdapter adapter = new SelectFieldFirstBasisAdapter();
    SelectFieldFirstBasisTwoAdapter twoAdapter = new SelectFieldFirstBasisTwoAdapter();
    /**
     * These stay null until their init method builds them, which is why onViewClicked checks the
     * sex and education pickers before calling show().
     */
    OptionsPickerView pvOptionsSex, pvOptionsEdu;
    TimePickerView timePickerView;
    /**
     * The picker's selected index is looked up in these lists, so the order in which items are
     * added decides which text each index yields; every call to setSexData or setEduData appends
     * another full set.
     */
    ArrayList<String> listSex = new ArrayList<>();
    ArrayList<String> listEdu = new ArrayList<>();
    OptionsPickerView pvOptions;
    /**
     * ui_province and ui_city start from CurrentUser and are overwritten by the city picker; the
     * two class strings hold comma-joined fcs_id values that are kept as the fallback when no
     * field is ticked.
     */
    String ui_city, ui_province, ui_class_interest, ui_class_goodat;

    /**
     * Supplies an empty arguments Bundle, so nothing here reads arguments.
     */
    public static EditBasisFragment newInstance() {
        Bundle args = new Bundle();
        EditBasisFragment fragment = new EditBasisFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_edit_basis;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // NameLengthFilter(12) caps what can be typed into the nickname box.
        InputFilter[] filters = {new NameLengthFilter(12)};
        nameEt.setFilters(filters);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerViewTwo.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        recyclerViewTwo.setAdapter(twoAdapter);
        // Both requests return asynchronously, so the two lists may still be empty while the rest
        // of initView runs.
        setData();
        setData1();

        // The pickers are built before getData fills the form, so every picker exists by the time
        // the user can tap a row.
        intiTimePicker();
        setSexData();
        setEduData();
        initCity();
        getData();
    }

    /**
     * Copies the stored profile into the views and fields; the city label joins province and city
     * with no separator, so "A" and "B" show as "AB".
     */
    void getData() {
        nameEt.setText(MyApplication.CurrentUser.userInfo.ui_nickName);
        sexTv.setText(MyApplication.CurrentUser.userInfo.ui_sex);
        dateTv.setText(MyApplication.CurrentUser.userInfo.ui_birthday);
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

    //时间选择器的初始化
    void intiTimePicker() {
        // The flags switch on year, month and day and switch off hour, minute and second.
        boolean[] type = {true, true, true, false, false, false};    //只显示年月日，不显示时分秒

        //set start date
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        Calendar defaultDate = Calendar.getInstance();
        //现在的时间
        Calendar now = Calendar.getInstance();
        String year = String.valueOf(now.get(Calendar.YEAR));
        String month = String.valueOf(now.get(Calendar.MONTH));
        String date = String.valueOf(now.get(Calendar.DATE));
        // Calendar months are zero-based, so month 0 here is January.
        startDate.set(1900, 0, 1);//最早可选1900年1月1日
        // The range ends at today, so a birthday in the future cannot be picked.
        endDate.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));//只显示到现在为止
        defaultDate.set(1990, 0 + 1, 1);//设置日历显示的默认年月日
        //时间选择器
        timePickerView = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The formatted text shown here is the exact birthday string that updateUserInfo
                // later sends.
                dateTv.setText(DateUtils.getTime(date));
            }
        })
                .setType(type)
                .setTitleText("选择出生日期")//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setDate(defaultDate)//如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setDividerColor(Color.parseColor("#eeeeee"))    //显示两条线的颜色
                .setTextColorCenter(Color.parseColor("#333333"))//设置选中项文字颜色
                .setCancelColor(Color.parseColor("#333333"))
                .setSubmitColor(Color.parseColor("#EE6028"))
                .setTitleColor(Color.parseColor("#333333"))
                .setTextColorOut(Color.parseColor("#80333333"))
                .setTitleBgColor(Color.parseColor("#ffffff"))
                .setCancelText("取消")
                .setSubmitText("确认")
                .setTitleSize(16)//标题文字大小
                .setSubCalSize(14)
                .setContentTextSize(16)//滚轮文字大小
                .setLabel("", "", "", "时", "分", "秒")
                .isCenterLabel(false) //是否只显示中间的label

                .isDialog(false)//是否显示为对话框样式
                .build();
    }

    //设置性别的数据
    void setSexData() {
        // Index 0 maps to 男 and index 1 maps to 女 in the picker callback.
        listSex.add("男");
        listSex.add("女");
        initSex();
    }

    //初始化性别选择器
    void initSex() {
        pvOptionsSex = new OptionsPickerBuilder(mActivity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = "";
                // The size check returns an empty string rather than throwing when the list is
                // empty; otherwise options1 indexes listSex directly.
                if (listSex.size() > 0)
                    tx = listSex.get(options1);
                sexTv.setText(tx);
            }
        })
                .setTitleText("性别")
                .setCancelText("取消")
                .setSubCalSize(15)
                .setCancelColor(Color.parseColor("#1677FF"))
                .setSubmitText("确定")
                .setSubCalSize(15)
                .setTitleSize(15)
                .setTitleBgColor(Color.parseColor("#FFFFFF"))
                .setSubmitColor(Color.parseColor("#1677FF"))
                .setTextColorCenter(Color.parseColor("#333333"))
                .setTextColorOut(Color.parseColor("#999999"))
                .setContentTextSize(20)
                .build();
        // A single-level picker gets one list, so only options1 carries a meaning in the callback.
        pvOptionsSex.setPicker(listSex);
    }

    //设置学历的数据
    void setEduData() {
        // The five levels are indexed 0 to 4 in the order they are added, and the callback reads
        // them back in that order.
        listEdu.add("不限");
        listEdu.add("专科");
        listEdu.add("本科");
        listEdu.add("研究生");
        listEdu.add("博士");
        initEdu();
    }

    //初始化学历选择器
    void initEdu() {
        pvOptionsEdu = new OptionsPickerBuilder(mActivity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = "";
                if (listEdu.size() > 0)
                    tx = listEdu.get(options1);
                eduTv.setText(tx);
            }
        })
                .setTitleText("学历")
                .setCancelText("取消")
                .setSubCalSize(15)
                .setCancelColor(Color.parseColor("#1677FF"))
                .setSubmitText("确定")
                .setSubCalSize(15)
                .setTitleSize(15)
                .setTitleBgColor(Color.parseColor("#FFFFFF"))
                .setSubmitColor(Color.parseColor("#1677FF"))
                .setTextColorCenter(Color.parseColor("#333333"))
                .setTextColorOut(Color.parseColor("#999999"))
                .setContentTextSize(20)
                .build();
        pvOptionsEdu.setPicker(listEdu);
    }

    //初始化城市选择器
    void initCity() {
        //条件选择器
        pvOptions = new OptionsPickerBuilder(mActivity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx1 = "", tx2 = "", tx3 = "";
                // tx1 is the province from the first-level list, and tx2 is the city found at
                // options2Items[options1][option2]; each one is read only if the list it depends
                // on is non-empty.
                if (MyApplication.options1Items.size() > 0)
                    tx1 = MyApplication.options1Items.get(options1).getPickerViewText();
                if (MyApplication.options2Items.size() > 0 && MyApplication.options2Items.get(options1).size() > 0)
                    tx2 = MyApplication.options2Items.get(options1).get(option2);

                if (MyApplication.options2Items.size() > 0 && MyApplication.options3Items.get(options1).size() > 0 && MyApplication.options3Items.get(options1).get(option2).size() > 0)
                    tx3 = MyApplication.options3Items.get(options1).get(option2).get(options3);
                // Choosing the province 不限 forces the city to match, so the label becomes 不限不限 and
                // both saved fields hold 不限.
                if (tx1.equals("不限")) tx2 = "不限";
                // Province and city are stored separately because updateUserInfo sends them as two
                // values, while the label shows only their concatenation.
                ui_province = tx1;
                ui_city = tx2;
                String tx = tx1 + tx2;
                cityTv.setText(tx);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        // Only two levels are handed to the picker, so it shows province and city columns only.
        pvOptions.setPicker(MyApplication.options1Items, MyApplication.options2Items);
    }

    //查询所有的一级领域
    void setData() {
        // The response passes through the API transformer and then the scheduler transformer; on
        // success it replaces the adapter's data, and on failure showDError reports the error
        // while the list stays as it was.
        APPApi.getHttpService().getFirstFieldList()
                .compose(XApi.<SelectFieldBean>getApiTransformer())
                .compose(XApi.<SelectFieldBean>getScheduler())
                .subscribe(new ApiSubscriber<SelectFieldBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(SelectFieldBean baseBean) {
                        adapter.setNewData(baseBean.data);
                    }
                });
    }

    //查询所有的一级领域
    void setData1() {
        // Fetches the same first-level list, but puts it into twoAdapter so that the good-at
        // choices are kept apart from the interest choices.
        APPApi.getHttpService().getFirstFieldList()
                .compose(XApi.<SelectFieldBean>getApiTransformer())
                .compose(XApi.<SelectFieldBean>getScheduler())
                .subscribe(new ApiSubscriber<SelectFieldBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(SelectFieldBean baseBean) {
                        twoAdapter.setNewData(baseBean.data);
                    }
                });
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        return false;
    }

    /**
     * One handler serves all five clickable views and chooses its action by view id.
     */
    @OnClick({R.id.date_ll, R.id.sex_ll, R.id.city_ll, R.id.edu_ll, R.id.over_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.date_ll:
                timePickerView.show();
                break;
            case R.id.sex_ll:
                // If the sex picker is missing, the tap only builds it and the user must tap again
                // to see it; the education branch below behaves the same way.
                if (pvOptionsSex != null)
                    pvOptionsSex.show();
                else
                    setSexData();
                break;
            case R.id.edu_ll:
                if (pvOptionsEdu != null)
                    pvOptionsEdu.show();
                else
                    setEduData();
                break;
            case R.id.city_ll:
                pvOptions.show();
                break;
            case R.id.over_bt:
                // The required fields are checked in the order nickname, birthday, sex, city, and
                // the first empty one stops the submit with a toast.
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
                // 工作单位、职务、身份证号码、学历均为选填
                TextUtils.isEmpty(companyEt.getText().toString());
                TextUtils.isEmpty(positionEt.getText().toString());
                TextUtils.isEmpty(cardIdEt.getText().toString());
                TextUtils.isEmpty(eduTv.getText().toString());


                // Counts every ticked second-level item across all groups in the interest adapter;
                // a count of zero is still accepted when a saved interest string already exists.
                int i = 0;
                List<SelectFieldBean.DataBean> datas = adapter.getData();
                for (SelectFieldBean.DataBean dataBean : datas) {
                    List<SelectFieldBean.DataBean.DataBeanX> dataBeanXES = dataBean.second;
                    for (SelectFieldBean.DataBean.DataBeanX dat : dataBeanXES) {
                        if (dat.isSelect) i++;
                    }
                }
                if (i <= 0 && TextUtils.isEmpty(ui_class_interest)) {
                    ToastUtils.showToast("至少选择一个感兴趣领域");
                    return;
                }

                // The ticked ids are joined with a trailing comma, so ids 3 and 7 give "3,7,", and
                // the substring below trims this to "3,7".
                String UIClassInterest = "";
                List<SelectFieldBean.DataBean> datas1 = adapter.getData();
                for (SelectFieldBean.DataBean dataBean : datas1) {
                    List<SelectFieldBean.DataBean.DataBeanX> dataBeanXES = dataBean.second;
                    for (SelectFieldBean.DataBean.DataBeanX dat : dataBeanXES) {
                        if (dat.isSelect) {
                            UIClassInterest = UIClassInterest + dat.fcs_id + ",";
                        }
                    }
                }
                if (UIClassInterest.length() > 0)
                    UIClassInterest = UIClassInterest.substring(0, UIClassInterest.length() - 1);

                // Runs the same count as above on twoAdapter for the good-at fields, falling back
                // to the stored ui_class_goodat.
                int j = 0;
                List<SelectFieldBean.DataBean> datas2 = twoAdapter.getData();
                for (SelectFieldBean.DataBean dataBean : datas2) {
                    List<SelectFieldBean.DataBean.DataBeanX> dataBeanXES = dataBean.second;
                    for (SelectFieldBean.DataBean.DataBeanX dat : dataBeanXES) {
                        if (dat.isSelect) j++;
                    }
                }
                if (j <= 0 && TextUtils.isEmpty(ui_class_goodat)) {
                    ToastUtils.showToast("至少选择一个擅长领域");
                    return;
                }
                String UIClassGoodAt = "";
                List<SelectFieldBean.DataBean> datas3 = twoAdapter.getData();
                for (SelectFieldBean.DataBean dataBean : datas3) {
                    List<SelectFieldBean.DataBean.DataBeanX> dataBeanXES = dataBean.second;
                    for (SelectFieldBean.DataBean.DataBeanX dat : dataBeanXES) {
                        if (dat.isSelect) {
                            UIClassGoodAt = UIClassGoodAt + dat.fcs_id + ",";
                        }
                    }
                }
                if (UIClassGoodAt.length() > 0)
                    UIClassGoodAt = UIClassGoodAt.substring(0, UIClassGoodAt.length() - 1);

                // A new selection replaces a stored value only when it is non-empty; otherwise the
                // value loaded by getData is sent unchanged.
                if (!TextUtils.isEmpty(UIClassGoodAt))
                    ui_class_goodat = UIClassGoodAt;

                if (!TextUtils.isEmpty(UIClassInterest))
                    ui_class_interest = UIClassInterest;

                // updateUserInfo reads the view texts and the ui_* fields at call time, so every
                // assignment above must be done before this call.
                updateUserInfo();

                break;
        }
    }

    /**
     * Shows a progress dialog and wraps each value in a RequestBody with no media type, passing
     * the empty parts map as well. Both result paths close the dialog. On success the server's
     * user object becomes MyApplication.CurrentUser and the host activity finishes; on failure the
     * error is shown and the form stays open.
     */
    void updateUserInfo() {
        RefreshDialog.getInstance().showProcessDialog(mActivity);
        HashMap<String, RequestBody> parts = new HashMap<>();
        APPApi.getHttpService().updateUserInfo(RequestBody.create(null, MyApplication.CurrentUser.userInfo.ui_user_id),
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
                parts)
                .compose(XApi.<UserBean>getApiTransformer())
                .compose(XApi.<UserBean>getScheduler())
                .subscribe(new ApiSubscriber<UserBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        RefreshDialog.getInstance().cancleShow();
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(UserBean baseBean) {
                        RefreshDialog.getInstance().cancleShow();
                        ToastUtils.showToast("保存修改");
                        // Any screen that reads MyApplication.CurrentUser from now on sees the
                        // profile as the server returned it.
                        MyApplication.CurrentUser = baseBean.data;
                        mActivity.finish();
                    }
                });
    }

    /**
     * 身份证号码的格式与出生日期校验
     *
     * @param idNumber 身份证号码
     */
    public static boolean isIdNO(Context context, String idNumber) {
        // Spaces are stripped first so that a number typed in spaced groups can still match the
        // pattern.
        idNumber = idNumber.replace(" ", "");
        // matches() requires the whole string to be exactly 17 digits followed by one digit, x or
        // X, which is 18 characters in total.
        String regex = "(\\d{17}[0-9xX])";
        Pattern idNumberPattern = Pattern.compile(regex);
        Matcher m = idNumberPattern.matcher(idNumber);
        boolean matches = m.matches();
        if (!matches) {
            ToastUtils.showToast("请输入正确的身份证号码");
            return false;
        }

        System.out.println("您的出生年月日是：");
        // The pattern skips the first six digits and then captures four digits of year, two of
        // month and two of day.
        String p = "\\d{6}(\\d{4})(\\d{2})(\\d{2}).*";
        Pattern pattern = Pattern.compile(p);
        Matcher matcher = pattern.matcher(idNumber);

        if (matcher.find()) {
            String year = matcher.group(1);
            String month = matcher.group(2);
            String day = matcher.group(3);
            // Only a year below 1900, a month above 12 or a day above 31 is rejected; for example,
            // the date digits 19901301 give month 13 and fail.
            if (Integer.parseInt(year) < 1900 || Integer.parseInt(month) > 12 || Integer.parseInt(day) > 31) {
                ToastUtils.showToast("身份证号码不正确, 请检查");
                return false;
            }
        }
        // Reaching this line means the format check passed and the date digits were in range.
        return true;
    }

}
