package hzy.app.networklibrary.basbean;

/** EventBus event: my user info was loaded again. */
public class RefreshUserInfoEvent {
}
