package hzy.app.networklibrary.basbean;

/** Unread counts of the message lists. */
public class NotifyListInfoBean extends BaseDataBean {
    public int chatUnreadCount;
}
