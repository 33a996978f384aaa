package com.project.util;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the JSON bodies of the HTTP answers.
 */
public class JsonBuilder {

	/**
	 * A Gson instance is thread-safe, so this one serves all requests.
	 */
	private static final Gson gson = new Gson();

	public static String genFromMap(Map<String, ?> map) {
		return gson.toJson(map);
	}

	/**
	 * A failure object carrying the message, for example {"success":false,"message":"..."}.
	 */
	public static String genFailure(String message) {
		// A HashMap fixes no key order, so readers must not rely on field order in the output.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("success", false);
		map.put("message", message);
		return genFromMap(map);
	}

}
