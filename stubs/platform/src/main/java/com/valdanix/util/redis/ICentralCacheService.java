/*
 * Stand-in for the maker's central cache client (com.valdanix.util.redis): objects kept under a key.
 */
package com.valdanix.util.redis;

public interface ICentralCacheService {

    void putObject(String key, Object value);

    <T> T getObject(String key, Class<T> clazz);
}
