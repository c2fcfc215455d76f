package hzy.app.networklibrary.base;

/**
 * The shape of every answer of the backend and of every WebSocket push:
 * {@code code} {@link #CODE_SUCCESS} with {@code data}, or another code with {@code msg}.
 */
public class BaseResponse<T> {
    public static final int CODE_SUCCESS = 200;
    /** Not enough coins for a gift or a red packet. */
    public static final int CODE_GOLD_NOT_ENOUGH = 402;

    public int code;
    public String msg;
    public T data;
}
