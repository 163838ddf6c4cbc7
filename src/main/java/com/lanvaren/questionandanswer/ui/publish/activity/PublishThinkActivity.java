/*
 * Lets a user write a topic (field, title, content, price and service length) and then publish it,
 * update an existing one, or save it as a local draft. On start the form is filled from an item
 * passed in the intent or, failing that, from the draft stored under the current user's id. It
 * then fetches field categories and service lengths from the server to build two option pickers.
 * The picker callbacks write the chosen values into ut_fcs_id and length, which the submit calls
 * read later. Whether item is set decides if the publish button updates or creates, and a
 * successful create deletes the draft.
 */
package com.lanvaren.questionandanswer.ui.publish.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.base.BaseModel;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.login.bean.SelectFieldBean;
import com.lanvaren.questionandanswer.ui.mine.activity.UseGuideActivity;
import com.lanvaren.questionandanswer.ui.mine.bean.MyThinkBean;
import com.lanvaren.questionandanswer.ui.publish.bean.ClassFieldBean;
import com.lanvaren.questionandanswer.ui.publish.bean.LengthBean;
import com.lanvaren.questionandanswer.ui.publish.bean.PublishThinkBean;
import com.lanvaren.questionandanswer.utils.EditInputFilterTwo;
import com.lanvaren.questionandanswer.utils.ThinkController;
import com.lanvaren.questionandanswer.utils.ToastUtils;
import com.lanvaren.questionandanswer.weight.RefreshDialog;
import com.lanvaren.questionandanswer.weight.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class PublishThinkActivity extends BaseActivity {

    @BindView(R.id.field_tv)
    TextView fieldTv;
    @BindView(R.id.title_et)
    EditText titleEt;
    @BindView(R.id.detail_et)
    EditText detailEt;
    @BindView(R.id.price_et)
    EditText priceEt;
    @BindView(R.id.time_length_tv)
    TextView timeLengthTv;
    @BindView(R.id.check_iv)
    ImageView checkIv;
    OptionsPickerView pvOptionsField;
    /**
     * listFieldOne and listFieldTwo are parallel: entry i of listFieldTwo holds the second-level
     * choices under entry i of listFieldOne, which the picker callback relies on when it indexes
     * both with options1.
     */
    ArrayList<ClassFieldBean.DataBean> listFieldOne = new ArrayList<>();
    ArrayList<List<SelectFieldBean.DataBean.DataBeanX>> listFieldTwo = new ArrayList<>();
    ArrayList<LengthBean.DataBean> listLength = new ArrayList<>();
    OptionsPickerView pvOptionsLength;
    /**
     * Id of the chosen second-level field that is sent to the server; it stays null until a picker
     * choice, an edited item or a draft supplies it.
     */
    String ut_fcs_id;
    /**
     * Service length as a raw number string, shown with a minutes suffix; "30" is used when
     * neither an edited item, a draft nor the picker sets it.
     */
    String length="30";
    /**
     * State of the agreement checkbox; it starts checked, and publishing is refused while it is
     * false.
     */
    Boolean isSelect=true;
    /**
     * Set only when editing an existing topic; its presence later routes the publish button to
     * edit() instead of publish().
     */
    MyThinkBean.DataBean item;
    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("发布话题");
        return true;
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_think;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        InputFilter[] filters = {new EditInputFilterTwo()};
        priceEt.setFilters(filters);
        // The form is filled before the two requests start, so a value picked later in either
        // picker replaces the restored one.
        initData();
        setFieldData();
        setLengthData();
    }

    /**
     * Overload separate from the empty framework initData(Bundle); it chooses between edit mode
     * and draft restore based on the "data" extra.
     */
    void initData(){
        if(getIntent().getSerializableExtra("data")!=null){
            item = (MyThinkBean.DataBean) getIntent().getSerializableExtra("data");
            ut_fcs_id = item.topicInfo.ut_fcs_id;
            fieldTv.setText(item.topicInfo.fieldClass);
            length = item.topicInfo.ut_service_length;
            titleEt.setText(item.topicInfo.ut_title);
            detailEt.setText(item.topicInfo.ut_content);
            priceEt.setText(item.topicInfo.ut_price);
            timeLengthTv.setText(item.topicInfo.ut_service_length+"分钟");
        }else{
            // Draft lookup keyed by the user id; when it returns null the form stays empty and
            // length keeps its default.
            PublishThinkBean thinkBean = ThinkController.getInstance(mContext).searchByWhere(MyApplication.CurrentUser.userInfo.ui_user_id);
            if(thinkBean!=null){
                fieldTv.setText(thinkBean.getField());
                titleEt.setText(thinkBean.getTitle());
                detailEt.setText(thinkBean.getContent());
                priceEt.setText(thinkBean.getPrice());
                // The draft keeps the displayed text (already carrying the suffix) and the raw
                // minutes separately, so neither needs rebuilding here.
                timeLengthTv.setText(thinkBean.getLength());
                length = thinkBean.getLengthStr();
                ut_fcs_id = thinkBean.getUd_fcs_id();
            }
        }

    }

    @Override
    protected void addListener() {

    }

    void setFieldData() {
        APPApi.getHttpService().getClassFieldList(MyApplication.CurrentUser.userInfo.ui_user_id,
                MyApplication.CurrentUser.userInfo.ui_token)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<ClassFieldBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(ClassFieldBean lenghBean) {
                        // Both lists are cleared together so they stay parallel and free of
                        // duplicates if the request runs again.
                        listFieldOne.clear();
                        listFieldTwo.clear();
                        listFieldOne.addAll(lenghBean.data);
                        for (ClassFieldBean.DataBean item : lenghBean.data) {
                            listFieldTwo.add(item.secondList);
                        }
                        // The picker is built only once data has arrived, so pvOptionsField stays
                        // null until this reply.
                        initField();
                    }
                });
    }

    void setLengthData() {
        APPApi.getHttpService().getServiceTime(MyApplication.CurrentUser.userInfo.ui_user_id,
                MyApplication.CurrentUser.userInfo.ui_token)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<LengthBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(LengthBean lenghBean) {
                        listLength.clear();
                        listLength.addAll(lenghBean.data);
                        initLength();
                    }
                });
    }

    void initField() {
        pvOptionsField = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String field = "";
                field += (listFieldOne.size() > 0 ? listFieldOne.get(options1).fcf_name : "");
                // Guards let an empty first level or a first-level entry with no children add
                // nothing. For example, options1 = 1 and option2 = 0 append the name of the first
                // child of entry 1 to the name of entry 1.
                field += (listFieldTwo.size() > 0 && listFieldTwo.get(options1).size() > 0 ? listFieldTwo.get(options1).get(option2).fcs_name : "");
                // When the selected entry has no children, the id becomes an empty string, not
                // null.
                ut_fcs_id = (listFieldTwo.size() > 0 && listFieldTwo.get(options1).size() > 0 ? listFieldTwo.get(options1).get(option2).fcs_id : "");
                fieldTv.setText(field);
            }
        })
                .setTitleText("所属领域").setCancelText("取消").setSubCalSize(15).setCancelColor(Color.parseColor("#1677FF")).setSubmitText("确定").setSubCalSize(15).setTitleSize(15)
                .setTitleBgColor(Color.parseColor("#FFFFFF")).setSubmitColor(Color.parseColor("#1677FF"))
                .setTextColorCenter(Color.parseColor("#333333")).setTextColorOut(Color.parseColor("#999999")).setContentTextSize(20)
                .build();
        // Passing two lists gives two linked columns, with the second column's items depending on
        // the first column's selection.
        pvOptionsField.setPicker(listFieldOne, listFieldTwo);
    }

    void initLength() {
        pvOptionsLength = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String field = "";
                // For example, if listLength.get(2).st_time is "60" and row 2 is picked, length
                // becomes "60" and the label shows 60 followed by the minutes suffix.
                field = (listLength.size() > 0 ? listLength.get(options1).st_time : "");
                length = field;
                timeLengthTv.setText(length+"分钟");
            }
        })
                .setTitleText("服务时长").setCancelText("取消").setSubCalSize(15).setCancelColor(Color.parseColor("#1677FF")).setSubmitText("确定").setSubCalSize(15).setTitleSize(15)
                .setTitleBgColor(Color.parseColor("#FFFFFF")).setSubmitColor(Color.parseColor("#1677FF"))
                .setTextColorCenter(Color.parseColor("#333333")).setTextColorOut(Color.parseColor("#999999")).setContentTextSize(20)
                .build();
        pvOptionsLength.setPicker(listLength);
    }

    @OnClick({R.id.check_iv, R.id.field_ll,R.id.length_ll, R.id.service_tv, R.id.save_leave_bt, R.id.publish_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.check_iv:
                // Each tap flips the flag and swaps the image to match.
                if(isSelect){
                    checkIv.setImageResource(R.drawable.un_check);
                    isSelect = false;
                }else{
                    checkIv.setImageResource(R.drawable.check_bg);
                    isSelect = true;
                }
                break;
            case R.id.field_ll:
                // Before the server reply the picker is null, so a tap only requests the data
                // again; the picker is built when that reply arrives, and a later tap shows it.
                if (pvOptionsField != null) {
                    pvOptionsField.show();
                } else {
                    setFieldData();
                }
                break;
            case R.id.length_ll:
                if (pvOptionsLength != null) {
                    pvOptionsLength.show();
                } else {
                    setLengthData();
                }
                break;
            case R.id.service_tv:
                startActivity(new Intent(mContext,UseGuideActivity.class));
                break;
            case R.id.save_leave_bt:
                // The draft stores whatever is on screen with no validation, even empty fields. It
                // uses the current user's id as key, the same key initData reads and publish()
                // deletes.
                PublishThinkBean publishThink = new PublishThinkBean();
                publishThink.setKey(MyApplication.CurrentUser.userInfo.ui_user_id);
                publishThink.setContent(detailEt.getText().toString());
                publishThink.setField(fieldTv.getText().toString());
                publishThink.setTitle(titleEt.getText().toString());
                publishThink.setPrice(priceEt.getText().toString());
                publishThink.setLength(timeLengthTv.getText().toString());
                publishThink.setLengthStr(length);
                publishThink.setUd_fcs_id(ut_fcs_id);
                ThinkController.getInstance(mContext).insertOrReplace(publishThink);
                finish();
                break;
            case R.id.publish_bt:
                // Checks run in this order, and the first failure shows its toast and stops the
                // submit.
                if (TextUtils.isEmpty(fieldTv.getText().toString())) {
                    ToastUtils.showToast("请选择所属领域");
                    return;
                }
                if (TextUtils.isEmpty(titleEt.getText().toString())) {
                    ToastUtils.showToast("请输入标题");
                    return;
                }
                if (TextUtils.isEmpty(detailEt.getText().toString())) {
                    ToastUtils.showToast("请输入内容");
                    return;
                }
                int price;
                try {
                    // Empty or non-numeric text throws here and gets the same toast as an
                    // out-of-range price.
                    price = Integer.parseInt(priceEt.getText().toString());
                } catch (NumberFormatException e) {
                    ToastUtils.showToast("请输入5的倍数且小于5000");
                    return;
                }
                // For example, 25 passes, 27 fails because 27 % 5 is 2, 5000 passes, and 5005
                // fails as greater than 5000.
                if (price%5!=0||price>5000) {
                    ToastUtils.showToast("请输入5的倍数且小于5000");
                    return;
                }
                if (TextUtils.isEmpty(timeLengthTv.getText().toString())) {
                    ToastUtils.showToast("请选择服务时长");
                    return;
                }
                if (!isSelect) {
                    ToastUtils.showToast("请阅读并同意《使用指南》");
                    return;
                }
                //publish
                if(item!=null) {
                    // Reached only after every check above passed. The call sends the existing
                    // topic's id so the server updates that topic.
                    edit();
                }else {
                    publish();

                }
                break;
        }
    }

    /**
     * Shows a progress dialog and sends the form plus item's topic id. The dialog is hidden on
     * both failure and success, and the local draft is left untouched.
     */
    void edit() {
        RefreshDialog.getInstance().showProcessDialog(mContext);
        APPApi.getHttpService().updateMyTopic(MyApplication.CurrentUser.userInfo.ui_user_id,
                MyApplication.CurrentUser.userInfo.ui_token,
                ut_fcs_id,
                titleEt.getText().toString(),
                detailEt.getText().toString(),
                length,
                priceEt.getText().toString(),
                item.topicInfo.ut_id)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                        RefreshDialog.getInstance().cancleShow();
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        ToastUtils.showToast(model.msg);
                        RefreshDialog.getInstance().cancleShow();
                        finish();
                    }
                });

    }
    /**
     * Sends the same form fields as edit() but with no topic id. On success it deletes the user's
     * stored draft before closing, so the next new topic starts empty.
     */
    void publish() {
        RefreshDialog.getInstance().showProcessDialog(mContext);
        APPApi.getHttpService().saveUserTopicInfo(MyApplication.CurrentUser.userInfo.ui_user_id,
                MyApplication.CurrentUser.userInfo.ui_token,
                ut_fcs_id,
                titleEt.getText().toString(),
                detailEt.getText().toString(),
                length,
                priceEt.getText().toString())
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                        RefreshDialog.getInstance().cancleShow();
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        ToastUtils.showToast(model.msg);
                        RefreshDialog.getInstance().cancleShow();
                        // The draft is removed only after the server accepted the topic; on
                        // failure it is kept for another try.
                        ThinkController.getInstance(mContext).delete(MyApplication.CurrentUser.userInfo.ui_user_id);
                        finish();
                    }
                });

    }
}
