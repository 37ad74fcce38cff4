/*
 * Stand-in for the xinmei ad SDK (no registry serves it): an exception's stack trace as text.
 */
package com.xinmei.adsdk.common;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionUtils {
	public static String getStackTrace(Throwable throwable) {
		StringWriter writer = new StringWriter();
		throwable.printStackTrace(new PrintWriter(writer, true));
		return writer.toString();
	}
}
