/*
 * Price tab of the screening dialog: two money-filtered fields for a minimum and a maximum price,
 * kept in the static minePrice and maxPrice of whichever page MyApplication.type names. initView
 * fills the fields from that page, and the text watchers write every edit straight back to it. The
 * confirm button checks the range, writes both values again and posts ScreeningDialogDismissEvent.
 */
package com.lanvaren.questionandanswer.weight.screeningdialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.base.BaseFragment;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.event.ScreeningDialogDismissEvent;
import com.lanvaren.questionandanswer.ui.found.activity.SearchActivity;
import com.lanvaren.questionandanswer.ui.main.fragment.FoundFragment;
import com.lanvaren.questionandanswer.ui.main.fragment.ThinkFragment;
import com.lanvaren.questionandanswer.ui.think.activity.SearchThinkActivity;
import com.lanvaren.questionandanswer.utils.EditInputMoneyFilter;
import com.lanvaren.questionandanswer.utils.ToastUtils;
import com.lanvaren.questionandanswer.weight.TitleBar;

import org.greenrobot.eventbus.EventBus;

public class PriceFragment extends BaseFragment {
    @BindView(R.id.min_et)
    EditText minEt;
    @BindView(R.id.max_et)
    EditText maxEt;
    /**
     * The bundle stays empty; all state comes from the static fields of the page in
     * MyApplication.type.
     */
    public static PriceFragment newInstance() {
        Bundle args = new Bundle();
        PriceFragment fragment = new PriceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_price;
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Both fields share one filter array, so each input passes the same EditInputMoneyFilter.
        InputFilter[] filters = {new EditInputMoneyFilter()};
        minEt.setFilters(filters);
        maxEt.setFilters(filters);
        // The defaults are empty strings, so a type outside the four cases shows both fields
        // empty.
        String s1 = "";
        String s2 = "";
        switch (MyApplication.type) {
            case "found":
                s1 = FoundFragment.minePrice;
                s2 = FoundFragment.maxPrice;
                break;
            case "think":
                s1 = ThinkFragment.minePrice;
                s2 = ThinkFragment.maxPrice;
                break;
            case "found_search":
                s1 = SearchActivity.minePrice;
                s2 = SearchActivity.maxPrice;
                break;
            case "think_search":
                s1 = SearchThinkActivity.minePrice;
                s2 = SearchThinkActivity.maxPrice;
                break;
        }
        minEt.setText(s1);
        maxEt.setText(s2);
    }

    @Override
    protected void addListener() {
        minEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so a value is kept even if the dialog closes without confirm
                // being pressed.
                switch (MyApplication.type) {
                    case "found":
                        FoundFragment.minePrice = minEt.getText().toString();
                        break;
                    case "think":
                        ThinkFragment.minePrice = minEt.getText().toString();
                        break;
                    case "found_search":
                        SearchActivity.minePrice = minEt.getText().toString();
                        break;
                    case "think_search":
                        SearchThinkActivity.minePrice = minEt.getText().toString();
                        break;
                }
            }
        });
        maxEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the minimum watcher for maxPrice; a type outside the four cases stores
                // nothing.
                switch (MyApplication.type) {
                    case "found":
                        FoundFragment.maxPrice = maxEt.getText().toString();
                        break;
                    case "think":
                        ThinkFragment.maxPrice = maxEt.getText().toString();
                        break;
                    case "found_search":
                        SearchActivity.maxPrice = maxEt.getText().toString();
                        break;
                    case "think_search":
                        SearchThinkActivity.maxPrice = maxEt.getText().toString();
                        break;
                }
            }
        });
    }

    @OnClick({R.id.clear_bt, R.id.sure_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clear_bt:
                // Emptying the fields fires both watchers, which store empty strings for the
                // current page.
                minEt.setText("");
                maxEt.setText("");
                break;
            case R.id.sure_bt:
                // The range is checked only when both fields hold text; an empty field is stored
                // as "" and passes.
                if (!TextUtils.isEmpty(minEt.getText().toString()) && !TextUtils.isEmpty(maxEt.getText().toString())) {
                    // With min 50 and max 20, 50 > 20, so a toast is shown and the dialog stays
                    // open. The watchers have already stored both values, though.
                    if (Double.parseDouble(minEt.getText().toString()) > Double.parseDouble(maxEt.getText().toString())) {
                        ToastUtils.showToast("最大金额小于最小金额");
                        return;
                    }
                }

                // Repeats what the watchers have already stored.
                switch (MyApplication.type) {
                    case "found":
                        FoundFragment.maxPrice = maxEt.getText().toString();
                        FoundFragment.minePrice = minEt.getText().toString();
                        break;
                    case "think":
                        ThinkFragment.maxPrice = maxEt.getText().toString();
                        ThinkFragment.minePrice = minEt.getText().toString();
                        break;
                    case "found_search":
                        SearchActivity.maxPrice = maxEt.getText().toString();
                        SearchActivity.minePrice = minEt.getText().toString();
                        break;
                    case "think_search":
                        SearchThinkActivity.maxPrice = maxEt.getText().toString();
                        SearchThinkActivity.minePrice = minEt.getText().toString();
                        break;
                }

                // Sent only after the range check passes or is skipped.
                EventBus.getDefault().post(new ScreeningDialogDismissEvent());
                break;
        }
    }
}
