/*
 * Stand-in for the Easemob UI kit's EaseDingMsgSendActivity (the kit copy is not served): writes a
 * "ding" message, one whose readers the group would see, and sends it to the group given as
 * "userId".
 */
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.EaseDingMessageHelper;
import com.lanvaren.questionandanswer.R;

public class EaseDingMsgSendActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ease_activity_ding_msg_send);
        EditText editText = findViewById(R.id.ease_ding_message);
        findViewById(R.id.ease_ding_send).setOnClickListener(v -> {
            String content = editText.getText().toString();
            if (content.isEmpty()) {
                return;
            }
            EMMessage message = EMMessage.createTxtSendMessage(content, getIntent().getStringExtra("userId"));
            message.setAttribute("EMDingMessage", true);
            EMClient.getInstance().chatManager().sendMessage(message);
            EaseDingMessageHelper.get().add(message);
            setResult(RESULT_OK);
            finish();
        });
    }
}
