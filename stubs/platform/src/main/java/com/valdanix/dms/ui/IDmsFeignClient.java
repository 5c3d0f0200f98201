/*
 * Stand-in for the maker's device message service (DMS) client: sends a message to a terminal.
 */
package com.valdanix.dms.ui;

import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.dto.Result;

public interface IDmsFeignClient {

    Result<?> sendMsg(DeviceMsg msg);
}
