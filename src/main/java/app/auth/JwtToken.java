package app.auth;

import java.util.Date;

public final class JwtToken {
  public Date expiry;

  public JwtToken(String jwtToken) {
    String[] splittedToken = jwtToken.split("\\.");

    String body = new String(AuthUtils.decodeBase64(splittedToken[1]));


    d.d.f.r claims = new d.d.f.j_2()
        .b(body, d.d.f.r.class);

    claims.k("sub").e();
    claims.k("aud").e();
    claims.k("iss").e();
    claims.k("iat").e();

    long exp = claims.k("exp").d() * 1000L;
    expiry = new Date(exp);
    claims.k("jti").e();
  }
}
