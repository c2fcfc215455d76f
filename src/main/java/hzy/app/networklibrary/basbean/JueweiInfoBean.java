package hzy.app.networklibrary.basbean;

/** A title of nobility: its icon and name. */
public class JueweiInfoBean extends BaseDataBean {
    public String currentIcoUrl;
    public String currentName;
}
