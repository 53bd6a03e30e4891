/*
 * Contract for turning an input string into an encoded output string.
 */
package app.encoding;

public interface Encoder {
    public String encode(String input);
}
