/*
 * A filter page with two text fields for a minimum and a maximum age, used by the "think" and
 * "think_search" screens. initView fills the fields from the static minAge and maxAge strings of
 * whichever screen MyApplication.type names. Each field's watcher strips a leading zero and writes
 * the text back to the same static field on every edit, so values persist without pressing
 * confirm. Clear empties both fields, and through the watchers the stored values too. Confirm
 * writes both again and posts ScreeningDialogDismissEvent.
 */
package com.lanvaren.questionandanswer.weight.thinkscreeningdialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.base.BaseFragment;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.event.ScreeningDialogDismissEvent;
import com.lanvaren.questionandanswer.ui.main.fragment.ThinkFragment;
import com.lanvaren.questionandanswer.ui.think.activity.SearchThinkActivity;
import com.lanvaren.questionandanswer.weight.TitleBar;

import org.greenrobot.eventbus.EventBus;

public class AgeFragment extends BaseFragment {
    @BindView(R.id.min_et)
    EditText minEt;
    @BindView(R.id.max_et)
    EditText maxEt;

    public static AgeFragment newInstance() {
        Bundle args = new Bundle();
        AgeFragment fragment = new AgeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_age;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle view) {
        // For any other type value no case matches, so both fields are set to the empty strings
        // they start with.
        String min = "";
        String max = "";
        switch (MyApplication.type) {
            case "think":
                min = ThinkFragment.minAge;
                max = ThinkFragment.maxAge;
                break;
            case "think_search":
                min = SearchThinkActivity.minAge;
                max = SearchThinkActivity.maxAge;
                break;
        }
        minEt.setText(min);
        maxEt.setText(max);
    }

    @Override
    protected void onLazyLoad() {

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
                String str = s.toString();
                // Only one leading character is removed per pass, so "05" becomes "5". Editing s
                // inside afterTextChanged runs the watcher again, so "007" loses one zero per pass
                // until it is "7". A lone "0" is kept, because the check needs more than one
                // character.
                if (s.toString().length() > 1) {//字符串长度大于1
                    if (str.startsWith("0")) {//i以0开头
                        s.replace(0, 1, "");
                    }
                }
                // The stored value is read from minEt after the replace, so it holds the stripped
                // text. Other type values store nothing.
                switch (MyApplication.type) {
                    case "think":
                        ThinkFragment.minAge = minEt.getText().toString();
                        break;
                    case "think_search":
                        SearchThinkActivity.minAge = minEt.getText().toString();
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
                String str = s.toString();
                // Strips a leading zero from the maximum in the same way as the minimum field
                // above.
                if (s.toString().length() > 1) {//字符串长度大于1
                    if (str.startsWith("0")) {//i以0开头
                        s.replace(0, 1, "");
                    }
                }
                switch (MyApplication.type) {
                    case "think":
                        ThinkFragment.maxAge = maxEt.getText().toString();
                        break;
                    case "think_search":
                        SearchThinkActivity.maxAge = maxEt.getText().toString();
                        break;
                }
            }
        });
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        return false;
    }

    @OnClick({R.id.clear_bt, R.id.sure_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clear_bt:
                // setText fires both watchers, so clearing also resets the stored ages for the
                // current screen.
                minEt.setText("");
                maxEt.setText("");
                break;
            case R.id.sure_bt:
                // Repeats what the watchers have already stored. The two values are not compared
                // against each other and are saved as typed.
                switch (MyApplication.type) {
                    case "think":
                        ThinkFragment.maxAge = maxEt.getText().toString();
                        ThinkFragment.minAge = minEt.getText().toString();
                        break;
                    case "think_search":
                        SearchThinkActivity.maxAge = maxEt.getText().toString();
                        SearchThinkActivity.minAge = minEt.getText().toString();
                        break;
                }
                EventBus.getDefault().post(new ScreeningDialogDismissEvent());
                break;
        }
    }
}
