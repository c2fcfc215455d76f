package hzy.app.networklibrary.base;

import rx.Subscriber;

/**
 * Receives one backend answer: {@link #next} for code 200, else {@link #error} with {@link #code} set
 * (-1 for a network error). When loading is shown for the request, hides the activity's loading dialog first.
 */
public abstract class HttpObserver<T> extends Subscriber<BaseResponse<T>> {

    public int code;
    private final BaseActivity mContext;
    private final boolean isShowLoading;

    public HttpObserver(BaseActivity mContext) {
        this(mContext, true);
    }

    public HttpObserver(BaseActivity mContext, boolean isShowLoading) {
        this.mContext = mContext;
        this.isShowLoading = isShowLoading;
    }

    public abstract void next(BaseResponse<T> t);

    public abstract void error(String errorInfo);

    @Override
    public void onNext(BaseResponse<T> t) {
        hideLoading();
        code = t.code;
        if (t.code == BaseResponse.CODE_SUCCESS) {
            next(t);
        } else {
            error(t.msg == null ? "" : t.msg);
        }
    }

    @Override
    public void onError(Throwable e) {
        hideLoading();
        code = -1;
        error(e.getMessage() == null ? e.toString() : e.getMessage());
    }

    @Override
    public void onCompleted() {
    }

    private void hideLoading() {
        if (isShowLoading) {
            mContext.showDialogLoading(false);
        }
    }
}
