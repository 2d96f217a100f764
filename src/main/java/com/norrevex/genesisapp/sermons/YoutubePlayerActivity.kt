/*
 * Loads YouTube's embed page for the given id in a WebView with JavaScript enabled.
 */
package com.norrevex.genesisapp.sermons

import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.helpers.Constants
import com.norrevex.genesisapp.shared.GenesisBaseActivity

/**
 * Plays the YouTube video whose id is under Constants.youtubeUrlComponentParam, in YouTube's embed
 * page.
 */
class YoutubePlayerActivity : GenesisBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_video)
        // A missing extra becomes an empty id, which loads the bare embed URL.
        val videoId = intent.getStringExtra(Constants.youtubeUrlComponentParam).orEmpty()
        findViewById<WebView>(R.id.videoWebView).apply {
            settings.javaScriptEnabled = true
            // Uri.encode escapes reserved characters so the id stays a single path segment, for
            // example "a b" becomes "a%20b".
            loadUrl("https://www.youtube.com/embed/" + Uri.encode(videoId))
        }
    }
}
