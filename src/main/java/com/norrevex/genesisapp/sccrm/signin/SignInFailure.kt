/*
 * Shows the sign-in failure screen with the church logo and a message naming the organization from
 * the project config. Both the close button and the corner close button just finish the activity.
 * As on the sign-in screen, every touch passes through a gesture detector, and a long press
 * anywhere starts ExitActivity on top of this screen. The screen view is tracked on each resume.
 */
package com.norrevex.genesisapp.sccrm.signin

import android.content.Intent
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.demo.activities.ExitActivity
import com.norrevex.genesisapp.models.Config
import com.norrevex.genesisapp.shared.NonTemplateBaseActivity
import com.norrevex.genesisapp.utils.ImageLoaderUtil
import de.hdodenhof.circleimageview.CircleImageView

class SignInFailure : NonTemplateBaseActivity(), GestureDetector.OnGestureListener {

    /**
     * Set by demoAppSetup in onCreate; dispatchTouchEvent uses it without a check, so it must
     * exist before the first touch.
     */
    private lateinit var mDetector: GestureDetector

    var SCREEN_NAME = "SCCRM - Sign In Failure"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before showChurchLogo and the button lookups, which find their
        // views in it.
        setContentView(R.layout.activity_sccrm_signin_failure)

        showChurchLogo()

        demoAppSetup()

        val closeBtn = findViewById<Button>(R.id.closeBtn)
        closeBtn.setOnClickListener { finish() }

        val closeExitBtn = findViewById<ImageButton>(R.id.ministryone_close)
        closeExitBtn.setOnClickListener { finish() }

    }

    private fun showChurchLogo() {
        val churchLogoUrl = Config.projectConfig.settings.app.logoURL
        val churchName = Config.projectConfig.settings.app.organizationName

        val imageView = findViewById<CircleImageView>(R.id.churchImage)
        // The loader receives the organization name along with the logo URL and the target view.
        ImageLoaderUtil.loadImageIntoView(churchLogoUrl, imageView, churchName)

        val description = findViewById<TextView>(R.id.description)
        // The organization name fills the format argument of the failure message resource.
        description.text = getString(R.string.sign_in_failure_description, churchName)
    }

    override fun onResume() {
        super.onResume()

        // Tracked on every resume, so returning to this screen records another view.
        trackScreenView(SCREEN_NAME)
    }

    ///////////////////////////////////////////////////////////////////
    // Code to exit app via long press
    ///////////////////////////////////////////////////////////////////
    internal fun demoAppSetup(){

        mDetector = GestureDetector(this, this)

    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The detector's result is ignored and normal dispatch always continues, so the buttons
        // still receive their touches.
        mDetector.onTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onDown(motionEvent: MotionEvent): Boolean {
        return false
    }

    override fun onFling(motionEvent: MotionEvent, motionEvent1: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    /**
     * A long press anywhere opens the exit screen.
     */
    override fun onLongPress(motionEvent: MotionEvent) {
        exitDialog()
    }

    override fun onScroll(motionEvent: MotionEvent, motionEvent1: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return false
    }

    override fun onShowPress(motionEvent: MotionEvent) {

    }

    override fun onSingleTapUp(motionEvent: MotionEvent): Boolean {
        return false
    }


    private fun exitDialog(){

        startActivity(Intent(this, ExitActivity::class.java))

    }
}
