/*
 * Shows one field choice per row by writing its fcf_name into the item_personal_requirements text
 * view; it uses SelectFieldBean from the login package and keeps no selection state.
 */
package com.lanvaren.questionandanswer.ui.found.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.ui.login.bean.SelectFieldBean;

public class PersonalRequirementsAdapter extends BaseQuickAdapter<SelectFieldBean.DataBean, BaseViewHolder> {
    public PersonalRequirementsAdapter() {
        super(R.layout.item_personal_requirements);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectFieldBean.DataBean item) {
        helper.setText(R.id.content_tv, item.fcf_name);
    }
}
