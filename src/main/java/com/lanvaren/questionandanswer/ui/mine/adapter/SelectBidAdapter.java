/*
 * Lists the bids on one demand and lets its owner select a bidder or withdraw that selection.
 * convert fills the bidder's profile, helper avatars and bid time, and styles sure_bt from
 * db_status ("0" means not selected). Tapping sure_bt opens a confirmation dialog. Confirming
 * calls setData, which posts saveTbInfo for that bid and updates db_status locally so that at most
 * one row holds "1"; a new selection also messages the bidder and opens the chat. setData then
 * calls getNum, which refreshes num, the remaining change count quoted in later confirmation
 * texts.
 */
package com.lanvaren.questionandanswer.ui.mine.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseModel;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.im.ui.ChatActivity;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.mine.bean.BidBean;
import com.lanvaren.questionandanswer.ui.mine.bean.NumBean;
import com.lanvaren.questionandanswer.ui.think.activity.MinePageActivity;
import com.lanvaren.questionandanswer.utils.ToastUtils;
import com.lanvaren.questionandanswer.weight.DialogBuilder;
import com.lanvaren.questionandanswer.weight.MyDialog;
import com.lanvaren.questionandanswer.weight.RefreshDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectBidAdapter extends BaseQuickAdapter<BidBean.DataBean, BaseViewHolder> {
    /**
     * Remaining number of bidder changes for the demand, quoted in confirmation dialogs; it stays
     * 0 until setNum or getNum sets it.
     */
    private int num = 0;

    public void setNum(int num) {
        this.num = num;
    }

    public SelectBidAdapter() {
        super(R.layout.item_select_bid);
    }

    @Override
    protected void convert(BaseViewHolder helper, BidBean.DataBean item) {

        // ui_type "0" hides pro_tv, and any other value shows it.
        if (item.userInfo.ui_type.equals("0")){
            helper.setGone(R.id.pro_tv,false);
        }else {
            helper.setGone(R.id.pro_tv,true);
        }
        Glide.with(mContext).load(item.userInfo.ui_headUrl).apply(MyApplication.optionsCircle)
                .into((CircleImageView) helper.getView(R.id.icon_iv));

        // The avatar opens MinePageActivity, passing the bidder's user id under the "data" extra.
        helper.setOnClickListener(R.id.icon_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext,
                        MinePageActivity.class).putExtra("data",item.userInfo.ui_user_id));
            }
        });

        // Names longer than 8 characters are cut to their first 8 plus "...", so a 10-character
        // name loses its last 2; an empty or null name leaves name_tv untouched.
        if (!TextUtils.isEmpty(item.userInfo.ui_nickName)) {
            if (item.userInfo.ui_nickName.length() > 8) {
                helper.setText(R.id.name_tv, item.userInfo.ui_nickName.substring(0, 8) + "...");
            } else {
                helper.setText(R.id.name_tv, item.userInfo.ui_nickName);
            }
        }

        // Only an exact match with the male value gets the man icon; every other value gets
        // woman_color.
        if (item.userInfo.ui_sex.equals("男")) {
            helper.setImageResource(R.id.sex_iv, R.drawable.man);
        } else {
            helper.setImageResource(R.id.sex_iv, R.drawable.woman_color);
        }

        // ui_birthday is shown after the age label exactly as stored; no age is computed from it.
        helper.setText(R.id.age_tv, "年龄：" + item.userInfo.ui_birthday);
        helper.setText(R.id.city_tv, item.userInfo.ui_city);
        helper.setText(R.id.id_tv, "ID:" + item.userInfo.ui_ID);
        helper.setText(R.id.company_po_tv, item.userInfo.ui_company + "-" + item.userInfo.ui_position);

        helper.setText(R.id.awesome_tv, "给力值：" + item.userCount.uic_awesome);

        List<String> imgList = new ArrayList<>();

        // helpHead is a comma-separated list of avatar URLs; null or empty leaves the list empty,
        // and, as with String.split, "a,b," yields two entries.
        if (!TextUtils.isEmpty(item.helpHead)) {
            String[] s = item.helpHead.split(",");
            imgList = Arrays.asList(s);
        }

        switch (imgList.size()) {
            case 0:
                helper.setVisible(R.id.one_iv, false);
                helper.setVisible(R.id.two_iv, false);
                helper.setVisible(R.id.three_iv, false);
                break;
            case 1:
                helper.setVisible(R.id.one_iv, true);
                Glide.with(mContext).load(imgList.get(0)).apply(MyApplication.optionsCircle)
                        .into((CircleImageView) helper.getView(R.id.one_iv));
                helper.setVisible(R.id.two_iv, false);
                helper.setVisible(R.id.three_iv, false);
                break;
            case 2:
                helper.setVisible(R.id.one_iv, true);
                helper.setVisible(R.id.two_iv, true);
                Glide.with(mContext).load(imgList.get(0)).apply(MyApplication.optionsCircle)
                        .into((CircleImageView) helper.getView(R.id.one_iv));
                Glide.with(mContext).load(imgList.get(1)).apply(MyApplication.optionsCircle)
                        .into((CircleImageView) helper.getView(R.id.two_iv));
                helper.setVisible(R.id.three_iv, false);
                break;
            default:
                helper.setVisible(R.id.one_iv, true);
                helper.setVisible(R.id.two_iv, true);
                helper.setVisible(R.id.three_iv, true);
                Glide.with(mContext).load(imgList.get(0)).apply(MyApplication.optionsCircle)
                        .into((CircleImageView) helper.getView(R.id.one_iv));
                Glide.with(mContext).load(imgList.get(1)).apply(MyApplication.optionsCircle)
                        .into((CircleImageView) helper.getView(R.id.two_iv));
                Glide.with(mContext).load(imgList.get(2)).apply(MyApplication.optionsCircle)
                        .into((CircleImageView) helper.getView(R.id.three_iv));
                break;
        }

        // The helped count is the full number of helpHead entries, which can exceed the three
        // avatars displayed.
        helper.setText(R.id.help_num_tv, "已帮助" + imgList.size() + "人");
        helper.setText(R.id.time_tv, "投标时间：" + item.db_createTime);

        // Status "0" gets the filled agree button; any other status gets the bordered cancel
        // button.
        if (item.db_status.equals("0")){
            helper.setBackgroundRes(R.id.sure_bt,R.drawable.bg_big_button_13);
            helper.setText(R.id.sure_bt,"同意");
            helper.setTextColor(R.id.sure_bt, Color.parseColor("#ffffff"));
        }else {
            helper.setBackgroundRes(R.id.sure_bt,R.drawable.bg_button_border_13);
            helper.setText(R.id.sure_bt,"取消");
            helper.setTextColor(R.id.sure_bt, Color.parseColor("#FF5A70"));
        }

        // View.setOnClickListener replaces the listener on a recycled view, so each bind attaches
        // handlers for the current item only.
        helper.setOnClickListener(R.id.sure_bt, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A row with status "1" is the current selection, so the dialog confirms the
                // cancellation and quotes the remaining change count.
                if (item.db_status.equals("1")){
                    // The dialog is stored in twoDialog so that the confirm listener can close it;
                    // each tap overwrites the field.
                    twoDialog = DialogBuilder.transparentSelectDialog(mContext, "请再次确认您将取消的投标人" +
                                    item.userInfo.ui_nickName+"\n当前需求剩余修改次数："+num+"次",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    twoDialog.cancel();
                                    // getAdapterPosition is read at confirm time rather than at
                                    // bind time, so the request targets the row's current
                                    // position.
                                    setData(helper.getAdapterPosition());
                                }
                            });
                }else {
                    // Scans every row for an existing selection; if one is found, choosing this
                    // bidder is a change, and the dialog also quotes the remaining count.
                    Boolean b = false;

                    for (BidBean.DataBean bean:getData()){
                        if (bean.db_status.equals("1")){
                            b = true;
                        }
                    }

                    if (b){
                        twoDialog = DialogBuilder.transparentSelectDialog(mContext, "请再次确认您将选择的投标人" +
                                        item.userInfo.ui_nickName+"\n当前需求剩余修改次数："+num+"次",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        twoDialog.cancel();
                                        setData(helper.getAdapterPosition());
                                    }
                                });
                    }else {
                        twoDialog = DialogBuilder.transparentSelectDialog(mContext, "请再次确认您将选择的投标人" +
                                        item.userInfo.ui_nickName,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        twoDialog.cancel();
                                        setData(helper.getAdapterPosition());
                                    }
                                });
                    }
                }
            }
        });
    }

    /**
     * Shows the progress dialog and posts saveTbInfo with the current user's id, token and the
     * bid's db_id. The same request serves both selecting and cancelling, and only the local
     * update in onNext depends on the row's status.
     */
    void setData(int pos) {
        RefreshDialog.getInstance().showProcessDialog(mContext);
        APPApi.getHttpService().saveTbInfo(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token,
                getItem(pos).db_id)
                .compose(XApi.getApiTransformer()).compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // On failure the progress dialog is hidden and an error toast is shown,
                        // while the local statuses stay as they were.
                        ToastUtils.showToast(error.getMessage());
                        RefreshDialog.getInstance().cancleShow();
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        RefreshDialog.getInstance().cancleShow();

                        // A row that was "1" is simply reverted to "0", and only that row needs
                        // redrawing.
                        if (getItem(pos).db_status.equals("1")) {
                            getItem(pos).db_status = "0";
                            notifyItemChanged(pos);
                        } else {

                            // When selecting, every row is reset to "0" before the chosen one is
                            // set to "1", so any earlier selection is cleared;
                            // notifyDataSetChanged is needed because the cleared row may be
                            // anywhere in the list.
                            for (BidBean.DataBean bean : getData()) {
                                bean.db_status = "0";
                            }

                            getItem(pos).db_status = "1";
                            notifyDataSetChanged();

                            //发送一条文本消息
                            EMMessage message = EMMessage.createTxtSendMessage("我已通过您的投标申请", getItem(pos).userInfo.ui_user_id);
                            // The current user's avatar URL and nickname travel with the message
                            // as the "headUrl" and "name" attributes.
                            message.setAttribute("headUrl", MyApplication.CurrentUser.userInfo.ui_headUrl);
                            message.setAttribute("name", MyApplication.CurrentUser.userInfo.ui_nickName);
                            EMClient.getInstance().chatManager().sendMessage(message);

                            // Opens ChatActivity with the selected bidder, passing chatType 1 and
                            // their userId.
                            mContext.startActivity(new Intent(mContext, ChatActivity.class).
                                    putExtra("chatType", 1).putExtra("userId", getItem(pos).userInfo.ui_user_id));
                        }

                        // Runs after either branch so that num reflects the server's count after
                        // this change.
                        getNum(pos);
                    }
                });
    }

    /**
     * Requests the cancel count for the demand the bid belongs to (db_ud_id) and stores it in num,
     * so data must be a decimal integer string. A failure is ignored and num keeps its previous
     * value.
     */
    void getNum(int i) {
        APPApi.getHttpService().getCancelCount(MyApplication.CurrentUser.userInfo.ui_user_id,
                MyApplication.CurrentUser.userInfo.ui_token,
                getItem(i).db_ud_id)
                .compose(XApi.getApiTransformer()).compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<NumBean>() {
                    @Override
                    public void onNext(NumBean baseModel) {
                        setNum(Integer.parseInt(baseModel.data));
                    }

                    @Override
                    protected void onFail(NetError error) {
                    }
                });
    }

    private MyDialog myDialog;
    /**
     * Holds the most recent confirmation dialog so that its confirm listener can cancel it.
     */
    private MyDialog twoDialog;
}
