// Stands in for the Kotlin Android Extensions accessors of layout upload_scb_activity.
package kotlinx.android.synthetic.main.upload_scb_activity

/**
 * Resolved against com.jalvanor.upload.R on every read. Nothing is cached, so reading it in a loop
 * repeats the search.
 */
val android.app.Activity.img_upload: android.widget.ImageView
    get() = findViewById(com.jalvanor.upload.R.id.img_upload)

val android.app.Activity.et_upload_title: android.widget.EditText
    get() = findViewById(com.jalvanor.upload.R.id.et_upload_title)

/**
 * Typed LinearLayout; if a view of another class carries this id, the cast fails when the accessor
 * is read.
 */
val android.app.Activity.ll_upload_class: android.widget.LinearLayout
    get() = findViewById(com.jalvanor.upload.R.id.ll_upload_class)

val android.app.Activity.tv_chose: android.widget.TextView
    get() = findViewById(com.jalvanor.upload.R.id.tv_chose)

val android.app.Activity.tv_click_upload: android.widget.TextView
    get() = findViewById(com.jalvanor.upload.R.id.tv_click_upload)
