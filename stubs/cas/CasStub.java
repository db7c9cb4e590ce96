/*
 * A STAND-IN for the CAS sign-in server, for running the application on this machine.
 * It is not a CAS server: it asks only for a user name, with no password, and keeps its tickets
 * in memory. It speaks the part of the CAS 2.0 protocol that the application's casclient uses:
 *   /cas/login?service=URL         a form for the user name; then a redirect to URL?ticket=ST-...
 *   /cas/serviceValidate?ticket=T  the CAS 2.0 XML answer: success with the user, once per ticket
 *   /cas/logout                    a page that says the user is signed out
 * It serves HTTPS, since casclient requires an https validate URL.
 * Run: java stubs/cas/CasStub.java PORT KEYSTORE.p12 PASSWORD
 */
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public class CasStub {

	/** Ticket to user name; a ticket is removed when it is validated. */
	private static final Map<String, String> TICKETS = new ConcurrentHashMap<>();

	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(args[0]);
		char[] password = args[2].toCharArray();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(args[1])) {
			keyStore.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);

		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/cas/login", CasStub::login);
		server.createContext("/cas/serviceValidate", CasStub::validate);
		server.createContext("/cas/logout", exchange -> send(exchange, 200, "text/html",
				"<html><body><h1>CAS stand-in</h1><p>You have been signed out.</p></body></html>"));
		server.start();
		System.out.println("CAS stand-in on https://localhost:" + port + "/cas/");
	}

	private static void login(HttpExchange exchange) throws IOException {
		Map<String, String> params = params(exchange);
		String service = params.getOrDefault("service", "");
		String username = params.get("username");
		if (username == null || username.trim().isEmpty()) {
			send(exchange, 200, "text/html", "<html><body><h1>CAS stand-in</h1>"
					+ "<form method=\"post\" action=\"/cas/login\">"
					+ "<input type=\"hidden\" name=\"service\" value=\"" + escape(service) + "\"/>"
					+ "User name: <input name=\"username\" autofocus=\"autofocus\"/> <button type=\"submit\">Sign in</button>"
					+ "</form></body></html>");
			return;
		}
		String ticket = "ST-" + UUID.randomUUID();
		TICKETS.put(ticket, username.trim());
		exchange.getResponseHeaders().set("Location", service + (service.contains("?") ? "&" : "?") + "ticket=" + ticket);
		send(exchange, 302, "text/plain", "");
	}

	private static void validate(HttpExchange exchange) throws IOException {
		String ticket = params(exchange).get("ticket");
		String user = ticket == null ? null : TICKETS.remove(ticket);
		String xml = user != null
				? "<cas:serviceResponse xmlns:cas='http://www.yale.edu/tp/cas'><cas:authenticationSuccess><cas:user>"
						+ escape(user) + "</cas:user></cas:authenticationSuccess></cas:serviceResponse>"
				: "<cas:serviceResponse xmlns:cas='http://www.yale.edu/tp/cas'><cas:authenticationFailure code='INVALID_TICKET'>Ticket "
						+ escape(String.valueOf(ticket)) + " not recognized</cas:authenticationFailure></cas:serviceResponse>";
		send(exchange, 200, "text/xml", xml);
	}

	/** The parameters of the query string and of a form body. */
	private static Map<String, String> params(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<>();
		String query = exchange.getRequestURI().getRawQuery();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
			int eq = part.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}

	private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
