/*
 * Stand-in for the maker's DAS library (com.valdanix.das): a terminal came online on a DAS node.
 */
package com.valdanix.das.msg;

public class DeviceConnectionMsg extends AbsDeviceMsg {

    private boolean connected;
    private String dasNodeId;
    private String terminalIp;

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setDasNodeId(String dasNodeId) {
        this.dasNodeId = dasNodeId;
    }

    public void setTerminalIp(String terminalIp) {
        this.terminalIp = terminalIp;
    }
}
