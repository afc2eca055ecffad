// Part of the stand-in for the app's backend (stubs/server): HTTPS (443) and HTTP (80) on the loopback address, JSON replies and robot-chat websockets.
// server.p12: keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 36500 -dname CN=server.example -ext SAN=dns:server.example,dns:chat.example,dns:api.example,dns:service.example,dns:cn.payserver.example,dns:cn.datingapp.example,dns:app.example,dns:policy.example,ip:127.0.0.1 -storetype PKCS12 -keystore server.p12 -storepass changeit
package com.briralix.date.stub;

import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StandInServer {
    public interface Handler {
        String handle(Map<String, String> params, String rawBody) throws Exception;
    }

    public interface SocketHandler {
        String onText(String userid, String text) throws Exception;
    }

    /** Set by a test to drop every connection unanswered, as an unreachable server would. */
    public static volatile boolean down;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, SocketHandler> sockets = new ConcurrentHashMap<>();
    private final Map<String, List<OutputStream>> openSockets = new ConcurrentHashMap<>();

    public static synchronized void start() {
        if (System.getProperty("stand-in.server") != null) {
            return;
        }
        StandInServer instance = new StandInServer();
        CoreApi.register(instance);
        ChatApi.register(instance);
        LoginApi.register(instance);
        MeApi.register(instance);
        PayApi.register(instance);
        HomeApi.register(instance);
        CallApi.register(instance);
        DynamicApi.register(instance);
        AppointApi.register(instance);
        AnchorApi.register(instance);
        try {
            char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore", "stubs/server/server.p12"))) {
                keyStore.load(in, password);
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            // The loopback address that the hosts file gives the app's hosts (127.0.0.1 in stubs/server/hosts).
            InetAddress address = InetAddress.getByName("server.example");
            instance.listen(context.getServerSocketFactory().createServerSocket(443, 50, address));
            instance.listen(new ServerSocket(80, 50, address));
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
        System.setProperty("stand-in.server", "started");
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public void socket(String path, SocketHandler handler) {
        sockets.put(path, handler);
    }

    public void push(String userid, String text) throws IOException {
        for (OutputStream out : openSockets.getOrDefault(userid, List.of())) {
            frame(out, 1, text.getBytes(UTF_8));
        }
    }

    public static String ok(Object data) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", 0);
        reply.put("msg", "success");
        reply.put("data", data);
        return reply.toJSONString();
    }

    public static String fail(int code, String msg) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", code);
        reply.put("msg", msg);
        return reply.toJSONString();
    }

    private void listen(ServerSocket serverSocket) {
        daemon(() -> {
            while (true) {
                try {
                    Socket client = serverSocket.accept();
                    daemon(() -> serve(client));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    private static void daemon(Runnable task) {
        Thread thread = new Thread(task, "stand-in-server");
        thread.setDaemon(true);
        thread.start();
    }

    private void serve(Socket client) {
        try (Socket socket = client) {
            if (down) {
                return;
            }
            InputStream in = new BufferedInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            String target = line(in).split(" ")[1];
            Map<String, String> headers = new HashMap<>();
            for (String header = line(in); !header.isEmpty(); header = line(in)) {
                headers.put(header.substring(0, header.indexOf(':')).trim().toLowerCase(Locale.ROOT), header.substring(header.indexOf(':') + 1).trim());
            }
            // The body is read only by Content-Length, so a request sent with Transfer-Encoding:
            // chunked, which HTTP/1.1 servers must accept, reaches its handler with an empty body.
            String rawBody = new String(in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0"))), UTF_8);
            int query = target.indexOf('?');
            String path = (query < 0 ? target : target.substring(0, query)).replaceAll("/+", "/").replaceFirst("^/chatserver(?=/|$)", "");
            Map<String, String> params = new HashMap<>();
            if (query >= 0) {
                decode(target.substring(query + 1), params);
            }
            if (headers.getOrDefault("content-type", "").startsWith("application/x-www-form-urlencoded")) {
                decode(rawBody, params);
            }
            String tail = path.substring(path.lastIndexOf('/') + 1);
            String wildcard = path.substring(0, path.lastIndexOf('/') + 1) + "*";
            if ("websocket".equalsIgnoreCase(headers.get("upgrade")) && sockets.containsKey(wildcard)) {
                websocket(sockets.get(wildcard), tail, headers.get("sec-websocket-key"), in, out);
                return;
            }
            if (path.startsWith("/img/")) {
                reply(out, "image/png", png(tail));
                return;
            }
            Handler handler = routes.get(path);
            if (handler == null && (handler = routes.get(wildcard)) != null) {
                params.put("*", tail);
            }
            String json;
            try {
                // Unknown routes and handler errors still go out with HTTP status 200, because
                // reply() always writes 200 OK, so the 404 or 500 shows only in the JSON code
                // field.
                json = handler == null ? fail(404, "not found") : handler.handle(params, rawBody);
            } catch (Exception e) {
                json = fail(500, String.valueOf(e));
            }
            reply(out, "application/json; charset=utf-8", json.getBytes(UTF_8));
        } catch (Exception ignored) {
        }
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b >= 0 && b != '\n'; b = in.read()) {
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString(UTF_8);
    }

    private static void decode(String form, Map<String, String> params) {
        for (String pair : form.split("&")) {
            int equals = pair.indexOf('=');
            if (!pair.isEmpty()) {
                params.put(URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), UTF_8), equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), UTF_8));
            }
        }
    }

    private static void reply(OutputStream out, String type, byte[] body) throws IOException {
        ByteArrayOutputStream response = new ByteArrayOutputStream();
        response.write(("HTTP/1.1 200 OK\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length + "\r\nETag: \"" + Integer.toHexString(Arrays.hashCode(body)) + "\"\r\nConnection: close\r\n\r\n").getBytes(UTF_8));
        response.write(body);
        out.write(response.toByteArray());
        out.flush();
    }

    private static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[64 * 64];
        Arrays.fill(pixels, name.hashCode() | 0x404040);
        image.setRGB(0, 0, 64, 64, pixels, 0, 64);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }

    private void websocket(SocketHandler handler, String userid, String key, InputStream in, OutputStream out) throws Exception {
        // The handshake checks neither Sec-WebSocket-Version nor whether Sec-WebSocket-Key is
        // present, both of which RFC 6455 requires; with no key, the accept value is computed from
        // the text null and a 101 still goes out.
        String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(UTF_8)));
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(UTF_8));
        out.flush();
        openSockets.computeIfAbsent(userid, id -> new CopyOnWriteArrayList<>()).add(out);
        try {
            ByteArrayOutputStream message = new ByteArrayOutputStream();
            for (int first = in.read(), second = in.read(); first >= 0 && second >= 0; first = in.read(), second = in.read()) {
                long length = second & 127;
                if (length == 126) {
                    length = (in.read() << 8) | in.read();
                } else if (length == 127) {
                    length = new DataInputStream(in).readLong();
                }
                byte[] mask = (second & 128) != 0 ? in.readNBytes(4) : new byte[4];
                byte[] payload = in.readNBytes((int) length);
                for (int i = 0; i < payload.length; i++) {
                    payload[i] ^= mask[i % 4];
                }
                int opcode = first & 15;
                if (opcode == 8) {
                    frame(out, 8, payload);
                    return;
                } else if (opcode == 9) {
                    frame(out, 10, payload);
                } else if (opcode <= 2) {
                    message.write(payload);
                    if ((first & 128) != 0) {
                        String reply = handler.onText(userid, message.toString(UTF_8));
                        message.reset();
                        if (reply != null) {
                            frame(out, 1, reply.getBytes(UTF_8));
                        }
                    }
                }
            }
        } finally {
            openSockets.get(userid).remove(out);
        }
    }

    private static void frame(OutputStream out, int opcode, byte[] payload) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(128 | opcode);
        if (payload.length < 126) {
            frame.write(payload.length);
        } else if (payload.length < 65536) {
            frame.write(126);
            frame.write(payload.length >> 8);
            frame.write(payload.length & 255);
        } else {
            frame.write(127);
            frame.write(ByteBuffer.allocate(8).putLong(payload.length).array());
        }
        frame.write(payload);
        synchronized (out) {
            out.write(frame.toByteArray());
            out.flush();
        }
    }
}
