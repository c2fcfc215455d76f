package renmevo.hzy.app.websocket;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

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
        client = new WebSocketClient(URI.create(HttpClient.INSTANCE.getWebSocketUrl())) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                LogUtil.INSTANCE.show("WebSocket连接成功", "WebSocketUtil");
            }

            @Override
            public void onMessage(String message) {
                EventBus.getDefault().post(new WebSocketEvent(message));
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                LogUtil.INSTANCE.show("WebSocket关闭 code:" + code + " reason:" + reason, "WebSocketUtil");
            }

            @Override
            public void onError(Exception ex) {
                LogUtil.INSTANCE.show("WebSocket错误:" + ex, "WebSocketUtil");
            }
        };
        client.connect();
    }

    public void close() {
        if (client != null) {
            client.close();
            client = null;
        }
    }
}
