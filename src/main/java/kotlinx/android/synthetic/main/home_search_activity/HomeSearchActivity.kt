// Stands in for the Kotlin Android Extensions accessors of layout home_search_activity.
package kotlinx.android.synthetic.main.home_search_activity

/**
 * Resolved against com.jalvanor.home.R on every read. The search result layout's package defines
 * its own et_search, so the import decides which accessor is used.
 */
val android.app.Activity.et_search: android.widget.EditText
    get() = findViewById(com.jalvanor.home.R.id.et_search)

val android.app.Activity.tv_search: android.widget.TextView
    get() = findViewById(com.jalvanor.home.R.id.tv_search)

val android.app.Activity.tv_clear_history: android.widget.TextView
    get() = findViewById(com.jalvanor.home.R.id.tv_clear_history)

val android.app.Activity.rc_search_history: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(com.jalvanor.home.R.id.rc_search_history)
