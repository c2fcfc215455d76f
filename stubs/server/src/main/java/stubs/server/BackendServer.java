// Stand-in for the app's backend server, which cannot be had: the HTTP and WebSocket server in front of Backend.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import fi.iki.elonen.NanoWSD;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.IntPredicate;

/**
 * The REST API of API.kt and the WebSocket paths
 * /privateLetterWebSocket/&lt;userId&gt; and /chatRoomWebSocket/&lt;roomId&gt;/&lt;userId&gt;, all on one port.
 */
public class BackendServer extends NanoWSD implements Backend.Pusher {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private volatile Backend backend;
    private final List<Socket> sockets = new CopyOnWriteArrayList<>();

    private BackendServer(String host, int port, Backend backend) {
        super(host, port);
        this.backend = backend;
        backend.pusher = this;
    }

    /** Starts a server on host:port (0 = a free port) with the state read from a seed file. */
    public static BackendServer start(String host, int port, File seed) throws IOException {
        try (InputStream in = new FileInputStream(seed)) {
            return start(host, port, in);
        }
    }

    public static BackendServer start(String host, int port, InputStream seed) throws IOException {
        BackendServer server = new BackendServer(host, port, new Backend(Seed.read(seed)));
        server.start(0, true);
        return server;
    }

    /** "host:port", the value of the app's hzy.server setting. */
    public String getAddress() { return getHostname() + ":" + getListeningPort(); }

    public Backend getBackend() { return backend; }

    /** Starts over from a seed: the state as at start (the app's tests call it between tests). */
    public void reset(File seed) throws IOException {
        try (InputStream in = new FileInputStream(seed)) {
            Backend fresh = new Backend(Seed.read(in));
            fresh.pusher = this;
            backend = fresh;
        }
    }

    @Override
    protected Response serveHttp(IHTTPSession session) {
        Map<String, String> args = new HashMap<>();
        session.getParameters().forEach((k, v) -> args.put(k, v.isEmpty() ? "" : v.get(0)));
        try {
            String length = session.getHeaders().get("content-length");
            if (length != null && Integer.parseInt(length) > 0) {
                byte[] body = new byte[Integer.parseInt(length)];
                new DataInputStream(session.getInputStream()).readFully(body);
                JsonElement json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : ((JsonObject) json).entrySet()) {
                        JsonElement v = e.getValue();
                        args.put(e.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            return json(Response.Status.BAD_REQUEST, Backend.m("code", 400, "msg", "请求格式错误"));
        }
        String path = session.getUri().replaceFirst("^/+", "");
        Backend.Reply reply = backend.handle(path, session.getHeaders().get("friendship_token"), args);
        if (reply == null) return json(Response.Status.NOT_FOUND, Backend.m("code", 404, "msg", "没有这个接口：" + path));
        return json(Response.Status.OK, Backend.m("code", reply.code(), "msg", reply.msg(), "data", reply.data()));
    }

    private static Response json(Response.Status status, Object body) {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        return newFixedLengthResponse(status, "application/json; charset=utf-8", new ByteArrayInputStream(bytes), bytes.length);
    }

    @Override
    protected WebSocket openWebSocket(IHTTPSession handshake) {
        return new Socket(handshake);
    }

    @Override
    public void toRoom(int roomId, IntPredicate who, Object bean) {
        send(bean, s -> s.path.length == 3 && s.path[0].equals("chatRoomWebSocket")
                && s.path[1].equals(String.valueOf(roomId)) && who.test(s.userId()));
    }

    @Override
    public void toUser(int userId, Object bean) {
        send(bean, s -> s.path.length == 2 && s.path[0].equals("privateLetterWebSocket") && s.userId() == userId);
    }

    private void send(Object bean, java.util.function.Predicate<Socket> to) {
        String text = GSON.toJson(Backend.m("code", 200, "msg", "", "data", bean));
        for (Socket s : sockets) {
            if (!to.test(s)) continue;
            try {
                s.send(text);
            } catch (IOException e) {
                sockets.remove(s);
            }
        }
    }

    /** One open WebSocket; path is its URL path split at '/'. */
    private class Socket extends WebSocket {
        final String[] path;

        Socket(IHTTPSession handshake) {
            super(handshake);
            path = handshake.getUri().replaceFirst("^/+", "").split("/");
        }

        int userId() {
            try {
                return Integer.parseInt(path[path.length - 1]);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        @Override
        protected void onOpen() { sockets.add(this); }

        @Override
        protected void onClose(WebSocketFrame.CloseCode code, String reason, boolean initiatedByRemote) { sockets.remove(this); }

        @Override
        protected void onMessage(WebSocketFrame message) {}

        @Override
        protected void onPong(WebSocketFrame pong) {}

        @Override
        protected void onException(IOException exception) { sockets.remove(this); }
    }

    /** Runs the server: --host (default 127.0.0.1), --port (default 6002), --seed FILE; or backend.host/.port/.seed properties. */
    public static void main(String[] args) throws Exception {
        String host = System.getProperty("backend.host", "127.0.0.1");
        int port = Integer.getInteger("backend.port", 6002);
        String seed = System.getProperty("backend.seed", "seed.json");
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--host" -> host = args[i + 1];
                case "--port" -> port = Integer.parseInt(args[i + 1]);
                case "--seed" -> seed = args[i + 1];
                default -> throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        BackendServer server = start(host, port, new File(seed));
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("backend stand-in on http://" + server.getAddress() + "/ and ws://" + server.getAddress()
                + "/ (seed " + seed + "); run the app with -Dhzy.server=" + server.getAddress());
        Thread.currentThread().join();
    }
}
