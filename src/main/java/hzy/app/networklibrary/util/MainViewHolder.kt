package hzy.app.networklibrary.util

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/** A plain view holder for adapters that bind their rows by hand. */
class MainViewHolder(view: View) : RecyclerView.ViewHolder(view)
