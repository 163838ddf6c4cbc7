/*
 * Loads a user's saved verification profile, lets the user edit it, checks it and uploads it as
 * one multipart request. The profile holds an introduction, two service slots, company, position,
 * ID number, education, an ID photo, a qualification file and areas of expertise. initData fills
 * the picker lists and builds the option pickers. initView attaches the field adapter and starts
 * two requests: one loads the field categories and one loads the saved profile into the views and
 * the shared fields. Each service slot is picked in two steps: a weekday-range picker whose
 * listener opens a time-range picker, which then writes the combined text. Submitting checks every
 * input in order, then a background thread compresses local images through getFile and sends
 * everything.
 */
package com.lanvaren.questionandanswer.ui.mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseFragment;
import com.lanvaren.questionandanswer.base.BaseModel;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.login.bean.SelectFieldBean;
import com.lanvaren.questionandanswer.ui.mine.activity.EditUserActivity;
import com.lanvaren.questionandanswer.ui.mine.adapter.SelectFieldFirstProAdapter;
import com.lanvaren.questionandanswer.ui.mine.bean.ProBean;
import com.lanvaren.questionandanswer.utils.FileChooseUtil;
import com.lanvaren.questionandanswer.utils.GlideEngine;
import com.lanvaren.questionandanswer.utils.ToastUtils;
import com.lanvaren.questionandanswer.weight.RefreshDialog;
import com.lanvaren.questionandanswer.weight.TitleBar;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class EditProFragment extends BaseFragment {
    /**
     * Edu is a single-column picker. OneOne and TwoOne pick a weekday range, and OneTwo and TwoTwo
     * pick a time range, for service slots one and two.
     */
    OptionsPickerView pvOptionsEdu, pvOptionsOneOne, pvOptionsOneTwo, pvOptionsTwoOne, pvOptionsTwoTwo;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.content_et)
    EditText contentEt;
    @BindView(R.id.one_time_tv)
    TextView oneTimeTv;
    @BindView(R.id.one_iv)
    QMUIRadiusImageView oneIv;
    @BindView(R.id.two_time_tv)
    TextView twoTimeTv;
    @BindView(R.id.two_iv)
    QMUIRadiusImageView twoIv;
    @BindView(R.id.edu_tv)
    TextView eduTv;
    @BindView(R.id.company_et)
    EditText companyEt;
    @BindView(R.id.position_et)
    EditText positionEt;
    @BindView(R.id.card_id_et)
    EditText cardIdEt;
    @BindView(R.id.one_delete_iv)
    ImageView oneDeleteIv;
    @BindView(R.id.two_delete_iv)
    ImageView twoDeleteIv;

    //学历列表
    ArrayList<String> listEdu = new ArrayList<>();
    //服务周期一级列表
    ArrayList<String> listOneFirst = new ArrayList<>();
    //服务周期二级列表
    ArrayList<ArrayList<String>> listOneSecond = new ArrayList<>();
    //服务时间段一级列表
    ArrayList<String> listTwoFirst = new ArrayList<>();
    //服务时间段二级列表
    ArrayList<ArrayList<String>> listTwoSecond = new ArrayList<>();
    //开通服务周期
    String oneWeekStr = "";
    //开通服务时间段
    String oneTimeStr = "";
    //开通服务周期
    String twoWeekStr = "";
    //开通服务时间段
    String twoTimeStr = "";
    //擅长领域所有id
    String uiv_class_goodat = "";
    /**
     * Holds the field categories loaded by setData. It receives the saved ids through setId, and
     * submit reads each second-level entry's isSelect flag from it.
     */
    SelectFieldFirstProAdapter adapter = new SelectFieldFirstProAdapter();

    /**
     * Holds at most one photo, since the album is opened with setCount(1). The entry is either the
     * picked local photo or a Photo built in getData around the server URL. Submit reads its path
     * and skips the upload when that path starts with "http".
     */
    ArrayList<Photo> selectOneList = new ArrayList<>();
    /**
     * Local path or server URL of the qualification file. Null or empty means no file, and submit
     * rejects that.
     */
    String twoFile;

    /**
     * Creates the fragment with an empty argument bundle, so it reads no arguments.
     */
    public static EditProFragment newInstance() {
        Bundle args = new Bundle();
        EditProFragment fragment = new EditProFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_edit_pro;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Both weekday pickers are built before the time pickers. This works because the weekday
        // listeners only call show() on the time pickers when the user confirms, and by then all
        // pickers exist.
        setOneData();
        setTwoData();
        setEduData();
    }

    /**
     * Appends the five education labels and then builds the picker. The edu_ll click calls it
     * again only when pvOptionsEdu is still null.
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
        // Maps the chosen row index to its label and writes it into eduTv. That TextView is what
        // submit checks and sends. An empty list gives "".
        pvOptionsEdu = new OptionsPickerBuilder(mActivity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String multipleStr;
                if (listEdu.size() > 0) {
                    multipleStr = listEdu.get(options1);
                } else {
                    multipleStr = "";
                }

                eduTv.setText(multipleStr);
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
                .setTextColorCenter(Color.parseColor("#333333"))//选中项文字颜色
                .setTextColorOut(Color.parseColor("#999999"))
                .setContentTextSize(20)
                .build();
        pvOptionsEdu.setPicker(listEdu);
    }

    /**
     * Fills the seven weekday labels. The second column for every first-column entry is that same
     * list, so the user picks a start day and an end day. For example, options1=0 and option2=4
     * give "周一-周五".
     */
    void setOneData() {
        listOneFirst.add("周一");
        listOneFirst.add("周二");
        listOneFirst.add("周三");
        listOneFirst.add("周四");
        listOneFirst.add("周五");
        listOneFirst.add("周六");
        listOneFirst.add("周日");
        for (int i = 0; i < listOneFirst.size(); i++) {
            // The same list instance is added once per weekday, so all seven second-column lists
            // share one object.
            listOneSecond.add(listOneFirst);
        }
        initOneOne();
        initTwoOne();
    }

    void initOneOne() {
        // Stores the "start-end" weekday text in oneWeekStr and immediately opens the slot-one
        // time picker. oneTimeTv changes only after that second picker is confirmed.
        pvOptionsOneOne = new OptionsPickerBuilder(mActivity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String multipleStr;
                String multipleStrNext;
                if (listOneFirst.size() > 0) {
                    multipleStr = listOneFirst.get(options1);
                } else {
                    multipleStr = "";
                }

                // The guards fall back to "" if the lists are empty, so the listener does not
                // index into an empty list.
                if (listOneSecond.size() > 0 && listOneSecond.get(options1).size() > 0) {
                    multipleStrNext = listOneSecond.get(options1).get(option2);
                } else {
                    multipleStrNext = "";
                }
                oneWeekStr = multipleStr + "-" + multipleStrNext;
                pvOptionsOneTwo.show();
            }
        })
                .setTitleText("服务时间")
                .setCancelText("取消")
                .setSubCalSize(15)
                .setCancelColor(Color.parseColor("#1677FF"))
                .setSubmitText("确定")
                .setSubCalSize(15)
                .setTitleSize(15)
                .setTitleBgColor(Color.parseColor("#FFFFFF"))
                .setSubmitColor(Color.parseColor("#1677FF"))
                .setTextColorCenter(Color.parseColor("#333333"))//选中项文字颜色
                .setTextColorOut(Color.parseColor("#999999"))
                .setContentTextSize(20)
                .build();
        pvOptionsOneOne.setPicker(listOneFirst, listOneSecond);
    }

    void initTwoOne() {
        // Does the same as initOneOne for slot two. It reuses the weekday lists, writes twoWeekStr
        // and chains to pvOptionsTwoTwo.
        pvOptionsTwoOne = new OptionsPickerBuilder(mActivity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String multipleStr;
                String multipleStrNext;
                if (listOneFirst.size() > 0) {
                    multipleStr = listOneFirst.get(options1);
                } else {
                    multipleStr = "";
                }

                if (listOneSecond.size() > 0 && listOneSecond.get(options1).size() > 0) {
                    multipleStrNext = listOneSecond.get(options1).get(option2);
                } else {
                    multipleStrNext = "";
                }
                twoWeekStr = multipleStr + "-" + multipleStrNext;
                pvOptionsTwoTwo.show();
            }
        })
                .setTitleText("服务时间")
                .setCancelText("取消")
                .setSubCalSize(15)
                .setCancelColor(Color.parseColor("#1677FF"))
                .setSubmitText("确定")
                .setSubCalSize(15)
                .setTitleSize(15)
                .setTitleBgColor(Color.parseColor("#FFFFFF"))
                .setSubmitColor(Color.parseColor("#1677FF"))
                .setTextColorCenter(Color.parseColor("#333333"))//选中项文字颜色
                .setTextColorOut(Color.parseColor("#999999"))
                .setContentTextSize(20)
                .build();
        pvOptionsTwoOne.setPicker(listOneFirst, listOneSecond);
    }

    /**
     * The first column holds 48 half-hour start times, from 00:00 to 23:30. For each start, the
     * second column holds 45 end times, from start plus 30 minutes to start plus 22h30. These wrap
     * past midnight, because addDate keeps only HH:mm. For example, start 22:00 lists 22:30,
     * 23:00, 23:30, 00:00 and so on, up to 20:30.
     */
    void setTwoData() {
        for (int i = 0; i < 24 * 2; i++) {
            // i=3 adds 90 minutes, giving "01:30".
            String s = addDate("00:00", 30 * i);
            listTwoFirst.add(s);
        }
        for (String x : listTwoFirst) {
            ArrayList<String> tempList = new ArrayList<>();
            // i runs from 1 to 45 inclusive, so each start gets 45 end times. The largest offset
            // is 45*30 = 1350 minutes.
            for (int i = 1; i < 23 * 2; i++) {
                tempList.add(addDate(x, 30 * i));
            }
            listTwoSecond.add(tempList);
        }
        initOneTwo();
        initTwoTwo();
    }

    void initOneTwo() {
        // Builds "start-end" from the chosen rows, for example "09:00-18:00", and stores it in
        // oneTimeStr. It then writes "weekday-range time-range" into oneTimeTv, such as "周一-周五
        // 09:00-18:00".
        pvOptionsOneTwo = new OptionsPickerBuilder(mActivity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String multipleStr;
                String multipleStrNext;
                if (listTwoFirst.size() > 0) {
                    multipleStr = listTwoFirst.get(options1);
                } else {
                    multipleStr = "";
                }

                if (listTwoSecond.size() > 0 && listTwoSecond.get(options1).size() > 0) {
                    multipleStrNext = listTwoSecond.get(options1).get(option2);
                } else {
                    multipleStrNext = "";
                }
                oneTimeStr = multipleStr + "-" + multipleStrNext;
                // Submit checks this TextView to decide whether slot one is chosen, while the
                // request sends oneWeekStr and oneTimeStr separately.
                oneTimeTv.setText(oneWeekStr + " " + oneTimeStr);
            }
        })
                .setTitleText("服务时间")
                .setCancelText("取消")
                .setSubCalSize(15)
                .setCancelColor(Color.parseColor("#1677FF"))
                .setSubmitText("确定")
                .setSubCalSize(15)
                .setTitleSize(15)
                .setTitleBgColor(Color.parseColor("#FFFFFF"))
                .setSubmitColor(Color.parseColor("#1677FF"))
                .setTextColorCenter(Color.parseColor("#333333"))//选中项文字颜色
                .setTextColorOut(Color.parseColor("#999999"))
                .setContentTextSize(20)
                .build();
        pvOptionsOneTwo.setPicker(listTwoFirst, listTwoSecond);
    }

    void initTwoTwo() {
        // Does the same as initOneTwo for slot two. It fills twoTimeStr and twoTimeTv, using
        // twoWeekStr from the weekday step.
        pvOptionsTwoTwo = new OptionsPickerBuilder(mActivity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String multipleStr;
                String multipleStrNext;
                if (listTwoFirst.size() > 0) {
                    multipleStr = listTwoFirst.get(options1);
                } else {
                    multipleStr = "";
                }

                if (listTwoSecond.size() > 0 && listTwoSecond.get(options1).size() > 0) {
                    multipleStrNext = listTwoSecond.get(options1).get(option2);
                } else {
                    multipleStrNext = "";
                }
                twoTimeStr = multipleStr + "-" + multipleStrNext;
                twoTimeTv.setText(twoWeekStr + " " + twoTimeStr);
            }
        })
                .setTitleText("服务时间")
                .setCancelText("取消")
                .setSubCalSize(15)
                .setCancelColor(Color.parseColor("#1677FF"))
                .setSubmitText("确定")
                .setSubCalSize(15)
                .setTitleSize(15)
                .setTitleBgColor(Color.parseColor("#FFFFFF"))
                .setSubmitColor(Color.parseColor("#1677FF"))
                .setTextColorCenter(Color.parseColor("#333333"))//选中项文字颜色
                .setTextColorOut(Color.parseColor("#999999"))
                .setContentTextSize(20)
                .build();
        pvOptionsTwoTwo.setPicker(listTwoFirst, listTwoSecond);
    }

    /**
     * Parses an "HH:mm" string into a Date on the formatter's base day and adds the minutes
     * through Calendar. It then formats back to "HH:mm", so any day carry is dropped. For example,
     * addDate("23:30", 60) returns "00:30". Input that does not parse returns "".
     */
    public static String addDate(String hTime, int addMinutes) {
        SimpleDateFormat sdfo = new SimpleDateFormat("HH:mm");
        Date date = null;
        try {
            date = sdfo.parse(hTime);// 初始日期
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // parse throws on bad input, so date stays null and the method returns "" instead of
        // formatting.
        if (date == null)
            return "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);// 设置日历时间
        calendar.add(Calendar.MINUTE, addMinutes);// 在日历的时间下加分钟
        date = calendar.getTime();// 结果
        System.out.println("front:" + date);
        // Only hours and minutes are kept, which makes times past midnight wrap.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(date);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The two requests are started one after the other, and nothing here orders their replies.
        // setNewData and setId each reach the adapter on their own.
        setData();
        getData();
    }

    void getData() {
        // Needs a logged-in MyApplication.CurrentUser. The user id is passed twice along with the
        // token.
        APPApi.getHttpService()
                .getUserInfoVerify(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token, MyApplication.CurrentUser.userInfo.ui_user_id)
                .compose(XApi.<ProBean>getApiTransformer())
                .compose(XApi.<ProBean>getScheduler())
                .subscribe(new ApiSubscriber<ProBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(ProBean bean) {
                        contentEt.setText(bean.data.uiv_introduce);
                        // The null checks keep the "" defaults, so the isEmpty tests below and in
                        // submit still work when the server leaves a slot unset.
                        if (bean.data.uiv_service_one_week != null) {
                            oneWeekStr = bean.data.uiv_service_one_week;
                        }
                        if (bean.data.uiv_service_one_time != null) {
                            oneTimeStr = bean.data.uiv_service_one_time;
                        }
                        if (bean.data.uiv_service_two_week != null) {
                            twoWeekStr = bean.data.uiv_service_two_week;
                        }
                        if (bean.data.uiv_service_two_time != null) {
                            twoTimeStr = bean.data.uiv_service_two_time;
                        }
                        // Slot text is shown only when both the weekday part and the time part are
                        // present. Otherwise the TextView keeps its layout text, and submit may
                        // ask for a service time.
                        if (!TextUtils.isEmpty(oneWeekStr) && !TextUtils.isEmpty(oneTimeStr)) {
                            oneTimeTv.setText(oneWeekStr + " " + oneTimeStr);
                        }
                        if (!TextUtils.isEmpty(twoWeekStr) && !TextUtils.isEmpty(twoTimeStr)) {
                            twoTimeTv.setText(twoWeekStr + " " + twoTimeStr);
                        }
                        companyEt.setText(bean.data.uiv_company);
                        positionEt.setText(bean.data.uiv_position);
                        cardIdEt.setText(bean.data.uiv_idCard);
                        eduTv.setText(bean.data.uiv_edu);
                        // Keeping the saved ids lets submit pass the expertise check even when the
                        // user selects nothing new. setId passes them to the adapter.
                        uiv_class_goodat = bean.data.uiv_class_goodat;
                        adapter.setId(bean.data.uiv_class_goodat);
                        // Shows the saved ID photo and wraps its URL in a Photo. This way the
                        // album preselects it, submit's size check passes, and the upload step
                        // sees an "http" path and sends no new file.
                        if (!TextUtils.isEmpty(bean.data.uiv_idCard_pic)) {
                            Glide.with(mActivity).load(bean.data.uiv_idCard_pic).apply(MyApplication.optionsCircle).into(oneIv);
                            Photo photo = new Photo("", null, bean.data.uiv_idCard_pic, 0, 0, 0, 0, 0, "");
                            selectOneList.add(photo);
                        }

                        // Chooses the preview by the URL's ending: an image is loaded with Glide,
                        // anything ending in "pdf" gets the pdf icon. twoFile keeps the URL so it
                        // is not uploaded again.
                        if (!TextUtils.isEmpty(bean.data.uiv_qual_pic)) {
                            if (isImageFile(bean.data.uiv_qual_pic))
                                Glide.with(mActivity).load(bean.data.uiv_qual_pic).apply(MyApplication.options).into(twoIv);
                            else
                                twoIv.setImageResource(R.drawable.pdf);

                            twoFile = bean.data.uiv_qual_pic;
                        }
                    }
                });
    }

    /**
     * Loads the first-level field categories, each with its second-level entries, into the
     * adapter.
     */
    void setData() {
        APPApi.getHttpService()
                .getFirstFieldList()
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

    @Override
    protected void addListener() {

    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        return false;
    }

    @Override
    protected void onLazyLoad() {

    }

    /**
     * Handles every click on the form, and each case changes only the state named in it.
     */
    @OnClick({R.id.one_time_tv, R.id.edu_ll, R.id.over_bt, R.id.two_time_tv, R.id.one_iv, R.id.one_delete_iv, R.id.two_iv, R.id.two_delete_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Setting twoFile to "" makes submit ask for the qualification file again.
            case R.id.two_delete_iv: {
                twoIv.setImageResource(R.drawable.add_pic);
                twoDeleteIv.setVisibility(View.GONE);
                twoFile = "";
                break;
            }
            case R.id.two_iv: {
                // The type is set to PDF, but EXTRA_MIME_TYPES widens the chooser to PDFs and
                // images. The result comes back as request 102.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("application/pdf");
                String[] acceptedMimeTypes = new String[]{"application/pdf", "image/*"};
                intent.putExtra(Intent.EXTRA_MIME_TYPES, acceptedMimeTypes);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, 102);
                break;
            }
            // Emptying selectOneList makes submit ask for the ID photo again. It also clears the
            // album's preselection.
            case R.id.one_delete_iv: {
                oneIv.setImageResource(R.drawable.add_pic);
                oneDeleteIv.setVisibility(View.GONE);
                selectOneList.clear();
                break;
            }
            case R.id.one_iv: {
                // Opens the photo album with the camera on, allowing one photo, with the current
                // selection preselected. The result comes back as request 101.
                EasyPhotos.createAlbum(mActivity, true, GlideEngine.getInstance())
                        .setFileProviderAuthority("com.lanvaren.questionandanswer.fileprovider")
                        .setCount(1)
                        .setSelectedPhotos(selectOneList)
                        .setOriginalMenu(true, true, null)
                        .start(101);
                break;
            }
            case R.id.one_time_tv: {
                // Starts the slot-one chain: the weekday picker first, then its listener opens the
                // time picker.
                pvOptionsOneOne.show();
                break;
            }
            case R.id.two_time_tv: {
                pvOptionsTwoOne.show();
                break;
            }
            case R.id.edu_ll: {
                // Rebuilds the education picker only if it does not exist yet.
                if (pvOptionsEdu != null)
                    pvOptionsEdu.show();
                else
                    setEduData();
                break;
            }
            // Each check stops at the first failure, so their order decides which message the user
            // sees. Only when all pass is the expertise string built and the upload started.
            case R.id.over_bt: {
                if (TextUtils.isEmpty(contentEt.getText().toString())) {
                    ToastUtils.showToast("请输入自我介绍");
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
                if (TextUtils.isEmpty(cardIdEt.getText().toString())) {
                    ToastUtils.showToast("请输入身份证号码");
                    return;
                }
                // Returns without a toast here. Any message is left to isIdNO, which receives the
                // activity.
                if (!EditUserActivity.isIdNO(mActivity, cardIdEt.getText().toString())) {
                    return;
                }
                if (TextUtils.isEmpty(eduTv.getText().toString())) {
                    ToastUtils.showToast("请选择学历");
                    return;
                }
                if (selectOneList.size() == 0) {
                    ToastUtils.showToast("请上传手持身份证照片");
                    return;
                }
                if (TextUtils.isEmpty(twoFile)) {
                    ToastUtils.showToast("请上传资质证明文件");
                    return;
                }
                if (TextUtils.isEmpty(oneTimeTv.getText().toString())) {
                    ToastUtils.showToast("请选择服务时间");
                    return;
                }
                if (TextUtils.isEmpty(twoTimeTv.getText().toString())) {
                    ToastUtils.showToast("请选择服务时间");
                    return;
                }
                // Counts the selected second-level entries across all categories.
                int countNum = 0;
                for (SelectFieldBean.DataBean dataBean : adapter.getData()) {
                    for (SelectFieldBean.DataBean.DataBeanX dataBeanX : dataBean.second) {
                        if (dataBeanX.isSelect) {
                            countNum++;
                        }
                    }
                }
                // Passes if at least one entry is selected, or if ids were already saved from
                // getData.
                if (countNum <= 0 && TextUtils.isEmpty(uiv_class_goodat)) {
                    ToastUtils.showToast("至少选择一个擅长领域");
                    return;
                }
                // Joins each selected fcs_id with a trailing comma and then drops the last
                // character. For example, ids 3 and 7 give "3,7," and then "3,7". With nothing
                // selected, uiv_class_goodat keeps its saved value.
                String goodAtIds = "";
                for (SelectFieldBean.DataBean dataBean : adapter.getData()) {
                    for (SelectFieldBean.DataBean.DataBeanX dataBeanX : dataBean.second) {
                        if (dataBeanX.isSelect) {
                            goodAtIds = goodAtIds + dataBeanX.fcs_id + ",";
                        }
                    }
                }
                if (goodAtIds.length() > 0) {
                    uiv_class_goodat = goodAtIds.substring(0, goodAtIds.length() - 1);
                }
                saveUserInfoVerify();
                break;
            }
        }
    }

    /**
     * Treats a local file as an image if BitmapFactory can decode it, and as not an image if
     * decoding returns null.
     */
    public Boolean isImg(String imgPath) {
        Bitmap bm = BitmapFactory.decodeFile(imgPath);
        if (bm == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Shows the progress dialog on the calling thread, then does image decoding, compression and
     * the request on a new thread. Both callbacks go back to the UI thread to close the dialog.
     */
    void saveUserInfoVerify() {
        RefreshDialog.getInstance().showProcessDialog(mActivity);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, RequestBody> map = new HashMap<String, RequestBody>();
                // 本地图片压缩后上传，网络地址则不重复上传
                if (!selectOneList.get(0).path.substring(0, 4).equals("http")) {
                    File file11 = new File(selectOneList.get(0).path);
                    Bitmap bitmap = BitmapFactory.decodeFile(file11.getPath());
                    File file = getFile(bitmap);
                    // The map key carries the part name followed by a filename clause, so the
                    // multipart header for this part names the file.
                    map.put("idCardPic\";filename=\"" + file.getName(), RequestBody.create(MediaType.parse("idCardPic/pen"), file));
                }

                // A local qualification file is re-encoded through getFile only if it decodes as
                // an image. A PDF is sent as the original file.
                if (!twoFile.substring(0, 4).equals("http")) {
                    File file11 = new File(twoFile);
                    if (isImg(twoFile)) {
                        Bitmap bitmap = BitmapFactory.decodeFile(file11.getPath());
                        file11 = getFile(bitmap);
                    }
                    map.put("qualPic\";filename=\"" + file11.getName(), RequestBody.create(MediaType.parse("qualPic/pen"), file11));
                }
                // Each text value is read from the views on this background thread and wrapped as
                // a RequestBody with no media type. The file parts go in the map.
                APPApi.getHttpService()
                        .saveUserInfoVerify(RequestBody.create(null, MyApplication.CurrentUser.userInfo.ui_user_id),
                                RequestBody.create(null, MyApplication.CurrentUser.userInfo.ui_token),
                                RequestBody.create(null, contentEt.getText().toString()),
                                RequestBody.create(null, oneWeekStr),
                                RequestBody.create(null, oneTimeStr),
                                RequestBody.create(null, twoWeekStr),
                                RequestBody.create(null, twoTimeStr),
                                RequestBody.create(null, companyEt.getText().toString()),
                                RequestBody.create(null, positionEt.getText().toString()),
                                RequestBody.create(null, eduTv.getText().toString()),
                                RequestBody.create(null, cardIdEt.getText().toString()),
                                map
                        )
                        .compose(XApi.<BaseModel>getApiTransformer())
                        .compose(XApi.<BaseModel>getScheduler())
                        .subscribe(new ApiSubscriber<BaseModel>() {
                            @Override
                            protected void onFail(final NetError error) {
                                // The callback may arrive off the UI thread, so closing the dialog
                                // and showing the error are posted to it.
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        RefreshDialog.getInstance().cancleShow();
                                        showDError(error, null);
                                    }
                                });
                            }

                            @Override
                            public void onNext(BaseModel baseModel) {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        RefreshDialog.getInstance().cancleShow();
                                        ToastUtils.showToast("提交审核");
                                        // On success it closes the dialog, shows the submitted
                                        // toast and finishes the hosting activity.
                                        mActivity.finish();
                                    }
                                });
                            }
                        });
            }
        });
        thread.start();
    }

    /**
     * Encodes the bitmap as JPEG at quality 100. While the result is over 500 KB, it re-encodes at
     * 90, 80 and so on, down to 10. It then writes the bytes to a new file in the cache folder.
     * For example: 1.2 MB at 100, then 700 KB at 90, then 450 KB at 80, where the loop stops and
     * the 80 version is written.
     */
    public File getFile(Bitmap bitmap) {
        Bitmap bm = bitmap;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 90;
        // Integer division means anything from 512000 to 512999 bytes counts as 500 KB and ends
        // the loop.
        while (baos.toByteArray().length / 1024 > 500) {  //循环判断如果压缩后图片是否大于500kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            //第一个参数 ：图片格式 ，第二个参数： 图片质量，100为最高，0为最差  ，第三个参数：保存压缩后的数据的流
            bm.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
            // After encoding at quality 10, options reaches 0 and the loop ends, whatever the
            // size.
            if (options == 0)
                break;
        }
        ByteArrayInputStream bais = null;
        File file = null;
        // The file name is the current millisecond time plus "temp.jpg", written to the app's
        // cache folder. If an exception occurs, the same File is still returned, possibly
        // empty or partly written.
        String name = "/" + System.currentTimeMillis() + "temp.jpg";
        file = new File(mActivity.getCacheDir() + name);
        try {
            file.createNewFile();//创建文件
            FileOutputStream outputStream = new FileOutputStream(file);
            //把byteArrayInputStream的数据输出到outputStream中
            bais = new ByteArrayInputStream(baos.toByteArray());
            // Copies the encoded bytes to the file in chunks of up to 100 KB.
            byte[] buffer = new byte[100 * 1024];
            int count = 0;
            while ((count = bais.read(buffer)) != -1) {
                outputStream.write(buffer, 0, count);
            }
            outputStream.close();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 101: {
                    java.util.ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                    // An empty album result keeps the previous selection and preview.
                    if (resultPhotos.size() <= 0) {
                        return;
                    }
                    selectOneList.clear();
                    selectOneList.addAll(resultPhotos);
                    // The new photo replaces the old one in selectOneList, is shown from its uri,
                    // and reveals the delete button.
                    Glide.with(mActivity).load(resultPhotos.get(0).uri).apply(MyApplication.options).into(oneIv);
                    oneDeleteIv.setVisibility(View.VISIBLE);
                    break;
                }
                case 102: {
                    // Turns the returned content Uri into a file path with FileChooseUtil.
                    // saveUserInfoVerify later opens that path as a File.
                    String path = FileChooseUtil.getInstance(mActivity).getChooseFileResultPath(data.getData());
                    twoFile = path;
                    if (isImageFile(path))
                        Glide.with(mActivity).load(path).apply(MyApplication.options).into(twoIv);
                    else
                        twoIv.setImageResource(R.drawable.pdf);

                    twoDeleteIv.setVisibility(View.VISIBLE);
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

    /**
     * Looks only at the last three characters: an ending of exactly "pdf" means not an image, and
     * anything else, including strings of three characters or fewer, counts as an image. For
     * example, "cert.pdf" gives false and "cert.jpg" gives true.
     */
    public static boolean isImageFile(String str) {
        if (str.length() <= 3) {
            return true;
        }
        String s = str.substring(str.length() - 3);
        if (s.equals("pdf")) {
            return false;
        }
        return true;
    }
}
