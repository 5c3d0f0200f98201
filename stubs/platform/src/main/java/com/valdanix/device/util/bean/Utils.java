/*
 * Stand-in for the maker's device utilities (com.valdanix.device.util): checks of request
 * parameters; each refusal is an IllegalArgumentException with its reason.
 */
package com.valdanix.device.util.bean;

import org.apache.commons.lang3.StringUtils;

public class Utils {

    public static void checkDeviceId(String deviceId) {
        if (StringUtils.isBlank(deviceId)) {
            throw new IllegalArgumentException("deviceId cannot be blank");
        }
    }

    public static void checkPageParam(Integer pageIndex, Integer pageSize) {
        if (pageIndex == null || pageSize == null || pageIndex < 0 || pageSize <= 0) {
            throw new IllegalArgumentException("invalid page params: pageIndex[" + pageIndex + "] pageSize[" + pageSize + "]");
        }
    }

    public static void checkDateSpanParams(Long beginTime, Long endTime) {
        if (beginTime == null || endTime == null) {
            throw new IllegalArgumentException("beginTime and endTime cannot be null");
        }
        if (beginTime > endTime) {
            throw new IllegalArgumentException("beginTime[" + beginTime + "] is later than endTime[" + endTime + "]");
        }
    }

    /**
     * A time in the future becomes now.
     */
    public static Long adjustTimeLessThanNow(Long time) {
        return time == null ? null : Math.min(time, System.currentTimeMillis());
    }
}
