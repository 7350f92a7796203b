// Stands in for the Kotlin Android Extensions accessors of layout home_search_result_activity.
package kotlinx.android.synthetic.main.home_search_result_activity

/**
 * Same name as the home_search_activity accessor but in another package. Every read runs
 * findViewById again on the activity.
 */
val android.app.Activity.et_search: android.widget.EditText
    get() = findViewById(com.jalvanor.home.R.id.et_search)

val android.app.Activity.tv_clear: android.widget.TextView
    get() = findViewById(com.jalvanor.home.R.id.tv_clear)

val android.app.Activity.rc_search_result: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(com.jalvanor.home.R.id.rc_search_result)

val android.app.Activity.tv_search_empty: android.widget.TextView
    get() = findViewById(com.jalvanor.home.R.id.tv_search_empty)
