package hzy.app.networklibrary.basbean;

/** A general item: an image (banner, photo, background), the invite settings or a red packet. */
public class KindInfoBean extends BaseDataBean {
    public int id;
    public String name;
    public String headIcon;
    public String title;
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

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getHeadIcon() { return headIcon; }
    public void setHeadIcon(String headIcon) { this.headIcon = headIcon; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public double getInviteTopupScale() { return inviteTopupScale; }
    public void setInviteTopupScale(double inviteTopupScale) { this.inviteTopupScale = inviteTopupScale; }
    public double getInviteGiveGiftScale() { return inviteGiveGiftScale; }
    public void setInviteGiveGiftScale(double inviteGiveGiftScale) { this.inviteGiveGiftScale = inviteGiveGiftScale; }
    public double getInviteGold() { return inviteGold; }
    public void setInviteGold(double inviteGold) { this.inviteGold = inviteGold; }
    public String getShareUrl() { return shareUrl; }
    public void setShareUrl(String shareUrl) { this.shareUrl = shareUrl; }
    public String getRecodeCode() { return recodeCode; }
    public void setRecodeCode(String recodeCode) { this.recodeCode = recodeCode; }
    public int getIsDrawDown() { return isDrawDown; }
    public void setIsDrawDown(int isDrawDown) { this.isDrawDown = isDrawDown; }
    public int getIsCanDrawDown() { return isCanDrawDown; }
    public void setIsCanDrawDown(int isCanDrawDown) { this.isCanDrawDown = isCanDrawDown; }
    public int getSumCount() { return sumCount; }
    public void setSumCount(int sumCount) { this.sumCount = sumCount; }
    public int getResidueCount() { return residueCount; }
    public void setResidueCount(int residueCount) { this.residueCount = residueCount; }
    public double getSumPrice() { return sumPrice; }
    public void setSumPrice(double sumPrice) { this.sumPrice = sumPrice; }
    public double getResiduePrice() { return residuePrice; }
    public void setResiduePrice(double residuePrice) { this.residuePrice = residuePrice; }
    public double getDrawDownPrice() { return drawDownPrice; }
    public void setDrawDownPrice(double drawDownPrice) { this.drawDownPrice = drawDownPrice; }
}
