/*
 * Stand-in for the maker's shared web base library (not served by any registry): only the members
 * this project calls, written from its callers.
 */
package com.lxt2.common.common.model;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * One client servlet: the URL pattern it answers and its class.
 */
public class ServletModel {

	private String urlParttern;
	private String servletclass;

	public String getUrlParttern() {
		return urlParttern;
	}

	public void setUrlParttern(String urlParttern) {
		this.urlParttern = urlParttern;
	}

	public String getServletclass() {
		return servletclass;
	}

	public void setServletclass(String servletclass) {
		this.servletclass = servletclass;
	}

	/**
	 * Reads the client servlet list from a classpath resource, entries in file order, for example
	 * {@code <servlets><servlet urlParttern="/sendSms" servletclass="..."/></servlets>}.
	 */
	public static List<ServletModel> getSevList(String source) throws Exception {
		List<ServletModel> sevList = new ArrayList<ServletModel>();
		InputStream in = ServletModel.class.getClassLoader().getResourceAsStream(source);
		if (in == null) {
			throw new IllegalArgumentException("client servlet list not found: " + source);
		}
		try {
			for (Object o : new SAXReader().read(in).getRootElement().elements("servlet")) {
				Element element = (Element) o;
				ServletModel model = new ServletModel();
				model.setUrlParttern(element.attributeValue("urlParttern"));
				model.setServletclass(element.attributeValue("servletclass"));
				sevList.add(model);
			}
		} finally {
			in.close();
		}
		return sevList;
	}

}
