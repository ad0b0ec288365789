/*
 * Reads the middle, Base64 payload segment of a JWT and keeps only its exp claim as a Date.
 */
package app.auth;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Date;

public final class JwtToken {
  public Date expiry;

  public JwtToken(String jwtToken) {
    String[] splittedToken = jwtToken.split("\\.");

    String body = new String(AuthUtils.decodeBase64(splittedToken[1]));


    JsonObject claims = new Gson()
        .fromJson(body, JsonObject.class);

    // Each getAsString throws NullPointerException when the claim is absent, so a token lacking
    // sub, aud, iss, iat or jti fails at construction.
    claims.get("sub").getAsString();
    claims.get("aud").getAsString();
    claims.get("iss").getAsString();
    claims.get("iat").getAsString();

    // exp is in seconds, e.g. 1700000000 becomes 1700000000000 ms.
    long exp = claims.get("exp").getAsLong() * 1000L;
    expiry = new Date(exp);
    claims.get("jti").getAsString();
  }

  public boolean hasExpired() {
    return expiry.before(new Date());
  }
}
