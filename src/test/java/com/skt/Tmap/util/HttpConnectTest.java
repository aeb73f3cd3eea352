/*
 * Tests HttpConnect against a local JDK HttpServer that records every request and answers /xml
 * with a small XML document and any other path with plain text. The static MapUtils flags are
 * reset before and after each test, since every request reads them.
 */
package com.skt.Tmap.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.skt.Tmap.MapUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Document;

@RunWith(RobolectricTestRunner.class)
public class HttpConnectTest {
	private HttpServer server;
	private String base;
	/** Each request as "METHOD query appKey-header content-type body". */
	private final List<String> requests = new ArrayList<String>();

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, read back into base once the server has
		// started.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			// A missing header or query shows as "null" in the record, which is what the expected
			// strings rely on.
			requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getQuery() + " "
					+ exchange.getRequestHeaders().getFirst("appKey") + " "
					+ exchange.getRequestHeaders().getFirst("Content-Type") + " " + body);
			byte[] reply = (exchange.getRequestURI().getPath().equals("/xml")
					? "<r><city>Seoul</city><empty/></r>" : "not xml").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, reply.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply);
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/**
	 * Running both before and after keeps a key set in one test from reaching the next.
	 */
	@Before
	@After
	public void resetMapUtils() {
		MapUtils.mIsMapOp = false;
		MapUtils.mIsMapPickat = false;
		MapUtils.mApiKey = null;
	}

	@Test
	public void getCarriesTheKeyAndReadsTheXmlReply() {
		MapUtils.mApiKey = "k";
		MapUtils.mIsMapOp = true;
		Document doc = HttpConnect.getDocument(HttpConnect.getDownloadFromUrl(base + "/xml?q=1"));
		// With mIsMapOp the key is expected as an appKey query parameter, not as a header.
		assertEquals("GET q=1&appKey=k k null ", requests.get(0));
		assertEquals("Seoul", HttpConnect.getContentFromNode(doc.getDocumentElement(), "city"));
		// An element with no text content is expected to give null.
		assertNull(HttpConnect.getContentFromNode(doc.getDocumentElement(), "empty"));

		MapUtils.mIsMapOp = false;
		MapUtils.mIsMapPickat = true;
		// With mIsMapPickat the key goes out as bizAppId instead, and a reply that is not XML
		// gives a null document.
		assertNull(HttpConnect.getDocument(HttpConnect.getDownloadFromUrl(base + "/text?q=1")));
		assertEquals("GET q=1&bizAppId=k null null ", requests.get(1));
	}

	@Test
	public void postSendsTheBodyAndKeyedPostNeedsHttps() throws Exception {
		URLConnection con = HttpConnect.getDownloadFromPostUrl(base + "/xml?q=1", "{\"a\":1}", true);
		assertNotNull(HttpConnect.getDocument(con));
		// Without a key the POST carries the body with a JSON content type and no key parameter.
		assertEquals("POST q=1 null application/json {\"a\":1}", requests.get(0));

		MapUtils.mApiKey = "k";
		MapUtils.mIsMapOp = true;
		// Once a key is set with mIsMapOp, a POST to a plain http URL is expected to yield no
		// connection.
		assertNull(HttpConnect.getDownloadFromPostUrl(base + "/xml?q=1", "{}", true));
		assertNotNull(HttpConnect.getDefaultHttpClient());
	}
}
