/*
 * Shows an informational screen whose toolbar title, heading, HTML description and optional
 * contact footer all come from string extras on the launching intent. onCreate binds the layout,
 * styles the text views, reads the extras, fills the views, then wires the back arrow and the
 * contact card to InformingClickListener. Missing extras leave every field as an empty string, and
 * the footer stays hidden unless show_footer_button says true.
 */
package com.jalrarix.platforms.Instructor.Kotlin.Activities

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.databinding.DataBindingUtil
import app.util.TextStyler
import app.databinding.ContactCardBindingBase
import app.http.InformingClickListener
import app.util.LocaleHelper
import app.util.UserSession
import androidx.appcompat.app.AppCompatActivity
import com.jalrarix.platforms.R
import androidx.core.text.HtmlCompat as HtmlTextFormatter

class InformingActivityInstructor : AppCompatActivity() {
    /**
     * Passed trimmed to LocaleHelper when the base context is attached; onCreate later stores the
     * persisted language here.
     */
    private var language: String = ""
    private lateinit var binding: ContactCardBindingBase
    private var activityTitle: String = ""
    private var informingTitle: String = ""
    private var informingDescription: String = ""
    private var showFooter: String = ""
    private var footerText: String = ""


    lateinit var preferences: UserSession

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.applyStoredLanguage(newBase, language.trim { it <= ' ' }))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_informing_instructor)
        language = LocaleHelper.getPersistedLanguage(applicationContext)

        preferences = UserSession(applicationContext)
        val helper =TextStyler(applicationContext, this)
        helper.r(binding.toolbar.titleToolbar)
        helper.r(binding.informingTitle)
        helper.t(binding.informingDesc)
        helper.t(binding.footerText)
        helper.t(binding.contactButtonText)
        // Each getString falls back to an empty string, so an absent key yields an empty view
        // rather than null.
        if (intent.extras != null) {
            activityTitle = intent.extras!!.getString("activity_title", "")
            informingTitle = intent.extras!!.getString("title", "")
            informingDescription = intent.extras!!.getString("description", "")
            showFooter = intent.extras!!.getString("show_footer_button", "")
            footerText = intent.extras!!.getString("footer_text", "")
            intent.extras!!.getString("button_text", "")
        }
        binding.toolbar.titleToolbar.setText(activityTitle)
        binding.informingTitle.text = informingTitle
        binding.footerText.text = footerText
        binding.contactButtonText.text = footerText
        // Html.fromHtml with a mode flag exists only from API 24; older devices go through
        // HtmlCompat with flags 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.informingDesc.text = Html.fromHtml(informingDescription, Html.FROM_HTML_MODE_COMPACT)
        } else {
            binding.informingDesc.text = HtmlTextFormatter.fromHtml(informingDescription, 0)
        }
        // Any value other than true in any letter case, including the empty default, hides the
        // contact layout.
        if (showFooter.equals("true", ignoreCase = true)) {
            binding.contactLayout.visibility = View.VISIBLE
        } else {
            binding.contactLayout.visibility = View.GONE
        }

        // Back arrow and contact card share one listener class, told apart only by the integer
        // passed: 1 versus NO_FLAGS.
        binding.toolbar.arrowBack.setOnClickListener(InformingClickListener(this,1))
        binding.contactCard.setOnClickListener(
            InformingClickListener(
                this,
                NO_FLAGS
            )
        )
    }

    companion object{
        const val NO_FLAGS=0
    }
}
