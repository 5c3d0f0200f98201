/*
 * Converts a weighing record map into a WeighAttr and builds its id by concatenating terminal and
 * record codes. The getId overloads all go through the five-string version in the same field
 * order, so an id built from a map matches one built from the populated object.
 */
package com.valdanix.czjg.data.utils;

import com.valdanix.czjg.weight.dto.WeighAttr;
import com.valdanix.device.util.bean.BeanUtil;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WeighDataUtil {
	public static final Logger LOGGER = LoggerFactory.getLogger(WeighDataUtil.class);

	/**
	 * 将称重数据转换为对象 如果审核时间为NULL，清除审核时间
	 */
	public static WeighAttr buildWeighAttr(Map<String, Object> map, String terminalId) throws Exception {
		final WeighAttr attr = new WeighAttr();
		String auditTime = "auditTime";
		// Dropping a null auditTime means populate sees no entry for it rather than a null one;
		// note that this changes the caller's map.
		if (map.get(auditTime) == null) {
			map.remove(auditTime);
		}
		BeanUtil.populate(attr, map);
		// outSubIn is the gross time minus the tare time, e.g. 1000 and 400 give 600, and is set
		// only when both exist.
		if (attr.getGrossTime() != null && attr.getTareTime() != null) {
			attr.setOutSubIn(attr.getGrossTime() - attr.getTareTime());
		}

		attr.setTerm_id(terminalId);
		// Must follow setTerm_id, because getId reads the terminal id from the object.
		attr.setId(getId(attr));
		return attr;
	}

	public static String getId(WeighAttr attr) {
		return getId(attr.getTerm_id(), attr.getSystemCode(), attr.getDisposeUnitCode(), attr.getWeightNo(),
				attr.getNo());
	}

	public static String getId(String deviceCode, String systemCode, String disposeUnitCode, String weightNo,
			String no) {
		// Parts are joined with no separator, e.g. "T1","S","D","W","7" gives "T1SDW7"; a null
		// part becomes the text "null".
		return String.format("%s%s%s%s%s", deviceCode, systemCode, disposeUnitCode, weightNo, no);
	}

	public static String getId(String termId, Map<String, Object> map) {
		// Each field must be a String or null, otherwise the cast throws ClassCastException.
		final String disposeUnitCode = (String) map.get("disposeUnitCode");
		final String no = (String) map.get("no");
		final String systemCode = (String) map.get("systemCode");
		final String weightNo = (String) map.get("weightNo");
		return getId(termId, systemCode, disposeUnitCode, weightNo, no);
	}

}
