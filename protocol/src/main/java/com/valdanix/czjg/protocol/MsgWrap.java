/*
 * Holds one decoded frame: its type code, terminal ID, running number, create time and raw body.
 * The resolver reads every field, using the running number as the tag of each message it builds.
 */
package com.valdanix.czjg.protocol;

import java.nio.ByteBuffer;
import java.util.Date;

public class MsgWrap {

    private short msgType;
    private String terminalID;
    private long runningNum;
    private Date createDate;

    /**
     * Read through array(), so it must be array-backed and contain exactly the UTF-8 JSON body
     * bytes.
     */
    private ByteBuffer content;

    public short getMsgType() {
        return msgType;
    }

    public void setMsgType(short msgType) {
        this.msgType = msgType;
    }

    public String getTerminalID() {
        return terminalID;
    }

    public void setTerminalID(String terminalID) {
        this.terminalID = terminalID;
    }

    public long getRunningNum() {
        return runningNum;
    }

    public void setRunningNum(long runningNum) {
        this.runningNum = runningNum;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public ByteBuffer getContent() {
        return content;
    }

    public void setContent(ByteBuffer content) {
        this.content = content;
    }
}
