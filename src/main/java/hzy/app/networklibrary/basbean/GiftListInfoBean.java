package hzy.app.networklibrary.basbean;

import java.util.List;

/** The gift list with the caller's coin balance. */
public class GiftListInfoBean extends BaseDataBean {
    public List<GiftListBean> list;
    public double gold;

    /** A gift; a box gift names the gift it opened in openGift. */
    public static class GiftListBean extends BaseDataBean {
        public int id;
        public String name;
        public String url;
        public String gifUrl;
        public double price;
        public int num;
        public GiftListBean openGift;
    }
}
