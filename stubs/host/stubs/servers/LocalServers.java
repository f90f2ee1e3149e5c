package stubs.servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.ContentHandler;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Paths;
import java.util.concurrent.Executors;

/**
 * The outside servers of the app, replaced for the start command and the tests: one HTTP server on 127.0.0.1
 * that hands each request to the replacement it is for (Parse under /parse/, MWS for requests with an
 * Action, the token service under /apium/ and /link, Keepa under /product, /category and /graphimage, the seller page under /abis/listing/syh and /ap/signin). Starting it sets the app's one setting, the system
 * property solvedex.servers (host:port), which points every outside server URL of the app here.
 *
 * The catalog is -Dcatalog=FILE, else stubs/host/catalog.json; the port is -Dservers.port, else a free one.
 */
public final class LocalServers {

    private static LocalServers running;

    public final Catalog catalog;
    public final ParseServer parse = new ParseServer();
    public final MwsServer mws;
    public final SelleryServer sellery;
    public final KeepaServer keepa;
    public final SellerPageServer sellerPages;
    private final HttpServer http;

    private LocalServers(Catalog catalog) throws IOException {
        this.catalog = catalog;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"),
                Integer.getInteger("servers.port", 0)), 0);
        mws = new MwsServer(catalog);
        sellery = new SelleryServer(catalog, url());
        keepa = new KeepaServer(catalog);
        sellerPages = new SellerPageServer(catalog);
        http.createContext("/parse/", parse::handle);
        http.createContext("/", this::route);
        http.setExecutor(Executors.newFixedThreadPool(8));
        http.start();
    }

    /** Starts the servers once per JVM (Parse keeps its server URL for the process) and returns them. */
    public static synchronized LocalServers startAll() throws IOException {
        if (running == null) {
            running = new LocalServers(Catalog.load(Paths.get(System.getProperty("catalog", "stubs/host/catalog.json"))));
            // As on Android, URL.getContent() hands over the body's stream whatever its type (the JDK's own
            // handlers would decode images to AWT objects).
            URLConnection.setContentHandlerFactory(type -> new ContentHandler() {
                @Override
                public Object getContent(URLConnection connection) throws IOException {
                    return connection.getInputStream();
                }
            });
        }
        // Set again for each test class: the test runner restores system properties after a class.
        System.setProperty("solvedex.servers", running.host());
        return running;
    }

    public String host() {
        return "127.0.0.1:" + http.getAddress().getPort();
    }

    public String url() {
        return "http://" + host();
    }

    private void route(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null && ("&" + query).contains("&Action=")) {
            mws.handle(exchange);
        } else if (path.startsWith("/apium/") || path.startsWith("/link")) {
            sellery.handle(exchange);
        } else if (path.equals("/product") || path.equals("/category") || path.equals("/graphimage") || path.startsWith("/images/")) {
            keepa.handle(exchange);
        } else if (SellerPageServer.handles(path)) {
            sellerPages.handle(exchange);
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        }
    }
}
