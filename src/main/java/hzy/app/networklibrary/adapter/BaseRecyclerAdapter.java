/*
 * Creates every row by inflating layoutId and wrapping it through getViewHolder, which a subclass
 * may override to return its own holder type. On each bind it first attaches the click listeners,
 * then calls initView(View, int), then initView(ViewHolder, int). The list is stored without
 * copying, so changes to the caller's list appear after the usual notify calls.
 */
package hzy.app.networklibrary.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a list, one layout for every item; subclasses fill items through whichever hook
 * fits them ({@code getViewHolder}, {@code initView}) and callers listen to clicks.
 */
public class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int layoutId;
    private final List<T> data;
    private OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(int layoutId, List<T> data) {
        this.layoutId = layoutId;
        this.data = data;
    }

    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new RecyclerHolder(view);
    }

    public void initView(View view, int position) {
    }

    public void initView(RecyclerView.ViewHolder holder, int position) {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so the row takes its layout params from the parent while
        // RecyclerView adds it itself.
        return getViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The listener is checked at bind time, so rows bound before setOnItemClickListener get no
        // click handlers until they are bound again.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                // The position is read when the click happens, not captured from the bind, because
                // rows can move after binding. getAdapterPosition gives -1 (NO_POSITION) for a row
                // whose removal is still pending.
                int realPosition = getRealPosition(holder);
                onItemClickListener.onItemClick(v, realPosition);
                // One tap fires both callbacks, onItemClick first.
                onItemClickListener.onItemClickListener(realPosition, holder);
            });
            holder.itemView.setOnLongClickListener(v -> {
                onItemClickListener.onItemLongClickListener(getRealPosition(holder), holder);
                // Returning true consumes the long press, so a plain click does not fire as well.
                return true;
            });
        }
        initView(holder.itemView, position);
        initView(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return data == null ? 0 : data.size();
    }

    public int getRealPosition(RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** Item clicks; each caller overrides the methods it needs. */
    public interface OnItemClickListener {
        default void onItemClick(View view, int position) {
        }

        default void onItemClickListener(int position, RecyclerView.ViewHolder holder) {
        }

        default void onItemLongClickListener(int position, RecyclerView.ViewHolder holder) {
        }
    }

    /** The default item holder. */
    public static class RecyclerHolder extends RecyclerView.ViewHolder {
        public RecyclerHolder(View itemView) {
            super(itemView);
        }
    }
}
