// Stand-in for the app's backend server (not the real server): the HTTP side, started by tests or main().
package stubs.server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

/**
 * Stands in for the app's backend server (and its reverse geocoder) on this machine; it is not the
 * real server. HTTP only: every POST, at any path, is an API call (form fields {@code method},
 * {@code token}, {@code data}, optional file part {@code img}) answered by {@link Backend}; GET
 * serves uploaded images ({@code /img/...}), the statistics page ({@code /charts?...}) and, at
 * any other path with a {@code location} parameter, the geocoder.
 * <p>
 * Tests: {@code new BackendServer(0).start()}, then point the app at it with the system properties
 * {@code kobelco.server} = {@link #getServerUrl()} and {@code kobelco.geocoder} = {@link #getGeocoderUrl()}.
 */
public class BackendServer extends NanoHTTPD {

    private final Backend backend;

    /** @param port the port to listen on, 0 for a free one */
    public BackendServer(int port) {
        super("127.0.0.1", port);
        backend = new Backend(this::getBaseUrl);
    }

    public int getPort() {
        return getListeningPort();
    }

    /** http://127.0.0.1:port/ */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getListeningPort() + "/";
    }

    /** The address the app posts to (value for the system property kobelco.server). */
    public String getServerUrl() {
        return getBaseUrl() + "GpsApi/api/app/";
    }

    /** The address the app reverse-geocodes with (value for the system property kobelco.geocoder). */
    public String getGeocoderUrl() {
        return getBaseUrl() + "mapAPI/service/ReGeoCoder";
    }

    /** The state behind the server, e.g. for {@link Backend#lastValidCode(String)}. */
    public Backend getBackend() {
        return backend;
    }

    /**
     * The app opens the statistics page with "&h=100%&w=100%" appended, a bare '%' that NanoHTTPD's
     * query decoding rejects; it is escaped as "%25" in the request line of every request that
     * comes over the connection (a WebView reuses its connections). The stream is read a header
     * line at a time, then the body as its Content-Length gives it.
     */
    @Override
    protected ClientHandler createClientHandler(Socket socket, InputStream in) {
        return super.createClientHandler(socket, new InputStream() {
            private ByteArrayInputStream line = new ByteArrayInputStream(new byte[0]);
            private boolean requestLine = true;
            private long length, body;

            /** Reads the next header line once the last one and the body are used up; false at the end. */
            private boolean next() throws IOException {
                if (line.available() > 0 || body > 0) return true;
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                for (int b = in.read(); b != -1; b = in.read()) {
                    buf.write(b);
                    if (b == '\n') break;
                }
                String text = buf.toString(StandardCharsets.ISO_8859_1);
                if (text.isEmpty()) return false;
                if (requestLine) {
                    text = text.replaceAll("%(?![0-9A-Fa-f]{2})", "%25");
                } else if (text.toLowerCase().startsWith("content-length:")) {
                    length = Long.parseLong(text.substring(15).trim());
                }
                requestLine = text.isBlank();
                if (requestLine) {
                    body = length;
                    length = 0;
                }
                line = new ByteArrayInputStream(text.getBytes(StandardCharsets.ISO_8859_1));
                return true;
            }

            @Override
            public int read() throws IOException {
                if (!next()) return -1;
                if (line.available() > 0) return line.read();
                body--;
                return in.read();
            }

            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                if (len == 0) return 0;
                if (!next()) return -1;
                if (line.available() > 0) return line.read(b, off, len);
                int n = in.read(b, off, (int) Math.min(len, body));
                if (n > 0) body -= n;
                return n;
            }

            @Override
            public void close() throws IOException {
                in.close();
            }
        });
    }

    @Override
    public void stop() {
        super.stop();
        backend.deleteImages();
    }

    @Override
    public Response serve(IHTTPSession session) {
        try {
            if (Method.POST.equals(session.getMethod())) {
                // OkHttp names no charset; the form and multipart text parts are UTF-8.
                String ct = session.getHeaders().get("content-type");
                if (ct != null && !ct.toLowerCase().contains("charset")) {
                    session.getHeaders().put("content-type", ct + "; charset=UTF-8");
                }
                Map<String, String> files = new HashMap<>();
                session.parseBody(files);
                Map<String, String> form = new HashMap<>();
                for (Map.Entry<String, List<String>> e : session.getParameters().entrySet()) {
                    form.put(e.getKey(), e.getValue().isEmpty() ? "" : e.getValue().get(0));
                }
                Path img = files.containsKey("img") ? Paths.get(files.get("img")) : null;
                String json = backend.handle(form, img, form.get("img"));
                return newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", json);
            }
            String uri = session.getUri();
            Map<String, String> query = new HashMap<>();
            for (Map.Entry<String, List<String>> e : session.getParameters().entrySet()) {
                query.put(e.getKey(), e.getValue().isEmpty() ? "" : e.getValue().get(0));
            }
            if (uri.startsWith("/img/")) {
                Path f = backend.imageFile(uri.substring(5));
                if (f == null) {
                    return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
                }
                byte[] bytes = Files.readAllBytes(f);
                String mime = uri.endsWith(".png") ? "image/png" : "image/jpeg";
                return newFixedLengthResponse(Response.Status.OK, mime, new ByteArrayInputStream(bytes), bytes.length);
            }
            if (uri.startsWith("/charts")) {
                return newFixedLengthResponse(Response.Status.OK, "text/html; charset=utf-8", backend.chartsPage(query));
            }
            if (query.containsKey("location")) {
                return newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", backend.geocode(query.get("location")));
            }
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
        } catch (IOException | ResponseException e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, String.valueOf(e.getMessage()));
        }
    }

    /** Starts the stand-in on the port given as the argument (default 26571) and blocks. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0].trim()) : 26571;
        BackendServer server = new BackendServer(port);
        server.start(SOCKET_READ_TIMEOUT, false);
        System.out.println("后台服务替身已启动: " + server.getServerUrl());
        System.out.println("  -Dkobelco.server=" + server.getServerUrl());
        System.out.println("  -Dkobelco.geocoder=" + server.getGeocoderUrl());
        Thread.currentThread().join();
    }
}
