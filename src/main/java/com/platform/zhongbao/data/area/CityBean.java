/*
 * Represents a city with an id, a name and a list of DistrictBean children, the middle level of a
 * province, city and district tree.
 */
package com.platform.zhongbao.data.area;

import java.util.List;

public class CityBean {
    private String id;
    private String   name;
    private List<DistrictBean> cityList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The list holds DistrictBean entries even though the field is named cityList.
     */
    public List<DistrictBean> getCityList() {
        return cityList;
    }

    @Override
    public String toString() {
        return "CityBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", cityList='" + cityList + '\'' +
                '}';
    }
}
