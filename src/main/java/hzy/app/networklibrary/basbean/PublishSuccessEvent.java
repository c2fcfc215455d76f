package hzy.app.networklibrary.basbean;

/** EventBus event: something was published. */
public class PublishSuccessEvent {
}
