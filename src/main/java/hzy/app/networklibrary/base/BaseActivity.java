package hzy.app.networklibrary.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import hzy.app.networklibrary.util.AppManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * Base of the app's activities: sets {@link #getLayoutId()} as content, calls {@link #initView()}, shows the
 * loading dialog, keeps itself in {@link AppManager} while it lives, and registers with EventBus when the
 * activity has {@code @Subscribe} methods.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView {

    public BaseActivity mContext = this;
    private Dialog loadingDialog;

    public abstract int getLayoutId();

    public void initView() {
    }

    @Override
    public View getEmptyLayout() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.INSTANCE.addActivity(this);
        if (hasSubscribe(this, BaseActivity.class) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setContentView(getLayoutId());
        initView();
    }

    public void showDialogLoading(boolean isShow) {
        if (isShow) {
            if (loadingDialog == null) {
                loadingDialog = new Dialog(this);
                loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                loadingDialog.setContentView(new ProgressBar(this));
                loadingDialog.setCanceledOnTouchOutside(false);
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } else if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        showDialogLoading(false);
        AppManager.INSTANCE.removeActivity(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /** Whether the object's class, below {@code base}, declares an EventBus {@code @Subscribe} method. */
    static boolean hasSubscribe(Object o, Class<?> base) {
        for (Class<?> c = o.getClass(); c != base && c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
