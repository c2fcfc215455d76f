package renmevo.hzy.app.websocket;

import org.java_websocket.client.WebSocketClient;

import hzy.app.networklibrary.base.App;
import hzy.app.networklibrary.base.HttpClient;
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
        client = WebSocketUtil.connect(HttpClient.INSTANCE.getWebSocketChatRoomUrl(roomId), "WebSocketChatRoomUtil",
                WebSocketChatRoomEvent::new);
    }

    public void closeConnect() {
        if (client != null) {
            client.close();
            client = null;
        }
        lastZhiboId = null;
    }
}
