package com.project.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Request and response field coding: Base64 with the URL-safe alphabet over UTF-8 text, and URL
 * decoding. Each gives null for null, since optional fields reach them unset.
 */
public class CodingUtils {

	public static String decodeBase64URL(String text) {
		if (text == null) {
			return null;
		}
		// Only the URL-safe alphabet is accepted, with or without padding. A '+', '/' or other
		// invalid character throws IllegalArgumentException.
		return new String(Base64.getUrlDecoder().decode(text), StandardCharsets.UTF_8);
	}

	public static String encodeBase64URL(String text) {
		if (text == null) {
			return null;
		}
		// No '=' padding, so "1" encodes to "MQ", not "MQ==".
		return Base64.getUrlEncoder().withoutPadding().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}

	public static String decodeURL(String text) throws UnsupportedEncodingException {
		if (text == null) {
			return null;
		}
		return URLDecoder.decode(text, "UTF-8");
	}

}
