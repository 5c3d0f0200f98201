/*
 * Stand-in for the maker's business data service (PAST) client.
 */
package com.valdanix.past.data.api.service;

import com.valdanix.dto.Result;
import com.valdanix.past.data.api.dto.BusinessData;

public interface IPastDataApiService {

    Result<?> process(BusinessData data);
}
