/** Part of the backend stand-in (see BackendServer): one parsed request, its params (query, form, multipart) and files. */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Built once per exchange; the constructor reads the whole request body into memory. token is the
 * raw Authorization header, null when the header is absent.
 */
final class Req {
    final String method;
    final String path;
    final String token;
    final byte[] body;
    /** each param's first value */
    final Map<String, String> params = new HashMap<>();
    /** multipart file parts: param name -> {file name, bytes} */
    final Map<String, Object[]> files = new HashMap<>();

    Req(HttpExchange ex) throws IOException {
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getPath();
        token = ex.getRequestHeaders().getFirst("Authorization");
        body = readAll(ex.getRequestBody());
        // Query params are stored before the body's, and add keeps the first value. So a query
        // value wins over a form or multipart field of the same name. A PUT body, or any body
        // without a Content-Type, stays only in body.
        form(ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || "PUT".equals(method)) return;
        if (type.startsWith("application/x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/form-data")) {
            multipart(type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        }
    }

    /** a param's value, "" when absent */
    String p(String name) {
        return params.getOrDefault(name, "");
    }

    private void add(String name, String value) {
        // The first value seen is kept: "a=1&a=2" gives a=1.
        params.putIfAbsent(name, value);
    }

    private void form(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            // A pair with no '=' becomes a key with an empty value, so "flag" gives flag="".
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            add(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /**
     * Walks from one boundary to the next. The last "--boundary--" has no following boundary, so
     * the loop stops there. A part with a filename goes to files. Any other named part goes to
     * params as UTF-8 text, and a part with no name is dropped.
     */
    private void multipart(String boundary) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, sep, 0);
        while (at >= 0) {
            // Assumes CRLF line ends, as multipart requires.
            int start = at + sep.length + 2; // skip "\r\n" after the boundary
            int next = indexOf(body, sep, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            // next - 2 drops the CRLF that comes before the next boundary, so the content holds
            // just the part's bytes.
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name"), fileName = attr(head, "filename");
            // Unlike params, a later file with the same name replaces the earlier one.
            if (fileName != null) files.put(name, new Object[]{fileName, content});
            else if (name != null) add(name, new String(content, StandardCharsets.UTF_8));
            at = next;
        }
    }

    /**
     * The key must follow a space or ';', so "name" does not match inside "filename". from skips
     * that separator, '=' and the opening quote: for " name=\"", that is 4 + 3 = 7 characters.
     */
    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int from = i + key.length() + 3;
        return head.substring(from, head.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (data[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Reads until read returns -1 (or 0), buffering 8 KB at a time.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
