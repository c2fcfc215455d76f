package hzy.app.networklibrary.basbean;

/** A private chat message as the send answer returns it (no field of it is read). */
public class ChatInfoBean extends BaseDataBean {
}
