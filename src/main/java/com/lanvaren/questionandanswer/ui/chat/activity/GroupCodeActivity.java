/*
 * Shows a group's name and a QR code. The code's text is the Gson JSON of a CodeBean with type
 * "group" and the id from the "data" extra, and the name comes from the "name" extra.
 */
package com.lanvaren.questionandanswer.ui.chat.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.bertsir.zbar.utils.QRUtils;

import com.google.gson.Gson;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.ui.found.bean.CodeBean;
import com.lanvaren.questionandanswer.weight.TitleBar;

public class GroupCodeActivity extends BaseActivity {

    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.code_iv)
    ImageView codeIv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_code;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("群聊二维码");
        return true;
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle bundle) {
        // Only type and id are set here, so the encoded JSON carries those two values. A missing
        // "data" extra leaves id null.
        CodeBean bean = new CodeBean();
        bean.type = "group";
        bean.id = getIntent().getStringExtra("data");
        Gson gson = new Gson();
        String s = gson.toJson(bean);
        // The zbar QRUtils helper builds the bitmap from the JSON string, and it is shown as is.
        Bitmap qrCode = QRUtils.getInstance().createQRCode(s);
        codeIv.setImageBitmap(qrCode);
        nameTv.setText(getIntent().getStringExtra("name"));
        // The title bar background switches to white only after the code and the name are set.
        mTitleBar.setBackgroundResource(R.drawable.bg_white);
    }
}
