/*
 * Read-only page of a paged result: the records plus the total, page count and current page
 * number.
 */
package com.platform.zhongbao.data;

import java.util.List;

public class BasePageResponse<T>{

    private int total;
    private int pages;
    private int current;
    private List<T> records;

    public int getTotal() {
        return total;
    }

    public int getPages() {
        return pages;
    }

    public int getCurrent() {
        return current;
    }

    public List<T> getRecords() {
        return records;
    }

}
