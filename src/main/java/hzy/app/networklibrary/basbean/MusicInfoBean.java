package hzy.app.networklibrary.basbean;

/** A piece of background music of a chat room. */
public class MusicInfoBean extends BaseDataBean {
    public int id;
    public String name;
    public String url;
    public boolean loading;
    public int isClickPause;

    public boolean isLoading() { return loading; }
    public void setLoading(boolean loading) { this.loading = loading; }
}
