/*
 * Sets up the instructor's main screen: a pager of six fragment pages with a matching tab strip
 * whose tabs each use a custom icon layout. onCreate fills the adapter, attaches it to the pager,
 * links the tabs to the pager, and then styles the tabs, which only exist once the mediator is
 * attached. Tab selections go to a TabIconListener, and the add button goes to an
 * ActionClickListener. A "tab" extra in the launching intent can also open a second activity on
 * top of this one.
 */
package com.jalrarix.platforms.Instructor.Kotlin.Activities

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.databinding.DataBindingUtil
import com.google.android.material.tabs.TabLayoutMediator
import com.jalrarix.platforms.R
import com.jalrarix.platforms.school.MainNotificationActivity
import com.jalrarix.platforms.school.SchoolActivities
import app.databinding.MainActivityBinding
import app.home.HomeInstructorFragment
import app.home.InstructorMessagesFragment
import app.home.InstructorNotificationLogFragment
import instructor.InstructorFragmentAdapter
import instructor.InstructorPlaceholderFragment
import app.http.ActionClickListener
import app.http.TabIconListener
import app.home2.SettingFragment
import app.util.LocaleHelper

class MainActivityInstructorTabs : AppCompatActivity() {

    lateinit var adapterMainInstructorFragments: InstructorFragmentAdapter
    lateinit var binding: MainActivityBinding
    private var language = ""
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.applyStoredLanguage(newBase, language.trim { it <= ' ' }))
    }

    /**
     * Copies the base context's resources configuration into the override but keeps the override's
     * uiMode. The screen therefore takes every other setting from the base context while keeping
     * the requested day/night mode.
     */
    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        if (overrideConfiguration != null) {
            val uiMode = overrideConfiguration.uiMode
            overrideConfiguration.setTo(baseContext.resources.configuration)
            overrideConfiguration.uiMode = uiMode
        }
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.setContentView(this, R.layout.activity_main_instructor_tabs) as MainActivityBinding
        this.binding = binding
        language = LocaleHelper.getPersistedLanguage(applicationContext)

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        applicationContext.getSharedPreferences("login.conf", Context.MODE_PRIVATE).edit()

        // Fragments are added in a fixed order, and the icon setup below addresses tabs by these
        // same indices, so reordering the calls means updating those getTabAt indices too.
        adapterMainInstructorFragments = InstructorFragmentAdapter(supportFragmentManager, getLifecycle(), 0)

        adapterMainInstructorFragments.addFragment(HomeInstructorFragment()) // position = 0

        adapterMainInstructorFragments.addFragment(InstructorMessagesFragment()) // position = 1

        adapterMainInstructorFragments.addFragment(InstructorPlaceholderFragment()) // position = 2

        adapterMainInstructorFragments.addFragment(InstructorPlaceholderFragment()) // position = 3

        adapterMainInstructorFragments.addFragment(InstructorNotificationLogFragment()) // position = 4

        adapterMainInstructorFragments.addFragment(SettingFragment()) // position = 5, settings

        binding.viewPager.adapter = adapterMainInstructorFragments

        val tabLayout = binding.tabLayout
        // Both flags are false and the configure callback is empty, so tabs get no text or icon
        // from the mediator. attach() creates one tab per item the adapter reports, and that is
        // the count the loop below iterates over.
        val layoutMediator = TabLayoutMediator(tabLayout, binding.viewPager, false, false) { _, _ -> }
        layoutMediator.attach()

        // This has to run after attach(), because before that tabCount is zero and no tab would
        // get the custom layout.
        for (i in 0 until binding.tabLayout.tabCount) {
            val tab = binding.tabLayout.getTabAt(i)
            tab?.setCustomView(R.layout.view_home_tab_instructor)
        }

        // Tab 0 starts with the selected-style home icon, because the pager opens on position 0.
        tabLayout.getTabAt(0)?.customView?.findViewById<ImageView?>(R.id.icon)?.setImageResource(R.drawable.selected_home_tab_icon)


        if (Build.VERSION.SDK_INT >= 21) {
            tabLayout.getTabAt(0)?.customView?.findViewById<ImageView?>(R.id.icon)?.background = resources.getDrawable(R.drawable.students_tab_indicator)
        }

        tabLayout.getTabAt(0)?.customView?.findViewById<TextView?>(R.id.unseen_dot)?.visibility = View.GONE

        tabLayout.getTabAt(1)?.customView?.findViewById<ImageView?>(R.id.icon)?.setImageResource(R.drawable.messages_tab_icon)

        // Passing resource id 0 clears the icon on the two placeholder tabs.
        tabLayout.getTabAt(2)?.customView?.findViewById<ImageView?>(R.id.icon)?.setImageResource(0)
        tabLayout.getTabAt(3)?.customView?.findViewById<ImageView?>(R.id.icon)?.setImageResource(0)

        tabLayout.getTabAt(4)?.customView?.findViewById<ImageView?>(R.id.icon)?.setImageResource(R.drawable.notification_tab_icon)
        tabLayout.getTabAt(5)?.customView?.findViewById<ImageView?>(R.id.icon)?.setImageResource(R.drawable.navigation_tab_icon)

        val listener = TabIconListener(this@MainActivityInstructorTabs)

        tabLayout.addOnTabSelectedListener(listener)

        // Swiping is disabled, so pages change only when a tab is selected through the mediator.
        binding.viewPager.isUserInputEnabled = false

        val extras = intent.extras
        if (
            extras != null && (
            extras.containsKey("tab")
                    )
        ) {

            // The "tab" value has to be a non-null string, or !! throws. It is trimmed and
            // compared without regard to case, so " notifications " matches. Any other value opens
            // nothing.
            if (extras.getString("tab")!!.trim { it <= ' ' }.equals("Notifications", ignoreCase = true)) {
                startActivity(Intent(applicationContext, MainNotificationActivity::class.java))
            } else if (extras.getString("tab")!!.trim { it <= ' ' }.equals("Feed", ignoreCase = true)) {
                startActivity(Intent(applicationContext, SchoolActivities::class.java))
            }
        }

        binding.addButton.setOnClickListener(ActionClickListener(this))
    }

}
