/*
 * Turns a message's JSON DataContent into a mutable map and adds the message's occurrence time
 * under occurTime.
 */
package com.valdanix.czjg.data.utils;

import com.alibaba.fastjson.JSON;
import com.valdanix.das.msg.IMsg;

import java.util.Map;

public class Msg2MapUtil {

	public static Map<String, Object> msg2Map(IMsg msg) {
		String jsonData = (String) msg.get("DataContent");
		Map<String, Object> map = JSON.parseObject(jsonData);
		map.put("occurTime", msg.getOccurTime());
		return map;
	}

}
