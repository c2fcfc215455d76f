package hzy.app.networklibrary.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's fragments: inflates {@link #getLayoutId()} into {@link #mView}, builds it once with
 * {@link #initRootLayout()}, and registers with EventBus when the fragment has {@code @Subscribe} methods.
 */
public abstract class BaseFragment extends Fragment implements BaseView {

    public View mView;
    public BaseActivity mContext;
    private boolean isInitView;
    private boolean isInitRoot;

    public abstract int getLayoutId();

    public abstract void initView(View mView);

    public abstract void initData();

    @Override
    public View getEmptyLayout() {
        return null;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = (BaseActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (BaseActivity.hasSubscribe(this, BaseFragment.class) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(getLayoutId(), container, false);
        isInitView = true;
        return mView;
    }

    /** Builds the view and loads the data, once per created view. */
    public void initRootLayout() {
        if (isInitRoot) {
            return;
        }
        isInitRoot = true;
        initView(mView);
        initData();
    }

    public boolean isInitRoot() {
        return isInitRoot;
    }

    public boolean isInitView() {
        return isInitView;
    }

    public boolean isUserVisible() {
        return getUserVisibleHint();
    }

    public boolean isAttach() {
        return isAdded();
    }

    public void setPageNum(int pageNum) {
    }

    /** Hook for a refresh asked for from outside the page (its bottom bar); nothing to do here. */
    public void clickBottomRefresh() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInitView = false;
        isInitRoot = false;
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
