/*
 * Stand-in for the maker's DAS library (com.valdanix.das): the older name of AbstractDeviceMsg.
 */
package com.valdanix.das.msg;

public abstract class AbsDeviceMsg extends AbstractDeviceMsg {
}
