/*
 * Collects a new user's profile (avatar, nickname, birth date, city, gender, education) through
 * pickers and an image chooser, checks the required entries, then uploads them as multipart form
 * parts. The date and city pickers are built in initView and the education picker in initData;
 * onViewClicked only shows them, so they must exist before any click arrives. The avatar path
 * reaches iconUrl from onActivityResult, and saveUserInfo reads it together with province, city
 * and the form's text views. On a successful response it stores the returned token, member id and
 * user data in SystemParams and MyApplication, opens MainActivity, posts LoginFinishEvent and
 * finishes.
 */
package com.lanvaren.questionandanswer.ui.login.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.luck.picture.lib.PictureSelector;
import com.nanchen.compresshelper.CompressHelper;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.base.UserBean;
import com.lanvaren.questionandanswer.config.SystemParams;
import com.lanvaren.questionandanswer.event.LoginFinishEvent;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.main.activity.MainActivity;
import com.lanvaren.questionandanswer.utils.DateUtils;
import com.lanvaren.questionandanswer.utils.NameLengthFilter;
import com.lanvaren.questionandanswer.utils.TackImgUtil;
import com.lanvaren.questionandanswer.utils.TagAliasOperatorHelper;
import com.lanvaren.questionandanswer.utils.ToastUtils;
import com.lanvaren.questionandanswer.weight.RefreshDialog;
import com.lanvaren.questionandanswer.weight.TitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class PerfectDataActivity extends BaseActivity {

    @BindView(R.id.icon_iv)
    CircleImageView iconIv;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.date_et)
    TextView dateEt;
    @BindView(R.id.city_et)
    TextView cityEt;
    @BindView(R.id.man_bt)
    Button manBt;
    @BindView(R.id.woman_bt)
    Button womanBt;
    String iconUrl;
    /**
     * Gender value sent to the server; it starts as "男", so a user who never taps a gender button
     * submits that value.
     */
    String sex="男";
    @BindView(R.id.edu_et)
    TextView eduTv;
    TimePickerView timePickerView;
    OptionsPickerView pvOptions, pvOptionsEdu;
    /**
     * Written only by the city picker callback, at the same time as cityEt's text.
     */
    String province,city;

    /**
     * Education entries filled by setEduData; the education picker callback indexes into this list
     * by wheel position.
     */
    ArrayList<String> listEdu = new ArrayList<>();

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("完善资料");
        return true;
    }

    @Override
    protected void addListener() {
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initView() {
        intiTimePicker();
        initCity();

        // setFilters replaces any filters already on nameEt, leaving only this NameLengthFilter,
        // created with 12.
        InputFilter[] filters = {new NameLengthFilter(12)};
        nameEt.setFilters(filters);
    }

    void intiTimePicker(){
        // The six flags feed setType in the order year, month, day, hour, minute, second, so only
        // the first three wheels appear.
        List<Boolean> typeList = new ArrayList<>();
        Boolean trueBoolean = true, falseBoolean = false;
        typeList.add(trueBoolean);
        typeList.add(trueBoolean);
        typeList.add(trueBoolean);
        typeList.add(falseBoolean);
        typeList.add(falseBoolean);
        typeList.add(falseBoolean);

        //当前的年月日
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        final Calendar firstDate = Calendar.getInstance();
        Calendar selectedDate = Calendar.getInstance();

        String year = String.valueOf(selectedDate.get(Calendar.YEAR));
        String month = String.valueOf(selectedDate.get(Calendar.MONTH));
        String day = String.valueOf(selectedDate.get(Calendar.DAY_OF_MONTH));

        // Calendar months are zero-based, so the range runs from 1 January 1900 to today, and
        // firstDate presets the wheels to 1 February 1990.
        startDate.set(1900, 00, 01);
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        firstDate.set(1990, 01, 01);
        //时间选择器
        timePickerView = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // This formatted text is what the submit check tests and what saveUserInfo sends
                // as the birth date.
                dateEt.setText(DateUtils.getTime(date));
            }
        })
                .setType(new boolean[]{typeList.get(0), typeList.get(1), typeList.get(2), typeList.get(3), typeList.get(4), typeList.get(5)})//只显示年月日

                .setTitleText("选择出生日期")
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setDate(firstDate)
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
                .setTitleSize(16)//标题文字大小
                .setSubCalSize(14)//确定和取消文字大小
                .setContentTextSize(16)//滚轮文字大小
                .setLabel("年","月","日","时","分","秒")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label
                .isDialog(false)//是否显示为对话框样式
                .build();
    }

    /**
     * Builds a two-level province and city picker over the option lists held in MyApplication.
     */
    void initCity(){
        pvOptions = new OptionsPickerBuilder(PerfectDataActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String s1 = (MyApplication.options1Items.size() > 0 ? MyApplication.options1Items.get(options1).getPickerViewText() : "");

                String s2 = (MyApplication.options2Items.size() > 0
                        && MyApplication.options2Items.get(options1).size() > 0 ? MyApplication.options2Items.get(options1).get(options2) : "");

                if (MyApplication.options2Items.size() > 0
                        && MyApplication.options3Items.get(options1).size() > 0
                        && MyApplication.options3Items.get(options1).get(options2).size() > 0) {
                    String s3 = MyApplication.options3Items.get(options1).get(options2).get(options3);
                }

                // A "不限" province forces the city to "不限" as well, so cityEt shows "不限不限" and both
                // province and city hold "不限".
                if (s1.equals("不限")) {
                    s2 = "不限";
                }
                String tx = s1 + s2;

                province = s1;
                city = s2;
                cityEt.setText(tx);
            }
        })

                .setTitleText("城市选择")
                .setCancelText("取消")
                .setSubmitText("确认")
                .setTitleSize(16)//标题文字大小
                .setSubCalSize(14)//确定和取消文字大小
                .setDividerColor(Color.parseColor("#eeeeee"))
                .setTextColorCenter(Color.parseColor("#333333"))
                .setCancelColor(Color.parseColor("#333333"))
                .setSubmitColor(Color.parseColor("#EE6028"))
                .setTitleColor(Color.parseColor("#333333"))
                .setTextColorOut(Color.parseColor("#80333333"))
                .setTitleBgColor(Color.parseColor("#ffffff"))
                .build();

        //二级选择器
        pvOptions.setPicker(MyApplication.options1Items, MyApplication.options2Items);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setEduData();
    }

    /**
     * Each call appends the five entries again and rebuilds the picker, so it should run once per
     * activity.
     */
    void setEduData(){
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
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的是选中项的位置
                String opt1tx = listEdu.size() > 0 ? listEdu.get(options1) : "";
                eduTv.setText(opt1tx);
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

        //一级数据选择器
        pvOptionsEdu.setPicker(listEdu);
    }

    /**
     * Dispatches clicks from the views bound in PerfectDataActivity_ViewBinding, which forwards
     * all seven click targets here.
     */
    @OnClick({R.id.edu_ll,R.id.icon_iv, R.id.man_bt,R.id.woman_bt
    ,R.id.date_ll, R.id.city_ll, R.id.sure_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edu_ll:
                pvOptionsEdu.show();
                break;
            case R.id.icon_iv:
                // Image selection results come back through onActivityResult, which is where
                // iconUrl is set.
                TackImgUtil.tackPhoto(new ArrayList<String>(), 1, mContext,100,100,true);
                break;
            case R.id.man_bt:
                // Keeps the two gender buttons mutually exclusive: the chosen one gets the
                // selected background and accent color, and the other is reset.
                sex = "男";
                manBt.setBackgroundResource(R.drawable.bg_sex_select);
                womanBt.setBackgroundResource(R.drawable.bg_sex_unselect);
                manBt.setTextColor(Color.parseColor("#FE6E65"));
                womanBt.setTextColor(Color.parseColor("#666666"));
                break;
            case R.id.woman_bt:
                sex="女";
                womanBt.setBackgroundResource(R.drawable.bg_sex_select);
                manBt.setBackgroundResource(R.drawable.bg_sex_unselect);
                womanBt.setTextColor(Color.parseColor("#FE6E65"));
                manBt.setTextColor(Color.parseColor("#666666"));
                break;
            case R.id.date_ll:
                timePickerView.show();
                break;
            case R.id.city_ll:
                pvOptions.show();
                break;
            case R.id.sure_bt:
                // The checks run in a fixed order (avatar, nickname, birth date, city), and the
                // first failure shows its toast and stops the submit; education and gender are not
                // checked.
                if (TextUtils.isEmpty(iconUrl)) {
                    ToastUtils.showToast("请上传头像");
                    return;
                }
                if (TextUtils.isEmpty(nameEt.getText().toString())) {
                    ToastUtils.showToast("请输入昵称");
                    return;
                }
                if (TextUtils.isEmpty(dateEt.getText().toString())) {
                    ToastUtils.showToast("请选择出生日期");
                    return;
                }
                if (TextUtils.isEmpty(cityEt.getText().toString())) {
                    ToastUtils.showToast("请选择所在城市");
                    return;
                }
                saveUserInfo();
                break;
        }
    }

    /**
     * Shows the progress dialog, re-encodes the avatar, then sends every profile field as its own
     * request part; the dialog is dismissed in both subscriber callbacks.
     */
    void saveUserInfo(){
        RefreshDialog.getInstance().showProcessDialog(mContext);
        Map<String, RequestBody> params = new HashMap<>();
        //1:把图片路径转换成file类型
        File file = new File(iconUrl);
        //2:fileBody的方法可以上传文件
        File newFile = new CompressHelper.Builder(mContext)
                .setMaxHeight(BitmapFactory.decodeFile(file.getPath()).getHeight())
                .setMaxWidth(BitmapFactory.decodeFile(file.getPath()).getWidth())
                .setQuality(80)
                .build()
                .compressToFile(file);
        RequestBody fileBody = RequestBody.create(MediaType.parse("headUrl/pen"), newFile);
        //3:在传入file时，在file后面加了文件名称
        params.put("headUrl\";filename=\"" + newFile.getName(), fileBody);

        // The first three values come from intent extras named "data", "interest" and "goodat",
        // supplied by whichever screen started this one.
        APPApi.getHttpService().saveUserInfo(
                RequestBody.create(null, getIntent().getStringExtra("data")),
                RequestBody.create(null, getIntent().getStringExtra("interest")),
                RequestBody.create(null, getIntent().getStringExtra("goodat")),
                RequestBody.create(null, nameEt.getText().toString()),
                RequestBody.create(null, sex),
                RequestBody.create(null, dateEt.getText().toString()),
                RequestBody.create(null, province),
                RequestBody.create(null, city),
                params)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<UserBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        RefreshDialog.getInstance().cancleShow();
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(UserBean baseBean) {
                        RefreshDialog.getInstance().cancleShow();
                        SystemParams.getInstance().setToken(baseBean.data.userInfo.ui_token);
                        SystemParams.getInstance().setMemberId(baseBean.data.userInfo.ui_user_id);

                        MyApplication.CurrentUser = baseBean.data;
                        MyApplication.save();
                        MyApplication.loginIM(baseBean.data.userInfo.ui_user_id);

                        MainActivity.start(mContext, baseBean.msg, true);

                        // Registers a tag set holding only the user's id through
                        // TagAliasOperatorHelper, with isAliasAction false so it is treated as a
                        // tag operation rather than an alias.
                        TagAliasOperatorHelper.TagAliasBean tagAliasBean=new TagAliasOperatorHelper.TagAliasBean();
                        tagAliasBean.action=2;
                        tagAliasBean.isAliasAction=false;
                        Set<String> set = new LinkedHashSet<>();
                        set.add(baseBean.data.userInfo.ui_user_id);
                        tagAliasBean.tags=set;
                        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(),1, tagAliasBean);

                        // Lets any subscribers react to the completed login before this activity
                        // finishes.
                        EventBus.getDefault().post(new LoginFinishEvent());
                        finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == 101) {
                    // Uses only the first photo: its uri is used for display and its file path is
                    // kept for upload.
                    ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");

                    if (photos.size() > 0) {
                        Glide.with(mContext)
                                .load(photos.get(0).uri)
                                .apply(MyApplication.optionsCircle)
                                .into(iconIv);
                        iconUrl = photos.get(0).path;
                    } else {
                        ToastUtils.showToast("An unknown error has occurred. Please try again");
                    }
                }

                if(requestCode==188){
                    // TackImgUtil.setImg receives the PictureSelector result and index 0, and its
                    // return value becomes the upload path.
                    iconUrl = TackImgUtil.setImg(PictureSelector.obtainMultipleResult(data),0,iconIv,mContext);
                }
                break;
            case RESULT_CANCELED:
                Toast.makeText(this, "取消", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_perfect_data;
    }


}
