package contract

import android.content.Context
import android.content.Intent

/**
 * Turns an input into an [Intent] to launch, and the returned result code and data into an output.
 */
abstract class ActivityContract {

    /**
     * The input is typed Any, so each subclass casts it to the type it expects and fails on any
     * other type.
     */
    abstract fun createIntent(context: Context, input: Any): Intent

    open fun getSynchronousResult(context: Context, input: Any?): ContractResult? = null

    abstract fun parseResult(resultCode: Int, intent: Intent?): Any?

    class ContractResult(val value: Any?)
}
