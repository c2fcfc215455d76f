package hzy.app.networklibrary.basbean;

/** A general item: an image (banner, photo, background), the invite settings or a red packet. */
public class KindInfoBean extends BaseDataBean {
    public String name;
    public String headIcon;
    public String url;
    public double inviteTopupScale;
    public double inviteGiveGiftScale;
    public double inviteGold;
    public String shareUrl;
    public String recodeCode;
    public int isDrawDown;
    public int isCanDrawDown;
    public int sumCount;
    public int residueCount;
    public double sumPrice;
    public double residuePrice;
    public double drawDownPrice;
}
