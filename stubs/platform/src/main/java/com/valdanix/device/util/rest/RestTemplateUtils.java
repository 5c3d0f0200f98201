/*
 * Stand-in for the maker's device utilities (com.valdanix.device.util): one shared RestTemplate
 * and JSON GET/POST calls.
 */
package com.valdanix.device.util.rest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.springframework.web.client.RestTemplate;

public class RestTemplateUtils {

    private static final RestTemplate REST_TEMPLATE = new RestTemplate();

    public static RestTemplate getInstance() {
        return REST_TEMPLATE;
    }

    public static JSONObject get(String url) {
        return JSON.parseObject(REST_TEMPLATE.getForObject(url, String.class));
    }

    public static JSONObject post(String url, Object body) {
        return JSON.parseObject(REST_TEMPLATE.postForObject(url, body, String.class));
    }
}
