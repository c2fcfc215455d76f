package hzy.app.networklibrary.basbean;

/** EventBus event: a payment went through. */
public class PaySuccessEvent {
}
