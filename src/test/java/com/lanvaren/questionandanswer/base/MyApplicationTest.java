/*
 * Checks that MyApplication.save writes CurrentUser to the cache file and that saving with no user
 * removes it, and that the province, city and district picker lists line up index by index.
 */
package com.lanvaren.questionandanswer.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanvaren.questionandanswer.utils.StreamUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The signed-in user kept across restarts, and the city pickers' lists.
 */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    private static UserBean.DataBean restore() {
        // as BaseActivity and BaseFragment read it back
        return (UserBean.DataBean) StreamUtil.restoreObject(MyApplication.getCacheFile() + "UserBean");
    }

    @Test
    public void cachedUserSurvivesAndSignOutClearsIt() {
        UserBean.DataBean user = new UserBean.DataBean();
        user.userInfo = new UserBean.DataBean.UserInfoBean();
        user.userInfo.ui_user_id = "7";
        user.userInfo.ui_token = "t7";
        MyApplication.CurrentUser = user;
        MyApplication.save();

        // Clearing the field first means the values checked below can only come from the file.
        MyApplication.CurrentUser = null;
        UserBean.DataBean restored = restore();
        assertEquals("7", restored.userInfo.ui_user_id);
        assertEquals("t7", restored.userInfo.ui_token);

        // Saving while CurrentUser is null acts as sign-out; the stored user must then read back
        // as null.
        MyApplication.save();
        assertNull(restore());
    }

    @Test
    public void pickerListsLineUp() {
        int provinces = MyApplication.options1Items.size();
        assertTrue(provinces > 0);
        assertEquals(provinces, MyApplication.options2Items.size());
        assertEquals(provinces, MyApplication.options3Items.size());
        // Province i's city list and district list must have the same length, one district list
        // per city.
        for (int i = 0; i < provinces; i++) {
            assertEquals(MyApplication.options2Items.get(i).size(), MyApplication.options3Items.get(i).size());
        }
        assertEquals("北京市", MyApplication.options1Items.get(0).getPickerViewText());
    }
}
