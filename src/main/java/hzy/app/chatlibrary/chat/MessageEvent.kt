package hzy.app.chatlibrary.chat

/** EventBus event: a private chat message was sent. */
class MessageEvent
