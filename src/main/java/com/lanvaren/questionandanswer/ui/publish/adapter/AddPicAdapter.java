/*
 * Binds each selected photo into one cell of the item_pic_grid layout for the publish screen's
 * picture grid. convert loads the image, then shows either the add-picture block or the image with
 * its delete button, depending on whether the item has a path. Every cell also gets the same
 * selection counter text. Delete taps are registered as child clicks, so the hosting screen's
 * child-click listener does the removal.
 */
package com.lanvaren.questionandanswer.ui.publish.adapter;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.base.MyApplication;

public class AddPicAdapter extends BaseQuickAdapter<Photo, BaseViewHolder> {
    public AddPicAdapter() {
        super(R.layout.item_pic_grid);
    }

    @Override
    protected void convert(BaseViewHolder helper, Photo item) {
        // A non-null uri takes precedence, and path is the fallback source for Glide.
        if (item.uri == null) {
            Glide.with(mContext).load(item.path).apply(MyApplication.options).into((QMUIRadiusImageView) helper.getView(R.id.image_iv));
        } else {
            Glide.with(mContext).load(item.uri).apply(MyApplication.options).into((QMUIRadiusImageView) helper.getView(R.id.image_iv));
        }

        // An item without a path is the "add picture" placeholder
        if (TextUtils.isEmpty(item.path)) {
            helper.setVisible(R.id.add_pic_rl, true);
            helper.setVisible(R.id.image_iv, false);
            helper.setVisible(R.id.delete_iv, false);
        } else {
            helper.setVisible(R.id.add_pic_rl, false);
            helper.setVisible(R.id.image_iv, true);
            helper.setVisible(R.id.delete_iv, true);
        }
        // Counts every item but one: three photos plus the placeholder give a size of 4 and the
        // text "3/9".
        helper.setText(R.id.num_tv, (getData().size() - 1) + "/9\n(最多选择)");
        helper.addOnClickListener(R.id.delete_iv);
    }
}
