package extensions

import android.app.Activity
import android.content.Intent

/** The intent [activity] was started with. */
fun activityIntent(activity: Activity): Intent = activity.intent
