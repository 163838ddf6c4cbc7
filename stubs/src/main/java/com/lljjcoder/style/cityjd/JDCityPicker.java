/*
 * Stand-in for CityPickerView's JDCityPicker, in the form the app calls it (the library is not
 * served): a dialog of provinces beside the cities of the chosen one, where cities are ticked on
 * and off, starting from the names given; submit returns the ticked names.
 * The provinces and cities are the app's own lists, MyApplication.options1Items (provinces)
 * and options2Items (cities per province).
 */
package com.lljjcoder.style.cityjd;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.base.ProvinceBean;
import com.lljjcoder.Interface.OnCityItemClickListener;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class JDCityPicker {
    private Activity activity;
    private JDCityConfig config = new JDCityConfig.Builder().build();
    private OnCityItemClickListener listener;

    public void init(Activity activity) {
        this.activity = activity;
    }

    /**
     * The config is stored but showCityPicker never reads it, so its show type changes nothing
     * here. The library's picker uses that type to choose whether districts are shown. This stub
     * always shows provinces and cities.
     */
    public void setConfig(JDCityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker(List<String> selected) {
        List<String> provinces = new ArrayList<>();
        List<List<String>> cities = new ArrayList<>();
        readAppLists(provinces, cities);
        Set<String> ticked = new LinkedHashSet<>(selected);

        ListView provinceList = new ListView(activity);
        provinceList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        provinceList.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_activated_1, provinces));
        ListView cityList = new ListView(activity);
        cityList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        List<String> shownCities = new ArrayList<>();
        ArrayAdapter<String> cityAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_multiple_choice, shownCities);
        cityList.setAdapter(cityAdapter);

        provinceList.setOnItemClickListener((parent, view, position, id) -> {
            shownCities.clear();
            // a province without cities is chosen by its own name
            shownCities.addAll(position < cities.size() && !cities.get(position).isEmpty()
                    ? cities.get(position) : List.of(provinces.get(position)));
            cityAdapter.notifyDataSetChanged();
            for (int i = 0; i < shownCities.size(); i++) {
                cityList.setItemChecked(i, ticked.contains(shownCities.get(i)));
            }
        });
        cityList.setOnItemClickListener((parent, view, position, id) -> {
            String name = shownCities.get(position);
            if (cityList.isItemChecked(position)) {
                ticked.add(name);
            } else {
                ticked.remove(name);
            }
        });

        Dialog dialog = new Dialog(activity);
        Button cancel = new Button(activity);
        cancel.setText(android.R.string.cancel);
        Button submit = new Button(activity);
        submit.setText(android.R.string.ok);
        LinearLayout bar = new LinearLayout(activity);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout lists = new LinearLayout(activity);
        lists.addView(provinceList, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        lists.addView(cityList, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        root.addView(bar);
        root.addView(lists, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.45f)));

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        boolean[] submitted = {false};
        submit.setOnClickListener(v -> {
            submitted[0] = true;
            dialog.dismiss();
            if (listener != null) {
                listener.onSelected(new ArrayList<>(ticked));
            }
        });
        cancel.setOnClickListener(v -> dialog.cancel());
        dialog.setOnDismissListener(d -> {
            if (!submitted[0] && listener != null) {
                listener.onCancel();
            }
        });
        dialog.show();
        if (!provinces.isEmpty()) {
            provinceList.performItemClick(provinceList, 0, 0);
        }
    }

    private void readAppLists(List<String> provinces, List<List<String>> cities) {
        for (ProvinceBean province : MyApplication.options1Items) {
            provinces.add(province.getPickerViewText());
        }
        cities.addAll(MyApplication.options2Items);
    }
}
