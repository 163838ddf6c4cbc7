/*
 * Stand-in for the Easemob UI kit's primary input menu (the kit copy is not served): the row with
 * the message edit text and its buttons (see ease_widget_chat_input_menu).
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lanvaren.questionandanswer.R;

public class EaseChatPrimaryMenu extends LinearLayout {
    public EaseChatPrimaryMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditText getEditText() {
        return findViewById(R.id.ease_edit_message);
    }
}
