package vision.barcode

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.os.SystemClock
import androidx.appcompat.widget.v_2
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.fragment.app.k0_2
import barcodes.Barcode
import barcodesupport.LibraryVariant
import barcodesupport.ScannerFactory
import com.google.android.gms.common.internal.Preconditions
import com.google.mlkit.vision.barcode.internal.BarcodeScannerImpl
import com.google.mlkit.vision.barcode.internal.a_2
import imageinfo.ImageInfoBuilder
import inputs.InputImage
import instances.InstanceMap
import logging.LogTask
import logging.LoggerRegistry
import mlcommon.MlContext
import mlcommon.TaskExecutor
import mlcommon.WorkerExecutor
import scanning.BarcodeScanner
import scanning.ScannerOptions
import versions.VersionLookup
import visionlog.ImageFormatType
import visionlog.ImageSource
import visionlog.InputImageInfo
import visionlog.LoggingOptions
import visionlog.VisionEvent
import visionlog.VisionLogger
import visionlog.VisionLoggerHolder
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

/**
 * Camera frame analyzer that hands each decoded barcode list to callback; a frame is closed only
 * after the scanner task completes.
 */
class BarcodeAnalyzer(val callback: (List<Barcode>) -> Unit) : ImageAnalysis.Analyzer {

    val options: ScannerOptions

    init {
        // Combine the supported barcode format flags
        var formats = 2
        val moreFormats = intArrayOf(4, 1, 8, 32, 64, 128, 512, 1024, 256)
        for (i in 0 until 9) {
            formats = formats or moreFormats[i]
        }
        options = ScannerOptions(formats, null)
    }

    /**
     * Built once, on the first analyze call; when options carry no executor, the factory's
     * provider supplies one.
     */
    private val scanner: BarcodeScanner by lazy {
        val scannerOptions = options
        Preconditions.checkNotNull(scannerOptions, "You must provide a valid BarcodeScannerOptions.")
        val factory = MlContext.getInstance().get(ScannerFactory::class.java)
        val task = factory.taskCache.get(scannerOptions) as a_2
        val executorSelector = factory.executorSelector
        val customExecutor = scannerOptions.executor
        val executor = customExecutor ?: executorSelector.executorProvider.get() as Executor
        // The logger's library name depends on whether the bundled variant is in use.
        val logger = LoggerRegistry.forLibrary(
            if (!LibraryVariant.isBundled()) "play-services-mlkit-barcode-scanning" else "barcode-scanning"
        )
        BarcodeScannerImpl(scannerOptions, task, executor, logger)
    }


    @SuppressLint("UnsafeExperimentalUsageError", "UnsafeOptInUsageError")
    override fun analyze(imageProxy: ImageProxy) {
        // Analysis runs only when the proxy holds a media image.
        imageProxy.image?.let { mediaImage ->
            val rotationDegrees = imageProxy.imageInfo.rotationDegrees
            // Start time for the construction duration reported in the log event.
            val startMs = SystemClock.elapsedRealtime()
            Preconditions.checkNotNull(mediaImage, "Please provide a valid image")
            val validRotation =
                rotationDegrees == 0 || rotationDegrees == 90 || rotationDegrees == 180 || rotationDegrees == 270
            // Any rotation other than a quarter turn throws IllegalArgumentException from analyze.
            Preconditions.checkArgument(
                validRotation,
                "Invalid rotation. Only 0, 90, 180, 270 are supported currently."
            )
            Preconditions.checkArgument(
                mediaImage.format == ImageFormat.JPEG || mediaImage.format == ImageFormat.YUV_420_888,
                "Only JPEG and YUV_420_888 are supported now"
            )
            val planes = mediaImage.planes

            val image: InputImage
            val inputImageSize: Int

            if (mediaImage.format == ImageFormat.JPEG) {
                // Size is the compressed byte count taken from the plane's limit.
                inputImageSize = mediaImage.planes[0].buffer.limit()
                Preconditions.checkArgument(mediaImage.format == ImageFormat.JPEG, "Only JPEG is supported now")
                val jpegPlanes = mediaImage.planes
                if (jpegPlanes == null || jpegPlanes.size != 1) {
                    throw IllegalArgumentException(
                        "Unexpected image format, JPEG should have exactly 1 image plane"
                    )
                }
                val buffer = jpegPlanes[0].buffer
                // Rewind so the whole buffer is copied even if it was read before.
                buffer.rewind()
                val size = buffer.remaining()
                val data = ByteArray(size)
                buffer.get(data)
                val decodedImage = BitmapFactory.decodeByteArray(data, 0, size)
                val w = decodedImage.width
                val h = decodedImage.height
                val rotatedImage: Bitmap
                // The rotation is baked into the bitmap pixels, which is why the InputImage below
                // is given rotation 0.
                if (rotationDegrees == 0) {
                    rotatedImage = Bitmap.createBitmap(decodedImage, 0, 0, w, h)
                } else {
                    val matrix = Matrix()
                    matrix.postRotate(rotationDegrees.toFloat())

                    // filter = true smooths pixels resampled by the rotation.
                    rotatedImage = Bitmap.createBitmap(decodedImage, 0, 0, w, h, matrix, true)
                }
                image = InputImage(rotatedImage, 0)
            } else {
                // Rewind every plane so the scanner reads each one from the start.
                for (plane in planes) {
                    if (plane.buffer != null) {
                        plane.buffer.rewind()
                    }
                }
                val width2 = mediaImage.width
                val height2 = mediaImage.height
                image = InputImage(mediaImage, width2, height2, rotationDegrees, null)
                // Estimated YUV 4:2:0 size is the luma size times 3/2; a 307200-byte Y plane gives
                // 460800.
                inputImageSize = mediaImage.planes[0].buffer.limit() * 3 / 2
            }

            val format = mediaImage.format
            val height = mediaImage.height
            val width = mediaImage.width

            // The shared logger cache is created on first use and read under the holder's class
            // lock.
            val logger = synchronized(VisionLoggerHolder::class.java) {
                // Required-property check of the logging options builder
                val setProperties = 1 or 2
                if (setProperties != 3) {
                    val builder = StringBuilder()
                    if ((setProperties and 1) == 0) {
                        builder.append(" enableFirelog")
                    }
                    if ((setProperties and 2) == 0) {
                        builder.append(" firelogEventType")
                    }
                    throw IllegalStateException("Missing required properties:" + builder.toString())
                }
                val loggingOptions = LoggingOptions("vision-common", true, 1)
                synchronized(VisionLoggerHolder::class.java) {
                    if (VisionLoggerHolder.cache == null) {
                        VisionLoggerHolder.cache = InstanceMap(1)
                    }
                    VisionLoggerHolder.cache.get(loggingOptions) as VisionLogger
                }
            }

            val durationMs = SystemClock.elapsedRealtime() - startMs
            val event = VisionEvent.INPUT_IMAGE_CONSTRUCTION
            val now = SystemClock.elapsedRealtime()
            // Log the image construction at most every 30 seconds
            if (logger.lastLogTimes[event] == null ||
                now - (logger.lastLogTimes[event] as Long) > TimeUnit.SECONDS.toMillis(30L)
            ) {
                logger.lastLogTimes[event] = now
                val infoBuilder = ImageInfoBuilder()
                infoBuilder.format = when (format) {
                    -1 -> ImageFormatType.BITMAP
                    ImageFormat.YUV_420_888 -> ImageFormatType.YUV_420_888
                    ImageFormat.YV12 -> ImageFormatType.YV12
                    ImageFormat.NV16 -> ImageFormatType.NV16
                    ImageFormat.NV21 -> ImageFormatType.NV21
                    else -> ImageFormatType.UNKNOWN_FORMAT
                }
                infoBuilder.source = ImageSource.ANDROID_MEDIA_IMAGE
                // Masking with Int.MAX_VALUE clears the sign bit; -1 becomes Int.MAX_VALUE.
                infoBuilder.size = inputImageSize and Int.MAX_VALUE
                infoBuilder.height = height and Int.MAX_VALUE
                infoBuilder.width = width and Int.MAX_VALUE
                infoBuilder.durationMs = durationMs and Long.MAX_VALUE
                infoBuilder.rotation = rotationDegrees and Int.MAX_VALUE
                val imageInfo = InputImageInfo(infoBuilder)
                val eventBuilder = k0_2(6)
                eventBuilder.c = imageInfo
                val logEvent = v_2(eventBuilder, 0)
                // Uses the async version result if it already succeeded, otherwise a lookup by
                // library name.
                val version = if (logger.versionTask.isSuccessful) {
                    logger.versionTask.result as String
                } else {
                    VersionLookup.INSTANCE.getVersion(logger.libraryName)
                }
                val taskLock = TaskExecutor.lock
                // Logging runs on the worker executor, off the analyzer thread.
                WorkerExecutor.INSTANCE.execute(LogTask(logger, logEvent, event, version))
            }

            // The complete listener closes the proxy after either success or failure, releasing
            // the frame for the next one.
            scanner.process(image)
                .addOnSuccessListener { barcodes -> callback(barcodes) }
                .addOnFailureListener { it.printStackTrace() }
                .addOnCompleteListener { imageProxy.close() }
        }
    }
}
