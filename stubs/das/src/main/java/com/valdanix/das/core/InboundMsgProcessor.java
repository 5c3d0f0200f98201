/*
 * Stand-in for the maker's DAS library (com.valdanix.das): handles each decoded inbound message;
 * true hands the message on to the cloud.
 */
package com.valdanix.das.core;

import com.valdanix.das.msg.IMsg;

public interface InboundMsgProcessor {

    boolean processInboundMsg(IMsg msg, boolean hasThrow);
}
