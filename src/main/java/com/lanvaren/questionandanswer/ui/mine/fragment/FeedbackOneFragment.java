/*
 * Collects one feedback submission. initView loads the feedback categories into typeRv and sets up
 * a three-column picture grid whose data ends in an empty Photo. Tapping a grid item opens the
 * EasyPhotos album, and the chosen photos come back through onActivityResult into selectList. The
 * submit click joins the chosen category texts into uf_fc and checks the description and optional
 * phone number. saveFeedBack then compresses each photo in selectList, posts everything as one
 * multipart request, and closes the activity on success. selectList is kept equal to the adapter's
 * data minus that trailing empty Photo.
 */
package com.lanvaren.questionandanswer.ui.mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.nanchen.compresshelper.CompressHelper;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseFragment;
import com.lanvaren.questionandanswer.base.BaseModel;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.mine.adapter.FeedbackTypeAdapter;
import com.lanvaren.questionandanswer.ui.mine.bean.FeedBackTypeBean;
import com.lanvaren.questionandanswer.ui.publish.adapter.AddPicAdapter;
import com.lanvaren.questionandanswer.utils.GlideEngine;
import com.lanvaren.questionandanswer.utils.GridSpacingItemDecoration;
import com.lanvaren.questionandanswer.utils.PhoneCheckUtils;
import com.lanvaren.questionandanswer.utils.ToastUtils;
import com.lanvaren.questionandanswer.weight.RefreshDialog;
import com.lanvaren.questionandanswer.weight.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FeedbackOneFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.type_rv)
    RecyclerView typeRv;
    @BindView(R.id.detail_et)
    EditText detailEt;
    @BindView(R.id.phone_et)
    EditText phoneEt;

    /**
     * Category list; the items whose isSelect is true become uf_fc on submit.
     */
    FeedbackTypeAdapter typeAdapter = new FeedbackTypeAdapter();
    /**
     * Replaced by a new instance in initView, so this initial one is discarded.
     */
    AddPicAdapter adapter = new AddPicAdapter();
    /**
     * Photos picked in the album, never including the placeholder. The album receives them as its
     * preselection, and saveFeedBack uploads them.
     */
    ArrayList<Photo>  selectList = new ArrayList<>();
    /**
     * Comma-joined contents of the selected categories. onViewClicked sets it just before
     * saveFeedBack reads it.
     */
    String uf_fc = "";
    public static FeedbackOneFragment newInstance() {
        Bundle args = new Bundle();
        FeedbackOneFragment fragment = new FeedbackOneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutResourceId() {

        return R.layout.fragment_feedback_one;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        return false;
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void addListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Any grid item opens the album, allowing up to 9 photos with the current
                // selection preselected. Request code 101 is the value onActivityResult matches
                // on.
                EasyPhotos.createAlbum(mActivity, true, GlideEngine.getInstance())
                        .setFileProviderAuthority("com.lanvaren.questionandanswer.fileprovider")
                        .setCount(9)
                        .setSelectedPhotos(selectList)
                        .setOriginalMenu(true, true,null)
                        .start(101);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // After the tapped item is removed, selectList is rebuilt from the adapter's
                // remaining data minus its last entry, the placeholder. For example, adapter [A,
                // B, placeholder] with delete tapped on A gives adapter [B, placeholder] and
                // selectList [B].
                adapter.remove(position);
                selectList.clear();
                selectList.addAll(adapter.getData());
                selectList.remove(selectList.size() - 1);
            }
        });
    }

    void setData() {
        // Sends the current user's id and token, so CurrentUser.userInfo must be set before this
        // fragment's view is built.
        APPApi.getHttpService().getFeedBackMenuList(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<FeedBackTypeBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error,null);
                    }

                    @Override
                    public void onNext(FeedBackTypeBean feedBackTypeBean) {
                        typeAdapter.setNewData(feedBackTypeBean.data);
                    }
                });

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        typeRv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        typeRv.setAdapter(typeAdapter);
        setData();
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 10, false));
        // addListener attaches its listeners to whichever adapter instance this field holds at
        // that moment. They reach this new instance only if addListener runs after initView.
        adapter = new AddPicAdapter();
        recyclerView.setAdapter(adapter);
        // An all-empty Photo sits as the last grid cell and is never uploaded.
        Photo photo = new Photo("",null,"",0,0,0,0,0,"");
        List<Photo> photoList = new ArrayList<>();
        photoList.add(photo);

        adapter.setNewData(photoList);
    }

    @OnClick(R.id.submit_bt)
    public void onViewClicked() {
        String s = "";
        // With categories a and b selected, the loop builds "a,b," and the trailing comma is then
        // cut to give "a,b". With nothing selected, s stays empty and submission stops at the
        // category check.
        if (typeAdapter.getData() != null)  {
            for (FeedBackTypeBean.DataBean bean : typeAdapter.getData()){
                if (bean.isSelect){
                    s = s + bean.fc_content + ",";
                }
            }
            if (s.length() > 0){
                s = s.substring(0, s.length() - 1);
            }
        }
        uf_fc = s;
        if (TextUtils.isEmpty(uf_fc)){
            ToastUtils.showToast("请选择分类");
            return;
        }
        if (TextUtils.isEmpty(detailEt.getText().toString())){
            ToastUtils.showToast("请填写意见描述");
            return;
        }
        // The phone number is optional and is validated only when something was typed.
        if (!TextUtils.isEmpty(phoneEt.getText().toString())){
            if (!PhoneCheckUtils.isPhone(phoneEt.getText().toString())){
                ToastUtils.showToast("请填写正确的手机号");
                return;
            }
        }
        saveFeedBack();
    }
    void saveFeedBack() {
        RefreshDialog.getInstance().showProcessDialog(mActivity);
        Map<String, RequestBody> map = new HashMap<>();
        for (int i = 0; i < selectList.size(); i++) {
            File file = new File(selectList.get(i).path);
            // Each photo is decoded to read its own height and width, so the compressor's size
            // limits equal the original dimensions and quality 80 is applied.
            CompressHelper compressHelper = new CompressHelper.Builder(mActivity)
                    .setMaxHeight(BitmapFactory.decodeFile(file.getPath()).getHeight())
                    .setMaxWidth(BitmapFactory.decodeFile(file.getPath()).getWidth())
                    .setQuality(80)
                    .build();
            File compressedFile = compressHelper.compressToFile(file);
            // The key carries a closing quote and a filename attribute. When it is quoted into the
            // part's form-data header, the part is named pic plus the index and is given the
            // compressed file's name as filename. For example, index 0 gives part name pic0.
            map.put("pic" + i + "\";filename=\"" + compressedFile.getName(), RequestBody.create(MediaType.parse("pic/pen"), compressedFile));
        }
        // Each text value is sent as its own body part with no media type. The phone part is sent
        // even when it is empty.
        APPApi.getHttpService().saveFeedBack(RequestBody.create(null, MyApplication.CurrentUser.userInfo.ui_user_id), RequestBody.create(null, MyApplication.CurrentUser.userInfo.ui_token),
                RequestBody.create(null, uf_fc), RequestBody.create(null, detailEt.getText().toString()), RequestBody.create(null, phoneEt.getText().toString()), map)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // The progress dialog shown at the start of saveFeedBack is dismissed on
                        // both failure and success.
                        RefreshDialog.getInstance().cancleShow();
                        showDError(error,null);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        RefreshDialog.getInstance().cancleShow();
                        ToastUtils.showToast(baseModel.msg);
                        // On success, the server's message is shown and then the hosting activity
                        // is closed.
                        mActivity.finish();
                    }
                });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the album request started with code 101 changes the
        // selection.
        if (Activity.RESULT_OK == resultCode && requestCode == 101) {
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            selectList.clear();
            selectList.addAll(resultPhotos);
            // The placeholder is appended to the result list after selectList has copied it, so
            // selectList stays free of it.
            resultPhotos.add(new Photo("",null,"",0,0,0,0,0,""));
            adapter.setNewData(resultPhotos);
        }
    }
}
