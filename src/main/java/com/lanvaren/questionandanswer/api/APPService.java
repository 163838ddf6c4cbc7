/*
 * Defines the Retrofit contract for the app's HTTP calls. Each method binds one relative POST path
 * to an RxJava Flowable, and the response body is converted into the declared bean; no request is
 * sent until that Flowable is subscribed. Most methods send form-encoded fields that include the
 * session's userId and token. The login, code, third-party login, bindPhone, field-list, version,
 * guide, agreement and saveUserInfo calls send no token. Multipart methods wrap every value in a
 * RequestBody and take a PartMap for extra parts. getWeb alone sends its id as a URL query. Some
 * paths back two methods that differ in parameters or result type.
 */
package com.lanvaren.questionandanswer.api;

import com.lanvaren.questionandanswer.base.BaseModel;
import com.lanvaren.questionandanswer.base.UserBean;
import com.lanvaren.questionandanswer.ui.chat.bean.AllUserBean;
import com.lanvaren.questionandanswer.ui.chat.bean.ChatBean;
import com.lanvaren.questionandanswer.ui.chat.bean.ChatGroupBean;
import com.lanvaren.questionandanswer.ui.chat.bean.ChatQXBean;
import com.lanvaren.questionandanswer.ui.chat.bean.EndTimeBean;
import com.lanvaren.questionandanswer.ui.found.bean.CommentBean;
import com.lanvaren.questionandanswer.ui.found.bean.ComplaintsBean;
import com.lanvaren.questionandanswer.ui.found.bean.FoudDetailBean;
import com.lanvaren.questionandanswer.ui.found.bean.HotWordBean;
import com.lanvaren.questionandanswer.ui.found.bean.IsZbBean;
import com.lanvaren.questionandanswer.ui.found.bean.MessageBean;
import com.lanvaren.questionandanswer.ui.found.bean.MessageCountBean;
import com.lanvaren.questionandanswer.ui.found.bean.MessageDetailBean;
import com.lanvaren.questionandanswer.ui.login.bean.CodeBean;
import com.lanvaren.questionandanswer.ui.login.bean.OtherLoginBean;
import com.lanvaren.questionandanswer.ui.login.bean.SelectFieldBean;
import com.lanvaren.questionandanswer.ui.login.bean.SelectFieldTwoBean;
import com.lanvaren.questionandanswer.ui.login.bean.WebDataBean;
import com.lanvaren.questionandanswer.ui.main.bean.AnnouncementBean;
import com.lanvaren.questionandanswer.ui.main.bean.BannerBean;
import com.lanvaren.questionandanswer.ui.main.bean.CityBean;
import com.lanvaren.questionandanswer.ui.main.bean.DotBean;
import com.lanvaren.questionandanswer.ui.main.bean.FoundBean;
import com.lanvaren.questionandanswer.ui.main.bean.GuideBean;
import com.lanvaren.questionandanswer.ui.main.bean.ThinkBean;
import com.lanvaren.questionandanswer.ui.mine.bean.AssessmentBean;
import com.lanvaren.questionandanswer.ui.mine.bean.BidBean;
import com.lanvaren.questionandanswer.ui.mine.bean.BindBean;
import com.lanvaren.questionandanswer.ui.mine.bean.CheckDataBean;
import com.lanvaren.questionandanswer.ui.mine.bean.FeedBackTypeBean;
import com.lanvaren.questionandanswer.ui.mine.bean.FeedbackHistoryBean;
import com.lanvaren.questionandanswer.ui.mine.bean.InvitationCodeBean;
import com.lanvaren.questionandanswer.ui.mine.bean.InvitationHistoryBean;
import com.lanvaren.questionandanswer.ui.mine.bean.MyThinkBean;
import com.lanvaren.questionandanswer.ui.mine.bean.NumBean;
import com.lanvaren.questionandanswer.ui.mine.bean.OrderBidBean;
import com.lanvaren.questionandanswer.ui.mine.bean.OrderBuyThinkBean;
import com.lanvaren.questionandanswer.ui.mine.bean.OrderPublishBean;
import com.lanvaren.questionandanswer.ui.mine.bean.OrderPublishDetailBean;
import com.lanvaren.questionandanswer.ui.mine.bean.OrderThinkDetailBean;
import com.lanvaren.questionandanswer.ui.mine.bean.ProBean;
import com.lanvaren.questionandanswer.ui.mine.bean.ProblemBean;
import com.lanvaren.questionandanswer.ui.mine.bean.TopPJBean;
import com.lanvaren.questionandanswer.ui.mine.bean.WalletHistoryBean;
import com.lanvaren.questionandanswer.ui.mine.bean.WalletSettingBean;
import com.lanvaren.questionandanswer.ui.publish.bean.AgeBean;
import com.lanvaren.questionandanswer.ui.publish.bean.BalanceBean;
import com.lanvaren.questionandanswer.ui.publish.bean.ClassFieldBean;
import com.lanvaren.questionandanswer.ui.publish.bean.CouponBean;
import com.lanvaren.questionandanswer.ui.publish.bean.LengthBean;
import com.lanvaren.questionandanswer.ui.publish.bean.PayBean;
import com.lanvaren.questionandanswer.ui.publish.bean.PublishFoudSuccessBean;
import com.lanvaren.questionandanswer.ui.think.bean.ThinkBuyHistoryBean;
import com.lanvaren.questionandanswer.ui.think.bean.ThinkDetailBean;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

/**
 * network
 */

public interface APPService {



    //登录 注册
    @FormUrlEncoded//post 需要
    @POST("ApiPublicController/login.json")
    Flowable<UserBean> login(@Field("phone") String username, @Field("code") String password, @Field("inviteCode") String inviteCode);

    // 验证码
    @POST("ApiPublicController/verification.json")
    @FormUrlEncoded
    Flowable<CodeBean> getCode(@Field("phone") String phone, @Field("type") String type);

    //获取常见问题列表
    @FormUrlEncoded//post 需要
    @POST("ApiUserController/getCommonProblemList.json")
    Flowable<ProblemBean> getCommonProblemList(@Field("userId") String userId,
                                               @Field("token") String token,
                                               @Field("pageIndex") int pageIndex,
                                               @Field("pageSize") String pageSize);

    // 微信登录
    @POST("ApiPublicController/weChatLogin.json")
    @FormUrlEncoded
    Flowable<OtherLoginBean> weChatLogin(@Field("openId") String openId, @Field("nickName") String nickName);

    // QQ登录
    @POST("ApiPublicController/QQLogin.json")
    @FormUrlEncoded
    Flowable<OtherLoginBean> QQLogin(@Field("openId") String openId, @Field("nickName") String nickName);

    //获取首页列表
    @FormUrlEncoded//post 需要
    @POST("ApiIndexPageController/getUserDemandInfoPageList.json")
    Flowable<FoundBean> getUserDemandInfoPageList(
            @Field("userId") String userId,
            @Field("token") String token,
            @Field("fcsIds") String fcsIds,
            @Field("citys") String citys,
            @Field("sex") String sex,
            @Field("priceLow") String priceLow,
            @Field("priceHigh") String priceHigh,
            @Field("type") String type,
            @Field("pageIndex") int pageIndex,
            @Field("pageSize") String pageSize,
            @Field("search") String search);

    //获取思考首页列表
    @FormUrlEncoded//post 需要
    @POST("ApiThinkController/getUserTopicInfoPageList.json")
    Flowable<ThinkBean> getUserTopicInfoPageList(
            @Field("userId") String userId,
            @Field("token") String token,
            @Field("fcsIds") String fcsIds,
            @Field("type") String type,
            @Field("ageStart") String ageStart,
            @Field("ageEnd") String ageEnd,
            @Field("priceLow") String priceLow,
            @Field("priceHigh") String priceHigh,
            @Field("city") String city,
            @Field("edu") String edu,
            @Field("sex") String sex,
            @Field("pageIndex") int pageIndex,
            @Field("pageSize") String pageSize,
            @Field("search") String search);

    //关注列表
    @FormUrlEncoded//post 需要
    @POST("ApiIndexPageController/getUserDemandInfoPageList.json")
    Flowable<FoundBean> getUserDemandInfoPageListTwo(
            @Field("userId") String userId,
            @Field("token") String token,
            @Field("type") String type,
            @Field("pageIndex") int pageIndex,
            @Field("pageSize") String pageSize,
            @Field("search") String search);

    //关注列表 思考
    @FormUrlEncoded//post 需要
    @POST("ApiThinkController/getUserTopicInfoPageList.json")
    Flowable<ThinkBean> getUserTopicInfoPageListTwo(
            @Field("userId") String userId,
            @Field("token") String token,
            @Field("type") String type,
            @Field("pageIndex") int pageIndex,
            @Field("pageSize") String pageSize,
            @Field("search") String search);

    //获取发现详情
    @FormUrlEncoded//post 需要
    @POST("ApiIndexPageController/getUserDemandById.json")
    Flowable<FoudDetailBean> getUserDemandById(@Field("userId") String userId, @Field("token") String token, @Field("ud_id") String ud_id);

    //获取思考详情
    @FormUrlEncoded//post 需要
    @POST("ApiThinkController/getUserTopicInfoById.json")
    Flowable<ThinkDetailBean> getUserTopicInfoById(@Field("userId") String userId, @Field("token") String token, @Field("utId") String udId);

    //获取消息列表
    @FormUrlEncoded//post 需要
    @POST("ApiIndexPageController/getUserNoticePageList.json")
    Flowable<MessageBean> getUserNoticePageList(@Field("userId") String userId, @Field("token") String token, @Field("pageIndex") int pageIndex, @Field("pageSize") String pageSize, @Field("type") String type);

    //获取公告详情
    @FormUrlEncoded//post 需要
    @POST("ApiIndexPageController/getNoticeDetailById.json")
    Flowable<BaseModel> getNoticeDetailById(@Field("userId") String userId, @Field("token") String token, @Field("niId") String niId);

    //消息详情
    @FormUrlEncoded//post 需要
    @POST("ApiIndexPageController/getUserNoticeDetailById.json")
    Flowable<MessageDetailBean> getUserNoticeDetailById(@Field("userId") String userId, @Field("token") String token, @Field("unId") String unId);

    //获取设置信息
    @FormUrlEncoded//post 需要
    @POST("ApiWalletController/getPaySettings.json")
    Flowable<WalletSettingBean> getPaySettings(@Field("userId") String userId, @Field("token") String token);

    //获取消息未读数量
    @FormUrlEncoded//post 需要
    @POST("ApiIndexPageController/getUserNoticeCount.json")
    Flowable<MessageCountBean> getUserNoticeCount(@Field("userId") String userId, @Field("token") String token);

    //消息已读
    @FormUrlEncoded//post 需要
    @POST("ApiIndexPageController/saveUserNoticeIsRead.json")
    Flowable<BaseModel> redDot(@Field("userId") String userId, @Field("token") String token, @Field("type") String type);

    //获取城市列表
    @FormUrlEncoded//post 需要
    @POST("ApiIndexPageController/getCityList.json")
    Flowable<CityBean> getCityList(@Field("userId") String userId, @Field("token") String token);

    //获取轮播图列表
    @FormUrlEncoded//post 需要
    @POST("ApiIndexPageController/getbannerList.json")
    Flowable<BannerBean> getBannerList(@Field("userId") String userId, @Field("token") String token, @Field("type") String type);


    //流量记录正式环境
    @FormUrlEncoded//post 需要
    @POST("ApiIndexPageController/saveLll.json")
    Flowable<BaseModel> saveLll(@Field("userId") String userId, @Field("token") String token);

    //获取热门搜索
    @FormUrlEncoded//post 需要
    @POST("ApiIndexPageController/getHotSearchList.json")
    Flowable<HotWordBean> getHotSearchList(@Field("userId") String userId, @Field("token") String token);

    //获取公告
    @FormUrlEncoded//post 需要
    @POST("ApiIndexPageController/getNoticeInfo.json")
    Flowable<AnnouncementBean> getNoticeInfo(@Field("userId") String userId, @Field("token") String token);

    //获取投诉内容
    @FormUrlEncoded//post 需要
    @POST("ApiIndexPageController/getComplaintList.json")
    Flowable<ComplaintsBean> getComplaintList(@Field("userId") String userId, @Field("token") String token);

    //提交投诉
    @FormUrlEncoded//post 需要
    @POST("ApiIndexPageController/saveComplaintInfo.json")
    Flowable<BaseModel> saveComplaintInfo(@Field("userId") String userId, @Field("token") String token, @Field("ciTypes") String ciTypes, @Field("id") String id, @Field("goodsType") String goodsType);

    //领域一级接口
    @POST("ApiPublicController/getFirstFieldList.json")
    Flowable<SelectFieldBean> getFirstFieldList();

    //关于我们
    @POST("ApiPublicController/getUserAgreement.json")
    Flowable<WebDataBean> getWeb(@Query("id") String id);

    //领域二级接口
    @FormUrlEncoded//post 需要
    @POST("ApiPublicController/getSecondFieldList.json")
    Flowable<SelectFieldTwoBean> getSecondFieldList(@Field("fcf_id") String type);

    //源头领域接口
    @FormUrlEncoded//post 需要
    @POST("ApiIndexPageController/getClassFieldList.json")
    Flowable<ClassFieldBean> getClassFieldList(@Field("userId") String userId, @Field("token") String token);

    //发布提交找人
    @Multipart
    @POST("ApiReleaseController/saveUserDemandInfo.json")
    Flowable<PublishFoudSuccessBean> saveUserDemandInfo(@Part("userId") RequestBody userId,
                                                        @Part("token") RequestBody token,
                                                        @Part("ud_fcs_id") RequestBody ud_fcs_id,
                                                        @Part("ud_title") RequestBody ud_title,
                                                        @Part("ud_city") RequestBody ud_city,
                                                        @Part("ud_content") RequestBody ud_content,
                                                        @Part("ud_expect_time_start") RequestBody ud_expect_time_start,
                                                        @Part("ud_expect_time_end") RequestBody ud_expect_time_end,
                                                        @Part("ud_service_length") RequestBody ud_service_length,
                                                        @Part("ud_price") RequestBody ud_price,
                                                        @Part("ud_isAnonymous") RequestBody ud_isAnonymous,
                                                        @Part("ud_other_sex") RequestBody ud_other_sex,
                                                        @Part("ud_other_edu") RequestBody ud_other_edu,
                                                        @Part("ud_other_city") RequestBody ud_other_city,
                                                        @Part("ud_other_age_start") RequestBody ud_other_age_start,
                                                        @Part("ud_other_age_end") RequestBody ud_other_age_end,
                                                        @Part("ud_other_content") RequestBody ud_other_content,
                                                        @Part("payType") RequestBody payType,
                                                        @Part("ucId") RequestBody ucId,
                                                        @PartMap Map<String, RequestBody> map);

    //发布提交思考
    @FormUrlEncoded//post 需要
    @POST("ApiReleaseController/saveUserTopicInfo.json")
    Flowable<BaseModel> saveUserTopicInfo(@Field("userId") String userId,
                                          @Field("token") String token,
                                          @Field("ut_fcs_id") String ut_fcs_id,
                                          @Field("ut_title") String ut_title,

                                          @Field("ut_content") String ut_content,
                                          @Field("ut_service_length") String ut_service_length,
                                          @Field("ut_price") String ut_price);


    //获取服务时长列表
    @POST("ApiReleaseController/getServiceTime.json")
    @FormUrlEncoded
    Flowable<LengthBean> getServiceTime(@Field("userId") String userId, @Field("token") String token);

    //获取年龄列表
    @POST("ApiReleaseController/getAgeList.json")
    @FormUrlEncoded
    Flowable<AgeBean> getAgeList(@Field("userId") String userId, @Field("token") String token);

    //获取优惠券列表
    @POST("ApiReleaseController/getUserCouponList.json")
    @FormUrlEncoded
    Flowable<CouponBean> getUserCouponList(@Field("userId") String userId, @Field("token") String token, @Field("type") String type);

    //获取个人余额
    @POST("ApiWalletController/getUserWallet.json")
    @FormUrlEncoded
    Flowable<BalanceBean> getUserWallet(@Field("userId") String userId, @Field("token") String token);

    //获取版本信息
    @POST("ApiIndexPageController/getAndroidVersion.json")
    Flowable<CheckDataBean> checkData();

    //更新用户信息
    @Multipart
    @POST("ApiPublicController/saveUserInfo.json")
    Flowable<UserBean> saveUserInfo(@Part("userId") RequestBody userId,
                                    @Part("interest") RequestBody interest,
                                    @Part("goodat") RequestBody goodat,
                                    @Part("nickName") RequestBody nickName,
                                    @Part("sex") RequestBody sex,
                                    @Part("birthday") RequestBody birthday,
                                    @Part("province") RequestBody province,
                                    @Part("city") RequestBody city,
                                    @PartMap Map<String, RequestBody> map);

    //用户提交反馈
    @POST("ApiUserController/saveFeedBack.json")
    @Multipart
    Flowable<BaseModel> saveFeedBack(@Part("userId") RequestBody userId,
                                     @Part("token") RequestBody token,
                                     @Part("uf_fc") RequestBody uf_fc,
                                     @Part("uf_content") RequestBody uf_content,
                                     @Part("uf_phone") RequestBody uf_phone,
                                     @PartMap Map<String, RequestBody> map);

    //获取反馈类型
    @POST("ApiUserController/getFeedBackMenuList.json")
    @FormUrlEncoded
    Flowable<FeedBackTypeBean> getFeedBackMenuList(@Field("userId") String userId,
                                                   @Field("token") String token);

    //我发布的找人列表
    @POST("ApiUserController/getMyDemandInfoPageList.json")
    @FormUrlEncoded
    Flowable<OrderPublishBean> getMyDemandInfoPageList(@Field("userId") String userId,
                                                       @Field("token") String token,
                                                       @Field("pageIndex") int pageIndex,
                                                       @Field("pageSize") String pageSize,
                                                       @Field("type") String type);

    //我投标的找人列表
    @POST("ApiUserController/getMyBidDemandInfoPageList.json")
    @FormUrlEncoded
    Flowable<OrderBidBean> getMyBidDemandInfoPageList(@Field("userId") String userId,
                                                      @Field("token") String token,
                                                      @Field("type") String type,
                                                      @Field("pageIndex") int pageIndex,
                                                      @Field("pageSize") String pageSize, @Field("status") String status);


    //删除用户找人提问
    @POST("ApiUserController/delUDInfo.json")
    @FormUrlEncoded
    Flowable<BaseModel> delUDInfo(@Field("userId") String userId,
                                  @Field("token") String token,
                                  @Field("udId") String udId);

    //获取我发布的找人详情
    @POST("ApiUserController/getMyDemandInfoDetail.json")
    @FormUrlEncoded
    Flowable<OrderPublishDetailBean> getMyDemandInfoDetail(@Field("userId") String userId,
                                                           @Field("token") String token,
                                                           @Field("udId") String udId);

    //交易专家
    @POST("ApiUserController/saveUserTg.json")
    @FormUrlEncoded
    Flowable<BaseModel> saveUserTg(@Field("userId") String userId,
                                   @Field("token") String token,
                                   @Field("key") String key,
                                   @Field("udId") String udId,
                                   @Field("type") String type,
                                   @Field("xqId") String xqId,
                                   @Field("jjId") String jjId);

    //评价问答
    @POST("ApiUserController/savejjPj.json")
    @FormUrlEncoded
    Flowable<BaseModel> savejjPj(@Field("userId") String userId,
                                 @Field("token") String token,
                                 @Field("udId") String udId,
                                 @Field("content") String content,
                                 @Field("xyd") String xyd);

    //评价需求
    @POST("ApiUserController/saveXqPj.json")
    @FormUrlEncoded
    Flowable<BaseModel> saveXqPj(@Field("userId") String userId,
                                 @Field("token") String token,
                                 @Field("udId") String udId,
                                 @Field("content") String content,
                                 @Field("fwtd") String fwtd,
                                 @Field("zynl") String zynl);


    //交易待交易列表
    @POST("ApiUserController/getUserDetailDemandAndTopic.json")
    @FormUrlEncoded
    Flowable<MyThinkBean> getUserDetailTopic(@Field("userId") String userId,
                                             @Field("token") String token,
                                             @Field("accId") String accId,
                                             @Field("pageIndex") int pageIndex,
                                             @Field("pageSize") String pageSize,
                                             @Field("type") String type);

    //交易待交易列表
    @POST("ApiUserController/getUserDetailDemandAndTopic.json")
    @FormUrlEncoded
    Flowable<OrderPublishBean> getUserDetailDemandAndTopic(@Field("userId") String userId,
                                                           @Field("token") String token,
                                                           @Field("pageIndex") int pageIndex,
                                                           @Field("pageSize") String pageSize,
                                                           @Field("type") String type,
                                                           @Field("accId") String accId);

    //用户扫码接口
    @POST("ApiPublicController/saveInvite.json")
    @FormUrlEncoded
    Flowable<BaseModel> getSweepCode(@Field("userId") String userId,
                                     @Field("token") String token,
                                     @Field("inviteCode") String inviteCode);

    //思考提问扣款取消
    @POST("ApiUserController/cancelTopic.json")
    @FormUrlEncoded
    Flowable<BaseModel> cancelTopic(@Field("userId") String userId,
                                    @Field("token") String token,
                                    @Field("utId") String utId,
                                    @Field("dotId") String dotId);

    //找人提问扣款取消
    @POST("ApiUserController/cancelDemand.json")
    @FormUrlEncoded
    Flowable<BaseModel> cancelDemand(@Field("userId") String userId,
                                     @Field("token") String token,
                                     @Field("udId") String udId);

    // 获取思考 是否购买 此思考状态。
    @POST("ApiThinkController/getIsBuy.json")
    @FormUrlEncoded
    Flowable<BaseModel> getIsBuy(@Field("userId") String userId,
                                 @Field("token") String token,
                                 @Field("currId") String currId);

    //思考提问扣款中取消
    @POST("ApiUserController/getCancelServiceCountTopic.json")
    @FormUrlEncoded
    Flowable<NumBean> getCancelServiceCountTop(@Field("userId") String userId,
                                               @Field("token") String token,
                                               @Field("dotId") String dotId);

    //找人提问扣款中取消
    @POST("ApiUserController/getCancelCount.json")
    @FormUrlEncoded
    Flowable<NumBean> getCancelCount(@Field("userId") String userId,
                                     @Field("token") String token,
                                     @Field("udId") String udId);

    //找人提问服务中取消
    @POST("ApiUserController/getCancelServiceCount.json")
    @FormUrlEncoded
    Flowable<NumBean> getCancelServiceCount(@Field("userId") String userId,
                                            @Field("token") String token,
                                            @Field("udId") String udId);

    //思考提问完成取消
    @POST("ApiUserController/endTopic.json")
    @FormUrlEncoded
    Flowable<BaseModel> endTopic(@Field("userId") String userId,
                                 @Field("token") String token,
                                 @Field("utId") String udId,
                                 @Field("dotId") String dotId);

    //思考提问找人提问完成取消
    @POST("ApiUserController/endDemand.json")
    @FormUrlEncoded
    Flowable<BaseModel> endDemand(@Field("userId") String userId,
                                  @Field("token") String token,
                                  @Field("udId") String udId);

    //思考提问扣款开启
    @POST("ApiUserController/startTopic.json")
    @FormUrlEncoded
    Flowable<BaseModel> startTopic(@Field("userId") String userId,
                                   @Field("token") String token,
                                   @Field("utId") String udId,
                                   @Field("dotId") String dotId);

    //思考提问服务中开启
    @POST("ApiUserController/startDemand.json")
    @FormUrlEncoded
    Flowable<BaseModel> startDemand(@Field("userId") String userId,
                                    @Field("token") String token,
                                    @Field("udId") String udId);

    //思考 取消 判断是否能点取消  typedId=text1  投标中取消typedId=text3  待交易取消typedId=text4
    @POST("ApiUserController/backUserTopicOrder.json")
    @FormUrlEncoded
    Flowable<BaseModel> backUserTopicOrder(@Field("userId") String userId,
                                           @Field("token") String token,
                                           @Field("utId") String utId,
                                           @Field("dotId") String dotId);

    //思考 取消 typedId=text1  投标中取消typedId=text3  待交易取消typedId=text4
    @POST("ApiUserController/cancelTopicOrder.json")
    @FormUrlEncoded
    Flowable<BaseModel> cancelTopicOrder(@Field("userId") String userId,
                                         @Field("token") String token,
                                         @Field("utId") String utId,
                                         @Field("dotId") String dotId);

    //获取微信绑定和QQ绑定
    @POST("ApiUserController/bindWechatAndQQ.json")
    @FormUrlEncoded
    Flowable<BaseModel> bindWechatAndQQ(@Field("userId") String userId,
                                        @Field("token") String token,
                                        @Field("openId") String openId,
                                        @Field("nickName") String nickName,
                                        @Field("type") String type);

    //绑定微信和支付宝
    @POST("ApiWalletController/bindAliAndWechat.json")
    @FormUrlEncoded
    Flowable<BindBean> bindAliAndWechat(@Field("userId") String userId,
                                        @Field("token") String token,
                                        @Field("openId") String openId,
                                        @Field("nickName") String nickName,
                                        @Field("type") String type);

    //投拓结束时间  typedId=text1是问答   包含2思考
    @POST("ApiChatController/getTimeStarmp.json")
    @FormUrlEncoded
    Flowable<EndTimeBean> getEndTimeByDoubleIds(@Field("userId") String userId,
                                                     @Field("token") String token,
                                                     @Field("udId") String udId,
                                                     @Field("dotId") String dotId);

    //投拓结束时间  typedId=text1是问答   包含2思考
    @POST("ApiChatController/getTimeStarmp.json")
    @FormUrlEncoded
    Flowable<EndTimeBean> getEndTimeByDoubleIdstop(@Field("userId") String userId,
                                                @Field("token") String token,
                                                @Field("utId") String utId,
                                                @Field("dotId") String dotId);

    //获取im用户详情
    @POST("ApiChatController/getUserDetailByDoubleIds.json")
    @FormUrlEncoded
    Flowable<ChatBean> getUserDetailByDoubleIds(@Field("userId") String userId,
                                                @Field("token") String token,
                                                @Field("accId") String accId);

    //获取群详情
    @POST("ApiChatController/getTeamDetailById.json")
    @FormUrlEncoded
    Flowable<ChatGroupBean> getTeamDetailById(@Field("userId") String userId,
                                              @Field("token") String token,
                                              @Field("groupId") String groupId);

    @FormUrlEncoded
    @POST("ApiChatController/saveUserTop.json")
    Flowable<BaseModel> saveUserTop(@Field("userId") String userId, @Field("token") String token, @Field("accId") String accId);//置顶群聊

    // 取消生效中
    @FormUrlEncoded
    @POST("ApiUserController/saveUserWtg.json")
    Flowable<BaseModel> saveUserWtg(@Field("userId") String userId, @Field("token") String token, @Field("key") String key, @Field("udId") String udId, @Field("type") String type, @Field("xqId") String xqId, @Field("jjId") String jjId);

    /**
     * Only userId and token are posted, with no pageIndex or pageSize. Unlike
     * getMyDemandInfoPageList, the request therefore names no page. For userId "u1" and token
     * "t1", the whole body is userId=u1&token=t1. The reply is parsed into OrderPublishBean, which
     * getMyDemandInfoPageList and getUserDetailDemandAndTopic also return. Adding, renaming or
     * retyping a field in that bean changes how all three responses are read, so the bean has to
     * suit every one of these endpoints at once.
     */
    @FormUrlEncoded
    @POST("ApiUserController/getYqDemandTk.json")
    Flowable<OrderPublishBean> getYqDemandTk(@Field("userId") String userId, @Field("token") String token);    //我发布的思考追问列表

    @FormUrlEncoded
    @POST("ApiChatController/saveUserCollection.json")
    Flowable<BaseModel> saveUserCollection(@Field("userId") String userId, @Field("token")
            String token, @Field("accId") String accId);      //转让群主

    /**
     * pageIndex is an int and pageSize is a String, and both become plain text in the form body. A
     * pageIndex of 2 with a pageSize of "20" is sent as pageIndex=2&pageSize=20, alongside userId
     * and token. An int cannot be null, so pageIndex is always present. A null pageSize is left
     * out of the body by Retrofit rather than sent empty. Every paged call in this interface uses
     * the same pairing of an int index and a String size. The reply shares its AllUserBean type
     * with queryNwwbUserInfoList.
     */
    @FormUrlEncoded
    @POST("ApiChatController/getUserCollectionList.json")
    Flowable<AllUserBean> getUserCollectionList(@Field("userId") String userId, @Field("token")
            String token, @Field("pageIndex") int
                                                        pageIndex, @Field("pageSize") String
                                                        pageSize);  //转让群 选择成员(自己) 按时间排序


    /**
     * This is the only path here outside the Api-prefixed controllers. Like the others, it has no
     * leading slash, so Retrofit resolves it against the base URL's path rather than the host
     * root; adding a slash would change the target URL. Only userId and token are sent, and no
     * paging keys, so the request names no page. The reply is the same AllUserBean that
     * getUserCollectionList pages through, so both lists are parsed by one class.
     */
    @FormUrlEncoded
    @POST("NwwbUserInfoController/queryNwwbUserInfoList.json")
    Flowable<AllUserBean> queryNwwbUserInfoList(@Field("userId") String userId, @Field("token")
            String token);//转让群主 选择成员(全部)

    /**
     * The caller's userId and token are sent with an accId, and the reply is a UserBean. login,
     * bindPhone, saveUserInfo, updateUserInfo and updateUserInfoTwo return the same type. Any
     * field added to or renamed in UserBean therefore changes how all six responses are read, and
     * that class has to stay compatible with every one of these endpoints. The accId key name also
     * matches the one used by the chat lookups and saveUserTop.
     */
    @FormUrlEncoded
    @POST("ApiUserController/getUserInfoById.json")
    Flowable<UserBean> getUserInfoById(@Field("userId") String userId, @Field("token")
            String token, @Field("accId") String accId);       //获取用户信息

    /**
     * This is the only call here that puts a demand key, udId, and an accId into one form body.
     * Both are plain Strings placed next to each other, so a call site that swaps them still
     * compiles and sends each value under the other key. A null in either one is dropped from the
     * body rather than sent as an empty value. The server then sees only the remaining keys. The
     * reply is a BaseModel with no typed payload.
     */
    @FormUrlEncoded
    @POST("ApiUserController/saveUserYq.json")
    Flowable<BaseModel> saveUserYq(@Field("userId") String userId, @Field("token")
            String token, @Field("udId") String udId, @Field("accId") String accId);   // 追问邀请专家

    /**
     * Every amount and identity value is a String, so the price is sent exactly as the caller
     * formats it. For example, "12.5" and "12.50" produce different request bodies, and no numeric
     * check happens on this side. Retrofit URL-encodes each value, so a name with spaces or
     * non-ASCII characters is percent-encoded instead of breaking the body. The phone and code
     * keys match the names login sends. The reply is a BaseModel and carries no balance;
     * getUserWallet returns a BalanceBean.
     */
    @FormUrlEncoded
    @POST("ApiWalletController/saveUserWithdrawalSD.json")
    Flowable<BaseModel> saveUserWithdrawalSD(@Field("userId") String userId, @Field("token")
            String token, @Field("price") String price, @Field("account") String account, @Field("name") String name, @Field("code") String code, @Field("phone") String phone);// 提现 加微信

    /**
     * This posts a groupId, the same key getTeamDetailById uses, and parses the reply into
     * ChatQXBean. saveUserQx sends the same three fields plus an accId to a neighbouring path and
     * gets only a BaseModel back, so of the pair only this call yields a typed bean. A null
     * groupId would be dropped from the body, leaving only userId and token. The server would then
     * receive no group key at all rather than an empty one.
     */
    @FormUrlEncoded
    @POST("ApiChatController/getQx.json")
    Flowable<ChatQXBean> getQx(@Field("userId") String userId, @Field("token")
            String token, @Field("groupId") String groupId);//获取群权限

    /**
     * This differs from getQx only by its path and the extra accId key. All four parameters are
     * Strings bound by position at the call site, so passing accId and groupId in the wrong order
     * still compiles and sends each value under the other key. Retrofit matches values to form
     * keys through the annotation strings, not the Java parameter names. Renaming a parameter
     * therefore leaves the request unchanged, while editing an annotation string changes it.
     */
    @FormUrlEncoded
    @POST("ApiChatController/saveUserQx.json")
    Flowable<BaseModel> saveUserQx(@Field("userId") String userId, @Field("token")
            String token, @Field("groupId") String groupId, @Field("accId") String accId);//移除群聊成员

    /**
     * This keys the entry by utId and dotId and sends content, fwtd and zynl. saveXqPj sends the
     * same three value keys against a udId instead. Here dotId comes last, but in saveTopicjjPj it
     * comes second. Copying a call from one to the other without reordering the arguments puts
     * values under the wrong keys, and the compiler cannot catch this because all seven parameters
     * are Strings. The line break inside the fwtd parameter is layout only.
     */
    @FormUrlEncoded
    @POST("ApiUserController/saveBuyPj.json")
    Flowable<BaseModel> saveBuyPj(@Field("userId") String userId, @Field("token")
            String token, @Field("utId") String utId, @Field("content") String content, @Field("fwtd") String
                                          fwtd, @Field("zynl") String zynl, @Field("dotId") String dotId);  //思考 评价


    /**
     * This mirrors savejjPj, which sends content and xyd for a udId, but keys the entry by utId
     * and dotId instead. The argument order is utId, dotId, content, xyd. If xyd is null, Retrofit
     * omits that key, and the body carries only userId, token, utId, dotId and content. Only null
     * values are dropped this way; a non-null value is always sent, even when it is short. The
     * reply is a BaseModel with no typed payload.
     */
    @FormUrlEncoded
    @POST("ApiUserController/saveTopicjjPj.json")
    Flowable<BaseModel> saveTopicjjPj(@Field("userId") String userId, @Field("token")
            String token, @Field("utId") String utId, @Field("dotId") String dotId, @Field("content") String
                                              content, @Field("xyd") String xyd);     //思考 交易


    /**
     * This request goes to ApiIndexPageController, while saveTbInfo, which takes a dbId, is under
     * ApiUserController; the two are separate server paths. getUserIsTb takes the same three
     * fields and returns an IsZbBean. Nothing in this interface links the two calls, so any
     * check-before-bid ordering has to be arranged by whoever subscribes to them. Each
     * subscription sends its own request.
     */
    @FormUrlEncoded
    @POST("ApiIndexPageController/saveUserBid.json")
    Flowable<BaseModel> saveUserBid(@Field("userId") String userId, @Field("token")
            String token,
                                    @Field("udId") String udId);     //投标


    /**
     * The body is the same userId, token and udId trio as saveUserBid and getUserIsTb on this
     * controller, and only the path string differs. Retrofit builds the full URL from the base URL
     * plus this relative path when the call runs. No updated item comes back in the BaseModel
     * reply. getUserDemandById on the same controller returns a FoudDetailBean but names its
     * demand key ud_id, not udId. The server receives these key strings exactly as written.
     */
    @FormUrlEncoded
    @POST("ApiIndexPageController/saveUserDz.json")
    Flowable<BaseModel> saveUserDz(@Field("userId") String userId, @Field("token")
            String token, @Field("udId") String udId);     //点赞


    /**
     * saveUserTg, saveUserWtg and this method post the same seven keys (userId, token, key, udId,
     * type, xqId and jjId) to ApiUserController and differ only by path. A change to that key set
     * has to be repeated in all three. A null for any of these values is omitted from the body
     * rather than sent empty, so a caller can fill only the ids that apply. The wrapped type
     * parameter is still bound to the type key.
     */
    @FormUrlEncoded
    @POST("ApiUserController/saveUserSq.json")
    Flowable<BaseModel> saveUserSq(@Field("userId") String userId, @Field("token")
            String token, @Field("key") String key, @Field("udId") String udId, @Field("type") String
                                           type, @Field("xqId") String xqId, @Field("jjId") String jjId);     //免密支付


    /**
     * The body is userId, token and udId, and the reply is an IsZbBean; no other method here
     * returns that type. The Flowable is cold, so each subscription sends a fresh request. A
     * screen that subscribes again therefore gets the server's current answer, not one held from
     * an earlier call. The endpoint sits on ApiIndexPageController beside saveUserBid and
     * saveUserDz, which take the same three keys.
     */
    @FormUrlEncoded
    @POST("ApiIndexPageController/getUserIsTb.json")
    Flowable<IsZbBean> getUserIsTb(@Field("userId") String userId, @Field("token")
            String token, @Field("udId") String udId);     //判断是否可投标


    /**
     * The Java parameter is named type, but its annotation sends it under the key payType.
     * Retrofit uses the annotation string, so the form key stays payType whatever the parameter is
     * called. That matches the payType part of saveUserDemandInfo and the field in
     * saveUserTopicBuy. The reply is a PublishFoudSuccessBean, the same type saveUserDemandInfo
     * returns, so a first publish and a resumed payment are parsed the same way.
     * saveUserTopicPayContinue is the topic counterpart and adds a dotId.
     */
    @FormUrlEncoded
    @POST("ApiUserController/saveUserPayContinue.json")
    Flowable<PublishFoudSuccessBean> saveUserPayContinue(@Field("userId") String userId, @Field("token")
            String token, @Field("udId") String udId, @Field("payType") String
                                                                 type, @Field("ucId") String ucId);     //继续支付


    /**
     * Like login, this sends no token and returns a UserBean. The key openid is lowercase here,
     * while weChatLogin, QQLogin, bindWechatAndQQ and bindAliAndWechat all use openId. Form keys
     * are case-sensitive strings, so each call has to keep its own spelling. login_type is the
     * only snake-case key among the camel-case keys in this signature. All four values are
     * form-encoded Strings, and a null in any of them is left out of the body.
     */
    @FormUrlEncoded
    @POST("ApiPublicController/bindPhone.json")
    Flowable<UserBean> bindPhone(@Field("phone") String phone, @Field("code") String code,
                                  @Field("openid") String openid, @Field("login_type") String login_type);                 //绑定微信 手机号

    //思考相关=====================================================

    @FormUrlEncoded
    @POST("ApiUserController/updateMyTopic.json")
    Flowable<BaseModel> updateMyTopic(@Field("userId") String userId, @Field("token") String token,
                                      @Field("ut_fcs_id") String ut_fcs_id, @Field("ut_title") String ut_title,
                                      @Field("ut_content") String ut_content, @Field("ut_service_length") String ut_service_length,
                                      @Field("ut_price") String ut_price, @Field("ut_id") String ut_id);

    //获取我的思考列表
    @POST("ApiUserController/getMyTopicPageList.json")
    @FormUrlEncoded
    Flowable<MyThinkBean> getMyTopicPageList(@Field("userId") String userId, @Field("token") String token);

    //获取我的思考购买列表
    @POST("ApiUserController/getMyTopicBuyPageList.json")
    @FormUrlEncoded
    Flowable<ThinkBuyHistoryBean> getMyTopicBuyPageList(@Field("userId") String userId,
                                                        @Field("token") String token,
                                                        @Field("type") String type,
                                                        @Field("utId") String utId,
                                                        @Field("pageIndex") int pageIndex,
                                                        @Field("pageSize") String pageSize);

    //获取用户思考购买列表
    @POST("ApiUserController/getUserTopicBuyPageList.json")
    @FormUrlEncoded
    Flowable<OrderBuyThinkBean> getUserTopicBuyPageList(@Field("userId") String userId,
                                                        @Field("token") String token,
                                                        @Field("type") String type,
                                                        @Field("pageIndex") int pageIndex,
                                                        @Field("pageSize") String pageSize);

    //获取用户思考详情
    @POST("ApiUserController/getUserTopicDetail.json")
    @FormUrlEncoded
    Flowable<OrderThinkDetailBean> getUserTopicDetail(@Field("userId") String userId,
                                                      @Field("token") String token,
                                                      @Field("utId") String utId,
                                                      @Field("dotId") String dotId);

    //点击购买  跳转到购买页时调用  修改此思考的状态及访问量（千次）+  。
    @POST("ApiThinkController/saveUserTopicBuy.json")
    @FormUrlEncoded
    Flowable<PayBean> saveUserTopicBuy(@Field("userId") String userId,
                                       @Field("token") String token,
                                       @Field("utId") String utId,
                                       @Field("payType") String payType,
                                       @Field("ucId") String ucId);

    //继续支付
    @POST("ApiUserController/saveUserTopicPayContinue.json")
    @FormUrlEncoded
    Flowable<PublishFoudSuccessBean> saveUserTopicPayContinue(@Field("userId") String userId, @Field("token") String token,
                                                              @Field("utId") String utId, @Field("payType") String type,
                                                              @Field("ucId") String ucId, @Field("dotId") String dotId);


    //获取问答评价 utId=我的思考详情utId  dotId==思考购买历史  dotId  意思相同
    @POST("ApiUserController/getTopicXqPj.json")
    @FormUrlEncoded
    Flowable<TopPJBean> getTopicXqPj(@Field("userId") String userId,
                                     @Field("token") String token,
                                     @Field("utId") String utId,
                                     @Field("dotId") String dotId);

    //我的邀请码
    @POST("ApiUserController/getUserInviteCode.json")
    @FormUrlEncoded
    Flowable<InvitationCodeBean> getUserInviteCode(@Field("userId") String userId,
                                                   @Field("token") String token);

    //删除我的思考
    @POST("ApiUserController/deleteMyTopic.json")
    @FormUrlEncoded
    Flowable<BaseModel> deleteMyTopic(@Field("userId") String userId,
                                      @Field("token") String token,
                                      @Field("utId") String utId);


    //我的邀请码列表
    @POST("ApiUserController/getUserInviteCodeList.json")
    @FormUrlEncoded
    Flowable<InvitationHistoryBean> getUserInviteCodeList(@Field("userId") String userId,
                                                          @Field("token") String token,
                                                          @Field("pageIndex") int pageIndex,
                                                          @Field("pageSize") String pageSize);

    //我的反馈列表
    @POST("ApiUserController/getUserFeedBackList.json")
    @FormUrlEncoded
    Flowable<FeedbackHistoryBean> getUserFeedBackList(@Field("userId") String userId,
                                                      @Field("token") String token,
                                                      @Field("pageIndex") int pageIndex,
                                                      @Field("pageSize") String pageSize);

    //获取信息认证数据
    @POST("ApiUserController/getUserInfoVerify.json")
    @FormUrlEncoded
    Flowable<ProBean> getUserInfoVerify(@Field("userId") String userId,
                                        @Field("token") String token,
                                        @Field("accId") String accId);

    //提交申请认证
    @POST("ApiUserController/saveUserInfoVerify.json")
    @Multipart
    Flowable<BaseModel> saveUserInfoVerify(@Part("userId") RequestBody userId,
                                           @Part("token") RequestBody token,
                                           @Part("uiv_introduce") RequestBody uiv_introduce,
                                           @Part("uiv_service_one_week") RequestBody uiv_service_one_week,
                                           @Part("uiv_service_one_time") RequestBody uiv_service_one_time,
                                           @Part("uiv_service_two_week") RequestBody uiv_service_two_week,
                                           @Part("uiv_service_two_time") RequestBody uiv_service_two_time,
                                           @Part("uiv_company") RequestBody uiv_company,
                                           @Part("uiv_position") RequestBody uiv_position,
                                           @Part("uiv_edu") RequestBody uiv_edu,
                                           @Part("uiv_idCard") RequestBody uiv_idCard,
                                           @PartMap Map<String, RequestBody> map);

    //我的钱包明细
    @POST("ApiWalletController/getUserFinancialPageList.json")
    @FormUrlEncoded
    Flowable<WalletHistoryBean> getUserFinancialPageList(@Field("userId") String userId,
                                                         @Field("token") String token,
                                                         @Field("pageIndex") int pageIndex,
                                                         @Field("pageSize") String pageSize);

    //充值
    @POST("ApiWalletController/saveRecharge.json")
    @FormUrlEncoded
    Flowable<PayBean> topUp(@Field("userId") String userId,
                            @Field("token") String token,
                            @Field("type") String type,
                            @Field("price") String price);

    //删除提交信息
    @POST("ApiIndexPageController/deleteUserDemandMsg.json")
    @FormUrlEncoded
    Flowable<BaseModel> deleteUserDemandMsg(@Field("userId") String userId, @Field("token") String token, @Field("dmId") String dmId);

    //提交评论
    @POST("ApiIndexPageController/saveUserDemandMsg.json")
    @FormUrlEncoded
    Flowable<CommentBean> saveUserDemandMsg(@Field("userId") String userId,
                                            @Field("token") String token,
                                            @Field("udId") String udId,
                                            @Field("reply") String reply,
                                            @Field("content") String content);

    //删除反馈
    @POST("ApiUserController/deleteFeedBack.json")
    @FormUrlEncoded
    Flowable<BaseModel> deleteFeedBack(@Field("userId") String userId,
                                       @Field("token") String token,
                                       @Field("ufbId") String ufbId);

    //获取认证费用
    @POST("ApiPublicController/getGuide.json")
    Flowable<GuideBean> getGuide();

    //保存投标信息
    @POST("ApiUserController/saveTbInfo.json")
    @FormUrlEncoded
    Flowable<BaseModel> saveTbInfo(@Field("userId") String userId,
                                   @Field("token") String token,
                                   @Field("dbId") String dbId);

    //赏金列表
    @POST("ApiUserController/getMyDemandInfoTbList.json")
    @FormUrlEncoded
    Flowable<BidBean> getMyDemandInfoTbList(@Field("userId") String userId, @Field("token") String token,
                                            @Field("pageIndex") int pageIndex, @Field("pageSize")
                                                    String pageSize, @Field("udId") String udId);

    //设置用户类型
    @POST("ApiUserController/updateUserType.json")
    @FormUrlEncoded
    Flowable<BaseModel> updateUserType(@Field("userId") String userId, @Field("token") String token);


    //获取红点请求
    @POST("ApiIndexPageController/getUserNoticeRedPoint.json")
    @FormUrlEncoded
    Flowable<DotBean> getDot(@Field("userId") String userId, @Field("token") String token);

    /**
     * DotBean is written fully qualified here because the mine.bean class shares its simple name
     * with the main.bean DotBean imported for getDot. Importing both would not compile, so one of
     * them must stay qualified. The two calls go to different paths, getUserNoticeRedPoint and
     * getRedPoint, and parse into separate classes. A change to one DotBean therefore does not
     * affect how the other response is read.
     */
    @POST("ApiUserController/getRedPoint.json")
    @FormUrlEncoded
    Flowable<com.lanvaren.questionandanswer.ui.mine.bean.DotBean> getRedPoint(@Field("userId") String userId, @Field("token") String token);


    //删除悬赏发布记录
    @POST("ApiUserController/deleteUserDemand.json")
    @FormUrlEncoded
    Flowable<BaseModel> deleteUserDemand(@Field("userId") String userId, @Field("token") String token,
                                         @Field("udId") String udId);

    //获取获取悬赏详情评价内容
    @POST("ApiUserController/getXqPj.json")
    @FormUrlEncoded
    Flowable<AssessmentBean> getXqPj(@Field("userId") String userId, @Field("token") String token,
                                     @Field("udId") String udId);


    //设置个人信息
    @Multipart
    @POST("ApiUserController/updateUserInfo.json")
    Flowable<UserBean> updateUserInfo(@Part("userId") RequestBody userId,
                                      @Part("token") RequestBody token,
                                      @Part("ui_nickName") RequestBody ui_nickName,
                                      @Part("ui_sex") RequestBody ui_sex,
                                      @Part("ui_birthday") RequestBody ui_birthday,
                                      @Part("ui_province") RequestBody ui_province,
                                      @Part("ui_city") RequestBody ui_city,
                                      @Part("ui_class_interest") RequestBody ui_class_interest,
                                      @Part("ui_class_goodat") RequestBody ui_class_goodat,
                                      @Part("ui_company") RequestBody ui_company,
                                      @Part("ui_position") RequestBody ui_position,
                                      @Part("ui_idCard") RequestBody ui_idCard,
                                      @Part("ui_edu") RequestBody ui_edu,
                                      @PartMap Map<String, RequestBody> params);

    //设置个人信息
    @Multipart
    @POST("ApiUserController/updateUserInfo.json")
    Flowable<UserBean> updateUserInfoTwo(@Part("userId") RequestBody userId,
                                         @Part("token") RequestBody token,
                                         @Part("ui_nickName") RequestBody ui_nickName,
                                         @Part("ui_sex") RequestBody ui_sex,
                                         @Part("ui_birthday") RequestBody ui_birthday,
                                         @Part("ui_province") RequestBody ui_province,
                                         @Part("ui_city") RequestBody ui_city,
                                         @Part("ui_class_interest") RequestBody ui_class_interest,
                                         @Part("ui_class_goodat") RequestBody ui_class_goodat,
                                         @Part("ui_company") RequestBody ui_company,
                                         @Part("ui_position") RequestBody ui_position,
                                         @PartMap Map<String, RequestBody> params);

    //修改绑定手机号
    @POST("ApiUserController/updateUserPhone.json")
    @FormUrlEncoded
    Flowable<BaseModel> updateUserPhone(@Field("userId") String userId, @Field("token") String token,
                                        @Field("oldPhone") String oldPhone, @Field("newPhone") String newPhone,
                                        @Field("code") String code);


}
