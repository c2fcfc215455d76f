package renmevo.hzy.app.websocket

/** A text message of the chat-room WebSocket (JSON of BaseResponse<JPushBean>). */
class WebSocketChatRoomEvent(val message: String?)
