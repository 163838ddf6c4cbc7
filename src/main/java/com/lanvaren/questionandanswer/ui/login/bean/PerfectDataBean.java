/*
 * Response wrapping one UserBean user-info object; isNull is true when that object is missing.
 */
package com.lanvaren.questionandanswer.ui.login.bean;

import com.lanvaren.questionandanswer.base.BaseModel;
import com.lanvaren.questionandanswer.base.UserBean;

public class PerfectDataBean extends BaseModel {

    public UserBean.DataBean.UserInfoBean data;

    @Override
    public boolean isNull() {
        return data == null;
    }
}
