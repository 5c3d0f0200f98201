/*
 * Adds no members to HashMap; it only names the untyped map.
 */
package com.valdanix.czjg.terminal.dto;

import java.util.HashMap;

/**
 * 推送给APP的终端消息：请求体原样保存，整体转成JSON作为推送内容，不读取其中的字段
 */
public class TerminalPushDto extends HashMap<String, Object> {

	private static final long serialVersionUID = 1L;
}
