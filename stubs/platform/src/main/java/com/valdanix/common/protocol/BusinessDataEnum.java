/*
 * Stand-in for the maker's common protocol library (com.valdanix.common.protocol): the kinds of
 * business data published to the other services.
 */
package com.valdanix.common.protocol;

public enum BusinessDataEnum {

    WEIGH,
    WEIGH_TERMINAL_STATE
}
