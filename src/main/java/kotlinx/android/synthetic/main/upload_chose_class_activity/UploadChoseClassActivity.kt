// Stands in for the Kotlin Android Extensions accessors of layout upload_chose_class_activity.
package kotlinx.android.synthetic.main.upload_chose_class_activity

val android.app.Activity.rc_chose_class: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(com.jalvanor.upload.R.id.rc_chose_class)
