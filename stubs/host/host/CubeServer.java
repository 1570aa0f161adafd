/*
 * Host stand-in, not project code: the cube SDK calls its maker's web services on fixed host
 * names, and those services can't be had. This small server stands in for them, in-process: the
 * JVM settings of runs and tests (-Djdk.net.hosts.file, a trust store) point the code's host names
 * at 127.0.0.1, where it listens on port 80 (http) and 443 (https, key store made by the build).
 * It answers, per app id (form field idApp), the lock, update, banners, start images, surveys and
 * promotions held in stubs/server/<idApp>/*.xml, keeping the entries whose <resolucion> and
 * <idioma> (when the data names them) match the request's; an app id without a folder gets
 * "nothing". It serves stubs/server/img/<name> at GET /img/<name>, and keeps the track events
 * and push tokens posted to it for tests to read back.
 */
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class CubeServer {

	/** Data folder: stubs/server, or the folder named by -Dcube.server.data. */
	public static final Path DEFAULT_DATA = Paths.get(System.getProperty("cube.server.data", "stubs/server"));
	/** Key store made at build time by pom.xml (keytool), password "changeit". */
	static final Path KEY_STORE = Paths.get(System.getProperty("cube.server.keystore", "target/cube-server.p12"));

	/**
	 * Robolectric loads this class once per sandbox, so its statics are not per JVM. The state of
	 * the one running server is kept in the system properties instead, in JDK types only, so
	 * every copy of this class sees the same server, events and tokens.
	 */
	private static final String STATE = "host.CubeServer.state";

	/** Per POST path: data file, entry element (null: the whole document), reply for "nothing". */
	private static final Map<String, String[]> SERVICES = Map.of(
			"/gestores/WS/getBloqueo.php", new String[] {"bloqueo.xml", null, "<bloqueo><id>-1</id><texto></texto></bloqueo>"},
			"/cube/gestores/WS/getActualizacion.php", new String[] {"actualizacion.xml", null, "<actualizacion><id>-1</id></actualizacion>"},
			"/ws/getPublicidad.php", new String[] {"banners.xml", "entrada", "<banners></banners>"},
			"/cube/gestores/WS/getImagenInicio.php", new String[] {"imageninicio.xml", "imagenInicio", "<imagenesInicio></imagenesInicio>"},
			"/v2/gestores/WS/get_encuestas.php", new String[] {"encuestas.xml", "encuesta", "<encuestas></encuestas>"},
			"/cube/v2/gestores/WS/get_promociones.php", new String[] {"promociones.xml", "promocion", "<promociones></promociones>"});
	private static final String TRACK = "/cube/v2/gestores/WS/track_events.php";
	private static final String PUSH = "/cube/gestores/WS/registerPush.php";
	/** Request fields an entry may name to be kept only for matching requests. */
	private static final String[] FILTERS = {"resolucion", "idioma"};
	private static final String DECLARATION = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";

	private final List<Map<String, String>> trackEvents;
	private final List<Map<String, String>> pushTokens;
	private final AtomicBoolean failing;
	private final AtomicReference<Path> data;

	@SuppressWarnings("unchecked")
	private CubeServer(Object[] state) {
		trackEvents = (List<Map<String, String>>) state[0];
		pushTokens = (List<Map<String, String>>) state[1];
		failing = (AtomicBoolean) state[2];
		data = (AtomicReference<Path>) state[3];
	}

	/** Starts the server once per JVM (http on 127.0.0.1:80, https on 127.0.0.1:443) and returns it. */
	public static CubeServer start() throws IOException {
		synchronized (System.getProperties()) {
			Object[] state = (Object[]) System.getProperties().get(STATE);
			if (state == null) {
				state = new Object[] {Collections.synchronizedList(new ArrayList<Map<String, String>>()),
						Collections.synchronizedList(new ArrayList<Map<String, String>>()), new AtomicBoolean(),
						new AtomicReference<>(DEFAULT_DATA)};
				CubeServer server = new CubeServer(state);
				SSLContext ssl = sslContext();
				HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
				HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
				https.setHttpsConfigurator(new HttpsConfigurator(ssl));
				for (HttpServer s : new HttpServer[] {http, https}) {
					s.createContext("/", server::handle);
					s.setExecutor(Executors.newCachedThreadPool(r -> {
						Thread t = new Thread(r, "CubeServer");
						t.setDaemon(true);
						return t;
					}));
					s.start();
				}
				System.getProperties().put(STATE, state);
			}
			return new CubeServer(state);
		}
	}

	/** The track events posted, oldest first: each the form's fields (now, id, idApp, fecha, id_evento, tipo, ...). */
	public List<Map<String, String>> trackEvents() {
		synchronized (trackEvents) {
			return List.copyOf(trackEvents);
		}
	}

	/** The push registrations posted, oldest first: each the form's fields (uid, token, idApp, ...). */
	public List<Map<String, String>> pushTokens() {
		synchronized (pushTokens) {
			return List.copyOf(pushTokens);
		}
	}

	/** When true, every request gets status 500 with the body FAIL (a failure for every caller, push registration included). */
	public void setFailing(boolean fail) {
		failing.set(fail);
	}

	/** Serves the data of another folder (laid out as stubs/server: <idApp>/*.xml, img/). */
	public void setDataFolder(Path folder) {
		data.set(folder);
	}

	/** Back to the start state: default data, not failing, no events or tokens kept. */
	public void reset() {
		failing.set(false);
		data.set(DEFAULT_DATA);
		trackEvents.clear();
		pushTokens.clear();
	}

	private void handle(HttpExchange exchange) throws IOException {
		try (exchange) {
			String path = exchange.getRequestURI().getPath();
			if (failing.get()) {
				reply(exchange, 500, "text/plain; charset=UTF-8", "FAIL");
			} else if (path.startsWith("/img/") && "GET".equals(exchange.getRequestMethod())) {
				String name = path.substring(5);
				Path file = data.get().resolve("img").resolve(name);
				if (name.matches("[A-Za-z0-9_.-]+") && !name.startsWith(".") && Files.isRegularFile(file)) {
					reply(exchange, 200, "image/png", Files.readAllBytes(file));
				} else {
					reply(exchange, 404, "text/plain; charset=UTF-8", "not found");
				}
			} else if (path.equals(TRACK) || path.equals(PUSH)) {
				(path.equals(TRACK) ? trackEvents : pushTokens).add(Collections.unmodifiableMap(form(exchange)));
				reply(exchange, 200, "text/plain; charset=UTF-8", "OK");
			} else if (SERVICES.containsKey(path)) {
				reply(exchange, 200, "text/xml; charset=UTF-8", DECLARATION + answer(SERVICES.get(path), form(exchange)));
			} else {
				reply(exchange, 404, "text/plain; charset=UTF-8", "not found");
			}
		}
	}

	/** The app's data document for this service, without the entries that don't match the request. */
	private String answer(String[] service, Map<String, String> request) throws IOException {
		String app = request.getOrDefault("idApp", "");
		Path file = data.get().resolve(app).resolve(service[0]);
		if (!app.matches("[A-Za-z0-9_-]+") || !Files.isRegularFile(file)) {
			return service[2];
		}
		String xml = Files.readString(file, StandardCharsets.UTF_8).replaceFirst("^\uFEFF?<\\?xml[^>]*\\?>\\s*", "");
		if (service[1] == null) {
			return matches(xml, request) ? xml : service[2];
		}
		Matcher entries = Pattern.compile("\\s*<" + service[1] + ">(.*?)</" + service[1] + ">", Pattern.DOTALL).matcher(xml);
		StringBuilder kept = new StringBuilder();
		while (entries.find()) {
			entries.appendReplacement(kept, matches(entries.group(1), request) ? Matcher.quoteReplacement(entries.group()) : "");
		}
		return entries.appendTail(kept).toString();
	}

	/** False when the entry names a resolucion or idioma that the request gives and that differs. */
	private static boolean matches(String entry, Map<String, String> request) {
		for (String field : FILTERS) {
			String wanted = request.getOrDefault(field, "").trim();
			Matcher value = Pattern.compile("<" + field + ">(.*?)</" + field + ">", Pattern.DOTALL).matcher(entry);
			if (!wanted.isEmpty() && value.find() && !value.group(1).trim().equalsIgnoreCase(wanted)) {
				return false;
			}
		}
		return true;
	}

	/** The urlencoded form in the request body, decoded as UTF-8, in the order sent. */
	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> fields = new LinkedHashMap<>();
		String body;
		try (InputStream in = exchange.getRequestBody()) {
			body = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
		}
		for (String pair : body.split("&")) {
			if (!pair.isEmpty()) {
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return fields;
	}

	private static void reply(HttpExchange exchange, int status, String type, String body) throws IOException {
		reply(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
	}

	private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static SSLContext sslContext() throws IOException {
		try (InputStream in = Files.newInputStream(KEY_STORE)) {
			char[] password = "changeit".toCharArray();
			KeyStore keys = KeyStore.getInstance("PKCS12");
			keys.load(in, password);
			KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			managers.init(keys, password);
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(managers.getKeyManagers(), null, null);
			// Sets the provider up now: once a Robolectric sandbox has put the device's provider
			// (Conscrypt) first, the JDK's TLS can no longer set itself up and connections stall.
			context.createSSLEngine();
			return context;
		} catch (IOException e) {
			throw new IOException("CubeServer: no key store " + KEY_STORE + " (made by the build: mvn test)", e);
		} catch (java.security.GeneralSecurityException e) {
			throw new IOException(e);
		}
	}
}
