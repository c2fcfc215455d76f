package hzy.app.networklibrary.base;

import androidx.fragment.app.DialogFragment;

import hzy.app.networklibrary.basbean.BaseDataBean;
import hzy.app.networklibrary.basbean.PersonInfoBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Base of the app's dialogs: carries the {@link OnDismissListener} its caller sets and tells it when the dialog is destroyed.
 */
public class BaseDialogFragment extends DialogFragment {

    public OnDismissListener mOnDismissListener;

    public void setMOnDismissListener(OnDismissListener mOnDismissListener) {
        this.mOnDismissListener = mOnDismissListener;
    }

    /** Runs the function when the dialog is destroyed. */
    public void setMOnDismissListener(Function0<Unit> listener) {
        this.mOnDismissListener = new OnDismissListener() {
            @Override
            public void onDestroy() {
                listener.invoke();
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mOnDismissListener != null) {
            mOnDismissListener.onDestroy();
        }
    }

    /** What a dialog reports back; each dialog calls the methods that fit it, each caller overrides those it needs. */
    public interface OnDismissListener {
        default void onConfirmClick() {
        }

        default void onConfirmClick(String content) {
        }

        default void onConfirmClick(BaseDataBean info) {
        }

        default void onConfirmClick(int type, BaseDataBean info) {
        }

        default void onConfirmClick(int type) {
        }

        default void onConfirmClick(int objectId, int replyId, String content, String ateId, int objectType, PersonInfoBean ateUserInfo) {
        }

        default void onDismissListener(boolean isClickCancel) {
        }

        default void onDismissClick() {
        }

        default void onDestroy() {
        }
    }
}
