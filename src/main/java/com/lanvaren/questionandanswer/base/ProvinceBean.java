package com.lanvaren.questionandanswer.base;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * A province of the city pickers (assets/province.json), with its cities and their districts.
 */
public class ProvinceBean implements IPickerViewData {
    public String name;
    public List<City> city;

    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class City {
        public String name;
        public List<String> area;
    }
}
