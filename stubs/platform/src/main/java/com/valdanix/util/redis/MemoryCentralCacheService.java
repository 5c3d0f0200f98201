/*
 * Stand-in for the maker's central cache (com.valdanix.util.redis): an in-memory cache that keeps
 * each object as JSON, as a shared cache would.
 */
package com.valdanix.util.redis;

import com.alibaba.fastjson.JSON;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Service;

@Service
public class MemoryCentralCacheService implements ICentralCacheService {

    private final Map<String, String> cache = new ConcurrentHashMap<>();

    @Override
    public void putObject(String key, Object value) {
        cache.put(key, JSON.toJSONString(value));
    }

    @Override
    public <T> T getObject(String key, Class<T> clazz) {
        String json = cache.get(key);
        return json == null ? null : JSON.parseObject(json, clazz);
    }
}
