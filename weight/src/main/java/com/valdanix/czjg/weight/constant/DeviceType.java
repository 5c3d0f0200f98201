/*
 * Holds the device type code that identifies weighing devices.
 */
package com.valdanix.czjg.weight.constant;

public interface DeviceType {

	String DEVICE_TYPE = "WEIGH";
}
