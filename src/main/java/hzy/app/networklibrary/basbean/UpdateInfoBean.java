package hzy.app.networklibrary.basbean;

/** A voice signature as stored in PersonInfoBean.voiceSignature: its url and length in seconds. */
public class UpdateInfoBean extends BaseDataBean {
    public String voiceSignature;
    public int voiceSignatureDuration;
}
