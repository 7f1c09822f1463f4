/*
 * Returns the HTTP method names as plain strings, ready for building a request.
 */
package unnamed;

/**
 * The request methods that BaseHttpClient.createRequest takes.
 */
public class HttpRequests {

    public static String get() {
        return "GET";
    }

    public static String post() {
        return "POST";
    }
}
