/*
 * An empty class with no fields or methods.
 */
package com.valdanix.czjg.weight.dto;

public class Group {
    
}
