package hzy.app.networklibrary.basbean;

/** The login answer: session token and what the account still has to set up. */
public class LoginInfoBean extends BaseDataBean {
    public String token;
    public int isPerfectInfo;
    public int isSetPassword;
    public int isBindingPhone;
}
