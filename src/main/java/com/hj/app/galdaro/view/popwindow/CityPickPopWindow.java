package com.hj.app.galdaro.view.popwindow;

import android.content.Context;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.hj.app.galdaro.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 省市区三级联动选择框, 数据来自 res/raw/city_data.json:
 * [{"name":省,"city":[{"name":市,"area":[区...]}]}]; cityChose 以 "省 市 区" 指定初始选中项
 */
public class CityPickPopWindow extends PickerPopWindow implements NumberPicker.OnValueChangeListener {
    private final OnCityPickedListener listener;
    private final JSONArray provinces;

    private CityPickPopWindow(Builder builder) {
        super(builder.context);
        listener = builder.listener;
        provinces = JSON.parseArray(readData(builder.context));
        String[] chose = builder.city == null ? new String[0] : builder.city.split(" ");
        setValues(first, names(provinces), indexOf(names(provinces), chose.length > 0 ? chose[0] : null));
        setValues(second, names(cities()), indexOf(names(cities()), chose.length > 1 ? chose[1] : null));
        setValues(third, areas(), indexOf(areas(), chose.length > 2 ? chose[2] : null));
        first.setOnValueChangedListener(this);
        second.setOnValueChangedListener(this);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (picker == first) {
            setValues(second, names(cities()), 0);
        }
        setValues(third, areas(), 0);
    }

    @Override
    protected void onConfirm() {
        listener.onCityPickCompleted(names(provinces)[first.getValue()], names(cities())[second.getValue()],
                areas()[third.getValue()]);
    }

    private JSONArray cities() {
        return provinces.getJSONObject(first.getValue()).getJSONArray("city");
    }

    private String[] areas() {
        return cities().getJSONObject(second.getValue()).getJSONArray("area").toArray(new String[0]);
    }

    private static String[] names(JSONArray array) {
        String[] names = new String[array.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = array.getJSONObject(i).getString("name");
        }
        return names;
    }

    private static String readData(Context context) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = context.getResources().openRawResource(R.raw.city_data)) {
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public interface OnCityPickedListener {
        void onCityPickCompleted(String province, String city, String district);
    }

    public static class Builder {
        private final Context context;
        private final OnCityPickedListener listener;
        private String city;

        public Builder(Context context, OnCityPickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder cityChose(String city) {
            this.city = city;
            return this;
        }

        public CityPickPopWindow build() {
            return new CityPickPopWindow(this);
        }
    }
}
