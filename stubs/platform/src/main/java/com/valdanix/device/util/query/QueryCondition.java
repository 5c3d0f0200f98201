/*
 * Stand-in for the maker's device utilities (com.valdanix.device.util): filters and sorts of a
 * paged query; pageIndex counts from 0.
 */
package com.valdanix.device.util.query;

import com.valdanix.czjg.util.query.BaseQueryCondition;

public class QueryCondition extends BaseQueryCondition {

    private Integer pageIndex;
    private Integer pageSize;

    public Integer getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
