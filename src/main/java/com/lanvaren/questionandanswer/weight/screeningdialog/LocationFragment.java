/*
 * Location tab of a screening dialog: it shows the user's current city and a wrapping list of
 * selectable cities, and keeps that list in the static cityBean of whichever page
 * MyApplication.type names ("found", "think", "found_search" or "think_search"). initView reloads
 * the list from that holder. initData fills in the current city, either from MyApplication.city or
 * from a one-shot AMap fix after the permissions are granted, and sets up the JDCityPicker.
 * Tapping the location row dismisses the parent dialog and opens the picker. A pick replaces the
 * list, writes it back to the holder and shows the dialog again through fragmentManager, while the
 * confirm button only posts ScreeningDialogDismissEvent.
 */
package com.lanvaren.questionandanswer.weight.screeningdialog;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.style.cityjd.JDCityConfig;
import com.lljjcoder.style.cityjd.JDCityPicker;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseFragment;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.event.ScreeningDialogDismissEvent;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.found.activity.SearchActivity;
import com.lanvaren.questionandanswer.ui.main.adapter.CityAdapter;
import com.lanvaren.questionandanswer.ui.main.bean.CityBean;
import com.lanvaren.questionandanswer.ui.main.fragment.FoundFragment;
import com.lanvaren.questionandanswer.ui.main.fragment.ThinkFragment;
import com.lanvaren.questionandanswer.ui.think.activity.SearchThinkActivity;
import com.lanvaren.questionandanswer.utils.ToastUtils;
import com.lanvaren.questionandanswer.weight.TitleBar;
import com.lanvaren.questionandanswer.weight.thinkscreeningdialog.ThinkScreeningDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LocationFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.location_tv)
    TextView locationTv;
    /**
     * Static, so every LocationFragment shares one client, and onDestroyView of any instance stops
     * it and clears it to null.
     */
    public static AMapLocationClient mLocationClient = null;
    /**
     * Kept in a field so onDestroyView can unregister the same listener instance it registered.
     */
    public AMapLocationListener mLocationListener = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Holds the CityBean.DataBean entries as wrapping chips; each entry's isSelect flag is its
     * selected state.
     */
    CityAdapter cityAdapter = new CityAdapter();
    /**
     * The current city set, written to and read from the static cityBean of the page named by
     * MyApplication.type.
     */
    CityBean tBean = null;
    /**
     * Which of these two is non-null decides which dialog the picker flow dismisses and then shows
     * again.
     */
    ScreeningDialog dialog;
    ThinkScreeningDialog thinkDialog;
    FragmentManager fragmentManager;
    /**
     * Created in initData, so the locaion_ll click depends on initData having run first.
     */
    JDCityPicker cityPicker;
    /**
     * 滚轮显示的模式
     */
    public JDCityConfig.ShowType mWheelType = JDCityConfig.ShowType.PRO_CITY;

    /**
     * Its show type is overwritten in initData with mWheelType before the picker receives it.
     */
    private JDCityConfig jdCityConfig = new JDCityConfig.Builder().build();
    /**
     * dialog, thinkDialog and fragmentManager live only in fields, since the Bundle stays empty;
     * a restored page takes them from its parent dialog in initData.
     * At least one dialog must be non-null: onSelected falls back to dialog when thinkDialog is
     * null, and the locaion_ll click falls back to thinkDialog when dialog is null.
     */
    public static LocationFragment newInstance(ScreeningDialog dialog, ThinkScreeningDialog thinkDialog,
                                               FragmentManager fragmentManager) {
        Bundle args = new Bundle();
        LocationFragment fragment = new LocationFragment();
        fragment.dialog = dialog;
        fragment.thinkDialog = thinkDialog;
        fragment.fragmentManager = fragmentManager;
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A page the system restored was not made by newInstance: its dialog is the parent
        // fragment, shown again through that dialog's own manager.
        if (dialog == null && thinkDialog == null) {
            // Any parent that is not a ScreeningDialog is cast to ThinkScreeningDialog, so a
            // parent of any other type throws ClassCastException here.
            if (getParentFragment() instanceof ScreeningDialog) {
                dialog = (ScreeningDialog) getParentFragment();
            } else {
                thinkDialog = (ThinkScreeningDialog) getParentFragment();
            }
            // This is the manager the parent dialog was shown in, and onSelected uses it to show
            // that dialog again.
            fragmentManager = getParentFragment().getParentFragmentManager();
        }
        // TextUtils.isEmpty treats null and "" alike, so both start the permission and location
        // request; once a fix is cached, later instances skip it.
        if (TextUtils.isEmpty(MyApplication.city)) {
            RxPermissions rxPermissions = new RxPermissions(mActivity);
            // With several permissions, RxPermissions.request emits one Boolean that is true only
            // when all three are granted.
            rxPermissions
                    .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CHANGE_WIFI_STATE)
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            if (aBoolean) {
                                mLocationListener = new AMapLocationListener() {
                                    @Override
                                    public void onLocationChanged(AMapLocation location) {
                                        if (location != null) {
                                            // Only error code 0 updates the label and the cache; a
                                            // failed fix leaves MyApplication.city empty, so the
                                            // next instance asks again.
                                            if (location.getErrorCode() == 0) {
                                                locationTv.setText(location.getCity());
                                                MyApplication.city = location.getCity();
                                            }
                                        }
                                    }
                                };
                                //声明定位核心类
                                mLocationClient = new AMapLocationClient(mActivity.getApplicationContext());
                                //为定位核心类设置监测
                                mLocationClient.setLocationListener(mLocationListener);

                                // The client only exists on this granted path, which is why
                                // onDestroyView null-checks it.
                                mLocationOption = new AMapLocationClientOption();
                                //设置为高精度定位模式
                                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                                //设置为单次定位模式 只定位一次
                                mLocationOption.setOnceLocation(true);
                                //单次定位时获取最新的定位结果
                                mLocationOption.setOnceLocationLatest(true);
                                //给定位客户端对象设置定位参数
                                mLocationClient.setLocationOption(mLocationOption);
                                //启动定位
                                mLocationClient.startLocation();
                            } else {
                                // On denial the user is told, then sent to this app's system
                                // settings page to grant the permissions by hand.
                                ToastUtils.showToast("您已拒绝定位相关权限，如要使用该功能请打开应用设置开放相关权限");
                                Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                localIntent.setData(Uri.fromParts("package", mActivity.getPackageName(), null));
                                // resolveActivity guards startActivity against
                                // ActivityNotFoundException on devices with no such settings
                                // screen.
                                if (localIntent.resolveActivity(mActivity.getPackageManager()) != null) {
                                    startActivity(localIntent);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            locationTv.setText(MyApplication.city);
        }
        // PRO_CITY sets the picker to the province-and-city wheel mode.
        mWheelType = JDCityConfig.ShowType.PRO_CITY;
        jdCityConfig.setShowType(mWheelType);
        cityPicker = new JDCityPicker();
        // init needs the host activity before the config and the listener are applied.
        cityPicker.init(mActivity);
        cityPicker.setConfig(jdCityConfig);
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(List<String> names) {
                // An empty pick changes nothing and returns early, so the dialog that was
                // dismissed is not shown again.
                if (names.size() == 0) {
                    return;
                }
                cityAdapter.setNewData(new ArrayList<>());
                tBean = new CityBean();
                tBean.data = new ArrayList<>();
                // Each picked name becomes an entry that is already selected; picking ["A", "B"]
                // gives two entries, both with isSelect true. Unlike getData, no 不限 entry is
                // added.
                for (int i = 0; i < names.size(); i++) {
                    CityBean.DataBean bean = new CityBean.DataBean();
                    bean.isSelect = true;
                    bean.ci_city = names.get(i);
                    tBean.data.add(bean);
                    cityAdapter.setNewData(tBean.data);

                }
                // With a type outside these four cases, the pick is stored nowhere and lives only
                // in the adapter.
                switch (MyApplication.type) {
                    case "found":
                        FoundFragment.cityBean = tBean;
                        break;
                    case "think":
                        ThinkFragment.cityBean = tBean;
                        break;
                    case "found_search":
                        SearchActivity.cityBean = tBean;
                        break;
                    case "think_search":
                        SearchThinkActivity.cityBean = tBean;
                        break;
                }
                // Reopens the dialog that the locaion_ll click dismissed, preferring thinkDialog
                // when it is set.
                if (thinkDialog == null) {
                    dialog.show(fragmentManager, "");
                } else {
                    thinkDialog.show(fragmentManager, "");
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_loaciton;
    }

    @Override
    public void onDestroyView() {
        // Null when location never started, or when another instance has already cleared the
        // shared static client.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(mLocationListener);
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            // Cleared so that no later instance reuses a client that onDestroy has already
            // released.
            mLocationClient = null;
        }
        super.onDestroyView();
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Row direction with wrapping lays the city chips out left to right and moves them onto
        // new lines as the width fills.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(mActivity);
        //方向 主轴为水平方向，起点在左端。
        layoutManager.setFlexDirection(FlexDirection.ROW);
        //这里就是设置换行
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        //子元素在主轴上的对齐方式
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        //子元素在交叉轴上的对齐方式
        layoutManager.setAlignItems(AlignItems.BASELINE);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(cityAdapter);
        // Restores the page's stored set, so the selection survives the dialog being dismissed and
        // rebuilt.
        switch (MyApplication.type) {
            case "found":
                tBean = FoundFragment.cityBean;
                break;
            case "think":
                tBean = ThinkFragment.cityBean;
                break;
            case "found_search":
                tBean = SearchActivity.cityBean;
                break;
            case "think_search":
                tBean = SearchThinkActivity.cityBean;
                break;
        }
        // Null until something has been stored for this page; the list then stays empty.
        if(tBean != null) {
            cityAdapter.setNewData(tBean.data);
        }
    }

    void getData() {
        // Requests the city list with the current user's id and token; results are delivered after
        // the XApi scheduler transformer.
        APPApi.getHttpService().getCityList(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<CityBean>() {
                    @Override
                    protected void onFail(NetError e) {
                        // On failure the list and the stored holder are left as they were.
                        showDError(e, null);
                    }

                    @Override
                    public void onNext(CityBean cityBean) {
                        tBean = cityBean;
                        // Stores the reference before the 不限 entry is appended, so the stored
                        // object receives that entry too.
                        switch (MyApplication.type) {
                            case "found":
                                FoundFragment.cityBean = tBean;
                                break;
                            case "think":
                                ThinkFragment.cityBean = tBean;
                                break;
                            case "found_search":
                                SearchActivity.cityBean = tBean;
                                break;
                            case "think_search":
                                SearchThinkActivity.cityBean = tBean;
                                break;
                        }
                        // Appended last and unselected; it is the entry that addListener treats as
                        // exclusive.
                        CityBean.DataBean bean = new CityBean.DataBean();
                        bean.ci_city = "不限";
                        bean.isSelect = false;
                        tBean.data.add(bean);
                        cityAdapter.setNewData(tBean.data);
                    }
                });
    }

    @Override
    protected void addListener() {
        cityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Choosing 不限 clears every other selection and selects only that entry. Any other
                // entry toggles on its own and leaves the rest, 不限 included, unchanged.
                if (cityAdapter.getItem(position).ci_city.equals("不限")) {
                    for (CityBean.DataBean dataBean : cityAdapter.getData()) {
                        dataBean.isSelect = false;
                    }
                    cityAdapter.getItem(position).isSelect = true;
                    // A full refresh is needed because every row's flag may have changed.
                    cityAdapter.notifyDataSetChanged();
                } else {
                    cityAdapter.getItem(position).isSelect = !cityAdapter.getItem(position).isSelect;
                    cityAdapter.notifyItemChanged(position);
                }
            }
        });
    }

    @OnClick({R.id.locaion_ll, R.id.clear_bt, R.id.sure_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.locaion_ll:
                List<String> list = new ArrayList<>();
                // Passes the names currently listed into the picker.
                for(CityBean.DataBean bean: cityAdapter.getData()) {
                    list.add(bean.ci_city);
                }
                cityPicker.showCityPicker(list);
                // The dialog is dismissed after the picker is shown; onSelected shows it again.
                if (dialog == null) {
                    thinkDialog.dismiss();
                } else {
                    dialog.dismiss();
                }
                break;
            case R.id.clear_bt:
                // Clearing keeps every entry and only deselects them all.
                for (CityBean.DataBean dataBean : cityAdapter.getData()) {
                    dataBean.isSelect = false;
                }
                cityAdapter.notifyDataSetChanged();
                break;
            case R.id.sure_bt:
                // Confirm writes nothing itself; it only asks the dialog to close.
                EventBus.getDefault().post(new ScreeningDialogDismissEvent());
                break;
        }
    }
}
