/*
 * Binds a list of Message rows to RecyclerView items. Each row shows the same logo bitmap, the
 * subject, the body and a prettified scheduled time, all coloured from Config.appearance. Read
 * state decides the dot's visibility and the typefaces. Tapping a row logs a read event only for
 * an unread message, then opens MessageDetailActivity with the message id. setMessages swaps in a
 * whole new list and redraws every row.
 */
package com.norrevex.genesisapp.messages

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.analytics.AnalyticsEvent
import com.norrevex.genesisapp.analytics.MbaTypes
import com.norrevex.genesisapp.helpers.KitUtils
import com.norrevex.genesisapp.messages.MessageDetailActivity.Companion.MESSAGE_ID_ARG
import com.norrevex.genesisapp.messages.db.Message
import com.norrevex.genesisapp.models.Config

class MessageListAdapter(private val context: Context, val shadedCircleLogo: Bitmap) :
    RecyclerView.Adapter<MessageListAdapter.MessageViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Starts empty, so getItemCount is 0 until setMessages is called.
     */
    private var messages = emptyList<Message>() // cached copy of messages
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MessageViewHolder {

        val itemView = inflater.inflate(R.layout.messages_item_layout, parent, false)
        return MessageViewHolder(itemView)
    }


    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val message = messages[position]

        // Every row shares the one bitmap passed to the constructor.
        holder.messageIcon.setImageBitmap(shadedCircleLogo)

        holder.messageItemView.text = message.subject

        holder.messageItemView.setTextColor(Config.appearance.primaryTextColor)

        holder.messagedescription.text = message.body

        holder.messagedescription.setTextColor(Config.appearance.primaryTextColor)

        holder.dateText.text = KitUtils.prettifyDate(message.scheduledTime)

        holder.dateText.setTextColor(Config.appearance.secondaryTextColor)

        // Both branches set the dot and both typefaces. Holders are recycled, so a property left
        // unset would keep the styling of the row shown before.
        if (message.isRead) {

            holder.notificationDot.visibility = View.INVISIBLE

            holder.messageItemView.typeface =
                Typeface.create("Montserrat-Normal", Typeface.NORMAL)

            holder.messagedescription.typeface =
                Typeface.create("Montserrat-Medium", Typeface.NORMAL)

        } else { // unread message

            holder.notificationDot.visibility = View.VISIBLE

            holder.messageItemView.typeface =
                Typeface.create("Montserrat-Bold", Typeface.BOLD)

            holder.messagedescription.typeface =
                Typeface.create("Montserrat-Medium", Typeface.BOLD)
        }

        holder.messageItem.setBackgroundColor(Config.appearance.toolbarBackgroundColor)

        // The listener captures the message as it was at bind time, and rebinding replaces it.
        // Only the analytics event depends on isRead; the flag itself is not changed here.
        holder.messageItem.setOnClickListener {

            if (!message.isRead) {

                AnalyticsEvent.log(MbaTypes.EventType.MESSAGE, MbaTypes.EventNames.READ)  //log event
            }
            val intent = Intent(context, MessageDetailActivity::class.java)

            // MessageListActivity uses the same key when handing on a notification launch.
            intent.putExtra(MESSAGE_ID_ARG, message.id)

            context.startActivity(intent)
        }

    }

    /**
     * Swaps the list reference with no diffing; notifyDataSetChanged rebinds every visible row.
     */
    internal fun setMessages(messages: List<Message>) {
        this.messages = messages
        notifyDataSetChanged()
    }

    override fun getItemCount() = messages.size

    /**
     * Looks up each child view once per holder, so binding reuses those references instead of
     * searching again.
     */
    inner class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val messageIcon: ImageView = itemView.findViewById(R.id.messageIcon)
        val messageItemView: TextView = itemView.findViewById(R.id.textView)
        val messagedescription: TextView = itemView.findViewById(R.id.description)
        val messageItem: ConstraintLayout = itemView.findViewById(R.id.messageItem)
        val dateText: TextView = itemView.findViewById(R.id.dateText)
        val notificationDot: ImageView = itemView.findViewById(R.id.notificationDot)
    }
}
