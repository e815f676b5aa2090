/*
 * Starts the REST server, drives the rule set endpoint with the JDK HTTP client, and reads the
 * JSON replies with Gson. One rule set is created by POST, read back by GET on its uuid, and
 * posted again to show that the duplicate is refused with status 400.
 */
package org.fenlario.policyRoute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.fenlario.server.RestServer;
import org.junit.Test;

/** The REST binding: a rule set POSTed with a params body, read back by GET, and a bad call. */
public class PolicyRouteRestTest extends PolicyRouteTestBase {

    @Test
    public void postRuleSetAndGetItBack() throws Exception {
        // The server is built with port 0, and the URL is built from getPort() after start rather
        // than from a fixed number.
        RestServer rest = new RestServer(ctx, 0);
        rest.start();
        try {
            String base = "http://127.0.0.1:" + rest.getPort() + RestServer.PREFIX + "/policy-routes/rulesets";
            // The request fields sit under a params object, and vRouterUuid picks the router the
            // set is created on.
            String body = "{\"params\": {\"name\": \"rs-rest\", \"description\": \"web\", \"vRouterUuid\": \"" + VR + "\"}}";
            HttpResponse<String> created = send(HttpRequest.newBuilder(URI.create(base)).POST(HttpRequest.BodyPublishers.ofString(body)));
            assertEquals(created.body(), 200, created.statusCode());
            // A create answers with the new object under inventory, while the GET below answers
            // with an inventories array.
            String uuid = JsonParser.parseString(created.body()).getAsJsonObject()
                    .getAsJsonObject("inventory").get("uuid").getAsString();

            HttpResponse<String> got = send(HttpRequest.newBuilder(URI.create(base + "/" + uuid)).GET());
            assertEquals(200, got.statusCode());
            JsonObject inv = JsonParser.parseString(got.body()).getAsJsonObject().getAsJsonArray("inventories")
                    .get(0).getAsJsonObject();
            assertEquals("rs-rest", inv.get("name").getAsString());
            assertEquals("web", inv.get("description").getAsString());

            // The same name on the same router is refused: the duplicate check answers 400 and the
            // body carries its message.
            HttpResponse<String> again = send(HttpRequest.newBuilder(URI.create(base)).POST(HttpRequest.BodyPublishers.ofString(body)));
            assertEquals(400, again.statusCode());
            assertTrue(again.body(), again.body().contains("already has a ruleSet named rs-rest"));
        } finally {
            // Stopping in finally frees the server even when an assertion fails.
            rest.stop();
        }
    }

    /**
     * Builds a new client for each call and reads the body as a string; I/O errors and interrupts
     * propagate and fail the test.
     */
    private static HttpResponse<String> send(HttpRequest.Builder request) throws Exception {
        return HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString());
    }
}
