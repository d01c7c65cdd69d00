/*
 * Wraps six unrelated deferred actions in one Runnable: each constructor stores a target and an
 * argument and fixes kind, and run() casts both back according to kind. Kind 0 finishes a
 * scheduler job, and kinds 1 and 2 hand a t7.b_2 result to a waiting handler or a collecting
 * provider under that provider's lock. Kind 3 passes an event to the listener kept as a map
 * entry's key. Kind 4 turns a barcode scan into an activity result intent, and kind 5 scrolls a
 * survey stepper. The casts in run() hold only for the pairing each constructor fixes.
 */
package app.support

import android.app.Activity
import android.app.job.JobParameters
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.util.Log
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.journeyapps.barcodescanner.b_2
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Objects
import pl.edu.velvaro.mobilny.surveys.views.SurveyStepperLayout

/**
 * Runs one of several deferred actions; [kind] selects which one and how
 * [target] and [argument] are read.
 */
class DispatchRunnable : Runnable {
    /**
     * Only the values 0 to 5 are ever set, and run() sends anything other than 0 to 4 to the
     * stepper branch.
     */
    val kind: Int
    val target: Any?
    val argument: Any?

    constructor(target: JobInfoSchedulerService, argument: JobParameters?) {
        this.kind = 0
        this.target = target
        this.argument = argument
    }

    constructor(target: b_2.a, argument: f9.c_2) {
        this.kind = 4
        this.target = target
        this.argument = argument
    }

    constructor(target: Map.Entry<*, *>, argument: q7.a_2<*>) {
        this.kind = 3
        this.target = target
        this.argument = argument
    }

    constructor(target: SurveyStepperLayout, argument: SurveyStepperLayout.QuestionHolder) {
        this.kind = 5
        this.target = target
        this.argument = argument
    }

    constructor(target: w6.q_2<*>, argument: t7.b_2<*>) {
        this.kind = 2
        this.target = target
        this.argument = argument
    }

    constructor(target: w6.t_2<*>, argument: t7.b_2<*>) {
        this.kind = 1
        this.target = target
        this.argument = argument
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> {
                val service: JobInfoSchedulerService = target as JobInfoSchedulerService
                // Passing false to jobFinished tells the job scheduler not to reschedule this job;
                // params may be null.
                val params: JobParameters? = argument as JobParameters?
                service.jobFinished(params, false)
            }

            1 -> {
                val provider: w6.t_2<Any?> = target as w6.t_2<Any?>
                val result: t7.b_2<Any?> = argument as t7.b_2<Any?>
                // The value may be provided only once; the waiting handler is then notified
                if (provider.b !== w6.s_2.a) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // Taking the pending handler, clearing it and storing the result form one step
                // under the provider's monitor. The handler is then called after the lock is
                // released, so its work runs without holding that monitor.
                val handler = synchronized(provider) {
                    val pending = provider.a
                    provider.a = null
                    provider.b = result
                    pending
                }
                handler.c(result)
            }

            2 -> {
                val provider: w6.q_2<Any?> = target as w6.q_2<Any?>
                val result: t7.b_2<Any?> = argument as t7.b_2<Any?>
                // Before the set is built only the provider is kept, afterwards its value is added
                synchronized(provider) {
                    // The null check and the add share one block on the provider's monitor, so the
                    // check cannot go stale before the add for other code locking the same
                    // provider.
                    if (provider.b == null) {
                        provider.a.add(result)
                    } else {
                        provider.b.add(result.get())
                    }
                }
            }

            3 -> {
                val entry: Map.Entry<*, *> = target as Map.Entry<*, *>
                // Only the entry's key is used, as the listener; the entry's value is ignored, and
                // a null event is passed on unchanged.
                val event: q7.a_2<Any?>? = argument as q7.a_2<Any?>?
                val listener = entry.key as q7.b_2<Any?>
                listener.a(event)
            }

            4 -> {
                val callback: b_2.a = target as b_2.a
                val event: f9.c_2 = argument as f9.c_2
                val view: b_2 = callback.`this$0`
                var imagePath: String? = null
                // When view.d is false no snapshot is made, imagePath stays null and no image path
                // extra is added.
                if (view.d) {
                    val frame: f9.s_2 = event.b
                    // A missing frame throws NullPointerException here, before any image work.
                    Objects.requireNonNull(frame)
                    // The rectangle spans the whole preview, width from d() and height from c(),
                    // so the JPEG keeps every pixel.
                    val cameraPreviewSize = Rect(0, 0, frame.a.d(), frame.a.c())

                    val image = YuvImage(
                        frame.a.b as ByteArray,
                        frame.b,
                        frame.a.d(),
                        frame.a.c(),
                        null
                    )
                    val out = java.io.ByteArrayOutputStream()

                    image.compressToJpeg(cameraPreviewSize, 90, out)
                    val imageBytes: ByteArray = out.toByteArray()
                    val options = BitmapFactory.Options()
                    // A sample size of 2 halves each dimension on decode, e.g. a 1280x720 frame
                    // becomes a 640x360 bitmap.
                    options.inSampleSize = 2

                    var bitmap: Bitmap = BitmapFactory.decodeByteArray(
                        imageBytes, 0, imageBytes.size, options
                    )
                    // A nonzero frame.c rotates by that many degrees, e.g. 90 turns 640x360 into
                    // 360x640; with 0 the decoded bitmap is kept.
                    if (frame.c != 0) {
                        val matrix = Matrix()
                        matrix.postRotate(frame.c.toFloat())
                        bitmap = Bitmap.createBitmap(
                            bitmap,
                            0,
                            0,
                            bitmap.width,
                            bitmap.height,
                            matrix,
                            false
                        )
                    }

                    try {
                        // createTempFile picks a unique name with this prefix and suffix in the
                        // cache directory, so repeated scans do not overwrite each other.
                        val file = File.createTempFile(
                            "barcodeimage",
                            ".jpg",
                            view.a.cacheDir
                        )
                        val fos = FileOutputStream(file)
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                        fos.close()
                        imagePath = file.absolutePath
                    } catch (e: IOException) {
                        // A failure only logs; imagePath stays null and the result is still
                        // delivered without an image.
                        Log.w("b", "Unable to create temporary file and store bitmap! $e")
                    }
                }

                val intent = Intent("com.google.zxing.client.android.SCAN")
                intent.addFlags(524288)
                intent.putExtra("SCAN_RESULT", event.a.a)
                intent.putExtra("SCAN_RESULT_FORMAT", event.a.d.toString())
                val rawBytes = event.a.b
                // Raw bytes are added only when present and non-empty, so a receiver finds the
                // extra missing instead of empty.
                if (rawBytes != null && rawBytes.size > 0) {
                    intent.putExtra("SCAN_RESULT_BYTES", rawBytes)
                }
                val metadata = event.a.e
                // Each metadata entry becomes an extra only when its key is present; a null map
                // adds none.
                if (metadata != null) {
                    if (metadata.containsKey(c8.q_2.UPC_EAN_EXTENSION)) {
                        intent.putExtra(
                            "SCAN_RESULT_UPC_EAN_EXTENSION",
                            metadata[c8.q_2.UPC_EAN_EXTENSION]!!.toString()
                        )
                    }
                    // The orientation is stored as an int, so a Number such as 90.0 becomes 90.
                    val orientation = metadata[c8.q_2.ORIENTATION] as Number?
                    orientation.also { itOrientation ->
                        if (itOrientation != null) {
                            intent.putExtra(
                                "SCAN_RESULT_ORIENTATION", (itOrientation.toInt())
                            )
                        }
                    }
                    val ecLevel =
                        metadata[c8.q_2.ERROR_CORRECTION_LEVEL] as String?
                    if (ecLevel != null) {
                        intent.putExtra(
                            "SCAN_RESULT_ERROR_CORRECTION_LEVEL",
                            ecLevel
                        )
                    }
                    val byteSegments = metadata[c8.q_2.BYTE_SEGMENTS] as Iterable<*>?
                    byteSegments.also { itSegments ->
                        if (itSegments != null) {
                            // Segments are numbered from 0 in iteration order, e.g. two give
                            // SCAN_RESULT_BYTE_SEGMENTS_0 and _1. An element that is not a
                            // ByteArray makes the cast throw.
                            var i = 0
                            for (byteSegment in itSegments) {
                                intent.putExtra(
                                    "SCAN_RESULT_BYTE_SEGMENTS_" + i,
                                    byteSegment as ByteArray
                                )
                                i++
                            }
                        }
                    }
                }
                if (imagePath != null) {
                    intent.putExtra("SCAN_RESULT_IMAGE_PATH", imagePath)
                }

                view.a.setResult(Activity.RESULT_OK, intent)
                view.a()
            }

            else -> {
                // Reached for kind 5, the only constructed value left after branches 0 to 4.
                val stepper: SurveyStepperLayout = target as SurveyStepperLayout
                val step: SurveyStepperLayout.QuestionHolder = argument as SurveyStepperLayout.QuestionHolder
                stepper.scrollToStep(step)
            }
        }
    }
}
