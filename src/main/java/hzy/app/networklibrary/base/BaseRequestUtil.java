package hzy.app.networklibrary.base;

import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Sends API requests with their answers delivered on the main thread, and the common end-of-request handling
 * (loading, refresh, empty and error states).
 */
public class BaseRequestUtil {

    /** What the last argument of {@code nextInfoCommon}/{@code errorInfoCommon} means: the page's own load. */
    public static final int TYPE_PAGE = 0;
    /** An action started by the user: its error is shown as a toast instead of on the page. */
    public static final int TYPE_ACTION = 1;

    public static API httpApi = HttpClient.INSTANCE.create();

    public static API getHttpApi() {
        return httpApi;
    }

    public static <T> void requestApiEntity(Observable<BaseResponse<T>> observable, BaseActivity mContext, BaseView baseView, HttpObserver<T> observer) {
        requestApiEntity(observable, mContext, baseView, observer, true);
    }

    public static <T> void requestApiEntity(Observable<BaseResponse<T>> observable, BaseActivity mContext, BaseView baseView, HttpObserver<T> observer, boolean showLoading) {
        if (showLoading) {
            mContext.showDialogLoading(true);
        }
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public static void requestApiString(Observable<BaseResponse<String>> observable, BaseActivity mContext, BaseView baseView, HttpObserver<String> observer) {
        requestApiEntity(observable, mContext, baseView, observer, true);
    }

    public static void requestApiAny(Observable<BaseResponse<Object>> observable, BaseActivity mContext, BaseView baseView, HttpObserver<Object> observer) {
        requestApiEntity(observable, mContext, baseView, observer, true);
    }

    public static void requestApiInt(Observable<BaseResponse<Integer>> observable, BaseActivity mContext, BaseView baseView, HttpObserver<Integer> observer) {
        requestApiEntity(observable, mContext, baseView, observer, true);
    }

    public static void nextInfoCommon(BaseActivity mContext, BaseView baseView, SmartRefreshLayout srl) {
        nextInfoCommon(mContext, baseView, srl, TYPE_PAGE);
    }

    /** After a successful answer: hides the loading dialog and the page's empty state, ends a pull-to-refresh. */
    public static void nextInfoCommon(BaseActivity mContext, BaseView baseView, SmartRefreshLayout srl, int type) {
        mContext.showDialogLoading(false);
        if (srl != null) {
            srl.finishRefresh();
        }
        baseView.showEmptyContent();
    }

    public static void errorInfoCommon(BaseActivity mContext, BaseView baseView, String errorInfo, SmartRefreshLayout srl) {
        errorInfoCommon(mContext, baseView, errorInfo, srl, TYPE_PAGE);
    }

    /** After a failed request: as {@link #nextInfoCommon}, then the error on the page ({@link #TYPE_PAGE}) or as a toast. */
    public static void errorInfoCommon(BaseActivity mContext, BaseView baseView, String errorInfo, SmartRefreshLayout srl, int type) {
        mContext.showDialogLoading(false);
        if (srl != null) {
            srl.finishRefresh();
        }
        if (type == TYPE_PAGE) {
            baseView.showEmptyError(errorInfo);
        } else {
            baseView.showEmptyContent();
            Toast.makeText(mContext, errorInfo, Toast.LENGTH_SHORT).show();
        }
    }
}
