/*
 * Hosts a single PageFragment for the page id passed through the start helper's intent extra;
 * onCreate reads that id, sets the layout and puts the fragment into frameContainer.
 */
package com.norrevex.genesisapp.pages

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.shared.GenesisBaseActivity

class PageActivity: GenesisBaseActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // A missing extra or a missing bundle yields an empty page id.
    val pageId = intent.extras?.getString(PAGE_ID_KEY, "") ?: ""

    setContentView(R.layout.activity_page)

    val pageFragment = PageFragment.newInstance(pageId)
    supportFragmentManager.beginTransaction().apply {
      replace(R.id.frameContainer, pageFragment)
      commit()
    }
  }

  companion object {
    private const val PAGE_ID_KEY = "pageId"

    fun start(context: Context, pageId: String) {
      val intent = Intent(context, PageActivity::class.java)
      intent.putExtra(PAGE_ID_KEY, pageId)

      context.startActivity(intent)
    }
  }
}
