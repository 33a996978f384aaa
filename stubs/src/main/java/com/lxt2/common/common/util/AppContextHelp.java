/*
 * Stand-in for the maker's shared web base library (not served by any registry): only the members
 * this project calls, written from its callers.
 */
package com.lxt2.common.common.util;

import org.springframework.context.ApplicationContext;

/**
 * Holds the application context so that code Spring does not build can look beans up by name.
 */
public class AppContextHelp {

	private static ApplicationContext ctx;

	public static void setCtx(ApplicationContext ctx) {
		AppContextHelp.ctx = ctx;
	}

	public static Object getBean(String name) {
		return ctx.getBean(name);
	}

}
