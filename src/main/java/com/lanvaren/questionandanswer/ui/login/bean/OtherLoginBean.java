/*
 * Response carrying login_type, openid and type strings plus a UserBean.DataBean; isNull is true
 * when that user data is null.
 */
package com.lanvaren.questionandanswer.ui.login.bean;

import com.lanvaren.questionandanswer.base.BaseModel;
import com.lanvaren.questionandanswer.base.UserBean;

public class OtherLoginBean extends BaseModel {
    public String login_type;
    public String openid;
    public String type;
    public UserBean.DataBean data;

    @Override
    public boolean isNull() {
        return data == null;
    }
}
