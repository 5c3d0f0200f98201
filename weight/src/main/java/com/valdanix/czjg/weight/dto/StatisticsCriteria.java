/*
 * Request criteria for grouped weigh statistics: the inherited filters and sorts, plus the fields
 * to group by and the page to return.
 */
package com.valdanix.czjg.weight.dto;

import com.valdanix.czjg.util.query.SearchCriteria;

import java.util.ArrayList;
import java.util.List;

public class StatisticsCriteria extends SearchCriteria{
    // 分组字段
    private List<String> groupFieldList = new ArrayList<String>();

    /**
     * Zero-based page number; the statistics query skips pageIndex * pageSize groups, so page 0
     * starts at the first group.
     */
    private Integer pageIndex;
    private Integer pageSize;

    public List<String> getGroupFieldList() {
        return groupFieldList;
    }

    public void setGroupFieldList(List<String> groupFieldList) {
        this.groupFieldList = groupFieldList;
    }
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
