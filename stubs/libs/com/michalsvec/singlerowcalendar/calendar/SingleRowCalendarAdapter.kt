// Stand-in/replacement for SingleRowCalendar (com.michalsvec.singlerowcalendar, not served by any registry): adapter of the day views.
package com.michalsvec.singlerowcalendar.calendar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.Date

class SingleRowCalendarAdapter(
    val dates: List<Date>,
    private val viewManager: CalendarViewManager,
    private val onDayClicked: (position: Int) -> Unit
) : RecyclerView.Adapter<SingleRowCalendarAdapter.CalendarViewHolder>() {

    class CalendarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /** -1 while no day is selected. */
    var selectedPosition = -1

    override fun getItemCount() = dates.size

    override fun getItemViewType(position: Int) =
        viewManager.setCalendarViewResourceId(position, dates[position], position == selectedPosition)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CalendarViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: CalendarViewHolder, position: Int) {
        holder.itemView.setOnClickListener {
            val clicked = holder.bindingAdapterPosition
            if (clicked != RecyclerView.NO_POSITION) onDayClicked(clicked)
        }
        viewManager.bindDataToCalendarView(holder, dates[position], position, position == selectedPosition)
    }
}
