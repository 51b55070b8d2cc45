package es.gob.ad.registros.sir.sirCommons.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.After;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import es.gob.ad.registros.sir.dto.StatusDto;
import es.gob.ad.registros.sir.sirCommons.exception.ConnectionException;

/**
 * Pruebas de CheckConnection contra un servicio propio en 127.0.0.1.
 */
public class CheckConnectionTest {

	/** El almacen de claves del servidor, que sirve tambien de truststore. */
	private static final String CACERTS = new File("src/test/resources/localhost.jks").getAbsolutePath();

	/** La clave del almacen. */
	private static final String PASS = "changeit";

	/** El servidor. */
	private HttpServer server;

	/**
	 * Arranca el servidor con /ok (200) y /ko (503) y devuelve su url base.
	 */
	private String arrancar(HttpServer nuevo, String protocolo) {
		// The field is set before start so that parar stops this server even when a later
		// assertion fails.
		server = nuevo;
		// A response length of -1 sends headers with no body, and close ends the exchange so the
		// client is not left waiting.
		server.createContext("/ok", e -> { e.sendResponseHeaders(200, -1); e.close(); });
		server.createContext("/ko", e -> { e.sendResponseHeaders(503, -1); e.close(); });
		server.start();
		// Port 0 was requested, so the real port is only known from the bound address after start.
		return protocolo + "://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void parar() {
		// Tests that never call arrancar leave the field null.
		if (server != null) {
			server.stop(0);
		}
	}

	@Test
	public void compruebaPorHttp() throws Exception {
		// Port 0 lets the system choose a free port, and a backlog of 0 uses the system default.
		String base = arrancar(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0), "http");
		assertTrue(new CheckConnection(base + "/ok", 2000).check());
		assertFalse(new CheckConnection(base + "/ko", 2000).check());

		// Code and description come back as text: 200 gives "200" and "OK" with estado "OK", and
		// 503 gives "503", "Service Unavailable" and "NOK".
		StatusDto ok = new CheckConnection(base + "/ok", 2000).checkWhitDetails();
		assertEquals("200", ok.getCodigo());
		assertEquals("OK", ok.getDescripcion());
		assertEquals("OK", ok.getEstado());
		StatusDto ko = new CheckConnection(base + "/ko", 2000).checkWhitDetails();
		assertEquals("503", ko.getCodigo());
		assertEquals("Service Unavailable", ko.getDescripcion());
		assertEquals("NOK", ko.getEstado());
	}

	@Test
	public void compruebaPorHttpsConSuTruststore() throws Exception {
		// The same key store serves the server as its key material and the client as its
		// truststore, so the client can verify the server certificate.
		KeyStore ks = KeyStore.getInstance("JKS");
		try (FileInputStream in = new FileInputStream(CACERTS)) {
			ks.load(in, PASS.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, PASS.toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		// Null trust managers and null random make the server context use the defaults.
		ssl.init(kmf.getKeyManagers(), null, null);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		String base = arrancar(https, "https");

		assertTrue(new CheckConnection(base + "/ok", 2000, CACERTS, PASS).check());
		assertEquals("NOK", new CheckConnection(base + "/ko", 2000, CACERTS, PASS).checkWhitDetails().getEstado());
		try {
			// A truststore path that does not exist must make check() fail with
			// ConnectionException carrying exactly this message.
			new CheckConnection(base + "/ok", 2000, CACERTS + ".no", PASS).check();
			fail();
		} catch (ConnectionException e) {
			assertEquals("Failed to initialize conduit!", e.getMessage());
		}
	}

	/**
	 * The timeout keeps the silent-server case from hanging the build if the client never gives
	 * up.
	 */
	@Test(timeout = 10000)
	public void sinServicioOUrlErroneaLanzaConnectionException() throws Exception {
		int libre;
		// The socket is closed when the block ends, so nothing listens on this port afterwards and
		// a connection to it is refused.
		try (ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
			libre = s.getLocalPort();
		}
		// Un servicio que acepta la conexion pero nunca responde
		try (ServerSocket mudo = new ServerSocket(0, 5, java.net.InetAddress.getByName("127.0.0.1"))) {
			// Three failing cases: a refused port, a malformed url, and a server that accepts the
			// connection but never answers within the 1000 ms given.
			for (String url : new String[] {"http://127.0.0.1:" + libre + "/ok", "htp:/mal", "http://127.0.0.1:" + mudo.getLocalPort() + "/ok"}) {
				try {
					new CheckConnection(url, 1000).check();
					fail(url);
				} catch (ConnectionException e) {
					// esperado
				}
				try {
					new CheckConnection(url, 1000).checkWhitDetails();
					fail(url);
				} catch (ConnectionException e) {
					// esperado
				}
			}
		}
	}

	@Test(expected = IllegalArgumentException.class)
	public void urlVaciaLanzaIllegalArgument() {
		// The constructor rejects an empty url before any connection is tried.
		new CheckConnection("", 2000);
	}

	@Test
	public void direccionWsdl() {
		// The query part is replaced by "?wsdl", and null yields an empty string.
		assertEquals("http://h/servicio?wsdl", CheckConnection.truncateMethodtoWSDL("http://h/servicio?metodo=x"));
		assertEquals("", CheckConnection.truncateMethodtoWSDL(null));
	}
}
