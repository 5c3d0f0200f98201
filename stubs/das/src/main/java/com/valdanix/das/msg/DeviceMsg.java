/*
 * Stand-in for the maker's DAS library (com.valdanix.das): a message to or from the cloud.
 */
package com.valdanix.das.msg;

import com.valdanix.das.pojo.DeviceGuid;

public class DeviceMsg extends AbsDeviceMsg {

    public static DeviceMsg newMsgToCloud(String msgCode) {
        DeviceMsg msg = new DeviceMsg();
        msg.setMsgCode(msgCode);
        msg.setTargetDevice(DeviceGuid.getCloudType(), DeviceGuid.getCloudNum());
        return msg;
    }

    public static DeviceMsg newMsgToCloud(String msgCode, String sourceDeviceType, String sourceDeviceId) {
        DeviceMsg msg = newMsgToCloud(msgCode);
        msg.setSourceDevice(sourceDeviceType, sourceDeviceId);
        return msg;
    }

    public static DeviceMsg newMsgFromCloud() {
        DeviceMsg msg = new DeviceMsg();
        msg.setSourceDevice(DeviceGuid.getCloudType(), DeviceGuid.getCloudNum());
        return msg;
    }

    public static DeviceMsg newMsgFromCloud(String msgCode, String targetDeviceType, String targetDeviceId) {
        DeviceMsg msg = newMsgFromCloud();
        msg.setMsgCode(msgCode);
        msg.setTargetDevice(targetDeviceType, targetDeviceId);
        return msg;
    }
}
