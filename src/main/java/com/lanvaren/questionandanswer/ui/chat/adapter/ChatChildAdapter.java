/*
 * Binds conversation rows for a chat list. Each ChatListBean.DataBean wraps an EMConversation
 * together with a display name, avatar URL, collection flag and service status. convert fills the
 * row from the conversation: title, unread badge, last-message digest and time. It also wires the
 * star button to save, which posts a collection request. On success save flips the item's
 * isCollection and rebinds that row, so convert redraws the star. The progress dialog that save
 * shows is dismissed on both success and failure.
 */
package com.lanvaren.questionandanswer.ui.chat.adapter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.util.DateUtils;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseModel;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.chat.bean.ChatListBean;
import com.lanvaren.questionandanswer.weight.RefreshDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;

public class ChatChildAdapter extends BaseQuickAdapter<ChatListBean.DataBean,BaseViewHolder> {
    public ChatChildAdapter() {
        // Every row inflates item_chat_one, so each view ID set in convert must exist in that
        // layout.
        super(R.layout.item_chat_one);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatListBean.DataBean item) {
        // Group rows ignore the item's name and headUrl. The title comes from the SDK's locally
        // known group, falling back to the conversation ID when getGroup returns null, and the
        // avatar is the fixed group icon.
        if(item.emConversation.isGroup()) {
            //获取群组详细信息。
            EMGroup group = EMClient.getInstance().groupManager().getGroup(item.emConversation.conversationId());
            if(group!=null) {
                helper.setText(R.id.name_tv, group.getGroupName());
            }else{
                helper.setText(R.id.name_tv, item.emConversation.conversationId());
            }
            Glide.with(mContext).load(R.drawable.group_icon).apply(MyApplication.optionsCircle).into((CircleImageView) helper.getView(R.id.icon_iv));
        }else{
            Glide.with(mContext).load(item.headUrl).apply(MyApplication.optionsCircle).into((CircleImageView) helper.getView(R.id.icon_iv));
            helper.setText(R.id.name_tv, item.name);
        }
        // The badge is hidden when there are no unread messages and capped in its text: 5 shows
        // "5", while 150 shows "+99".
        if(item.emConversation.getUnreadMsgCount()<=0){
            helper.setVisible(R.id.num_tv,false);
        }else{
            helper.setVisible(R.id.num_tv,true);
            if(item.emConversation.getUnreadMsgCount()>99){
                helper.setText(R.id.num_tv,"+99");
            }else {
                helper.setText(R.id.num_tv, String.valueOf(item.emConversation.getUnreadMsgCount()));
            }
        }
        // The listener reads the holder's adapter position at click time instead of capturing one
        // at bind time, so the request targets whichever item the row holds when tapped.
        helper.setOnClickListener(R.id.collection_iv,new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                save(helper.getAdapterPosition());
            }
        });
        // Both the digest and the time come from the last message, so every conversation bound
        // here is expected to have at least one message.
        EMMessage lastMessage=item.emConversation.getLastMessage();
        helper.setText(R.id.content_tv, EaseSmileUtils.getSmiledText(mContext,
                EaseCommonUtils.getMessageDigest(lastMessage,mContext)));
        helper.setText(R.id.time_tv,DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
        if(item.isCollection){
            helper.setImageResource(R.id.collection_iv,R.drawable.start_full);
        }else{
            helper.setImageResource(R.id.collection_iv,R.drawable.start_empty_yellow);
        }
        // setGone(id, true) shows the star and false removes it. It is removed for the
        // conversation whose ID is "0" and for every group, so only other non-group conversations
        // can be collected.
        if(item.emConversation.conversationId().equals("0")){
            helper.setGone(R.id.collection_iv,false);
        }else if(item.emConversation.isGroup()) {
            helper.setGone(R.id.collection_iv,false);
        }else{
            helper.setGone(R.id.collection_iv,true);
        }
        // A null status hides the label but keeps its space, because setVisible uses INVISIBLE.
        // The codes "0" to "3" map to the four service-stage labels below.
        if(item.status==null){
            helper.setVisible(R.id.status_tv,false);
        }else{
            switch (item.status){
                case "0":
                    helper.setText(R.id.status_tv,"待服务");
                    break;
                case "1":
                    helper.setText(R.id.status_tv,"服务中");
                    break;
                case "2":
                    helper.setText(R.id.status_tv,"需求方待评价");
                    break;
                case "3":
                    helper.setText(R.id.status_tv,"解决方待评价");
                    break;
            }
            helper.setVisible(R.id.status_tv,true);
        }
    }

    /**
     * Sends the collection request for the row at position, using the logged-in user's ID and
     * token from MyApplication.CurrentUser and the conversation ID as the target. The API
     * transformer is applied first, then the scheduler, and the callbacks run after both.
     */
    void save(int position){
        RefreshDialog.getInstance().showProcessDialog(mContext);
        APPApi.getHttpService().saveUserCollection(MyApplication.CurrentUser.userInfo.ui_user_id,MyApplication.CurrentUser.userInfo.ui_token,getItem(position).emConversation.conversationId())
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // On failure the flag is left unchanged, so the star keeps its old image.
                        RefreshDialog.getInstance().cancleShow();
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        // The same request is sent whether collecting or uncollecting. On success
                        // the local flag is simply inverted, then the row is rebound so convert
                        // swaps the star image.
                        if(getItem(position).isCollection){
                            getItem(position).isCollection=false;
                        }else{
                            getItem(position).isCollection=true;
                        }
                        notifyItemChanged(position);
                        RefreshDialog.getInstance().cancleShow();
                    }
                });
    }
}
