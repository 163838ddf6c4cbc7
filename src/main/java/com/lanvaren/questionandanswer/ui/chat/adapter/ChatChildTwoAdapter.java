package com.lanvaren.questionandanswer.ui.chat.adapter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.util.DateUtils;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseModel;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.event.ReChatEvent;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.chat.bean.AllUserBean;
import com.lanvaren.questionandanswer.weight.RefreshDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class ChatChildTwoAdapter extends BaseQuickAdapter<AllUserBean.DataBean,BaseViewHolder> {
    public ChatChildTwoAdapter() {
        super(R.layout.item_chat_one);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllUserBean.DataBean item) {
        Glide.with(mContext).load(  item.colHeadUrl).apply(MyApplication.optionsCircle).into((CircleImageView) helper.getView(R.id.icon_iv));
        helper.setText(R.id.name_tv, item.colNickName);
        if(item.emConversation!=null) {
            if (item.emConversation.getUnreadMsgCount() <= 0) {
                helper.setVisible(R.id.num_tv, false);
            } else {
                helper.setVisible(R.id.num_tv, true);
                if (item.emConversation.getUnreadMsgCount() > 99) {
                    helper.setText(R.id.num_tv, "+99");
                } else {
                    helper.setText(R.id.num_tv, String.valueOf(item.emConversation.getUnreadMsgCount()));
                }
            }
        }
        helper.setOnClickListener(R.id.collection_iv,new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                save(helper.getAdapterPosition());
            }
        });
        if(item.emConversation!=null) {
            EMMessage lastMessage = item.emConversation.getLastMessage();
            if (item.emConversation.conversationId().equals("0")) {
                helper.setGone(R.id.collection_iv, false);
            } else if (item.emConversation.isGroup()) {
                helper.setGone(R.id.collection_iv, false);
            } else {
                helper.setGone(R.id.collection_iv, true);
            }
            helper.setText(R.id.content_tv, EaseSmileUtils.getSmiledText(mContext,
                    EaseCommonUtils.getMessageDigest(lastMessage, mContext)));
            helper.setText(R.id.time_tv, DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
        }
        helper.setImageResource(R.id.collection_iv,R.drawable.start_full);
        helper.setVisible(R.id.status_tv,false);
    }

    void save(int position){
        RefreshDialog.getInstance().showProcessDialog(mContext);
        APPApi.getHttpService().saveUserCollection(MyApplication.CurrentUser.userInfo.ui_user_id,MyApplication.CurrentUser.userInfo.ui_token,getItem(position).uc_collection_id)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        RefreshDialog.getInstance().cancleShow();
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        remove(position);
                        notifyItemChanged(position);
                        RefreshDialog.getInstance().cancleShow();

                        EventBus.getDefault().post(new ReChatEvent());
                    }
                });
    }
}
