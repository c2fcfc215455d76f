package hzy.app.networklibrary.basbean;

/** EventBus event: the user's profile was changed. */
public class UpdateUserInfoEvent {
}
