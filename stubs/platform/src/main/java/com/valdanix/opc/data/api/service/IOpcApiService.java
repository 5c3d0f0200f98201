/*
 * Stand-in for the maker's working-condition data service (OPC) client.
 */
package com.valdanix.opc.data.api.service;

import com.valdanix.dto.Result;
import com.valdanix.opc.data.api.dto.SimpleDataDto;

import java.util.List;

public interface IOpcApiService {

    Result<?> send2Opc(List<SimpleDataDto> dataList, String type);
}
