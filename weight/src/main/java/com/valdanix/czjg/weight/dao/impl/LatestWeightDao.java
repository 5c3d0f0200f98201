/*
 * Stores and reads the latest WeighAttr for each device in the central cache, keyed by a fixed
 * prefix plus the device id.
 */
package com.valdanix.czjg.weight.dao.impl;

import com.valdanix.czjg.weight.dto.WeighAttr;
import com.valdanix.util.redis.ICentralCacheService;

import java.nio.charset.Charset;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class LatestWeightDao {

	@Autowired
	private ICentralCacheService ccs;

	/**
	 * The same prefix and device id build the key in save and get, so get returns whatever the
	 * last save for that device wrote.
	 */
	private static final String CACHE_KEY = "weigh:data:realtime:";

	public void save(WeighAttr attr, String deviceId) {
		// The key's bytes use the platform default charset and are decoded as UTF-8, so the key is
		// unchanged only when that default is UTF-8.
		String key = new String((CACHE_KEY + deviceId).getBytes(), Charset.forName("UTF-8"));
		ccs.putObject(key, attr);
	}

	public WeighAttr get(String deviceId) {
		String key = new String((CACHE_KEY + deviceId).getBytes(), Charset.forName("UTF-8"));
		return ccs.getObject(key, WeighAttr.class);
	}
}
