/*
 * Forwards a posted TerminalPushDto to mobile apps through the JPush service. A JPushClient is
 * built once after injection from the configured app key, master secret and push host. All later
 * requests reuse that client. pushToApp logs the body and delegates to jPush, which catches any
 * Exception from building or sending and reports the outcome as a boolean.
 */
package com.valdanix.czjg.terminal.controller;

import cn.jiguang.common.ClientConfig;
import cn.jpush.api.JPushClient;
import cn.jpush.api.push.model.Message;
import cn.jpush.api.push.model.Platform;
import cn.jpush.api.push.model.PushPayload;
import cn.jpush.api.push.model.audience.Audience;

import com.alibaba.fastjson.JSON;
import com.valdanix.czjg.terminal.dto.TerminalPushDto;
import com.valdanix.dto.Result;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 终端推送Controller - 称重设备
 */
@RestController
@RequestMapping("device/data/weigh/terminal/push/")
public class TerminalPushController {

	private static final Logger LOGGER = LoggerFactory.getLogger(TerminalPushController.class);
	/**
	 * These settings are read once, when the client is built at startup, so a change takes effect
	 * only after a restart.
	 */
	@Value("${jpush.appKey:YOUR_JPUSH_APP_KEY}")
	private String appKey;
	@Value("${jpush.masterSecret:YOUR_JPUSH_MASTER_SECRET}")
	private String masterSecret;
	@Value("${jpush.pushHost:https://api.jpush.cn}")
	private String pushHost;
	/**
	 * Created in init and then shared by all request threads.
	 */
	private JPushClient jPushClient;

	/**
	 * Runs after field injection, so pushHost, appKey and masterSecret already hold their
	 * configured values or defaults here.
	 */
	@PostConstruct
	void init() {
		ClientConfig clientConfig = ClientConfig.getInstance();
		clientConfig.setPushHostName(pushHost);
		// The client retries a failed send up to three times. setApnsProduction(true) sends iOS
		// pushes through the production APNs environment.
		clientConfig.setMaxRetryTimes(3);
		clientConfig.setApnsProduction(true);

		jPushClient = new JPushClient(masterSecret, appKey, null, clientConfig);
	}

	/**
	 * 将消息推送给某个APP用户
	 * 
	 * @param terminalPushDto
	 * @return
	 */
	@PostMapping("pushToApp")
	public Result<?> pushToApp(@RequestBody TerminalPushDto terminalPushDto) {
		LOGGER.info("pushToApp: {}", JSON.toJSONString(terminalPushDto));

		// On failure the caller gets only a fixed message. The cause is in the error log written
		// by jPush.
		return jPush(terminalPushDto) ? Result.newSuccess() : Result.newFaild("极光推送失败");
	}

	/**
	 * Public, so other beans can push without going through HTTP. It returns false instead of
	 * throwing.
	 */
	public boolean jPush(TerminalPushDto terminalPushDto) {
		boolean result = false;
		try {
			// Targets Android and iOS devices registered under the single alias given here. The
			// push is a custom message with an empty title, and its content is the whole DTO
			// serialized to JSON, so the receiving app must parse that JSON.
			PushPayload payload = PushPayload.newBuilder().setPlatform(Platform.android_ios())
					.setAudience(Audience.alias("YOUR_PUSH_ALIAS"))
					.setMessage(Message.newBuilder().setTitle("").setMsgContent(JSON.toJSONString(terminalPushDto))
							.build())
					.build();
			// The response object is discarded, so success means only that sendPush returned
			// without throwing.
			jPushClient.sendPush(payload);
			result = true;
		} catch (Exception e) {
			LOGGER.error("极光推送失败", e);
			result = false;
		}
		return result;
	}
}
