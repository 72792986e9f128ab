/*
 * Holds only a name, set from outside because there is no setter; toString prints
 * DistrictBean{name='X'}, or name='null' when the name is unset.
 */
package com.platform.zhongbao.data.area;

/**
 * A district of a city, the leaf of the province, city and district tree.
 */
public class DistrictBean {
    private String name;

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "DistrictBean{" +
                "name='" + name + '\'' +
                '}';
    }
}
