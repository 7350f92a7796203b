// Stands in for the Kotlin Android Extensions accessors of layout home_type_activity.
package kotlinx.android.synthetic.main.home_type_activity

val android.app.Activity.tab_type: com.google.android.material.tabs.TabLayout
    get() = findViewById(com.jalvanor.home.R.id.tab_type)

val android.app.Activity.tab_class: com.google.android.material.tabs.TabLayout
    get() = findViewById(com.jalvanor.home.R.id.tab_class)

val android.app.Activity.vp_type: androidx.viewpager2.widget.ViewPager2
    get() = findViewById(com.jalvanor.home.R.id.vp_type)
