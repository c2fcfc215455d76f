package hzy.app.networklibrary.basbean;

/** A voice signature as stored in PersonInfoBean.voiceSignature: its url and length in seconds. */
public class UpdateInfoBean extends BaseDataBean {
    public String voiceSignature;
    public int voiceSignatureDuration;

    public String getVoiceSignature() { return voiceSignature; }
    public void setVoiceSignature(String voiceSignature) { this.voiceSignature = voiceSignature; }
    public int getVoiceSignatureDuration() { return voiceSignatureDuration; }
    public void setVoiceSignatureDuration(int voiceSignatureDuration) { this.voiceSignatureDuration = voiceSignatureDuration; }
}
