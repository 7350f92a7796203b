// Stands in for the Kotlin Android Extensions accessors of layout activity_main.
package kotlinx.android.synthetic.main.activity_main

/**
 * Each accessor calls findViewById on every read and caches nothing. It works only after
 * setContentView has put a view with this id into the activity.
 */
val android.app.Activity.img_home: android.widget.ImageView
    get() = findViewById(com.jalvanor.scb.R.id.img_home)

val android.app.Activity.tv_home: android.widget.TextView
    get() = findViewById(com.jalvanor.scb.R.id.tv_home)

val android.app.Activity.img_me: android.widget.ImageView
    get() = findViewById(com.jalvanor.scb.R.id.img_me)

val android.app.Activity.tv_me: android.widget.TextView
    get() = findViewById(com.jalvanor.scb.R.id.tv_me)

/**
 * The getter inserts a cast to the declared type, so a view of another class under this id fails
 * when it is read.
 */
val android.app.Activity.rl_home: android.widget.RelativeLayout
    get() = findViewById(com.jalvanor.scb.R.id.rl_home)

val android.app.Activity.rl_me: android.widget.RelativeLayout
    get() = findViewById(com.jalvanor.scb.R.id.rl_me)

val android.app.Activity.rl_upload: android.widget.RelativeLayout
    get() = findViewById(com.jalvanor.scb.R.id.rl_upload)
