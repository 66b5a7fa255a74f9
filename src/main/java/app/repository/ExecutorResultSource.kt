/*
 * Wraps a subclass's fetch in several run styles: a blocking call, LiveData fed from the disk
 * executor, and a suspend call on the IO dispatcher. Every style catches any Exception from fetch
 * and turns it into an error value instead of throwing. The LiveData styles set Loading first and
 * post the final value from the worker thread.
 */
package app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.executors.AppExecutors
import app.logging.Logger
import com.selnofen.tpscustomer.result.AddVehicleResult
import com.selnofen.tpscustomer.result.AddVehicleResult.ErrorResult
import com.selnofen.tpscustomer.result.AddVehicleResult.Loading
import com.selnofen.tpscustomer.result.AddVehicleResult.Success
import com.google.zxing.WriterException
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * Runs [fetch] off the main thread and wraps its outcome in an [AddVehicleResult].
 *
 */
abstract class ExecutorResultSource<P, R>(
    private val appExecutors: AppExecutors
){


    /**
     * Runs fetch on the calling thread; an Exception becomes ErrorResult without being logged,
     * unlike the executor paths.
     */
    fun execute2(params: P): AddVehicleResult {
        try {
            val response = fetch(params)
            return Success(response)
        } catch (e: Exception) {
            return ErrorResult(e)
        }
    }

    /**
     * Each call gets its own LiveData, so observers of one call never see another call's results.
     */
    fun enqueue(params: P): LiveData<AddVehicleResult> {
        val result = MutableLiveData<AddVehicleResult>()
        postResult(params, result)
        return result
    }
    /**
     * Declares checked exceptions for Java callers; every caller in this class catches Exception,
     * so none of these escape it.
     */
    @Throws(
        WriterException::class,
        IOException::class,
        InvalidAlgorithmParameterException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        UnrecoverableKeyException::class,
        CertificateException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    protected abstract fun fetch(params: P): R

    fun run(args: P, result: MutableLiveData<AddVehicleResult>) = postResult(args, result)

    /**
     * Loading is set synchronously with setValue, so this must be called on the main thread;
     * Success or ErrorResult arrives later through postValue from the disk executor.
     */
    fun postResult(args: P, result: MutableLiveData<AddVehicleResult>) {
        // Send loading value
        result.value = Loading()

        // Only an exception thrown while submitting the task lands here; fetch failures are
        // handled inside executeAndPost.
        try {
            appExecutors.diskIO().execute {
                executeAndPost(args, result)
            }
        } catch (e: Exception) {
            Logger.log(e)
            result.postValue(ErrorResult(e))
        }
    }

    private fun executeAndPost(args: P, result: MutableLiveData<AddVehicleResult>) {
        try {
            val response = fetch(args)
            // Broadcast result
            result.postValue(Success(response))
        } catch (e: Exception) {
            Logger.log(e)
            result.postValue(ErrorResult(e))
        }
    }

    /**
     * The async block finishes before withContext returns, so await just hands back execute2's
     * result, computed on the IO dispatcher.
     */
    suspend fun executeSuspend(params: P): AddVehicleResult =
        withContext(Dispatchers.IO) {
            async {
                execute2(params)
            }
        }.await()

    /**
     * Runs fetch on the disk executor and posts its outcome into [result], which holds Loading
     * until then.
     */
    fun load(params: P, result: MutableLiveData<app.event.Result<R>>) {
        // Same flow as postResult but with app.event.Result; an exception while submitting to the
        // executor is not caught here and reaches the caller.
        result.value = app.event.Result.Loading
        appExecutors.diskIO().execute {
            try {
                result.postValue(app.event.Result.Success(fetch(params)))
            } catch (e: Exception) {
                Logger.log(e)
                result.postValue(app.event.Result.Error(e))
            }
        }
    }
}
