/*
 * Keeps a RecyclerView adapter's rows in one private list, which subclasses read through getItem
 * and items and change through replace, add and clear. Each change redraws the whole list with
 * notifyDataSetChanged. Rows report taps through the nullable setOnItemClickListener lambda.
 */
package welvetec.com.uk.core.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds the list shown by a RecyclerView adapter and the click listener its rows call.
 */
abstract class BaseAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    /**
     * items() returns this same list typed as read-only List, so callers see later changes to it.
     */
    private val items: MutableList<T> = ArrayList()

    var setOnItemClickListener: ((T) -> Unit)? = null

    /**
     * The property's generated setter has this same name and signature, so JvmName gives this one
     * a different JVM name to avoid a clash.
     */
    @JvmName("assignOnItemClickListener")
    fun setSetOnItemClickListener(listener: (T) -> Unit) {
        setOnItemClickListener = listener
    }

    fun inflate(parent: ViewGroup, @LayoutRes layoutRes: Int): View =
        LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)

    fun getItem(position: Int): T = items[position]

    override fun getItemCount(): Int = items.size

    fun items(): List<T> = items

    fun replace(newItems: List<T>?) {
        items.clear()
        add(newItems)
    }

    /**
     * A null list adds nothing but still notifies, so replace(null) leaves the adapter empty.
     */
    fun add(newItems: List<T>?) {
        newItems?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }
}
