package hzy.app.networklibrary.basbean;

/** The login answer: session token and what the account still has to set up. */
public class LoginInfoBean extends BaseDataBean {
    public String token;
    public int isPerfectInfo;
    public int isSetPassword;
    public int isBindingPhone;

    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public int getIsPerfectInfo() { return isPerfectInfo; }
    public void setIsPerfectInfo(int isPerfectInfo) { this.isPerfectInfo = isPerfectInfo; }
    public int getIsSetPassword() { return isSetPassword; }
    public void setIsSetPassword(int isSetPassword) { this.isSetPassword = isSetPassword; }
    public int getIsBindingPhone() { return isBindingPhone; }
    public void setIsBindingPhone(int isBindingPhone) { this.isBindingPhone = isBindingPhone; }
}
