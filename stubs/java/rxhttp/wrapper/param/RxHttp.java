// Stand-in for RxHttp's request factory, which Maven Central does not serve: starts an HTTP GET request.
package rxhttp.wrapper.param;

public class RxHttp {
    private static String domain;

    /** Base address that relative request URLs are resolved against; set once at start. */
    public static void setDomain(String baseUrl) {
        domain = baseUrl;
    }

    /** A GET request for url, absolute or relative to the base address. */
    public static RxHttpNoBodyParam get(String url) {
        return new RxHttpNoBodyParam(resolve(url));
    }

    private static String resolve(String url) {
        if (url.startsWith("http://") || url.startsWith("https://") || domain == null) {
            return url;
        }
        if (domain.endsWith("/") && url.startsWith("/")) {
            return domain + url.substring(1);
        }
        if (!domain.endsWith("/") && !url.startsWith("/")) {
            return domain + "/" + url;
        }
        return domain + url;
    }
}
