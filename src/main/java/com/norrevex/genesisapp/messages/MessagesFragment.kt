/*
 * Fragment that lists messages. It creates its view model in onCreateView, builds the RecyclerView
 * and adapter in onViewCreated, and in onStart subscribes to viewModel.allMesages, so each new
 * list updates both the count text and the adapter. The order matters: the observer uses the
 * lateinit adapter, which setupUI creates in onViewCreated before onStart runs.
 */
package com.norrevex.genesisapp.messages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.helpers.ImageUtils
import com.norrevex.genesisapp.models.Config
import com.norrevex.genesisapp.shared.GenesisBaseFragment

import kotlinx.android.synthetic.main.fragment_messages.*

class MessagesFragment : GenesisBaseFragment() {

    private lateinit var viewModel: MessagesViewModel

    private lateinit var adapter: MessageListAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_messages, container, false)
        // Scoped to this fragment, so the same view model is returned across configuration
        // changes.
        viewModel = ViewModelProviders.of(this).get(MessagesViewModel::class.java)

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
    }

    private fun setupUI() {

        // The view's context is used for the logo. The adapter gets the fragment's context, and
        // the !! there requires the fragment to be attached.
        val context = messages_recyclerview.getContext()

        var shadedCircleLogo =
            ImageUtils.getElevatedCircleLogo(context, Config.projectConfig.settings.app.projectName)

        messages_recyclerview.setBackgroundColor(Config.appearance.backgroundColor)

        messages_recyclerview.setHasFixedSize(false)

        adapter = MessageListAdapter(this.context!!, shadedCircleLogo)

        messages_recyclerview.adapter = adapter

        messages_recyclerview.layoutManager = LinearLayoutManager(this.context)

        messages_recyclerview.addItemDecoration(
            DividerItemDecoration(
                this.context,
                DividerItemDecoration.VERTICAL
            )
        )

    }

    override fun onStart() {
        super.onStart()
        // Add an observer on the LiveData returned by getMesages.
        // The onChanged() method fires when the observed data changes and the fragment is
        // in the foreground. The observer of an earlier start is removed first.
        viewModel.allMesages.removeObservers(this)
        viewModel.allMesages.observe(this, Observer { messages ->
            // Update the cached copy of the messages in the adapter.

            requireView().findViewById<TextView>(R.id.numberOfMessages).setText(messages.size.toString())

            // The count text and the list come from the same list; an empty list shows "0" and
            // clears every row.
            adapter.setMessages(messages)
        })

    }
}
