/*
 * Holds a request URL together with the kind of HTTP event seen for it; responseHeadersStart is
 * the only kind defined.
 */
package it.cytevo.api;

public class ApiEvents {

    public String url;
    public Type type;

    public enum Type {
        responseHeadersStart,
    }

    public ApiEvents(String url, Type type) {
        this.url = url;
        this.type = type;
    }
}
