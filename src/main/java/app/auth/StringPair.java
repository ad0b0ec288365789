/*
 * A Serializable name and value pair of strings, both public and mutable.
 */
package app.auth;

import java.io.Serializable;

public final class StringPair implements Serializable {
  public String name;
  public String value;

  public StringPair(String name, String value) {
    this.name = name;
    this.value = value;
  }
}
