/*
 * Binds each bid entry of a demand's detail to an item_bid row, showing only the bidder's head
 * image.
 */
package com.lanvaren.questionandanswer.ui.found.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.ui.found.bean.FoudDetailBean;

public class BidAdapter extends BaseQuickAdapter<FoudDetailBean.DataBean.DemandInfoBean.UserZbBean, BaseViewHolder> {
    public BidAdapter() {
        super(R.layout.item_bid);
    }

    @Override
    protected void convert(BaseViewHolder helper, FoudDetailBean.DataBean.DemandInfoBean.UserZbBean item) {
        // Glide loads headUrl with the app-wide circle options into the radius image view; the
        // view is cast so that into() receives an ImageView target.
        Glide.with(mContext).load(item.headUrl).apply(MyApplication.optionsCircle).into((QMUIRadiusImageView) helper.getView(R.id.icon_iv));
    }
}
