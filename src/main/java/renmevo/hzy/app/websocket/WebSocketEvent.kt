package renmevo.hzy.app.websocket

/** A text message of the private-letter WebSocket (JSON of BaseResponse<JPushBean>). */
class WebSocketEvent(val message: String?)
