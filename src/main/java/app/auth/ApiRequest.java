package app.auth;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Entity class that describes one server call; AuthLibImpl turns it into a Volley request.
 */
public final class ApiRequest {
    public final String name;
    public final int method;
    public final String url;
    public final JsonConvertible input;
    public final Response.Listener<JSONObject> successListener;
    public final Response.ErrorListener errorListener;

    public ApiRequest(String name, int method, String url, JsonConvertible input,
                      Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        this.name = name;
        this.method = method;
        this.url = url;
        this.input = input;
        this.successListener = successListener;
        this.errorListener = errorListener;
    }

    public String getName() {
        return name;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    // The request body, or null when the call has none.
    public JSONObject toJson() {
        return input == null ? null : input.toJSONObject();
    }
}
