/*
 * Stand-in for the maker's DAS library (com.valdanix.das): the address of the cloud side.
 */
package com.valdanix.das.pojo;

public class DeviceGuid {

    public static String getCloudType() {
        return "CLOUD";
    }

    public static String getCloudNum() {
        return "0";
    }
}
