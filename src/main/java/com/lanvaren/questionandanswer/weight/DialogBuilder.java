/*
 * Builds and shows the app's modal dialogs. Each static factory inflates a layout, wraps it in a
 * MyDialog with the DialogTheme style at center or bottom gravity, wires click listeners and calls
 * show() before returning the dialog, so callers can cancel it later. Most hint dialogs share the
 * dialog_hint layout and differ only in button labels and in which buttons close the dialog or run
 * a caller's listener. Other buttons request storage permission and download an image, start
 * activities, launch an update download, report a notice as read, or share a link through WeChat
 * or QQ. Several paths read the logged-in user from MyApplication.CurrentUser, so it must be set
 * first.
 */
package com.lanvaren.questionandanswer.weight;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.qmuiteam.qmui.util.QMUIDrawableHelper;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.base.BaseModel;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.found.activity.ComplaintsActivity;
import com.lanvaren.questionandanswer.ui.found.activity.MessageDetailActivity;
import com.lanvaren.questionandanswer.ui.mine.activity.EditDataActivity;
import com.lanvaren.questionandanswer.ui.mine.activity.InvitationHistoryActivity;
import com.lanvaren.questionandanswer.ui.publish.activity.PublishFoundActivity;
import com.lanvaren.questionandanswer.ui.publish.activity.PublishThinkActivity;
import com.lanvaren.questionandanswer.utils.DbController;
import com.lanvaren.questionandanswer.utils.DownloadPictureUtil;
import com.lanvaren.questionandanswer.utils.TackImgUtil;
import com.lanvaren.questionandanswer.utils.ThinkController;
import com.lanvaren.questionandanswer.utils.ToastUtils;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Dialog生成工具类
 */
public class DialogBuilder {

    /**
     * 下载图片Dialog
     */
    public static MyDialog saveDialog(final BaseActivity context,Uri uri) {
        // The whole root layout is the tap target. A tap requests WRITE_EXTERNAL_STORAGE through
        // the activity's RxPermissions, which is why this method takes a BaseActivity rather than
        // a plain Context.
        View view = View.inflate(context, R.layout.dialog_save, null);
        final MyDialog builder = new MyDialog(context, view, R.style.DialogTheme, Gravity.CENTER);
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);
        view.findViewById(R.id.root_layout).setOnClickListener((v) -> {
            // The request emits a Boolean, true when granted and false otherwise; onSubscribe,
            // onError and onComplete are left empty.
            context.getRxPermissions()
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean result) {
                            if (result) {
                                // Passes the Uri in its string form, so uri must be non-null or
                                // toString throws.
                                DownloadPictureUtil.downloadPicture(context, uri.toString());
                            } else {
                                ToastUtils.showToast("如需使用该功能,请开放相关权限");
                                // On denial, opens the system app-details settings page for this
                                // package so the user can grant the permission by hand; the
                                // NEW_TASK flag starts that page in its own task.
                                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                                // resolveActivity returns null when no activity handles the
                                // settings intent, and skipping startActivity in that case avoids
                                // ActivityNotFoundException.
                                if (intent.resolveActivity(context.getPackageManager()) != null) {
                                    context.startActivity(intent);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
            // The dialog is cancelled in the same click, right after subscribing, so it closes
            // whether or not the permission result has arrived yet.
            builder.cancel();
        });
        builder.show();
        return builder;
    }

    /**
     * 中间对话Dialog
     */
    public static MyDialog selectDialog(Context context, View.OnClickListener listener) {
        // Two-button confirm. ok_tv runs the caller's listener without closing the dialog, so that
        // listener must cancel the returned dialog itself if it should close; cancel_tv only
        // closes.
        View view = View.inflate(context, R.layout.dialog_select, null);
        TextView cancel_tv = view.findViewById(R.id.cancel_tv);
        TextView ok_tv = view.findViewById(R.id.ok_tv);
        final MyDialog builder = new MyDialog(context, view, R.style.DialogTheme, Gravity.CENTER);
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);
        ok_tv.setOnClickListener(listener);
        cancel_tv.setOnClickListener((v) -> {
            builder.cancel();
        });
        builder.show();
        return builder;
    }

    /**
     * 中间对话Dialog
     */
    public static MyDialog transparentSelectDialog(Context context, String content, View.OnClickListener listener) {
        // Shows content in the dialog_hint layout. The close icon cancel_tv and cancel_bt both
        // just cancel, while confirm_bt runs the caller's listener and leaves dismissal to it.
        View view = View.inflate(context, R.layout.dialog_hint, null);
        TextView content_tv = view.findViewById(R.id.content_tv);
        content_tv.setText(content);
        final MyDialog builder = new MyDialog(context, view, R.style.DialogTheme, Gravity.CENTER);
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);
        view.findViewById(R.id.cancel_tv).setOnClickListener((v) -> {
            builder.cancel();
        });
        view.findViewById(R.id.cancel_bt).setOnClickListener((v) -> {
            builder.cancel();
        });
        view.findViewById(R.id.confirm_bt).setOnClickListener(listener);
        builder.show();
        return builder;
    }

    /**
     * 中间对话Dialog
     */
    public static MyDialog transparentSelectFiveDialog(Context context, String content) {
        // Same layout with the confirm button relabelled, but confirm is handled here rather than
        // by the caller: it closes the dialog and opens EditDataActivity with the extra "tab" set
        // to 1.
        View view = View.inflate(context, R.layout.dialog_hint, null);
        TextView content_tv = view.findViewById(R.id.content_tv);
        Button confirm_bt = view.findViewById(R.id.confirm_bt);
        confirm_bt.setText("立即申请");
        content_tv.setText(content);
        final MyDialog builder = new MyDialog(context, view, R.style.DialogTheme, Gravity.CENTER);
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);
        view.findViewById(R.id.cancel_tv).setOnClickListener((v) -> {
            builder.cancel();
        });
        view.findViewById(R.id.cancel_bt).setOnClickListener((v) -> {
            builder.cancel();
        });
        view.findViewById(R.id.confirm_bt).setOnClickListener((v) -> {
            builder.cancel();
            context.startActivity(new Intent(context, EditDataActivity.class)
                    .putExtra("tab", 1));
        });
        builder.show();
        return builder;
    }

    /**
     * 中间对话Dialog
     */
    public static MyDialog transparentSelectDialogRegister(Context context, String content) {
        // Here the cancel button is relabelled and repurposed: it closes the dialog and opens
        // InvitationHistoryActivity, while confirm_bt only closes.
        View view = View.inflate(context, R.layout.dialog_hint, null);
        TextView content_tv = view.findViewById(R.id.content_tv);
        Button cancel_bt = view.findViewById(R.id.cancel_bt);
        cancel_bt.setText("查看邀请记录");
        content_tv.setText(content);
        final MyDialog builder = new MyDialog(context, view, R.style.DialogTheme, Gravity.CENTER);
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);
        view.findViewById(R.id.cancel_tv).setOnClickListener((v) -> {
            builder.cancel();
        });
        view.findViewById(R.id.cancel_bt).setOnClickListener((v) -> {
            builder.cancel();
            context.startActivity(new Intent(context, InvitationHistoryActivity.class));
        });
        view.findViewById(R.id.confirm_bt).setOnClickListener((v) -> {
            builder.cancel();
        });
        builder.show();
        return builder;
    }

    /**
     * 中间对话Dialog
     */
    public static MyDialog transparentSelectDialogThree(Context context, String content, View.OnClickListener listener) {
        // Three-argument overload: confirm_bt is relabelled, cancel_bt closes, and the caller's
        // listener on confirm_bt must close the dialog itself. The four-argument overload of the
        // same name instead hands both buttons to the caller.
        View view = View.inflate(context, R.layout.dialog_hint, null);
        TextView content_tv = view.findViewById(R.id.content_tv);
        Button confirm_bt = view.findViewById(R.id.confirm_bt);
        confirm_bt.setText("重新申请");
        content_tv.setText(content);
        final MyDialog builder = new MyDialog(context, view, R.style.DialogTheme, Gravity.CENTER);
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);
        view.findViewById(R.id.cancel_tv).setOnClickListener((v) -> {
            builder.cancel();
        });
        view.findViewById(R.id.cancel_bt).setOnClickListener((v) -> {
            builder.cancel();
        });
        view.findViewById(R.id.confirm_bt).setOnClickListener(listener);
        builder.show();
        return builder;
    }

    /**
     * 中间对话Dialog
     */
    public static MyDialog transparentSelectDialogTwo(Context context, String content, View.OnClickListener lister, View.OnClickListener listener) {
        // Blocking variant: with cancelable and canceled-on-touch-outside false, Back and outside
        // taps do nothing. cancel_bt (relabelled) runs lister and confirm_bt runs listener, and
        // neither closes the dialog, so only the cancel_tv close icon dismisses it without caller
        // code.
        View view = View.inflate(context, R.layout.dialog_hint, null);
        TextView content_tv = view.findViewById(R.id.content_tv);
        Button cancel_bt = view.findViewById(R.id.cancel_bt);
        cancel_bt.setText("拒绝");
        content_tv.setText(content);
        final MyDialog builder = new MyDialog(context, view, R.style.DialogTheme, Gravity.CENTER);
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        view.findViewById(R.id.cancel_tv).setOnClickListener((v) -> {
            builder.cancel();
        });
        view.findViewById(R.id.cancel_bt).setOnClickListener(lister);
        view.findViewById(R.id.confirm_bt).setOnClickListener(listener);
        builder.show();
        return builder;
    }

    /**
     * 中间对话Dialog
     */
    public static MyDialog transparentSelectDialogThree(Context context, String content, View.OnClickListener lister, View.OnClickListener listener) {
        // Yes/no prompt: cancel_bt reads 否 and runs lister, while confirm_bt reads 是 and runs
        // listener. Neither button closes the dialog by itself, so both listeners must cancel the
        // returned dialog, as the ones in publishDialog do.
        View view = View.inflate(context, R.layout.dialog_hint, null);
        TextView content_tv = view.findViewById(R.id.content_tv);
        Button cancel_bt = view.findViewById(R.id.cancel_bt);
        Button confirm_bt = view.findViewById(R.id.confirm_bt);
        cancel_bt.setText("否");
        confirm_bt.setText("是");
        content_tv.setText(content);
        final MyDialog builder = new MyDialog(context, view, R.style.DialogTheme, Gravity.CENTER);
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);
        view.findViewById(R.id.cancel_tv).setOnClickListener((v) -> {
            builder.cancel();
        });
        view.findViewById(R.id.cancel_bt).setOnClickListener(lister);
        view.findViewById(R.id.confirm_bt).setOnClickListener(listener);
        builder.show();
        return builder;
    }

    /**
     * 中间对话Dialog
     */
    public static MyDialog transparentSelectDialogFour(Context context, String content, View.OnClickListener listener) {
        // Like the three-argument transparentSelectDialog, but the cancel button's text is set
        // explicitly; confirm_bt runs the caller's listener and leaves dismissal to it.
        View view = View.inflate(context, R.layout.dialog_hint, null);
        TextView content_tv = view.findViewById(R.id.content_tv);
        Button cancel_bt = view.findViewById(R.id.cancel_bt);
        cancel_bt.setText("取消");
        content_tv.setText(content);
        final MyDialog builder = new MyDialog(context, view, R.style.DialogTheme, Gravity.CENTER);
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);
        view.findViewById(R.id.cancel_tv).setOnClickListener((v) -> {
            builder.cancel();
        });
        view.findViewById(R.id.cancel_bt).setOnClickListener((v) -> {
            builder.cancel();
        });
        view.findViewById(R.id.confirm_bt).setOnClickListener(listener);
        builder.show();
        return builder;
    }

    /**
     * 中间对话Dialog
     */
    public static MyDialog transparentHintDialog(Context context) {
        // Single-button hint on dialog_one_hint that keeps the layout's own text; both the close
        // icon and confirm_bt only cancel the dialog.
        View view = View.inflate(context, R.layout.dialog_one_hint, null);
        final MyDialog builder = new MyDialog(context, view, R.style.DialogTheme, Gravity.CENTER);
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);
        view.findViewById(R.id.cancel_tv).setOnClickListener((v) -> {
            builder.cancel();
        });
        view.findViewById(R.id.confirm_bt).setOnClickListener((v) -> {
            builder.cancel();
        });
        builder.show();
        return builder;
    }

    /**
     * 中间对话Dialog
     */
    public static MyDialog transparentHintDialogTwo(Context context, String content) {
        // Same as transparentHintDialog but replaces the content text; setText runs after the
        // MyDialog is built and before show(), so the text is already in place when the dialog
        // appears.
        View view = View.inflate(context, R.layout.dialog_one_hint, null);
        final MyDialog builder = new MyDialog(context, view, R.style.DialogTheme, Gravity.CENTER);
        ((TextView) view.findViewById(R.id.content_tv)).setText(content);
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);
        view.findViewById(R.id.cancel_tv).setOnClickListener((v) -> {
            builder.cancel();
        });
        view.findViewById(R.id.confirm_bt).setOnClickListener((v) -> {
            builder.cancel();
        });
        builder.show();
        return builder;
    }

    /**
     * 中间对话Dialog
     */
    public static MyDialog transparentHintDialogs(Context context, String content) {
        // Relabels confirm_bt through a TextView cast, which works because Button extends
        // TextView; the confirm click still only cancels, with no other action behind the new
        // label.
        View view = View.inflate(context, R.layout.dialog_one_hint, null);
        final MyDialog builder = new MyDialog(context, view, R.style.DialogTheme, Gravity.CENTER);
        ((TextView) view.findViewById(R.id.confirm_bt)).setText("立即领取");
        ((TextView) view.findViewById(R.id.content_tv)).setText(content);
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);
        view.findViewById(R.id.cancel_tv).setOnClickListener((v) -> {
            builder.cancel();
        });
        view.findViewById(R.id.confirm_bt).setOnClickListener((v) -> {
            builder.cancel();
        });
        builder.show();
        return builder;
    }

    /**
     * 中间对话Dialog
     */
    public static MyDialog whiteSelectDialog(Context context, View.OnClickListener listener) {
        // Uses the white hint layout, where cancel_bt closes and confirm_bt runs the caller's
        // listener without closing.
        View view = View.inflate(context, R.layout.dialog_hint_white, null);
        final MyDialog builder = new MyDialog(context, view, R.style.DialogTheme, Gravity.CENTER);
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);
        view.findViewById(R.id.cancel_bt).setOnClickListener((v) -> {
            builder.cancel();
        });
        view.findViewById(R.id.confirm_bt).setOnClickListener(listener);
        builder.show();
        return builder;
    }

    /**
     * 公告Dialog
     */
    public static MyDialog announcementDialog(Context context, String content, String title, String id) {
        // content_tv shows the title, not the content; the full content travels only as an extra
        // to MessageDetailActivity.
        View view = View.inflate(context, R.layout.dialog_announcement, null);
        ImageView cancel_iv = view.findViewById(R.id.cancel_iv);
        TextView content_tv = view.findViewById(R.id.content_tv);
        Button look_bt = view.findViewById(R.id.look_bt);
        content_tv.setText(title);
        final MyDialog builder = new MyDialog(context, view, R.style.DialogTheme, Gravity.CENTER);
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);
        cancel_iv.setOnClickListener((v) -> {
            builder.cancel();
        });
        look_bt.setOnClickListener((v) -> {
            builder.cancel();
            context.startActivity(new Intent(context, MessageDetailActivity.class)
                    .putExtra("title", title)
                    .putExtra("content", content));
            // The read report is sent only on the look button, after the detail activity is
            // started; closing through the icon or an outside tap reports nothing.
            look(id);
        });
        builder.show();
        return builder;
    }

    /**
     * 更新下载Dialog
     */
    public static MyDialog updataDialog(Context context, String content, String url) {
        // Shows the update notes in content_tv; tapping look_bt closes the dialog and hands url to
        // AllenVersionChecker in download-only mode.
        View view = View.inflate(context, R.layout.dialog_updata, null);
        ImageView cancel_iv = view.findViewById(R.id.cancel_iv);
        TextView content_tv = view.findViewById(R.id.content_tv);
        Button look_bt = view.findViewById(R.id.look_bt);
        content_tv.setText(content);
        final MyDialog builder = new MyDialog(context, view, R.style.DialogTheme, Gravity.CENTER);
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);
        cancel_iv.setOnClickListener((v) -> {
            builder.cancel();
        });
        look_bt.setOnClickListener((v) -> {
            builder.cancel();
            DownloadBuilder downloader = AllenVersionChecker
                    .getInstance()
                    .downloadOnly(
                            UIData.create()
                                    .setDownloadUrl(url)
                                    .setTitle("提示")
                                    .setContent("是否确认下载"));
            // Download progress appears as a system notification, while the library's in-app
            // downloading and download-failure dialogs are turned off; executeMission then starts
            // the task with the given context.
            downloader.setShowNotification(true);
            downloader.setShowDownloadingDialog(false);
            downloader.setShowDownloadFailDialog(false);
            downloader.executeMission(context);
        });
        builder.show();
        return builder;
    }

    /**
     * 上报公告已查看
     */
    public static void look(String id) {
        // Fire-and-forget report that sends the current user's id and token with the notice id
        // through the shared API transformer and scheduler. onFail and onNext are empty, so
        // neither success nor failure is shown. CurrentUser.userInfo must be non-null, or the
        // field access throws NullPointerException before any request is made.
        APPApi
                .getHttpService()
                .getNoticeDetailById(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token, id)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError e) {

                    }

                    @Override
                    public void onNext(BaseModel serviceModel) {

                    }
                });
    }

    /**
     * 底部对话Dialog
     */
    public static MyDialog complaintsDialog(Context context, String id, String type) {
        // Bottom sheet: complaints_tv opens ComplaintsActivity with the extras "data" = id and
        // "type" = type, then closes; cancel_tv only closes.
        View view = View.inflate(context, R.layout.dialog_complaints, null);
        TextView cancel_tv = view.findViewById(R.id.cancel_tv);
        TextView complaints_tv = view.findViewById(R.id.complaints_tv);
        final MyDialog builder = new MyDialog(context, view, R.style.DialogTheme, Gravity.BOTTOM);
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);
        cancel_tv.setOnClickListener((v) -> {
            builder.cancel();
        });
        complaints_tv.setOnClickListener((v) -> {
            context.startActivity(new Intent(context, ComplaintsActivity.class)
                    .putExtra("data", id)
                    .putExtra("type", type));
            builder.cancel();
        });
        builder.show();
        return builder;
    }

    /**
     * 底部对话Dialog
     */
    public static MyDialog publishDialog(Context context) {
        // Bottom sheet with two publish entries: cancel_tv leads to PublishThinkActivity and
        // complaints_tv to PublishFoundActivity, and each closes this sheet before going on.
        View view = View.inflate(context, R.layout.dialog_publish, null);
        TextView cancel_tv = view.findViewById(R.id.cancel_tv);
        TextView complaints_tv = view.findViewById(R.id.complaints_tv);
        final MyDialog builder = new MyDialog(context, view, R.style.DialogTheme, Gravity.BOTTOM);
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);
        cancel_tv.setOnClickListener((v) -> {
            builder.cancel();
            // Only users whose ui_type is "1" reach PublishThinkActivity. Any other value gets the
            // transparentSelectFiveDialog hint, whose button leads to EditDataActivity. equals is
            // called on ui_type, so it must not be null.
            if (MyApplication.CurrentUser.userInfo.ui_type.equals("1")) {
                // A non-null record keyed by the user id means a saved draft exists, so the user
                // is asked whether to continue it.
                if (ThinkController.getInstance(context).searchByWhere(MyApplication.CurrentUser.userInfo.ui_user_id) != null) {
                    // A one-element array holds the prompt so the lambdas can reach their own
                    // dialog: a lambda may capture only an effectively final local, and the dialog
                    // does not exist yet when the lambdas are built.
                    final MyDialog[] prompt = new MyDialog[1];
                    // The first listener belongs to the 否 button and deletes the saved draft
                    // before opening a fresh editor. The second belongs to 是 and opens the editor
                    // with the draft kept. Both cancel the prompt, because the yes/no overload
                    // leaves that to them.
                    prompt[0] = transparentSelectDialogThree(context, "是否继续上次编辑", (v1) -> {
                        prompt[0].cancel();
                        ThinkController.getInstance(context).delete(MyApplication.CurrentUser.userInfo.ui_user_id);
                        context.startActivity(new Intent(context, PublishThinkActivity.class));
                    }, (v1) -> {
                        prompt[0].cancel();
                        context.startActivity(new Intent(context, PublishThinkActivity.class));
                    });
                } else {
                    context.startActivity(new Intent(context, PublishThinkActivity.class));
                }
            } else {
                DialogBuilder.transparentSelectFiveDialog(context, "只有能手才能发布话题");
            }
        });
        complaints_tv.setOnClickListener((v) -> {
            builder.cancel();
            // Same draft check as above, but against DbController's store and leading to
            // PublishFoundActivity.
            if (DbController.getInstance(context).searchByWhere(MyApplication.CurrentUser.userInfo.ui_user_id) != null) {
                final MyDialog[] prompt = new MyDialog[1];
                // As above: 否 deletes the stored draft before opening the editor, and 是 opens it
                // with the draft kept.
                prompt[0] = transparentSelectDialogThree(context, "是否继续上次编辑", (v1) -> {
                    prompt[0].cancel();
                    DbController.getInstance(context).delete(MyApplication.CurrentUser.userInfo.ui_user_id);
                    context.startActivity(new Intent(context, PublishFoundActivity.class));
                }, (v1) -> {
                    prompt[0].cancel();
                    context.startActivity(new Intent(context, PublishFoundActivity.class));
                });
            } else {
                context.startActivity(new Intent(context, PublishFoundActivity.class));
            }
        });
        builder.show();
        return builder;
    }

    /**
     * 分享Dialog
     */
    public static MyDialog shareDialog(Context context, String url, MyIUiListener mIUiListener) {
        // The logo drawable is converted to a bitmap once, when the sheet opens, and both WeChat
        // handlers reuse it.
        Bitmap finalShareBitmap = QMUIDrawableHelper.drawableToBitmap(context.getResources().getDrawable(R.drawable.logo_new));
        View view = View.inflate(context, R.layout.dialog_share, null);
        TextView cancel_tv = view.findViewById(R.id.cancel_tv);
        final MyDialog builder = new MyDialog(context, view, R.style.DialogTheme, Gravity.BOTTOM);
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);
        cancel_tv.setOnClickListener((v) -> {
            builder.cancel();
        });
        view.findViewById(R.id.wechat_ll).setOnClickListener((v) -> {
            builder.cancel();
            // Builds a WeChat webpage message linking to url, with the app name as title and a
            // fixed description.
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = context.getString(R.string.app_name);
            msg.description = "一款生活咨询类APP,主要提供有偿发布问题、一对一音视频解答服务";
            if (finalShareBitmap != null) {//判断Bitmap是否存在
                // The thumbnail is 150 * 4 / 5 = 120 px wide and 150 px tall, a 4:5 scale of the
                // logo with filtering on.
                int THUMB_SIZE = 150;
                Bitmap thumbBmp = Bitmap.createScaledBitmap(finalShareBitmap, THUMB_SIZE * 4 / 5, THUMB_SIZE, true);
                msg.thumbData = TackImgUtil.bitmap2Bytes(thumbBmp);
                if (thumbBmp != null) {
                    thumbBmp.isRecycled();
                }
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // transaction is a fixed string. The WXSceneSession scene sends to a chat, while the
            // moments handler below uses WXSceneTimeline, and both send through the shared
            // MyApplication.api instance.
            req.transaction = "music";
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            MyApplication.api.sendReq(req);
        });
        // Builds the same message as the chat branch; only the scene differs.
        view.findViewById(R.id.pyq_ll).setOnClickListener((v) -> {
            builder.cancel();
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = context.getString(R.string.app_name);
            msg.description = "一款生活咨询类APP,主要提供有偿发布问题、一对一音视频解答服务";
            if (finalShareBitmap != null) {//判断Bitmap是否存在
                int THUMB_SIZE = 150;
                Bitmap thumbBmp = Bitmap.createScaledBitmap(finalShareBitmap, THUMB_SIZE * 4 / 5, THUMB_SIZE, true);
                msg.thumbData = TackImgUtil.bitmap2Bytes(thumbBmp);
                if (thumbBmp != null) {
                    thumbBmp.isRecycled();
                }
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "music";
            req.message = msg;
            // WXSceneTimeline targets the WeChat moments feed instead of a single chat.
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            MyApplication.api.sendReq(req);
        });
        view.findViewById(R.id.qq_ll).setOnClickListener((v) -> {
            builder.cancel();
            // A Tencent instance is created on each tap with the application context. The bundle
            // sets the default share type, title, summary, target url and a cover image under the
            // API base URL.
            Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
            Bundle params = new Bundle();
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);// 设置分享类型
            params.putString(QQShare.SHARE_TO_QQ_TITLE, context.getString(R.string.app_name));// 分享的标题。
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "一款生活咨询类APP,主要提供有偿发布问题、一对一音视频解答服务");// 分享的摘要
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);// 分享的跳转url
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, APPApi.BASE_URL + "nwwbFiles/logo.png");// 分享(跳转)的封面地址。
            // shareToQQ runs on the main thread via the app's main handler. The context is cast to
            // Activity, so this sheet must be opened from an Activity or the cast throws
            // ClassCastException. Results go to mIUiListener.
            MyApplication.getMainHandler().post(() -> mTencent.shareToQQ((Activity) context, params, mIUiListener));
        });
        view.findViewById(R.id.weibo_ll).setOnClickListener((v) -> {
            // The Weibo entry only closes the sheet and shows a toast.
            builder.cancel();
            ToastUtils.showToast("待开发");
        });
        builder.show();
        return builder;
    }

    /**
     * Receives QQ share results: completion and cancel are ignored, and only an error shows a
     * failure toast. As a static nested class it holds no reference to the dialog or activity.
     */
    public static class MyIUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtils.showToast("分享失败");
        }
    }
}
