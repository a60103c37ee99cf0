/*
 * Starts an embedded Jetty on a free port, with Jersey serving the XCAD data exchange application,
 * then drives its two HTTP services through java.net.http and checks the JSON they return.
 * startServer has to run first, because it fills mBaseUrl, which every request helper puts in
 * front of its path. All tests share that one server and one client. getMapping and postStatus
 * build the requests. classes, statuses and assertError turn the responses into maps, or into
 * checks of the error body, which the tests compare with expected values.
 */
package com.lanvebex.xcaddataexch.webservices;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import jakarta.json.Json;
import jakarta.json.JsonObject;
import jakarta.json.JsonString;
import jakarta.json.JsonValue;

import java.io.StringReader;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.eclipse.jetty.ee10.servlet.ServletContextHandler;
import org.eclipse.jetty.ee10.servlet.ServletHolder;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.glassfish.jersey.servlet.ServletContainer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Calls both services over loopback, with Jersey serving ENOXCADDataExchConfig on an embedded Jetty and the
 * stand-in platform data of stubs/.
 */
class ENOXCADDataExchServicesTest {
	/**
	 * One client is reused by every request of every test.
	 */
	private static final HttpClient CLIENT = HttpClient.newHttpClient();
	private static Server mServer = null;
	private static String mBaseUrl = null;

	@BeforeAll
	static void startServer() throws Exception {
		// Port 0 lets the system pick a free port, so runs never clash on a fixed one.
		mServer = new Server(0);
		ServletContextHandler lHandler = new ServletContextHandler();
		ServletHolder lHolder = lHandler.addServlet(ServletContainer.class, "/resources/xcaddataexch/*");
		// Jersey's ServletContainer reads this init parameter to find the Application subclass
		// whose classes it serves.
		lHolder.setInitParameter("jakarta.ws.rs.Application", ENOXCADDataExchConfig.class.getName());
		mServer.setHandler(lHandler);
		mServer.start();
		// The real port is known only once start() has bound the connector, so the base URL is
		// built after start.
		mBaseUrl = "http://localhost:" + ((ServerConnector) mServer.getConnectors()[0]).getLocalPort()
				+ "/resources/xcaddataexch/services/";
	}

	@AfterAll
	static void stopServer() throws Exception {
		// Runs once after all tests and frees the port.
		mServer.stop();
	}

	private static HttpResponse<String> send(HttpRequest.Builder iRequest) throws Exception {
		return CLIENT.send(iRequest.build(), HttpResponse.BodyHandlers.ofString());
	}

	private static HttpResponse<String> getMapping(String iIntegName) throws Exception {
		// French is weighted 0.9 and English 0.8, so the French labels asserted below show that
		// the service follows the weights rather than just the order of the header.
		return send(HttpRequest.newBuilder(URI.create(mBaseUrl + "cadtypemapping?integration=" + iIntegName))
				.header("Accept-Language", "fr-FR;q=0.9,en;q=0.8"));
	}

	private static HttpResponse<String> postStatus(String iBody) throws Exception {
		return send(HttpRequest.newBuilder(URI.create(mBaseUrl + "computeplatformstatus"))
				.header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(iBody)));
	}

	/**
	 * Throws if the text is not a single JSON object, which fails the calling test.
	 */
	private static JsonObject read(String iJson) {
		return Json.createReader(new StringReader(iJson)).readObject();
	}

	/** Reads [{"type": T, "class": [...]}] as T to its classes. */
	private static Map<String, Set<String>> classes(JsonObject iMapping, String iKey) {
		Map<String, Set<String>> oClasses = new HashMap<>();
		// A type that appears twice in the array keeps only its last entry, because put overwrites
		// the earlier set.
		for (JsonObject lEntry : iMapping.getJsonArray(iKey).getValuesAs(JsonObject.class)) {
			Set<String> lClasses = new HashSet<>();
			lEntry.getJsonArray("class").getValuesAs(JsonString.class).forEach(lClass -> lClasses.add(lClass.getString()));
			oClasses.put(lEntry.getString("type"), lClasses);
		}
		return oClasses;
	}

	/** Reads [{"id": I, "status": S}] as I to S. */
	private static Map<String, String> statuses(HttpResponse<String> iResponse) {
		// The body is the failure message, so a failing status shows the server's own error text.
		assertEquals(200, iResponse.statusCode(), iResponse.body());
		Map<String, String> oStatuses = new HashMap<>();
		for (JsonValue lRow : Json.createReader(new StringReader(iResponse.body())).readArray()) {
			// A repeated id keeps the status of its last row.
			oStatuses.put(lRow.asJsonObject().getString("id"), lRow.asJsonObject().getString("status"));
		}
		return oStatuses;
	}

	private static void assertError(HttpResponse<String> iResponse, String iMessagePart) {
		// Service errors are expected as HTTP 500, with a JSON body holding errorID 1 and an
		// errorMessage that contains iMessagePart; the full message is printed when the check
		// fails.
		assertEquals(500, iResponse.statusCode());
		JsonObject lError = read(iResponse.body());
		assertEquals(1, lError.getInt("errorID"));
		assertTrue(lError.getString("errorMessage").contains(iMessagePart), lError.getString("errorMessage"));
	}

	@Test
	void cadTypeMappingIsClassifiedAndLabelledInFrench() throws Exception {
		HttpResponse<String> lResponse = getMapping("DemoCAD");
		assertEquals(200, lResponse.statusCode(), lResponse.body());
		JsonObject lMapping = read(lResponse.body());

		// Map and Set equality ignores order, so only the class membership of each type is
		// checked, and a missing or extra type fails.
		assertEquals(Map.of("DemoPart", Set.of("TYPE_CAD_DOCUMENT_LIKE"),
				"DemoAssembly", Set.of("TYPE_CAD_DOCUMENT_LIKE", "TYPE_ASSEMBLY_LIKE"),
				"DemoDrawing", Set.of("TYPE_CAD_DOCUMENT_LIKE", "TYPE_DRAWING_LIKE")), classes(lMapping, "bustype"));
		assertEquals(Map.of("DemoAssemblyLink", Set.of("RELATIONSHIP_ASSEMBLY_LIKE"),
				"DemoDrawingLink", Set.of("RELATIONSHIP_DRAWING_LIKE")), classes(lMapping, "reltype"));
		assertEquals("DemoCAD", lMapping.getString("cadorigin"));
		// JsonObject is a Map, so these comparisons need exactly the same keys and values, in any
		// order.
		assertEquals(read("{\"IN_WORK\":\"En cours\",\"FROZEN\":\"Gel\u00e9\",\"RELEASED\":\"Valid\u00e9\"}"),
				lMapping.getJsonObject("nls_designpolicystates"));
		assertEquals(read("{\"ProductItem\":\"Article produit\",\"ProductShape\":\"Forme produit\",\"DrawingSheet\":\"Feuille de dessin\"}"),
				lMapping.getJsonObject("nls_3dexptypes"));
		// DemoDrawing is absent here, so a response that also gave it an icon would fail.
		assertEquals(read("{\"DemoPart\":\"icons/iconSmallDemoPart.png\",\"DemoAssembly\":\"icons/iconSmallDemoAssembly.png\"}"),
				lMapping.getJsonObject("icons_nonPStypes"));
	}

	@Test
	void cadTypeMappingOfUnknownIntegrationIsAnError() throws Exception {
		// The unknown integration name has to appear in the error message.
		assertError(getMapping("NoSuchCAD"), "NoSuchCAD");
	}

	@Test
	void cesStatusesWithAnUnknownIdFallBackToEachId() throws Exception {
		// With one id missing from the data, the expected map still holds a status for every id:
		// known ids keep EXISTS or MODIFIED and the missing one is NOTEXISTS.
		assertEquals(Map.of("ces-1", "EXISTS", "ces-2", "MODIFIED", "no-such-id", "NOTEXISTS"), statuses(postStatus(
				"{\"integration\":\"DemoCAD\",\"ces\":[{\"id\":\"ces-1\",\"type\":\"DemoPart\",\"st\":\"3\"},"
						+ "{\"id\":\"ces-2\",\"type\":\"DemoPart\",\"st\":\"4\"},{\"id\":\"no-such-id\",\"type\":\"DemoPart\",\"st\":\"1\"}]}")));
	}

	@Test
	void mcesIsModifiedWhenAChildOfItsECIsNewer() throws Exception {
		// Here "agg" names the MCES itself, and only its stamp changes between the two calls, so
		// ces-3 stays EXISTS in both.
		String lRequest = "{\"integration\":\"DemoCAD\",\"ces\":[{\"id\":\"ces-3\",\"type\":\"DemoDrawing\",\"st\":\"7\"}],"
				+ "\"mces\":[{\"id\":\"mces-1\",\"type\":\"DemoAssembly\",\"st\":\"%s\",\"agg\":\"mces-1\"}]}";
		// Every id exists, so the bulk check answers; 11 is the stamp of the EC's child, the greatest of the structure
		assertEquals(Map.of("ces-3", "EXISTS", "mces-1", "EXISTS"), statuses(postStatus(String.format(lRequest, "11"))));
		// 10 is the MCES's own stamp: only the EC's child is newer
		assertEquals(Map.of("ces-3", "EXISTS", "mces-1", "MODIFIED"), statuses(postStatus(String.format(lRequest, "10"))));
	}

	@Test
	void statusOfABodyThatIsNotJsonIsAnError() throws Exception {
		// A body that cannot be parsed must still give the JSON error shape, with a message that
		// contains "getPlatformStatus".
		assertError(postStatus("not json"), "getPlatformStatus");
	}
}
