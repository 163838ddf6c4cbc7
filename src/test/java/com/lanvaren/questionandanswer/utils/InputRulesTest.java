/*
 * Robolectric tests of the input filters and the phone check. The type helper mimics typing: it
 * appends onto an Editable that carries one filter, and whatever the filter lets through is what
 * remains.
 */
package com.lanvaren.questionandanswer.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What the input fields let through: prices, nicknames and phone numbers.
 */
@RunWith(RobolectricTestRunner.class)
public class InputRulesTest {

    /**
     * Filters are set after the Editable is built from text, so the starting text is not filtered;
     * only the appended part goes through the filter.
     */
    private static String type(InputFilter filter, String text, String typed) {
        Editable editable = new SpannableStringBuilder(text);
        editable.setFilters(new InputFilter[]{filter});
        editable.append(typed);
        return editable.toString();
    }

    @Test
    public void moneyKeepsTwoDecimalsAndOnePoint() {
        EditInputMoneyFilter money = new EditInputMoneyFilter();
        assertEquals("12.5", type(money, "12", ".5"));
        assertEquals("12.50", type(money, "12.5", "0"));
        // A third decimal is refused, so "12.50" stays as it was.
        assertEquals("12.50", type(money, "12.50", "1"));
        // A second point is refused.
        assertEquals("12.5", type(money, "12.5", "."));
        // A point with no digit before it is refused.
        assertEquals("", type(money, "", "."));
        // Letters are refused.
        assertEquals("3", type(money, "3", "a"));
        // deleting the whole part of "1." would leave an unparsable "."
        Editable editable = new SpannableStringBuilder("1.");
        editable.setFilters(new InputFilter[]{money});
        // Deleting also passes through the filter, with an empty source. The filter refuses this
        // deletion, so "1." is kept.
        editable.delete(0, 1);
        assertEquals("1.", editable.toString());
    }

    @Test
    public void wholePricesRefuseDecimals() {
        EditInputFilterTwo price = new EditInputFilterTwo();
        assertEquals("25", type(price, "2", "5"));
        // EditInputFilterTwo refuses any point.
        assertEquals("25", type(price, "25", "."));
        // A fifth digit is refused here, so 50000 is over what this filter allows.
        assertEquals("5000", type(price, "5000", "0"));
    }

    @Test
    public void nameCountsChineseTwice() {
        // A limit of 12 where a Latin letter counts 1 and a Chinese character 2. So 14 letters are
        // cut to 12, 7 characters (14) are cut to 6, and after "ab" (2) only 5 characters (10)
        // fit.
        NameLengthFilter name = new NameLengthFilter(12);
        assertEquals("abcdefghijkl", type(name, "", "abcdefghijklmn"));
        assertEquals("六个汉字的名", type(name, "", "六个汉字的名字"));
        assertEquals("ab五个汉字的", type(name, "ab", "五个汉字的名字"));
    }

    @Test
    public void phoneIsAMainlandMobile() {
        // Eleven digits starting "13" pass. A second digit of 2, ten digits, a "+86" prefix or
        // null all give false, and null does not throw.
        assertTrue(PhoneCheckUtils.isPhone("13812345678"));
        assertFalse(PhoneCheckUtils.isPhone("12812345678"));
        assertFalse(PhoneCheckUtils.isPhone("1381234567"));
        assertFalse(PhoneCheckUtils.isPhone("+8613812345678"));
        assertFalse(PhoneCheckUtils.isPhone(null));
    }
}
