/*
 * Stand-in for the maker's file store service (FSS) client.
 */
package com.valdanix.fss.data.api.service;

import com.valdanix.dto.Result;

import java.util.Map;

public interface IFileStoreApiService {

    /**
     * Stores the map's content (base64 text) under its fileName for its deviceId; ret is the file id.
     */
    Result<String> upload(Map<String, Object> map);
}
