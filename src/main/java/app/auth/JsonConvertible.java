/*
 * Contract for Serializable objects that can render themselves as an org.json JSONObject.
 */
package app.auth;

import java.io.Serializable;

import org.json.JSONObject;

public interface JsonConvertible extends Serializable {
  JSONObject toJSONObject();
}
