// Stand-in for the app's backend and its storage: uploads (the Aliyun OSS client's PUT of an object,
// //<key> against an IP endpoint, /<bucket>/<key> or /oss/<bucket>/<key>) are kept in memory and
// served back with GET; documents are downloaded from /files/<fileid>, with Range for resuming.
package qmai.server;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

final class Files {

    private Files() {
    }

    static Object handle(Store s, Req r) throws Exception {
        // the OSS client (2.9.5) drops the bucket against an IP endpoint and asks for "//<key>"
        String authority = r.exchange.getRequestURI().getRawAuthority();
        String path = URLDecoder.decode(authority == null ? r.path : "/" + authority + r.path, "UTF-8");
        if (path.startsWith("/oss/")) path = path.substring(4);
        String key = path.replaceFirst("^/+", "");
        if ("PUT".equals(r.method)) {
            if (key.indexOf('/') <= 0) return notFound();
            s.objects.put(key, r.body);
            QmaiServer.Raw raw = new QmaiServer.Raw(200, "application/xml", new byte[0]);
            raw.headers.put("ETag", "\"" + Store.md5Hex(r.body).toUpperCase() + "\"");
            raw.headers.put("x-oss-request-id", Store.randomHex(12));
            return raw;
        }
        if (!"GET".equals(r.method) && !"HEAD".equals(r.method)) return notFound();
        if (key.startsWith("files/")) {
            Store.Doc d = s.docs.get(key.substring("files/".length()));
            if (d == null) return notFound();
            QmaiServer.Raw raw = range(r, d.data, "application/octet-stream");
            raw.headers.put("Content-Disposition", "attachment; filename=\"" + URLEncoder.encode(d.name, "UTF-8") + "\"");
            return raw;
        }
        byte[] data = s.objects.get(key);
        // the app's public URLs may name another bucket than the upload did, or none at all
        String objectKey = key.substring(key.indexOf('/') + 1);
        for (Map.Entry<String, byte[]> en : s.objects.entrySet()) {
            if (data != null) break;
            String stored = en.getKey().substring(en.getKey().indexOf('/') + 1);
            if (stored.equals(objectKey) || stored.equals(key) || en.getKey().equals(objectKey)) data = en.getValue();
        }
        return data == null ? notFound() : range(r, data, key.endsWith(".png") ? "image/png" : "image/jpeg");
    }

    /** The whole body, or 206 with the part a "Range: bytes=a-b" header asks for. */
    private static QmaiServer.Raw range(Req r, byte[] data, String type) {
        String header = r.exchange.getRequestHeaders().getFirst("Range");
        QmaiServer.Raw raw;
        if (header != null && header.matches("bytes=\\d*-\\d*") && !header.equals("bytes=-")) {
            String[] ends = header.substring(6).split("-", -1);
            int from = ends[0].isEmpty() ? Math.max(0, data.length - Integer.parseInt(ends[1])) : Integer.parseInt(ends[0]);
            int to = ends[0].isEmpty() || ends[1].isEmpty() ? data.length - 1 : Math.min(data.length - 1, Integer.parseInt(ends[1]));
            if (from > to) {
                raw = new QmaiServer.Raw(416, type, new byte[0]);
                raw.headers.put("Content-Range", "bytes */" + data.length);
                return raw;
            }
            raw = new QmaiServer.Raw(206, type, Arrays.copyOfRange(data, from, to + 1));
            raw.headers.put("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
        } else {
            raw = new QmaiServer.Raw(200, type, data);
        }
        raw.headers.put("Accept-Ranges", "bytes");
        return raw;
    }

    private static QmaiServer.Raw notFound() {
        return new QmaiServer.Raw(404, "application/json; charset=utf-8",
                "{\"code\":404,\"message\":\"资源不存在\"}".getBytes(StandardCharsets.UTF_8));
    }
}
