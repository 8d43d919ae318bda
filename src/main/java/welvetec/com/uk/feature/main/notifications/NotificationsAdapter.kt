/*
 * Shows notification items in a RecyclerView, grouped under day and month headers. Assigning items
 * makes the setter parse each createdAt. It gives the first item of each new day a "dd/MM" label
 * and the first item of each new month a name from the months string array. Each parsed item also
 * gets an "HH:mm" time. The setter then appends the batch and redraws. onBindViewHolder only reads
 * those precomputed fields, and it shows or hides the header views by whether the labels are
 * empty.
 */
package welvetec.com.uk.feature.main.notifications

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.text.SimpleDateFormat
import java.util.Calendar

import welvetec.com.uk.R
import welvetec.com.uk.model.remote.rest.model.response.NotificationsResponseModel
import welvetec.com.uk.util.extensions.gone
import welvetec.com.uk.util.extensions.visible

class NotificationsAdapter(val context: Context): RecyclerView.Adapter<NotificationsAdapter.NotificationsViewHolder>() {

    var lastYear: Int = -1
    /**
     * Day of year and month last seen. They persist across assignments, so a later page that
     * continues the same day or month gets no repeated header.
     */
    private var lastMonth: Int = -1
    private var lastDay: Int = -1
    private val genDateFormatter = SimpleDateFormat("dd.MM.yyyy HH:mm:ss")
    private val timeDateFormatter = SimpleDateFormat("HH:mm")
    /**
     * One Calendar is reused to read the fields of every parsed createdAt.
     */
    private val c = Calendar.getInstance()
    var items: ArrayList<NotificationsResponseModel.Item> = arrayListOf()
    set(value) {
        // Marks the first item of each new day and month so they show date headers
        for (item in value) {
            // A createdAt that fails to parse is skipped silently, and that item's header and time
            // fields keep whatever they held before.
            try {
                val date = genDateFormatter.parse(item.createdAt)
                c.time = date
                // Only the day of year is compared: day 64 after day 63 starts a new header. It is
                // labelled with the day of month and the 1-based month, such as "05/03".
                if (c.get(Calendar.DAY_OF_YEAR).run { lastDay != this }) {
                    item.lastDay = "${checkDateValueForString(c.get(Calendar.DAY_OF_MONTH))}/${checkDateValueForString(c.get(Calendar.MONTH) + 1)}"
                    lastDay = c.get(Calendar.DAY_OF_YEAR)
                }
                if (c.get(Calendar.MONTH).run { lastMonth != this }) {
                    lastMonth = c.get(Calendar.MONTH)
                    // Calendar.MONTH is zero-based, so it indexes the months array directly, while
                    // the day label above adds 1 for display.
                    item.lastMonth = context.resources.getStringArray(R.array.months)[c.get(Calendar.MONTH)]
                }
                item.time = timeDateFormatter.format(c.time)
            } catch (e: Exception) { }
        }
        // Appends rather than replaces, so each assignment adds a page below the items already
        // shown.
        field.addAll(value)
        notifyDataSetChanged()
    }

    /**
     * Zero-pads to two digits: 5 gives "05" and 12 stays "12".
     */
    private fun checkDateValueForString(value: Int): String {
        return value.run {
            if (this < 10) {
                "0$this"
            } else {
                this.toString()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationsViewHolder {
        return LayoutInflater.from(parent.context).inflate(R.layout.notifications_recycler_item, parent, false).run {
            NotificationsViewHolder(this)
        }
    }

    override fun onBindViewHolder(holder: NotificationsViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        holder.message.text = item.message
        holder.time.text = item.time
        // Header views are set both visible and gone, because a recycled holder may still show the
        // previous item's header.
        if (item.lastDay.isNotEmpty()) {
            holder.day.visible()
            holder.topDivider.visible()
            holder.day.text = item.lastDay
        } else {
            holder.day.gone()
            holder.topDivider.gone()
        }
        if (item.lastMonth.isNotEmpty()) {
            holder.month.visible()
            holder.month.text = item.lastMonth.toUpperCase()
        } else {
            holder.month.gone()
        }
    }

    override fun getItemCount(): Int = items.size

    inner class NotificationsViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
        val message: TextView = itemView.findViewById(R.id.message)
        val day: TextView = itemView.findViewById(R.id.day)
        val topDivider: View = itemView.findViewById(R.id.topDivider)
        val month: TextView = itemView.findViewById(R.id.month)
        val time: TextView = itemView.findViewById(R.id.time)
    }

}
