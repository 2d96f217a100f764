package com.norrevex.genesisapp.sermons

import android.os.Bundle
import android.webkit.WebView
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.helpers.Constants
import com.norrevex.genesisapp.shared.GenesisBaseActivity

/**
 * Opens the video page at the URL under Constants.argMediaItemURL, such as a Vimeo video.
 */
class WebViewVideoActivity : GenesisBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_video)
        findViewById<WebView>(R.id.videoWebView).apply {
            settings.javaScriptEnabled = true
            loadUrl(intent.getStringExtra(Constants.argMediaItemURL).orEmpty())
        }
    }
}
