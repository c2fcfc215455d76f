package hzy.app.networklibrary.basbean;

/** A piece of background music of a chat room. */
public class MusicInfoBean extends BaseDataBean {
    public int id;
    public String name;
    public String url;
    public boolean loading;
    public int isClickPause;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public boolean isLoading() { return loading; }
    public void setLoading(boolean loading) { this.loading = loading; }
    public int getIsClickPause() { return isClickPause; }
    public void setIsClickPause(int isClickPause) { this.isClickPause = isClickPause; }
}
