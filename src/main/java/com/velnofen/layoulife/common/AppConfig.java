/*
 * Holds a single compile-time constant, MOBILE_TYPE, fixed at 1.
 */
package com.velnofen.layoulife.common;

public class AppConfig {

	public static final int MOBILE_TYPE = 1;
}
