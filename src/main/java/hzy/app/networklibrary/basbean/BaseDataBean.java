package hzy.app.networklibrary.basbean;

import java.io.Serializable;

/** Base of the beans: the selected state a list item shows, and Serializable for Intents and Bundles. */
public class BaseDataBean implements Serializable {
    public boolean isSelectBase;

    public boolean isSelectBase() { return isSelectBase; }
    public void setSelectBase(boolean isSelectBase) { this.isSelectBase = isSelectBase; }
}
