/*
 * Stand-in for CityPickerView's JDCityConfig (the library is not served): which levels the city
 * picker shows; provinces and cities (PRO_CITY, the only type the app asks for) are all the
 * picker has.
 */
package com.lljjcoder.style.cityjd;

public class JDCityConfig {
    public enum ShowType {
        PRO_CITY
    }

    private ShowType showType = ShowType.PRO_CITY;

    public void setShowType(ShowType showType) {
        this.showType = showType;
    }

    public static class Builder {
        public JDCityConfig build() {
            return new JDCityConfig();
        }
    }
}
