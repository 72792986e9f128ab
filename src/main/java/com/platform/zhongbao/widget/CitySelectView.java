/*
 * Provides a three-wheel province, city and district picker filled from the china_city_data.json
 * asset. initView parses the asset with Gson into a ProvinceBean tree and fills each wheel from
 * the first province and its first city. Its listeners refill the city and district wheels when a
 * province is chosen, and the district wheel when a city is chosen. The three name lists are
 * shared state: each wheel shows its list, and the getters index into the lists with the wheel's
 * current position.
 */
package com.platform.zhongbao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.WheelPicker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.zhongbao.R;
import com.platform.zhongbao.data.area.CityBean;
import com.platform.zhongbao.data.area.DistrictBean;
import com.platform.zhongbao.data.area.ProvinceBean;
import com.platform.zhongbao.utils.AssetTextReader;

import java.util.ArrayList;
import java.util.List;

public class CitySelectView extends LinearLayout
{
    private WheelPicker provincePicker;
    private WheelPicker cityPicker;
    private WheelPicker districtPicker;
    /**
     * In the parsed tree, each ProvinceBean's getCityList() yields CityBean entries, and each
     * CityBean's getCityList() yields DistrictBean entries or null.
     */
    private List<ProvinceBean> provinces;
    private List<String> provinceNames = new ArrayList<>();
    private List<String> cityNames = new ArrayList<>();
    private List<String> districtNames = new ArrayList<>();

    /**
     * The last province chosen; it starts at 0 to match the initial wheels, and the city listener
     * reuses it.
     */
    private int selectedProvince;
    private int selectedCity;


    public String getProvince()
    {
        // Returns "" instead of indexing when the list is empty.
        int position = provincePicker.getCurrentItemPosition();
        if (provinceNames != null && provinceNames.size() > 0)
        {
            return provinceNames.get(position);
        }
        return "";
    }

    public String getCity()
    {
        int position = cityPicker.getCurrentItemPosition();
        if (cityNames != null && cityNames.size() > 0)
        {
            return cityNames.get(position);
        }
        return "";
    }

    public String getDistrict()
    {
        int position = districtPicker.getCurrentItemPosition();
        if (districtNames != null && districtNames.size() > 0)
        {
            return districtNames.get(position);
        }
        return "";
    }

    public CitySelectView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    public CitySelectView(Context context) {
        this(context, null);
    }

    public CitySelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context, AttributeSet attrs)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.widget_area, this, true);
        String json = AssetTextReader.readAsset(context, "china_city_data.json");
        Gson gson = new Gson();
        provinces = gson.fromJson(json, new TypeToken<List<ProvinceBean>>()
        {
        }.getType());

        provinceNames = new ArrayList<>();
        cityNames = new ArrayList<>();
        districtNames = new ArrayList<>();
        for (ProvinceBean bean : provinces)
        {
            provinceNames.add(bean.getName());
        }
        // The asset must hold at least one province with at least one city, because index 0 is
        // read directly.
        for (CityBean bean : provinces.get(0).getCityList())
        {
            cityNames.add(bean.getName());
        }
        // A city may have no district list, in which case the district wheel starts empty.
        if (provinces.get(0).getCityList().get(0).getCityList() != null)
        {
            for (DistrictBean bean : provinces.get(0).getCityList().get(0).getCityList())
            {
                districtNames.add(bean.getName());
            }
        }
        provincePicker = view.findViewById(R.id.wheel_province);
        provincePicker.setData(provinceNames);
        cityPicker = view.findViewById(R.id.wheel_city);
        cityPicker.setData(cityNames);
        districtPicker = view.findViewById(R.id.wheel_district);
        districtPicker.setData(districtNames);

        provincePicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position)
            {
                selectedProvince = position;
                updateCityList(position);
                // Districts come from city 0, matching the city wheel that updateCityList resets
                // to position 0.
                updateDistrictList(position, 0);
            }
        });
        cityPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position)
            {
                selectedCity = position;
                // Uses selectedProvince, which stays 0 until the province wheel fires, so it lines
                // up with the initial city data.
                updateDistrictList(selectedProvince, selectedCity);
            }
        });
    }

    private void updateCityList(int provincePosition)
    {
        if (cityNames == null) {
            cityNames = new ArrayList<>();
        }
        // The same list object is cleared and refilled, then handed to the wheel again so the
        // wheel redraws.
        cityNames.clear();
        for (CityBean cityBean : provinces.get(provincePosition).getCityList())
        {
            cityNames.add(cityBean.getName());
        }
        cityPicker.setData(cityNames);
        cityPicker.setSelectedItemPosition(0);
    }

    private void updateDistrictList(int provincePosition, int cityPostion)
    {
        if (districtNames == null)
        {
            districtNames = new ArrayList<>();
        }
        // Cleared first, so a city with null districts leaves the wheel with an empty list and
        // getDistrict returns "".
        districtNames.clear();
        if (provinces.get(provincePosition).getCityList().get(cityPostion).getCityList() != null)
        {
            for (DistrictBean areaBean : provinces.get(provincePosition).getCityList().get(cityPostion).getCityList())
            {
                districtNames.add(areaBean.getName());
            }
            districtPicker.setData(districtNames);
            // The selection returns to the top only when the city has districts.
            districtPicker.setSelectedItemPosition(0);
        }
        districtPicker.setData(districtNames);
    }

}
