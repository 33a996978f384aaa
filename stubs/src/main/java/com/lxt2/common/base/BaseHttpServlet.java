/*
 * Stand-in for the maker's shared web base library (not served by any registry): only the members
 * this project calls, written from its callers.
 */
package com.lxt2.common.base;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.context.ApplicationContext;

/**
 * Base of the client servlets: each request is answered by main(), then onDispose() runs.
 */
public abstract class BaseHttpServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;

	/** Set once at start-up; subclasses read their beans from it as they are built. */
	public static ApplicationContext ctx;

	private HttpServletRequest request;
	private HttpServletResponse response;

	public abstract void main() throws Exception;

	public abstract void onDispose() throws Exception;

	@Override
	protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		this.request = request;
		this.response = response;
		try {
			main();
			onDispose();
		} catch (Exception e) {
			throw new ServletException(e);
		}
	}

	/** The request parameter, or null when it is missing. */
	protected String getInPut(String name) {
		return getInPut(name, false);
	}

	/** The request parameter, or null when it is missing; this project only passes required false. */
	protected String getInPut(String name, boolean required) {
		return request.getParameter(name);
	}

	/** The request parameter as a number; a missing or non-numeric one throws. */
	protected int getInPutInt(String name, boolean required) {
		return Integer.parseInt(getInPut(name, required));
	}

	/** Writes the text with the context parameter CharacterEncoding. */
	protected void doOutPut(String text) throws IOException {
		response.setCharacterEncoding(getServletContext().getInitParameter("CharacterEncoding"));
		response.setContentType("text/html");
		PrintWriter out = response.getWriter();
		out.println(text);
		out.flush();
		out.close();
	}

}
