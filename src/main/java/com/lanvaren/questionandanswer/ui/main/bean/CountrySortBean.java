package com.lanvaren.questionandanswer.ui.main.bean;

/**
 * Adds sort data on top of CountryBean; sortToken starts empty, never null.
 */
public class CountrySortBean extends CountryBean {

    public CountrySortToken sortToken = new CountrySortToken();

    public String sortLetters;  //显示数据拼音的首字母

    public CountrySortBean(String countryName, String countryNumber, String countrySortKey) {
        super(countryName, countryNumber, countrySortKey);
    }
}
