package renmevo.hzy.app.websocket;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.util.function.Function;

import hzy.app.networklibrary.base.App;
import hzy.app.networklibrary.base.HttpClient;
import hzy.app.networklibrary.util.LogUtil;
import hzy.app.networklibrary.util.PreferenceUtilKt;

/** The private-letter WebSocket of the signed-in user; every text message is posted as a {@link WebSocketEvent}. */
public class WebSocketUtil {

    private static WebSocketUtil instance;

    public WebSocketClient client;
    /** The user the connection was opened for. */
    public int lastUserId;

    public static synchronized WebSocketUtil getInstance() {
        if (instance == null) {
            instance = new WebSocketUtil();
        }
        return instance;
    }

    /** Connects for the signed-in user; an open connection of the same user is kept, none is made when signed out. */
    public void start() {
        int userId = PreferenceUtilKt.getUserId(App.Companion.instance());
        if (userId == 0 || !PreferenceUtilKt.isLoginOnly(App.Companion.instance())) {
            close();
            return;
        }
        if (client != null && !client.isClosed() && lastUserId == userId) {
            return;
        }
        close();
        lastUserId = userId;
        client = connect(HttpClient.INSTANCE.getWebSocketUrl(), "WebSocketUtil", WebSocketEvent::new);
    }

    /** Opens a connection to url that posts every text message on EventBus as the event toEvent makes of it. */
    static WebSocketClient connect(String url, String tag, Function<String, Object> toEvent) {
        WebSocketClient client = new WebSocketClient(URI.create(url)) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                LogUtil.INSTANCE.show("WebSocket连接成功 " + url, tag);
            }

            @Override
            public void onMessage(String message) {
                EventBus.getDefault().post(toEvent.apply(message));
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                LogUtil.INSTANCE.show("WebSocket关闭 code:" + code + " reason:" + reason, tag);
            }

            @Override
            public void onError(Exception ex) {
                LogUtil.INSTANCE.show("WebSocket错误:" + ex, tag);
            }
        };
        client.connect();
        return client;
    }

    public void close() {
        if (client != null) {
            client.close();
            client = null;
        }
    }
}
