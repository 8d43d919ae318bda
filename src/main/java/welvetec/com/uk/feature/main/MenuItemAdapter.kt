/*
 * Shows a list of menu titles in a RecyclerView. Each row is inflated from item_menu, and one
 * position gets a different text colour from the rest. Titles come from BaseAdapter through
 * getItem. A tap reports the row's index as a string through setOnItemClickListener, not the
 * title.
 */
package welvetec.com.uk.feature.main

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import welvetec.com.uk.R
import welvetec.com.uk.core.base.BaseAdapter
import welvetec.com.uk.util.Constants
import welvetec.com.uk.util.extensions.setClickListener
import kotlinx.android.synthetic.main.item_menu.view.*

class MenuItemAdapter :
        BaseAdapter<String, MenuItemAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = inflate(parent, R.layout.item_menu)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = getItem(position)

        with(holder) {
            with(itemView) {
                tvItem.text = data

                // The seventh menu entry is highlighted
                if (position == Constants.MENU_VERIFICATION) {
                    // Both branches set a colour because rows are recycled; without the else
                    // branch, a reused row could keep the accent colour.
                    tvItem.setTextColor(ContextCompat.getColor(tvItem.context, R.color.colorAccent))
                } else {
                    tvItem.setTextColor(ContextCompat.getColor(tvItem.context, R.color.black))
                }

                holder.itemView.setClickListener {
                    // The caller receives the index captured at bind time, for example "3" for the
                    // fourth row, never the title text.
                    setOnItemClickListener?.invoke(position.toString())
                }
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
