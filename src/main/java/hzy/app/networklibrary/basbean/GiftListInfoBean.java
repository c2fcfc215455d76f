package hzy.app.networklibrary.basbean;

import java.util.List;

/** The gift list with the caller's coin balance. */
public class GiftListInfoBean extends BaseDataBean {
    public List<GiftListBean> list;
    public double gold;

    public List<GiftListBean> getList() { return list; }
    public void setList(List<GiftListBean> list) { this.list = list; }
    public double getGold() { return gold; }
    public void setGold(double gold) { this.gold = gold; }

    /** A gift; a box gift (isBox 1) names the gift it opened in openGift. */
    public static class GiftListBean extends BaseDataBean {
        public int id;
        public String name;
        public String url;
        public String gifUrl;
        public double price;
        public int num;
        public int isBox;
        public GiftListBean openGift;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
        public String getGifUrl() { return gifUrl; }
        public void setGifUrl(String gifUrl) { this.gifUrl = gifUrl; }
        public double getPrice() { return price; }
        public void setPrice(double price) { this.price = price; }
        public int getNum() { return num; }
        public void setNum(int num) { this.num = num; }
        public int getIsBox() { return isBox; }
        public void setIsBox(int isBox) { this.isBox = isBox; }
        public GiftListBean getOpenGift() { return openGift; }
        public void setOpenGift(GiftListBean openGift) { this.openGift = openGift; }
    }
}
