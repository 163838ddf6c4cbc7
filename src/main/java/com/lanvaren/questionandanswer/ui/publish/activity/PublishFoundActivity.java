/*
 * Lets the user fill in, save as a draft and publish a paid demand with a field, title, city,
 * description, handling period, service length, reward, up to six photos and optional preferences
 * for the other party. The server supplies the lists for the field and service-length pickers; the
 * period, sex, education and age lists are built in code. Each picker's select callback writes the
 * visible text and also the hidden values (ids, bare minutes, time and age bounds) that publishing
 * and the draft need. A draft is kept in a local database keyed by the current user id and
 * restored in initView, and a stored demand can instead be loaded through the "data" intent extra.
 * Publishing validates the form and opens a PayWindow; publish() then compresses the photos on a
 * worker thread, uploads the multipart form and branches on the chosen pay type, with results
 * arriving through an EventBus event, a Handler message or straight away.
 */
package com.lanvaren.questionandanswer.ui.publish.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.event.PublishFoundEvent;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.found.bean.FoudDetailBean;
import com.lanvaren.questionandanswer.ui.login.bean.SelectFieldBean;
import com.lanvaren.questionandanswer.ui.main.bean.CityBean;
import com.lanvaren.questionandanswer.ui.mine.activity.OrderPublishActivity;
import com.lanvaren.questionandanswer.ui.mine.activity.UseGuideActivity;
import com.lanvaren.questionandanswer.ui.publish.adapter.AddPicAdapter;
import com.lanvaren.questionandanswer.ui.publish.bean.AgeBean;
import com.lanvaren.questionandanswer.ui.publish.bean.ClassFieldBean;
import com.lanvaren.questionandanswer.ui.publish.bean.LengthBean;
import com.lanvaren.questionandanswer.ui.publish.bean.PayResult;
import com.lanvaren.questionandanswer.ui.publish.bean.PhotoListBean;
import com.lanvaren.questionandanswer.ui.publish.bean.PublishFoudSuccessBean;
import com.lanvaren.questionandanswer.ui.publish.bean.PublishFoundBean;
import com.lanvaren.questionandanswer.ui.think.activity.VouchersActivity;
import com.lanvaren.questionandanswer.utils.DbController;
import com.lanvaren.questionandanswer.utils.EditInputFilterTwo;
import com.lanvaren.questionandanswer.utils.GlideEngine;
import com.lanvaren.questionandanswer.utils.GridSpacingItemDecoration;
import com.lanvaren.questionandanswer.utils.ToastUtils;
import com.lanvaren.questionandanswer.weight.PayWindow;
import com.lanvaren.questionandanswer.weight.RefreshDialog;
import com.lanvaren.questionandanswer.weight.TitleBar;
import com.suke.widget.SwitchButton;
import com.tencent.mm.opensdk.modelpay.PayReq;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublishFoundActivity extends BaseActivity {

    @BindView(R.id.root_rl)
    RelativeLayout rootRl;
    @BindView(R.id.field_tv)
    TextView fieldTv;
    @BindView(R.id.title_et)
    EditText titleEt;
    @BindView(R.id.city_tv)
    TextView cityTv;
    @BindView(R.id.detail_et)
    EditText detailEt;
    @BindView(R.id.period_time_tv)
    TextView periodTimeTv;
    @BindView(R.id.time_length_tv)
    TextView timeLengthTv;
    @BindView(R.id.price_et)
    EditText priceEt;
    @BindView(R.id.personal_city_tv)
    TextView personalCityTv;
    @BindView(R.id.personal_detail_et)
    EditText personalDetailEt;
    @BindView(R.id.check_iv)
    ImageView checkIv;

    /**
     * Each picker is null until its init method builds it. The click handler uses null to decide
     * whether to show the picker or first build its data, so the tap that builds a picker does not
     * open it.
     */
    OptionsPickerView pvOptionsField;//所属领域
    OptionsPickerView pvOptionsCity;//所在城市
    OptionsPickerView pvOptionsLength;//时间长度
    OptionsPickerView pvOptionsPeriod;//处理时间
    OptionsPickerView pvOptionsSex;//期望性别
    OptionsPickerView pvOptionsEdu;//期望学历
    OptionsPickerView pvOptionsCityBottom;//期望城市
    OptionsPickerView pvOptionsAge;//年龄

    /**
     * Second-level field id taken from the field picker, getData or the draft, and sent as the
     * third text part of the upload; it stays null until one of these sets it.
     */
    String ut_fcs_id;//领域id
    /**
     * Service length in minutes as a bare number string for the server; timeLengthTv shows the
     * same value with the minute suffix. It is "30" until a length is picked or loaded.
     */
    String length = "30";//咨询时长
    /**
     * Start and end of the handling period as "HH:mm" strings from the period picker; both are
     * empty when "不限" is chosen, and getData shows "不限" when the stored start is empty.
     */
    String startTime = "";//开始时间
    String endTime = "";//结束时间
    /**
     * "1" or "0", kept in step with noNameSb by the listener in addListener and sent with the
     * upload.
     */
    String ud_isAnonymous = "0";//是否匿名
    /**
     * Age bounds copied from the chosen age entry; both are empty for "不限".
     */
    String startAge = "";//初始年龄
    String endAge = "";//结束年龄
    /**
     * Demand id returned by saveUserDemandInfo. Both payment-result paths open the success screen
     * only when it is non-empty.
     */
    private String udId;
    /**
     * Recreated by every initPop call; the voucher result in onActivityResult writes its labels,
     * so it must exist before VouchersActivity returns.
     */
    PayWindow payWindow;
    /**
     * Index of the chosen voucher, -1 when none. It is sent to VouchersActivity as the "data"
     * extra and replaced by the "data" int that activity returns.
     */
    int pos = -1;
    //抵用券id
    String id = "";
    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("发布需求");
        return true;
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_found;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // Only a non-null, non-empty demand id loads a stored demand; otherwise the form keeps the
        // draft or its defaults.
        if (getIntent().getStringExtra("data")!=null&&!TextUtils.isEmpty(getIntent().getStringExtra("data"))){
            getData();
        }
    }
    /**
     * Fetches one demand by the id in the "data" extra and fills the form. It also sets the hidden
     * values ut_fcs_id, startTime, endTime and length, so a publish after this sends the loaded
     * values. Photos, anonymity and the age range are left as they were.
     */
    void getData(){
        APPApi.getHttpService().getUserDemandById(MyApplication.CurrentUser.userInfo.ui_user_id,MyApplication.CurrentUser.userInfo.ui_token,getIntent().getStringExtra("data"))
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<FoudDetailBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error,null);
                    }

                    @Override
                    public void onNext(FoudDetailBean data) {
                        //领域
                        fieldTv.setText(data.data.classField);
                        ut_fcs_id = data.data.demandInfo.ud_fcs_id;
                        //标题
                        titleEt.setText(data.data.demandInfo.ud_title);
                        //所在城市
                        cityTv.setText(data.data.demandInfo.ud_city);
                        //详细描述
                        detailEt.setText(data.data.demandInfo.ud_content);
                        //处理时间
                        if (data.data.demandInfo.ud_expect_time_start.equals("")){
                            periodTimeTv.setText("不限");
                        }else {
                            periodTimeTv.setText(data.data.demandInfo.ud_expect_time_start + "-" + data.data.demandInfo.ud_expect_time_end);
                        }
                        startTime = data.data.demandInfo.ud_expect_time_start;
                        endTime = data.data.demandInfo.ud_expect_time_end;
                        //服务时长
                        timeLengthTv.setText(data.data.demandInfo.ud_service_length+"分钟");
                        length = data.data.demandInfo.ud_service_length;
                        //赏金
                        priceEt.setText(data.data.demandInfo.ud_price);
                        //性别
                        sexTv.setText(data.data.demandInfo.ud_other_sex);
                        //学历
                        eduTv.setText(data.data.demandInfo.ud_other_edu);
                        //地域
                        personalCityTv.setText(data.data.demandInfo.ud_other_city);
                        //细节描述
                        personalDetailEt.setText(data.data.demandInfo.ud_other_content);
                    }
                });
    }
    /**
     * Every picker row follows one rule: show the picker if it exists, otherwise build its data.
     * personal_city_ll with no picker calls setCityData, which rebuilds both city pickers.
     */
    @OnClick({R.id.field_ll, R.id.city_ll, R.id.period_time_ll
            , R.id.length_ll, R.id.sex_ll, R.id.edu_ll, R.id.personal_city_ll,
            R.id.age_ll, R.id.publish_bt, R.id.save_leave_bt, R.id.service_tv,R.id.check_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.age_ll://年龄
                if (pvOptionsAge != null) {
                    pvOptionsAge.show();
                } else {
                    setAgeData();
                }
                break;
            case R.id.save_leave_bt://保存并离开

                // Save and leave copies both the displayed text and the hidden values into one
                // PublishFoundBean keyed by the user id. insertOrReplace keeps one draft per user,
                // so a later save overwrites the earlier one. initData() reads the draft back.
                PublishFoundBean bean = new PublishFoundBean();
                bean.setAge(ageTv.getText().toString());
                bean.setCity(cityTv.getText().toString());
                bean.setDetail(detailEt.getText().toString());
                bean.setEdu(eduTv.getText().toString());
                bean.setField(fieldTv.getText().toString());
                bean.setKey(MyApplication.CurrentUser.userInfo.ui_user_id);
                bean.setPrice(priceEt.getText().toString());
                bean.setTitle(titleEt.getText().toString());
                bean.setUd_fcs_id(ut_fcs_id);
                bean.setLengthStr(length);
                bean.setUd_isAnonymous(ud_isAnonymous);
                bean.setStartAge(startAge);
                bean.setEndAge(endAge);
                bean.setStartTime(startTime);
                bean.setEndTime(endTime);
                // Each selected Photo is copied field by field, with its Uri stored as a string,
                // and the whole list is saved as one fastjson string. initData() rebuilds the
                // Photos with Uri.parse.
                PhotoListBean photoListBean = new PhotoListBean();
                for (Photo v : selectList) {
                    PhotoListBean.PhotoL photo = new PhotoListBean.PhotoL();
                    photo.name = v.name;
                    photo.duration = v.duration;
                    photo.height = v.height;
                    photo.path = v.path;
                    photo.selected = v.selected;
                    photo.size = v.size;
                    photo.time = v.time;
                    photo.type = v.type;
                    photo.width = v.width;
                    // selectList holds only real picks with a uri; the trailing empty placeholder
                    // lives only in the adapter's list and is not copied.
                    photo.uri = v.uri.toString();
                    photoListBean.bean.add(photo);
                }
                bean.setPicList(JSON.toJSONString(photoListBean));
                bean.setPeriod(periodTimeTv.getText().toString());
                bean.setLength(timeLengthTv.getText().toString());
                // The switch state is saved as its own flag for redisplay, separate from the
                // ud_isAnonymous string that is sent.
                bean.setIsAnonymous(noNameSb.isChecked());
                bean.setSex(sexTv.getText().toString());
                bean.setPersonalCity(personalCityTv.getText().toString());
                bean.setPersonalDetail(personalDetailEt.getText().toString());
                DbController.getInstance(mContext).insertOrReplace(bean);
                finish();
                break;
            case R.id.service_tv://使用指南
                startActivity(new Intent(mContext, UseGuideActivity.class));
                break;
            // The checks run in form order, and the first failing one shows its toast and returns,
            // so only one message appears per tap.
            case R.id.publish_bt://发布需求
                if (TextUtils.isEmpty(fieldTv.getText().toString())) {
                    ToastUtils.showToast("请选择所属领域");
                    return;
                }
                if (TextUtils.isEmpty(titleEt.getText().toString())) {
                    ToastUtils.showToast("请填写标题");
                    return;
                }
                if (TextUtils.isEmpty(cityTv.getText().toString())) {
                    ToastUtils.showToast("请选择所在城市");
                    return;
                }
                if (TextUtils.isEmpty(detailEt.getText().toString())) {
                    ToastUtils.showToast("请填写详细描述");
                    return;
                }
                if (TextUtils.isEmpty(timeLengthTv.getText().toString())) {
                    ToastUtils.showToast("请选择服务时长");
                    return;
                }
                if (TextUtils.isEmpty(priceEt.getText().toString())) {
                    ToastUtils.showToast("请输入赏金");
                    return;
                }
                // The reward must be a multiple of 5 and at most 5000: 25 passes, 23 fails because
                // 23 % 5 = 3, 5000 passes and 5005 fails. 0 passes both tests.
                if (Integer.parseInt(priceEt.getText().toString())%5!=0 || Integer.parseInt(priceEt.getText().toString())>5000) {
                    ToastUtils.showToast("请输入5的倍数且小于5000");
                    return;
                }
                // isSelect starts true, so this check only blocks after the user has unticked the
                // agreement.
                if (!isSelect){
                    ToastUtils.showToast("请阅读并同意《使用指南》");
                    return;
                }
                // Nothing is sent yet; publish() runs only when the user confirms in the pay
                // window.
                initPop();
                break;
            case R.id.personal_city_ll://期望城市

                if (pvOptionsCityBottom != null) {
                    pvOptionsCityBottom.show();
                } else {
                    setCityData();
                }

                break;
            case R.id.edu_ll://期望学历

                if (pvOptionsEdu != null) {
                    pvOptionsEdu.show();
                } else {
                    setEduData();
                }

                break;
            case R.id.sex_ll://期望性别

                if (pvOptionsSex != null) {
                    pvOptionsSex.show();
                } else {
                    setSexData();
                }

                break;
            case R.id.field_ll://所属领域

                if (pvOptionsField != null) {
                    pvOptionsField.show();
                } else {
                    setFieldData();
                }

                break;
            case R.id.city_ll://所在城市

                if (pvOptionsCity != null) {
                    pvOptionsCity.show();
                } else {
                    setCityData();
                }

                break;
            case R.id.length_ll://时间长度

                if (pvOptionsLength != null) {
                    pvOptionsLength.show();
                } else {
                    setLengthData();
                }

                break;
            case R.id.period_time_ll://期望处理时间

                if (pvOptionsPeriod != null) {
                    pvOptionsPeriod.show();
                } else {
                    setPeriodData();
                }

                break;
            // Toggles the agreement flag and its icon together so that the two always match.
            case R.id.check_iv:
                if (isSelect){
                    checkIv.setImageResource(R.drawable.un_check);
                    isSelect = false;
                }else {
                    checkIv.setImageResource(R.drawable.check_bg);
                    isSelect = true;
                }
                break;
        }
    }
    /**
     * initView replaces this instance, so the listeners in addListener take effect only if they
     * are attached to the instance set in initView.
     */
    AddPicAdapter adapter = new AddPicAdapter();
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Real chosen photos only. The adapter's list is this list plus one empty Photo at the end,
     * and both click listeners and onActivityResult rely on that layout.
     */
    ArrayList<Photo> selectList = new ArrayList<>();

    @Override
    protected void initView() {

        // Routes all reward input through EditInputFilterTwo.
        InputFilter[] filters = {new EditInputFilterTwo()};
        priceEt.setFilters(filters);

        // Defaults the city to the user's profile city; a restored draft set later in initView
        // overrides it.
        cityTv.setText(MyApplication.CurrentUser.userInfo.ui_city);

        // Builds every picker up front. The field and length pickers appear only when their server
        // responses arrive, while initCity builds the city picker at once from the lists held in
        // MyApplication.
        setFieldData();
        initCity();
        setLengthData();
        setPeriodData();
        setSexData();
        setEduData();
        setAgeData();

        // Three-column photo grid with spacing 10 and no outer edge spacing.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 10, false));
        adapter = new AddPicAdapter();
        recyclerView.setAdapter(adapter);
        // Starts with just the empty placeholder Photo, so the grid shows one tile before any
        // photo is chosen.
        Photo photo = new Photo("", null, "", 0, 0, 0, 0, 0, "");
        List<Photo> list = new ArrayList<>();
        list.add(photo);
        adapter.setNewData(list);
        // Restores the draft last, after the defaults and pickers are set, so the saved values win
        // over the defaults.
        initData();
    }
    /**
     * Opens the payment window for the current reward text. Its first listener opens
     * VouchersActivity for request 102 with the current voucher index, the "select" mode and the
     * price; its second publishes with the pay type chosen in the window and closes it.
     */
    void initPop(){
        payWindow = new PayWindow(rootRl,mContext, priceEt.getText().toString(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(mContext, VouchersActivity.class).putExtra("data",pos)
                        .putExtra("type","select")
                        .putExtra("price",priceEt.getText().toString()),102);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // publish acts on "0", "1" and "3"; for any other type the upload still happens,
                // but no payment step follows.
                publish(payWindow.type);
                payWindow.close();
            }
        });
        payWindow.show();
    }
    /**
     * Restores the draft saved by save and leave for the current user, if any. The photo JSON is
     * parsed with fastjson, turned back into a string and read again with Gson into PhotoListBean.
     */
    void initData(){
        PublishFoundBean bean = DbController.getInstance(mContext).searchByWhere(MyApplication.CurrentUser.userInfo.ui_user_id);
        if (bean!=null){
            fieldTv.setText(bean.getField());
            titleEt.setText(bean.getTitle());
            cityTv.setText(bean.getCity());
            detailEt.setText(bean.getDetail());
            JSONObject object = JSONObject.parseObject(bean.getPicList());
            PhotoListBean photoListBean = new Gson().fromJson(object.toJSONString(), PhotoListBean.class);
            for (PhotoListBean.PhotoL v : photoListBean.bean) {
                Photo photo = new Photo(v.name, Uri.parse(v.uri), v.path, v.time, v.width, v.height, v.size, v.duration, v.type);
                selectList.add(photo);
            }
            // Rebuilds the adapter list as the restored photos plus the trailing placeholder, the
            // same layout that onActivityResult produces.
            List<Photo> list = new ArrayList<>();
            list.addAll(selectList);
            list.add(new Photo("", null, "", 0, 0, 0, 0, 0, ""));
            adapter.setNewData(list);
            periodTimeTv.setText(bean.getPeriod());
            timeLengthTv.setText(bean.getLength());
            priceEt.setText(bean.getPrice());
            // setChecked may fire the switch listener, but ud_isAnonymous is restored below from
            // the stored value in any case, so the saved string wins.
            noNameSb.setChecked(bean.getIsAnonymous());
            sexTv.setText(bean.getSex());
            eduTv.setText(bean.getEdu());
            personalCityTv.setText(bean.getPersonalCity());
            ageTv.setText(bean.getAge());
            personalDetailEt.setText(bean.getPersonalDetail());

            // The hidden values are restored separately because the TextViews hold only display
            // text; without this a restored form would upload the defaults.
            ut_fcs_id = bean.getUd_fcs_id();
            length = bean.getLengthStr();
            ud_isAnonymous = bean.getUd_isAnonymous();
            startAge = bean.getStartAge();
            endAge = bean.getEndAge();
            startTime = bean.getStartTime();
            endTime = bean.getEndTime();
        }
    }
    /**
     * Parallel lists: entry i of listFieldTwo is the second-level list of entry i of listFieldOne,
     * as the linked picker requires.
     */
    ArrayList<ClassFieldBean.DataBean> listFieldOne = new ArrayList<>();
    ArrayList<List<SelectFieldBean.DataBean.DataBeanX>> listFieldTwo = new ArrayList<>();

    /**
     * Builds the two-column linked field picker. On select, the label joins the first-level name
     * and the second-level name with no separator, so names "A" and "B" show "AB". The id comes
     * from the second level, or is "" when that column is empty.
     */
    void initField() {
        pvOptionsField = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String tx = (listFieldOne.size() > 0 ? listFieldOne.get(options1).fcf_name : "")
                        + (listFieldTwo.size() > 0 && listFieldTwo.get(options1).size() > 0
                        ? listFieldTwo.get(options1).get(options2).fcs_name : "");

                ut_fcs_id = listFieldTwo.size() > 0 && listFieldTwo.get(options1).size() > 0
                        ? listFieldTwo.get(options1).get(options2).fcs_id : "";
                fieldTv.setText(tx);
            }

        }).setTitleText("所属领域").setCancelText("取消").setSubCalSize(15)
                .setCancelColor(Color.parseColor("#1677FF")).setSubmitText("确定").setSubCalSize(15)
                .setTitleSize(15).setTitleBgColor(Color.parseColor("#FFFFFF"))
                .setSubmitColor(Color.parseColor("#1677FF")).setTextColorCenter(Color.parseColor("#333333"))
                .setTextColorOut(Color.parseColor("#999999")).setContentTextSize(20).build();
        // Passing both lists links them, so the second column shows the list at the first column's
        // index.
        pvOptionsField.setPicker(listFieldOne, listFieldTwo);//联动
    }

    //所在城市
    void initCity() {
        pvOptionsCity = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String tx = MyApplication.options1Items.size() > 0 ? MyApplication.options1Items.get(options1).getPickerViewText() : "";
                String tx2 = MyApplication.options2Items.size() > 0 && MyApplication.options2Items.get(options1).size() > 0
                        ? MyApplication.options2Items.get(options1).get(options2) : "";

                if (tx.equals("不限")) {
                    tx = "不限";
                } else {
                    tx = tx2;
                }

                cityTv.setText(tx);
            }
        }).setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        // options2Items must be parallel to options1Items, because the callback indexes it with
        // the first column's position.
        pvOptionsCity.setPicker(MyApplication.options1Items, MyApplication.options2Items);
    }

    //所在城市
    void initCityBottom() {
        pvOptionsCityBottom = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String tx = MyApplication.options1Items.size() > 0 ? MyApplication.options1Items.get(options1).getPickerViewText() : "";
                String tx2 = MyApplication.options2Items.size() > 0 && MyApplication.options2Items.get(options1).size() > 0
                        ? MyApplication.options2Items.get(options1).get(options2) : "";

                if (tx.equals("不限")) {
                    tx = "不限";
                } else {
                    tx = tx2;
                }

                personalCityTv.setText(tx);
            }
        }).setTitleText("所在城市").setCancelText("取消").setSubCalSize(15)
                .setCancelColor(Color.parseColor("#1677FF")).setSubmitText("确定").setSubCalSize(15)
                .setTitleSize(15).setTitleBgColor(Color.parseColor("#FFFFFF"))
                .setSubmitColor(Color.parseColor("#1677FF")).setTextColorCenter(Color.parseColor("#333333"))
                .setTextColorOut(Color.parseColor("#999999")).setContentTextSize(20).build();
        pvOptionsCityBottom.setPicker(MyApplication.options1Items, MyApplication.options2Items);
    }

    /**
     * Service-length entries from the server; each entry's st_time is both the shown value and the
     * value sent.
     */
    ArrayList<LengthBean.DataBean> listLength = new ArrayList<>();
    @BindView(R.id.sex_tv)
    TextView sexTv;
    /**
     * Its checked state is saved in the draft, while ud_isAnonymous carries the value that is
     * uploaded.
     */
    @BindView(R.id.no_name_sb)
    SwitchButton noNameSb;
    @BindView(R.id.age_tv)
    TextView ageTv;
    @BindView(R.id.edu_tv)
    TextView eduTv;

    //获取时长
    void initLength() {
        // Writes the bare minutes to length and the suffixed text to the view: an st_time of "60"
        // gives length "60" and the text "60分钟".
        pvOptionsLength = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String tx = listLength.size() > 0
                        ? listLength.get(options1).st_time : "";
                length = tx;
                timeLengthTv.setText(tx + "分钟");
            }
        }).setTitleText("服务时长").setCancelText("取消").setSubCalSize(15)
                .setCancelColor(Color.parseColor("#1677FF")).setSubmitText("确定").setSubCalSize(15)
                .setTitleSize(15).setTitleBgColor(Color.parseColor("#FFFFFF"))
                .setSubmitColor(Color.parseColor("#1677FF")).setTextColorCenter(Color.parseColor("#333333"))
                .setTextColorOut(Color.parseColor("#999999")).setContentTextSize(20).build();
        pvOptionsLength.setPicker(listLength);//一级选择器
    }

    /**
     * First column of period start times and a parallel second column of end-time lists, filled by
     * setPeriodData.
     */
    ArrayList<String> listPeriodOne = new ArrayList<>();
    ArrayList<ArrayList<String>> listPeriodTwo = new ArrayList<>();

    //获取处理时间
    void initPeriod() {
        // "不限" clears both times. Any other pick uses the first column as the start and the second
        // as the end, joined with "一" for display.
        pvOptionsPeriod = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String tx = listPeriodOne.size() > 0
                        ? listPeriodOne.get(options1) : "";
                String tx2 = listPeriodTwo.size() > 0 && listPeriodTwo.get(options1).size() > 0
                        ? listPeriodTwo.get(options1).get(options2) : "";
                if (tx.equals("不限")) {
                    startTime = "";
                    endTime = "";
                    periodTimeTv.setText("不限");
                } else {
                    startTime = tx;
                    endTime = tx2;
                    periodTimeTv.setText(tx + "一" + tx2);
                }

            }
        }).setTitleText("期望处理时间").setCancelText("取消").setSubCalSize(15)
                .setCancelColor(Color.parseColor("#1677FF")).setSubmitText("确定").setSubCalSize(15)
                .setTitleSize(15).setTitleBgColor(Color.parseColor("#FFFFFF"))
                .setSubmitColor(Color.parseColor("#1677FF")).setTextColorCenter(Color.parseColor("#333333"))
                .setTextColorOut(Color.parseColor("#999999")).setContentTextSize(20).build();
        pvOptionsPeriod.setPicker(listPeriodOne, listPeriodTwo);//二级选择器
    }

    /**
     * Fixed options from setSexData; only the chosen text is kept and later sent as is.
     */
    ArrayList<String> listSex = new ArrayList<>();

    //期望性别
    void initSex() {
        // Writes only the display text, because publish reads sexTv directly.
        pvOptionsSex = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String tx = listSex.size() > 0
                        ? listSex.get(options1) : "";

                sexTv.setText(tx);
            }
        }).setTitleText("性别").setCancelText("取消").setSubCalSize(15)
                .setCancelColor(Color.parseColor("#1677FF")).setSubmitText("确定").setSubCalSize(15)
                .setTitleSize(15).setTitleBgColor(Color.parseColor("#FFFFFF"))
                .setSubmitColor(Color.parseColor("#1677FF")).setTextColorCenter(Color.parseColor("#333333"))
                .setTextColorOut(Color.parseColor("#999999")).setContentTextSize(20).build();
        pvOptionsSex.setPicker(listSex);//一级选择器
    }

    /**
     * Fixed options from setEduData; like sex, the text itself is what gets sent.
     */
    ArrayList<String> listEdu = new ArrayList<>();

    //期望学历
    void initEdu() {
        pvOptionsEdu = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String tx = listEdu.size() > 0
                        ? listEdu.get(options1) : "";

                eduTv.setText(tx);
            }
        }).setTitleText("学历").setCancelText("取消").setSubCalSize(15)
                .setCancelColor(Color.parseColor("#1677FF")).setSubmitText("确定").setSubCalSize(15)
                .setTitleSize(15).setTitleBgColor(Color.parseColor("#FFFFFF"))
                .setSubmitColor(Color.parseColor("#1677FF")).setTextColorCenter(Color.parseColor("#333333"))
                .setTextColorOut(Color.parseColor("#999999")).setContentTextSize(20).build();
        pvOptionsEdu.setPicker(listEdu);//一级选择器
    }

    ArrayList<AgeBean.DataBean> listAge = new ArrayList<>();

    //期望年龄
    void initAge() {
        // Sets the label and both bounds from the same entry: "20-30" gives startAge "20" and
        // endAge "30", and "不限" empties both.
        pvOptionsAge = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String tx = listAge.size() > 0
                        ? listAge.get(options1).ageVue : "";
                startAge = listAge.size() > 0
                        ? listAge.get(options1).ai_age_start : "";
                endAge = listAge.size() > 0
                        ? listAge.get(options1).ai_age_end : "";
                ageTv.setText(tx);
            }
        }).setTitleText("年龄").setCancelText("取消").setSubCalSize(15)
                .setCancelColor(Color.parseColor("#1677FF")).setSubmitText("确定").setSubCalSize(15)
                .setTitleSize(15).setTitleBgColor(Color.parseColor("#FFFFFF"))
                .setSubmitColor(Color.parseColor("#1677FF")).setTextColorCenter(Color.parseColor("#333333"))
                .setTextColorOut(Color.parseColor("#999999")).setContentTextSize(20).build();
        pvOptionsAge.setPicker(listAge);//一级选择器
    }

    //获取领域列表
    void setFieldData() {
        APPApi.getHttpService().getClassFieldList(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<ClassFieldBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(ClassFieldBean data) {
                        listFieldOne.clear();
                        listFieldTwo.clear();
                        listFieldOne.addAll(data.data);
                        for (ClassFieldBean.DataBean v : data.data) {
                            listFieldTwo.add(v.secondList);
                        }
                        initField();
                    }
                });
    }

    //获取城市列表
    void setCityData() {
        APPApi.getHttpService().getCityList(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<CityBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(CityBean data) {
                        listCity.addAll(data.data);
                        initCity();
                        initCityBottom();
                    }
                });
    }

    ArrayList<CityBean.DataBean> listCity = new ArrayList<>();

    //获取时长
    void setLengthData() {
        APPApi.getHttpService().getServiceTime(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<LengthBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(LengthBean data) {
                        listLength.addAll(data.data);

                        initLength();
                    }
                });
    }

    //获取处理时间
    void setPeriodData() {
        listPeriodOne.add("不限");
        for (int i = 0; i < 48; i++) {
            listPeriodOne.add(addDate("00:00", i * 30));
        }

        for (String v : listPeriodOne) {
            ArrayList<String> vueList = new ArrayList<>();
            for (int i = 1; i < 47; i++) {
                // Times wrap past midnight because only HH:mm is kept: 09:00 plus 46 × 30 = 1380
                // minutes gives 08:00.
                vueList.add(addDate(v, i * 30));
            }
            listPeriodTwo.add(vueList);
        }


        initPeriod();
    }

    //获取性别
    void setSexData() {
        listSex.add("男");
        listSex.add("女");
        listSex.add("不限");
        initSex();
    }

    //学历
    void setEduData() {
        listEdu.add("不限");
        listEdu.add("专科");
        listEdu.add("本科");
        listEdu.add("研究生");
        listEdu.add("博士");
        initEdu();
    }

    //年龄
    void setAgeData() {
        listAge.clear();
        AgeBean.DataBean bean = new AgeBean.DataBean();
        bean.ageVue = "不限";
        bean.ai_age_end = "";
        bean.ai_age_start = "";
        listAge.add(bean);

        AgeBean.DataBean bean1 = new AgeBean.DataBean();
        bean1.ageVue = "20以下";
        bean1.ai_age_end = "20";
        bean1.ai_age_start = "0";
        listAge.add(bean1);

        AgeBean.DataBean bean2 = new AgeBean.DataBean();
        bean2.ageVue = "20-30";
        bean2.ai_age_end = "30";
        bean2.ai_age_start = "20";
        listAge.add(bean2);

        AgeBean.DataBean bean3 = new AgeBean.DataBean();
        bean3.ageVue = "30-40";
        bean3.ai_age_end = "40";
        bean3.ai_age_start = "30";
        listAge.add(bean3);

        AgeBean.DataBean bean4 = new AgeBean.DataBean();
        bean4.ageVue = "40-50";
        bean4.ai_age_end = "50";
        bean4.ai_age_start = "40";
        listAge.add(bean4);

        AgeBean.DataBean bean5 = new AgeBean.DataBean();
        bean5.ageVue = "50以上";
        bean5.ai_age_end = "100";
        bean5.ai_age_start = "50";
        listAge.add(bean5);
        initAge();
    }


    /**
     * Parses an "HH:mm" string, adds num minutes through Calendar and formats the result back to
     * HH:mm, so the day is dropped: ("23:30", 60) gives "00:30". Text that does not parse returns
     * "" instead of throwing.
     */
    public static String addDate(String date, int num) {
        //格式化
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        Date time = null;
        try {
            //将String类型转化为date类型
            time = format.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (time == null) {
            return "";
        }
        Calendar ca = Calendar.getInstance();
        //使用给定的 Date 设置此 Calendar 的时间
        ca.setTime(time);
        //往后推num分钟
        ca.add(Calendar.MINUTE, num);
        //得到num分钟后的时间
        Date frontTime = ca.getTime();
        // Writes each computed time to standard output; setPeriodData calls this thousands of
        // times.
        System.out.println("front:" + frontTime);
        //要的是String类型
        return format.format(frontTime);
    }

    @Override
    protected void addListener() {

        // Any tile opens the EasyPhotos album with a camera button, at most six picks and the
        // current selection preselected, returning under request code 101.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EasyPhotos.createAlbum(mContext, true, GlideEngine.getInstance())//参数说明：上下文，是否显示相机按钮，图片加载引擎
                        .setFileProviderAuthority("com.lanvaren.questionandanswer.fileprovider")//参数说明：FileProvider 授权
                        .setCount(6)//参数说明：最大可选数
                        .setSelectedPhotos(selectList)//参数说明：已选照片
                        .setOriginalMenu(true, true, null)//参数说明：分别是是否显示原图按钮，是否原图，原图大小。设置原图大小后会显示原图按钮的大小
                        .start(101);
            }
        });
        // Removes the tapped entry from the adapter, then rebuilds selectList from the adapter
        // data minus its last element, which relies on the placeholder always being last.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                adapter.remove(position);
                selectList.clear();
                selectList.addAll(adapter.getData());
                selectList.remove(selectList.size() - 1);
            }
        });

        // Keeps the uploaded anonymity string in step with the switch: checked gives "1" and
        // unchecked gives "0".
        noNameSb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                        if (isChecked) {
                            ud_isAnonymous = "1";
                        } else {
                            ud_isAnonymous = "0";
                        }
                    }
                }
        );
    }

    /**
     * Handles the pay result delivered as a PublishFoundEvent on the main thread. errCode 0 shows
     * success and, if udId is set, opens the success screen, deletes the draft and closes; with an
     * empty udId the screen stays open. Any other code opens the order list on tab 1, deletes the
     * draft and closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pay(PublishFoundEvent event) {

        if (event.resp.errCode != 0) {
            ToastUtils.showToast("支付失败");
            startActivity(new Intent(mContext, OrderPublishActivity.class).putExtra("current", 1));
            DbController.getInstance(mContext).delete(MyApplication.CurrentUser.userInfo.ui_user_id);
            finish();
        } else {
            ToastUtils.showToast("支付成功");
            if (!TextUtils.isEmpty(udId)) {
                startActivity(new Intent(mContext, PublishSuccessActivity.class).putExtra("data", udId));
                DbController.getInstance(mContext).delete(MyApplication.CurrentUser.userInfo.ui_user_id);
                finish();
            }
        }
    }

    /**
     * Compresses the bitmap to a JPEG of about 500 KB or less and writes it to a new file in the
     * app's cache folder, named from the current milliseconds. A failed write prints the
     * error and returns null.
     */
    public File getFile(Bitmap bitmap) {
        // Starts at 90 because the first pass at 100 has already been measured.
        int options = 90;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);		//质量压缩方法，把压缩后的数据存放到baos中 (100表示不压缩，0表示压缩到最小)
        // Each pass compresses the original bitmap again at the current quality. The loop stops
        // once the size, in whole kilobytes by integer division, is 500 or less, or after the pass
        // at quality 10, when options reaches 0. From 1200 KB it tries 90, 80 and so on down to 10
        // at most.
        while ((baos.toByteArray().length / 1024) > 500) {	//循环判断如果压缩后图片是否大于500kb,大于继续压缩
            baos.reset();										//重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
            if (options == 0) {
                break;
            }
        }

        long time = System.currentTimeMillis();
        // The file name comes from the current millisecond plus "temp.jpg" in the cache folder.
        String filePath = "/" + time + "temp.jpg";
        File file = new File(getCacheDir() + filePath);

        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            InputStream is = new ByteArrayInputStream(baos.toByteArray());
            byte[] buffer = new byte[1024 * 100];
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return file;
    }

    /**
     * Agreement checkbox state, toggled by check_iv and checked by the publish validation.
     */
    public boolean isSelect = true;
    /**
     * Shows a progress dialog, then on a new thread turns each selected photo into a compressed
     * cache JPEG and uploads the form with the files. The network callbacks use runOnUiThread so
     * that dialog and view work happens on the main thread.
     */
    void publish(String type){
        RefreshDialog.getInstance().showProcessDialog(mContext);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, RequestBody> files = new HashMap<>();
                for (int i = 0; i < selectList.size(); i++) {
                    File file = new File(selectList.get(i).path);
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                    File pic = getFile(bitmap);
                    // The first photo that fails stops the whole upload; the dialog is hidden and
                    // a toast shown on the UI thread, and nothing is sent.
                    if (pic == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                RefreshDialog.getInstance().cancleShow();
                                ToastUtils.showToast("图片处理失败");
                            }
                        });
                        return;
                    }
                    files.put("pic" + i + "\";filename=\"" + pic.getName(), RequestBody.create(MediaType.parse("pic/pen"), pic));
                }

                // The text parts are created without a media type, in the fixed order the service
                // method declares, followed by the pay type, the voucher id and the photo map.
                APPApi.getHttpService().saveUserDemandInfo(RequestBody.create(null, MyApplication.CurrentUser.userInfo.ui_user_id),
                        RequestBody.create(null, MyApplication.CurrentUser.userInfo.ui_token),
                        RequestBody.create(null, ut_fcs_id),
                        RequestBody.create(null, titleEt.getText().toString()),
                        RequestBody.create(null, cityTv.getText().toString()),
                        RequestBody.create(null, detailEt.getText().toString()),
                        RequestBody.create(null, startTime),
                        RequestBody.create(null, endTime),
                        RequestBody.create(null, length),
                        RequestBody.create(null, priceEt.getText().toString()),
                        RequestBody.create(null, ud_isAnonymous),
                        RequestBody.create(null, sexTv.getText().toString()),
                        RequestBody.create(null, eduTv.getText().toString()),
                        RequestBody.create(null, personalCityTv.getText().toString()),
                        RequestBody.create(null, startAge),
                        RequestBody.create(null, endAge),
                        RequestBody.create(null, personalDetailEt.getText().toString()),
                        RequestBody.create(null, type),
                        RequestBody.create(null, id),
                        files)
                        .compose(XApi.getApiTransformer())
                        .compose(XApi.getScheduler())
                        .subscribe(new ApiSubscriber<PublishFoudSuccessBean>() {
                            @Override
                            protected void onFail(NetError error) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        RefreshDialog.getInstance().cancleShow();
                                        showDError(error, null);
                                    }
                                });
                            }


                            @Override
                            public void onNext(PublishFoudSuccessBean data) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        RefreshDialog.getInstance().cancleShow();
                                        // udId is stored before branching so that pay() and
                                        // mHandler can open the success screen later.
                                        udId = data.data.udId;
                                        switch (type) {
                                            case "0"://微信
                                                // Builds the WeChat Pay request from the server's
                                                // prepay fields with the fixed package value, sends
                                                // it through the shared api object and marks
                                                // payType. The outcome comes back later to pay() as
                                                // a PublishFoundEvent.
                                                PayReq request = new PayReq();
                                                request.appId = data.data.appid;
                                                request.partnerId = data.data.partnerid;
                                                request.prepayId = data.data.prepayid;
                                                request.nonceStr = data.data.noncestr;
                                                request.timeStamp = data.data.timestamp;
                                                request.packageValue = "Sign=WXPay";
                                                request.sign = data.data.sign;
                                                request.extData = "app data"; // optional
                                                MyApplication.api.sendReq(request);
                                                MyApplication.payType = "publishFound";
                                                break;
                                            case "1"://支付宝
                                                // Alipay needs the storage and phone-state
                                                // permissions. If they are denied, a toast is shown
                                                // and no payment starts.
                                                getRxPermissions()
                                                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                                                        .subscribe(new Observer<Boolean>() {
                                                            @Override
                                                            public void onSubscribe(Disposable d) {

                                                            }

                                                            @Override
                                                            public void onNext(Boolean aBoolean) {
                                                                if (aBoolean) {
                                                                    Runnable payRunnable = new Runnable() {

                                                                        @Override
                                                                        public void run() {
                                                                            PayTask alipay = new PayTask(mContext);
                                                                            // payV2 runs on its own thread, and its result map
                                                                            // is passed to mHandler as a what = 1 message so
                                                                            // that the result is handled on the main thread.
                                                                            Map<String, String> result = alipay.payV2(data.data.payInfo, true);
                                                                            Log.i("msp", result.toString());

                                                                            Message msg = new Message();
                                                                            msg.what = 1;
                                                                            msg.obj = result;
                                                                            mHandler.sendMessage(msg);
                                                                        }
                                                                    };

                                                                    // 必须异步调用
                                                                    Thread payThread = new Thread(payRunnable);
                                                                    payThread.start();
                                                                } else {
                                                                    ToastUtils.showToast("请允许所需权限");
                                                                }
                                                            }

                                                            @Override
                                                            public void onError(Throwable e) {

                                                            }

                                                            @Override
                                                            public void onComplete() {

                                                            }
                                                        });
                                                break;
                                            case "3"://零钱
                                                // Balance payment needs no external step: the
                                                // success screen opens at once, the draft is deleted
                                                // and the screen closes.
                                                startActivity(new Intent(mContext, PublishSuccessActivity.class).putExtra("data", udId));
                                                DbController.getInstance(mContext).delete(MyApplication.CurrentUser.userInfo.ui_user_id);
                                                finish();
                                                break;
                                        }
                                    }
                                });
                            }

                        });
            }
        }).start();
    }

    /**
     * Created while the activity is built, so it handles messages on the main thread. Only what =
     * 1, the Alipay result, is handled. Status "9000" is treated as success and follows pay()'s
     * success path; any other status follows the failure path.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showToast("支付成功");
                        if (!TextUtils.isEmpty(udId)) {
                            startActivity(new Intent(mContext, PublishSuccessActivity.class).putExtra("data", udId));
                            DbController.getInstance(mContext).delete(MyApplication.CurrentUser.userInfo.ui_user_id);
                            finish();
                        }

                    } else {
                        ToastUtils.showToast("支付失败");
                        startActivity(new Intent(mContext, OrderPublishActivity.class).putExtra("current", 1));
                        DbController.getInstance(mContext).delete(MyApplication.CurrentUser.userInfo.ui_user_id);
                        finish();
                    }
                    break;
            }
        }
    };
    /**
     * Only RESULT_OK results are handled, so cancelling either screen changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 101) {
                // Keeps any selectList entries with a null uri, appends the album result and
                // rebuilds the adapter list with the trailing placeholder, then returns so that
                // the voucher branch is skipped.
                ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");//返回dataList中
                List<Photo> listAdapter = new ArrayList<>();
                for (Photo v : selectList) {
                    if (v.uri == null) {
                        listAdapter.add(v);
                    }
                }

                selectList.clear();
                selectList.addAll(listAdapter);
                selectList.addAll(resultPhotos);

                List<Photo> list = new ArrayList<>();
                list.addAll(selectList);
                list.add(new Photo("", null, "", 0, 0, 0, 0, 0, ""));

                adapter.setNewData(list);
                return;
            }
            if (resultCode == 0) {
                Toast.makeText(this, "取消", Toast.LENGTH_SHORT).show();
            }else if (requestCode == 102){
                // Takes the voucher id and index, shows the discount with a leading minus and sets
                // the total to price plus that signed value: a price of "100" with a voucher of
                // "20" shows "-20" and a total of 100 + (-20) = "80.0".
                id = data.getStringExtra("id");
                pos = data.getIntExtra("data",-1);
                payWindow.vouchersTv.setText("-"+data.getStringExtra("price"));
                payWindow.priceTv.setText(String.valueOf(Float.parseFloat(payWindow.price)+Float.parseFloat(payWindow.vouchersTv.getText().toString())));
            }
        }
    }
}
