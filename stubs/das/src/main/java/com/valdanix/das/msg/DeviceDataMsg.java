/*
 * Stand-in for the maker's DAS library (com.valdanix.das): a data message with its time.
 */
package com.valdanix.das.msg;

public class DeviceDataMsg extends AbsDeviceMsg {

    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
