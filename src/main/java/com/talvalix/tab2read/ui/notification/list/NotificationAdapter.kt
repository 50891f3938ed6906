package com.talvalix.tab2read.ui.notification.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.talvalix.tab2read.R
import com.talvalix.tab2read.data.notification.NotificationMessage
import com.talvalix.tab2read.extension.logHelper

/**
 * The adapter clears and refills the list it is given on every updateList, so callers should pass
 * a list they do not need to keep intact.
 */
class NotificationAdapter(private val notifications: MutableList<NotificationMessage>)
    : RecyclerView.Adapter<NotificationAdapter.MyViewHolder>() {

    private var listener: ((NotificationMessage) -> Unit)? = null

    fun setListener(callback: (NotificationMessage) -> Unit) {
        listener = callback
    }

    /**
     * Replaces every row and redraws the whole list at once, with no per-item change animations.
     */
    fun updateList(notifications: List<NotificationMessage>) {
        this.notifications.clear()
        this.notifications.addAll(notifications)
        notifyDataSetChanged()
        logHelper("updateList")
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(notifications[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.view_item_notification, parent, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int = notifications.size

    /**
     * Declared inner so a click can reach the adapter's current listener.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val rootLayout = itemView.findViewById<ConstraintLayout>(R.id.rootLayout)
        private val date = itemView.findViewById<TextView>(R.id.notificationDate)
        private val title = itemView.findViewById<TextView>(R.id.notificationTitle)
        private val detail = itemView.findViewById<TextView>(R.id.notificationDetail)
        private val ivRedCircle = itemView.findViewById<ImageView>(R.id.ivRedCircle)

        fun bind(notification: NotificationMessage, position: Int) {
            // Rows alternate shades by position: 0, 2, 4 get the even colour and 1, 3, 5 the odd
            // one. Both branches set a colour, so a recycled view never keeps the previous row's
            // shade.
            when (position % 2) {
                0 -> rootLayout.setBackgroundColor(
                    ContextCompat.getColor(itemView.context, R.color.color_gray_shelf_even)
                )
                1 -> rootLayout.setBackgroundColor(
                    ContextCompat.getColor(itemView.context, R.color.color_gray_shelf_odd)
                )
            }

            date.text = notification.updatedAt
            title.text = notification.title
            detail.text = notification.body
            ivRedCircle.visibility = if (notification.hasRead) View.GONE else View.VISIBLE

            // The listener is read at click time, so a callback set after binding still fires.
            // With none set, a click does nothing.
            itemView.setOnClickListener {
                listener?.invoke(notification)
            }
        }
    }
}
