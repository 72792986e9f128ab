/*
 * An unchangeable request body. Nothing checks the values, so a zero or negative page or size is
 * sent exactly as given.
 */
package com.platform.zhongbao.data.account.request;

/**
 * Page request of the money flows: current is the 1-based page, size the page size, types the kind
 * of flow to list.
 */
public class AccountFlowListRequest {
    private int current;
    private int size;
    private int types;

    public AccountFlowListRequest(int current, int size, int types) {
        this.current = current;
        this.size = size;
        this.types = types;
    }
}
