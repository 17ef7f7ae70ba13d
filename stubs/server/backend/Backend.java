/*
 * Stand-in for the app's backend server: a small HTTP server on 127.0.0.1 that reads what
 * TokenRequestSender sends and answers as RequestTask reads it. Its data lives in memory, in the
 * app's own DTO classes; the basic data that no screen creates comes from seed.json beside this file.
 */
package backend;

import com.dordario.alarmclock.entites.AbstractResponse;
import com.dordario.alarmclock.entites.BaseRequest;
import com.dordario.alarmclock.entites.BaseResponse;
import com.dordario.alarmclock.entites.request.VerifyTokenRequest;
import com.prinorex.myclock.util.codec.JsonUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Backend {
	/** What one endpoint does with a call: the reply, whose class is the className the app reads. */
	public interface Endpoint {
		AbstractResponse handle(Call call) throws Exception;
	}

	private static Backend running;

	public volatile Store store = new Store();
	private final Map<String, Endpoint> routes = new HashMap<>();
	private HttpServer server;

	/** Starts the stand-in once per class loader on a free port and returns it. */
	public static synchronized Backend start() throws Exception {
		if (running == null) {
			Backend backend = new Backend();
			Routes.register(backend);
			backend.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			backend.server.createContext("/", backend::serve);
			backend.server.start();
			running = backend;
		}
		return running;
	}

	/** Forgets all data but the seed, as a fresh start of the server would. */
	public Backend reset() {
		store = new Store();
		return this;
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void route(String path, Endpoint endpoint) {
		routes.put(path, endpoint);
	}

	private void serve(HttpExchange exchange) {
		String answer;
		try {
			if (exchange.getRequestURI().getPath().startsWith(Jobs.PAGE)) {
				exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
				answer = Jobs.page(store, exchange.getRequestURI().getPath().substring(Jobs.PAGE.length()));
			} else {
				BaseRequest request = (BaseRequest) JsonUtil.fromJson(readAll(exchange.getRequestBody()), BaseRequest.class);
				answer = JsonUtil.toJson(answer(exchange.getRequestURI().getPath(), request));
			}
		} catch (Exception e) {
			e.printStackTrace();
			BaseResponse failed = new BaseResponse();
			failed.setSysCode("1");
			answer = JsonUtil.toJson(failed);
		}
		try {
			byte[] body = answer.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			exchange.close();
		}
	}

	private BaseResponse answer(String path, BaseRequest request) throws Exception {
		BaseResponse response = new BaseResponse();
		Endpoint endpoint = routes.get(path);
		if (endpoint == null) {
			System.err.println("backend: no endpoint for " + path);
			response.setSysCode("1");
			return response;
		}
		VerifyTokenRequest token = request.getToken() == null ? new VerifyTokenRequest()
				: (VerifyTokenRequest) JsonUtil.fromJson(Wire.decode(request.getToken()), VerifyTokenRequest.class);
		Store store = this.store;
		Call call = new Call(path, request.getParam() == null ? "{}" : Wire.decode(request.getParam()), token, store);
		synchronized (store) {
			if (!call.sessionMatches()) {
				response.setSysCode("2");
				return response;
			}
			AbstractResponse reply = endpoint.handle(call);
			response.setSysCode("0");
			response.setClassName(reply.getClass().getName());
			response.setParam(Wire.encode(JsonUtil.toJson(reply)));
		}
		return response;
	}

	private static String readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}
}
