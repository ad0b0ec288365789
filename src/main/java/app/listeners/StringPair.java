/*
 * A mutable holder for two strings; both fields start out null.
 */
package app.listeners;

public class StringPair {
    public String first;
    public String second;
}
