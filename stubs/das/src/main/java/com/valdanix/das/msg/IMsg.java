/*
 * Stand-in for the maker's DAS library (com.valdanix.das): a message between a terminal and the
 * cloud. Read back from JSON as a DeviceMsg.
 */
package com.valdanix.das.msg;

import com.alibaba.fastjson.annotation.JSONType;

import java.util.Map;

@JSONType(mappingTo = DeviceMsg.class)
public interface IMsg {

    String getMsgCode();

    String getSourceDeviceType();

    String getSourceDeviceId();

    String getTargetDeviceType();

    String getTargetDeviceId();

    Object getTag();

    /** When the message was made. */
    Long getOccurTime();

    Map<String, Object> getParams();

    Object get(String key);
}
