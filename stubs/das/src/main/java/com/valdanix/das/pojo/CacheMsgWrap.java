/*
 * Stand-in for the maker's DAS library (com.valdanix.das): the envelope a DAS publishes to Kafka.
 */
package com.valdanix.das.pojo;

import com.valdanix.das.msg.IMsg;

public class CacheMsgWrap {

    private IMsg msg;

    public IMsg getMsg() {
        return msg;
    }

    public void setMsg(IMsg msg) {
        this.msg = msg;
    }
}
