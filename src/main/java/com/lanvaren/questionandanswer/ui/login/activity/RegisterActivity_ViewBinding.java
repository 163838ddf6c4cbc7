/*
 * Connects RegisterActivity's three view fields and four click targets to views found under a
 * source view, and clears them again in unbind. Each click goes through a
 * DebouncingOnClickListener into onViewClicked with the clicked view, whose id picks the branch
 * there.
 */
package com.lanvaren.questionandanswer.ui.login.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.questionandanswer.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    private View view7f09020c;

    private View view7f090305;

    private View view7f09006a;

    private View view7f0903dc;

    /**
     * Uses the window's decor view as the root to search for views.
     */
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field in the error raised when the id is missing or the
        // view has the wrong type.
        target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
        target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
        // The code view is both a field and a click target, so it is looked up once and then cast
        // for the field.
        view = Utils.findRequiredView(source, R.id.get_code_tv, "field 'getCodeTv' and method 'onViewClicked'");
        target.getCodeTv = Utils.castView(view, R.id.get_code_tv, "field 'getCodeTv'", TextView.class);
        // The view is kept so that unbind can detach its listener later.
        view7f09020c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_bt, "method 'onViewClicked'");
        view7f090305 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.agreement_tv, "method 'onViewClicked'");
        view7f09006a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.privacy_tv, "method 'onViewClicked'");
        view7f0903dc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // A second call to unbind throws. The target is cleared before the fields, so any later
        // call fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.phoneEt = null;
        target.codeEt = null;
        // Once this is null, the countdown timer in RegisterActivity skips updating the label.
        target.getCodeTv = null;

        view7f09020c.setOnClickListener(null);
        view7f09020c = null;
        view7f090305.setOnClickListener(null);
        view7f090305 = null;
        view7f09006a.setOnClickListener(null);
        view7f09006a = null;
        view7f0903dc.setOnClickListener(null);
        view7f0903dc = null;
    }
}
