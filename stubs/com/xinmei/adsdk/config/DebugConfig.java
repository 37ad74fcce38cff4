/*
 * Stand-in for the xinmei ad SDK (no registry serves it): the SDK's debug switch.
 */
package com.xinmei.adsdk.config;

public class DebugConfig {
	public static boolean enabled = false;
}
