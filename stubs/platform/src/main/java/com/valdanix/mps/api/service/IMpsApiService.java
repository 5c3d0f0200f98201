/*
 * Stand-in for the maker's message publish service (MPS) client.
 */
package com.valdanix.mps.api.service;

import com.valdanix.dto.Result;
import com.valdanix.mps.api.dto.MyMsg;

public interface IMpsApiService {

    Result<?> putToQueue(MyMsg msg);
}
