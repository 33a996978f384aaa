package com.project;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lxt2.common.base.BaseHttpServlet;
import com.project.base.BaseInitSevlet;
import com.project.base.BaseRedirectSevlet;
import com.project.util.CodingUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

/**
 * Starts the application once per test run as web.xml does, in the working folder that surefire
 * is given, and calls its HTTP front.
 */
public class AppTestSupport {

	/** What BaseInitSevlet printed on start. */
	public static String startOutput;

	private static BaseRedirectSevlet redirect;

	public static synchronized void start() throws Exception {
		// Runs once per JVM. Every test class calls it, and all of them share one started
		// application and context.
		if (redirect != null) {
			return;
		}
		// BaseInitSevlet reads the log configuration from <webapp>/WEB-INF/classes
		File classes = new File("webapp/WEB-INF/classes");
		classes.mkdirs();
		// The logback.xml test resource must exist. Otherwise the stream is null and Files.copy
		// throws.
		try (InputStream in = AppTestSupport.class.getResourceAsStream("/logback.xml")) {
			Files.copy(in, new File(classes, "logback.xml").toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		// Paths in the context resolve against the webapp folder in the working directory.
		MockServletContext context = new MockServletContext("webapp", new FileSystemResourceLoader());
		context.addInitParameter("CharacterEncoding", "UTF-8");
		MockServletConfig config = new MockServletConfig(context, "BaseInitSevlet");
		config.addInitParameter("ClientServletConfigList", "clientServletList.xml");
		config.addInitParameter("slf4j-init-file", "/logback.xml");
		config.addInitParameter("ContextConfig", "applicationContext.xml");

		// Captures what init prints so HttpJobsTest can count its step marks. System.out is
		// restored even when init throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			new BaseInitSevlet().init(config);
		} finally {
			System.setOut(out);
		}
		startOutput = printed.toString("UTF-8");
		// Echoed so the start log still appears in the test output.
		out.print(startOutput);

		// Built only after BaseInitSevlet has run, because requests rely on the context and
		// servlet list it sets up.
		redirect = new BaseRedirectSevlet();
		redirect.init(new MockServletConfig(context, "BaseRedirectSevlet"));
	}

	public static Object bean(String name) {
		return BaseHttpServlet.ctx.getBean(name);
	}

	/** Answers a GET of the URI with the given name/value parameters, as JSON. */
	public static JsonObject http(String uri, String... params) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", uri);
		// Parameters come as name, value pairs. An odd count throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < params.length; i += 2) {
			request.addParameter(params[i], params[i + 1]);
		}
		MockHttpServletResponse response = new MockHttpServletResponse();
		redirect.service(request, response);
		// Every answer, failures included, must be a JSON object. Any other text makes the parse
		// or getAsJsonObject throw.
		return JsonParser.parseString(response.getContentAsString()).getAsJsonObject();
	}

	public static String b64(String text) {
		return CodingUtils.encodeBase64URL(text);
	}

	/** Collects the data entries that fetches return, until the wanted number is seen or ten seconds pass. */
	public static List<JsonObject> fetchUntil(int wanted, Callable<List<JsonObject>> fetch) throws Exception {
		List<JsonObject> found = new ArrayList<JsonObject>();
		// Results pile up across fetches because each fetch takes away what it returns. The list
		// may end with fewer than wanted when time runs out, or with more.
		long end = System.currentTimeMillis() + 10000;
		while (found.size() < wanted && System.currentTimeMillis() < end) {
			found.addAll(fetch.call());
			Thread.sleep(100);
		}
		return found;
	}

	/** The data entries of a fetch whose field has the value. */
	public static List<JsonObject> data(JsonObject answer, String field, String value) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : answer.getAsJsonArray("data")) {
			// An entry without the field throws NullPointerException.
			if (value.equals(e.getAsJsonObject().get(field).getAsString())) {
				list.add(e.getAsJsonObject());
			}
		}
		return list;
	}

	/** Drops a mobile-originated file into the gateway stand-in's folder, whole at once. */
	public static void dropMo(String name, String lines) throws Exception {
		// The file is written beside mo and then moved in atomically, so the reader never sees it
		// half written. The move throws where ATOMIC_MOVE is not supported.
		File tmp = File.createTempFile("mo-", ".txt", new File("data/gateway"));
		Files.write(tmp.toPath(), lines.getBytes(StandardCharsets.UTF_8));
		Files.move(tmp.toPath(), new File("data/gateway/mo/" + name).toPath(), StandardCopyOption.ATOMIC_MOVE);
	}
}
