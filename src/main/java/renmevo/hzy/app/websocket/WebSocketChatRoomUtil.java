package renmevo.hzy.app.websocket;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

import hzy.app.networklibrary.base.App;
import hzy.app.networklibrary.base.HttpClient;
import hzy.app.networklibrary.util.LogUtil;
import hzy.app.networklibrary.util.PreferenceUtilKt;

/** The chat-room WebSocket: one connection to one room; every text message is posted as a {@link WebSocketChatRoomEvent}. */
public class WebSocketChatRoomUtil {

    private static WebSocketChatRoomUtil instance;

    public WebSocketClient client;
    /** The user the connection was opened for. */
    public int lastUserId;
    private String lastZhiboId;

    public static synchronized WebSocketChatRoomUtil getInstance() {
        if (instance == null) {
            instance = new WebSocketChatRoomUtil();
        }
        return instance;
    }

    /** The room of the open connection, null when closed. */
    public String getLastZhiboId() {
        return lastZhiboId;
    }

    public void startWebSocket(String roomId) {
        closeConnect();
        lastZhiboId = roomId;
        lastUserId = PreferenceUtilKt.getUserId(App.Companion.instance());
        client = new WebSocketClient(URI.create(HttpClient.INSTANCE.getWebSocketChatRoomUrl(roomId))) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                LogUtil.INSTANCE.show("WebSocket连接成功 房间:" + roomId, "WebSocketChatRoomUtil");
            }

            @Override
            public void onMessage(String message) {
                EventBus.getDefault().post(new WebSocketChatRoomEvent(message));
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                LogUtil.INSTANCE.show("WebSocket关闭 code:" + code + " reason:" + reason, "WebSocketChatRoomUtil");
            }

            @Override
            public void onError(Exception ex) {
                LogUtil.INSTANCE.show("WebSocket错误:" + ex, "WebSocketChatRoomUtil");
            }
        };
        client.connect();
    }

    public void closeConnect() {
        if (client != null) {
            client.close();
            client = null;
        }
        lastZhiboId = null;
    }
}
