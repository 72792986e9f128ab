/*
 * Represents a province with an id, a name and its CityBean list, the top of a province, city and
 * district tree. toString prints the nested list through each element's own toString.
 */
package com.platform.zhongbao.data.area;

import java.util.List;

public class ProvinceBean {

    private String   id;
    private String   name;
    private List<CityBean> cityList;


    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    @Override
    public String toString() {
        return "ProvinceBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", cityList=" + cityList +
                '}';
    }
}
