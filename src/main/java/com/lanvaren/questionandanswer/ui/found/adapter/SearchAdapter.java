/*
 * Binds each hot search word to an item_search row by writing sh_content into its text view; the
 * search history list uses the same layout.
 */
package com.lanvaren.questionandanswer.ui.found.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.ui.found.bean.HotWordBean;

public class SearchAdapter extends BaseQuickAdapter<HotWordBean.DataBean, BaseViewHolder> {
    public SearchAdapter() {
        super(R.layout.item_search);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotWordBean.DataBean item) {
        helper.setText(R.id.content_tv,item.sh_content);
    }
}
