// Stands in for the Kotlin Android Extensions accessors of layout me_mycollect_activity.
package kotlinx.android.synthetic.main.me_mycollect_activity

val android.app.Activity.rc_mycollect: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(com.jalvanor.me.R.id.rc_mycollect)
