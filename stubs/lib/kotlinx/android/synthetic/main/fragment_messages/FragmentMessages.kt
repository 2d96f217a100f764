// Stand-in for the kotlin-android-extensions synthetic properties of fragment_messages, a compiler
// plugin Kotlin 2 can't run: each view looked up by its id in the fragment's view.
package kotlinx.android.synthetic.main.fragment_messages

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.norrevex.genesisapp.R

val Fragment.messages_recyclerview: RecyclerView get() = requireView().findViewById(R.id.messages_recyclerview)
