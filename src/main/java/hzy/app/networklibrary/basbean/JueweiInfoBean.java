package hzy.app.networklibrary.basbean;

/** A title of nobility: its icon and name. */
public class JueweiInfoBean extends BaseDataBean {
    public String currentIcoUrl;
    public String currentName;

    public String getCurrentIcoUrl() { return currentIcoUrl; }
    public void setCurrentIcoUrl(String currentIcoUrl) { this.currentIcoUrl = currentIcoUrl; }
    public String getCurrentName() { return currentName; }
    public void setCurrentName(String currentName) { this.currentName = currentName; }
}
