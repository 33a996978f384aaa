/*
 * Works as a front dispatcher: for each request it finds the first ServletModel in
 * BaseInitSevlet.servletList whose URL pattern is a suffix of the request URI. It then creates a
 * new instance of that model's servlet class by reflection, initialises it with this servlet's own
 * config, and hands the request to it. When no pattern matches, it writes a JSON failure message
 * containing the HTML-escaped URI. Dispatch only works after BaseInitSevlet has filled
 * servletList.
 */
package com.project.base;

import com.lxt2.common.common.model.ServletModel;
import com.project.util.JsonBuilder;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class  BaseRedirectSevlet extends HttpServlet{
	/**
	 * Kept from init so each target servlet created per request is initialised with this servlet's
	 * name and init parameters.
	 */
	ServletConfig servletConfig;
	@Override
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		servletConfig = config;
	}
	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// The overridden service handles every HTTP method itself, so GET goes through the same
		// dispatch.
		service(request, response);
	}
	
	@Override
	protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		String requestURI = getRequestURI(request);
		ServletModel targetServletModel = getRequestTargetServletModel(requestURI);
		if(targetServletModel != null) {
			try {
				HttpServlet targetServlet = getRequestTargetServlet(targetServletModel);
				// A fresh instance is created and initialised on every request, so no target
				// servlet state lasts between requests.
				targetServlet.init(servletConfig);
				targetServlet.service(request, response);
			} catch (Exception e) {
				e.printStackTrace();
				throw new ServletException(e);
			}
			
		} else {
			// The response encoding comes from the context-wide "CharacterEncoding" init
			// parameter, not from this servlet's own parameters.
			String _encodString = this.getServletContext().getInitParameter("CharacterEncoding");
			response.setCharacterEncoding(_encodString);
			response.setContentType("text/html");
			PrintWriter out = response.getWriter();
			out.println(JsonBuilder.genFailure("not exist the url:" + escapeHtml(requestURI)));
			out.flush();
			out.close();
		}
		
	}
	private String getRequestURI(HttpServletRequest request)
	{
		return request.getRequestURI();
	}
	/**
	 * Replaces the five HTML-special characters with entities, e.g. "/a<b&c" becomes
	 * "/a&lt;b&amp;c"; a null input gives null.
	 */
	private String escapeHtml(String text)
	{
		if(text == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(text.length());
		for(int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch(c) {
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	private ServletModel getRequestTargetServletModel(String requestURI )
	{
		ServletModel targetServletModel = null;
		for(ServletModel servletModel : BaseInitSevlet.servletList) {
			// Suffix match with the first hit winning, e.g. the URI "/app/sms/submit" matches the
			// pattern "/submit" before any later entry that also matches.
			if(requestURI.endsWith(servletModel.getUrlParttern())) {
				targetServletModel = servletModel;
				break;
			}
		}
		return targetServletModel;
	}
	
	private HttpServlet getRequestTargetServlet(ServletModel targetServletModel)
	{
		HttpServlet  targetSevlet  = null;
		try {
			// Returns null if the class cannot be loaded or instantiated; the caller then fails
			// the request when it calls init on it.
			targetSevlet = (HttpServlet) Class.forName(targetServletModel.getServletclass()).newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return targetSevlet;
	}
}
