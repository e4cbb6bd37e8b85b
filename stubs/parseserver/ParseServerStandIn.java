// Stand-in for the Parse server, which no longer exists. It is a Parse SDK network interceptor that
// never passes a request on to the network: it answers from its own in-memory store the two calls
// the app makes, as the REST API would: saving an object (POST classes/<Class>, the installation)
// and a query on a class (the SDK sends it as a POST to classes/<Class> whose JSON body holds
// "_method":"GET", "order" and "limit"), which answers the rows in that order. Anything else gets
// a Parse error. Add it with Parse.addParseNetworkInterceptor before Parse.initialize. The store
// is static so that tests can fill and inspect it through the static hooks.
package parseserver;

import com.parse.http.ParseHttpRequest;
import com.parse.http.ParseHttpResponse;
import com.parse.http.ParseNetworkInterceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class ParseServerStandIn implements ParseNetworkInterceptor {

    private static final Map<String, List<JSONObject>> store = new HashMap<>();
    private static final Map<String, Integer> requestCounts = new HashMap<>();
    private static boolean refusing;
    private static int lastObjectNumber;

    /** Test hook: stores a row in the given class. */
    public static synchronized void addRow(String className, JSONObject row) {
        rowsOf(className).add(row);
    }

    /** Test hook: when true, every request is answered with an error (code 119, forbidden). */
    public static synchronized void setRefusing(boolean refuse) {
        refusing = refuse;
    }

    /** Test hook: empties the store and the counts, and stops refusing. */
    public static synchronized void reset() {
        store.clear();
        requestCounts.clear();
        refusing = false;
    }

    /** Test hook: how many requests named the given class since the last reset. */
    public static synchronized int requestCount(String className) {
        Integer count = requestCounts.get(className);
        return count == null ? 0 : count;
    }

    /** Test hook: the rows stored in the given class. */
    public static synchronized List<JSONObject> rows(String className) {
        return new ArrayList<>(rowsOf(className));
    }

    @Override
    public ParseHttpResponse intercept(Chain chain) throws IOException {
        ParseHttpRequest request = chain.getRequest();
        String path = request.getUrl().replaceFirst("^.*?/classes/", "");
        String className = path.split("[/?]")[0];
        synchronized (ParseServerStandIn.class) {
            requestCounts.put(className, requestCount(className) + 1);
            try {
                if (refusing) {
                    return error(403, 119, "The server refuses requests.");
                }
                if (!request.getUrl().contains("/classes/") || !path.equals(className)
                        || request.getMethod() != ParseHttpRequest.Method.POST) {
                    return error(400, 108, "Not served: " + request.getMethod() + " " + path);
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                request.getBody().writeTo(bytes);
                JSONObject body = new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
                if ("GET".equals(body.optString("_method"))) {
                    return query(className, body);
                }
                return save(className, body);
            } catch (JSONException e) {
                return error(400, 107, e.getMessage());
            }
        }
    }

    private static ParseHttpResponse save(String className, JSONObject row) throws JSONException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String now = format.format(new Date());
        row.put("objectId", String.format(Locale.US, "obj%07d", ++lastObjectNumber));
        row.put("createdAt", now);
        row.put("updatedAt", now);
        rowsOf(className).add(row);
        JSONObject answer = new JSONObject();
        answer.put("objectId", row.get("objectId"));
        answer.put("createdAt", now);
        answer.put("updatedAt", now);
        return respond(201, answer.toString());
    }

    /** Orders by the one key in "order" ("-key" for descending), then keeps "limit" rows. */
    private static ParseHttpResponse query(String className, JSONObject params) throws JSONException {
        List<JSONObject> rows = new ArrayList<>(rowsOf(className));
        final String order = params.optString("order");
        if (order.length() > 0) {
            final boolean descending = order.startsWith("-");
            final String key = descending ? order.substring(1) : order;
            Collections.sort(rows, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    int result = Double.compare(a.optDouble(key), b.optDouble(key));
                    return descending ? -result : result;
                }
            });
        }
        int limit = params.has("limit") ? params.getInt("limit") : rows.size();
        JSONArray results = new JSONArray();
        for (int i = 0; i < rows.size() && i < limit; i++) {
            results.put(rows.get(i));
        }
        return respond(200, new JSONObject().put("results", results).toString());
    }

    private static List<JSONObject> rowsOf(String className) {
        List<JSONObject> rows = store.get(className);
        if (rows == null) {
            rows = new ArrayList<>();
            store.put(className, rows);
        }
        return rows;
    }

    private static ParseHttpResponse error(int status, int code, String message) {
        return respond(status, "{\"code\":" + code + ",\"error\":" + JSONObject.quote(message) + "}");
    }

    private static ParseHttpResponse respond(int status, String json) {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        return new ParseHttpResponse.Builder()
                .setStatusCode(status)
                .setContentType("application/json")
                .setContent(new ByteArrayInputStream(bytes))
                .setTotalSize(bytes.length)
                .build();
    }
}
