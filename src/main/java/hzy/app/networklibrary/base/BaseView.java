package hzy.app.networklibrary.base;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A screen that requests data: its empty layout shows a loading or an error state in place of its content.
 */
public interface BaseView {

    /** The layout whose children the loading and error states replace; null when the screen has none. */
    View getEmptyLayout();

    /** Called by a tap on the error state. */
    default void retry() {
    }

    default void showEmptyLoading() {
        View layout = getEmptyLayout();
        if (layout instanceof ViewGroup) {
            EmptyState.show((ViewGroup) layout, new ProgressBar(layout.getContext()), null);
        }
    }

    default void showEmptyContent() {
        View layout = getEmptyLayout();
        if (layout instanceof ViewGroup) {
            EmptyState.show((ViewGroup) layout, null, null);
        }
    }

    default void showEmptyError(String errorInfo) {
        View layout = getEmptyLayout();
        if (layout instanceof ViewGroup) {
            TextView text = new TextView(layout.getContext());
            text.setGravity(Gravity.CENTER);
            text.setText(errorInfo == null || errorInfo.isEmpty() ? "加载失败，点击重试" : errorInfo + "\n点击重试");
            EmptyState.show((ViewGroup) layout, text, v -> retry());
        }
    }
}

/** The children of an empty layout hidden while a state shows; kept as the tag of the state view. */
final class EmptyState extends ArrayList<View> {

    /** Shows content centred in place of the layout's children, or brings the children back when content is null. */
    static void show(ViewGroup layout, View content, View.OnClickListener click) {
        EmptyState hidden = null;
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i).getTag() instanceof EmptyState) {
                hidden = (EmptyState) layout.getChildAt(i).getTag();
                layout.removeViewAt(i);
                break;
            }
        }
        if (content == null) {
            if (hidden != null) {
                for (View child : hidden) {
                    child.setVisibility(View.VISIBLE);
                }
            }
            return;
        }
        if (hidden == null) {
            hidden = new EmptyState();
            for (int i = 0; i < layout.getChildCount(); i++) {
                View child = layout.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE) {
                    hidden.add(child);
                    child.setVisibility(View.GONE);
                }
            }
        }
        FrameLayout state = new FrameLayout(layout.getContext());
        state.setTag(hidden);
        state.setOnClickListener(click);
        state.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        layout.addView(state, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
