package com.lanvaren.questionandanswer.ui.main.bean;

import android.graphics.drawable.Drawable;

/**
 * Holds one country entry and a copy of its number with separators removed.
 */
public class CountryBean {
    public String countryName;
    public String countryNumber;
    public String countrySortKey;
    public String simpleCountryNumber;
    public Drawable contactPhoto;

    public CountryBean(String countryName, String countryNumber, String countrySortKey) {
        this.countryName = countryName;
        this.countryNumber = countryNumber;
        this.countrySortKey = countrySortKey;
        // Strips hyphens and whitespace, e.g. "+86 138-0000" becomes "+861380000"; a null number
        // leaves simpleCountryNumber null.
        if (countryNumber != null)
            this.simpleCountryNumber = countryNumber.replaceAll("\\-|\\s", "");
    }

}
