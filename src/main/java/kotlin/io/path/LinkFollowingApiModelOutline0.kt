/*
 * Static helpers that each make one platform call, either casting a value to a routing listener or
 * building a codec performance point, a metrics event builder or a file system exception, and
 * return it; they keep no state, so any call order works.
 */
package kotlin.io.path

import android.media.AudioRouting
import android.media.MediaCodecInfo
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackStateEvent
import java.nio.file.FileSystemException

object `LinkFollowing$$ExternalSyntheticApiModelOutline0` {
    @JvmStatic
    fun m(listener: Any?): AudioRouting.OnRoutingChangedListener? {
        // Null passes through, but a non-null value of another type throws ClassCastException.
        return (listener as AudioRouting.OnRoutingChangedListener?)
    }

    @JvmStatic
    fun m(width: Int, height: Int, frameRate: Int): MediaCodecInfo.VideoCapabilities.PerformancePoint {
        return MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, frameRate)
    }

    @JvmStatic
    fun m(): NetworkEvent.Builder {
        return NetworkEvent.Builder()
    }

    @JvmStatic
    fun m_3(): PlaybackStateEvent.Builder {
        return PlaybackStateEvent.Builder()
    }

    @JvmStatic
    fun m(file: String?): FileSystemException {
        // The file name may be null.
        return FileSystemException(file)
    }

    @JvmStatic
    fun m_4() {
    }

    @JvmStatic
    fun `m$1`() {
    }

    @JvmStatic
    fun `m$2`() {
    }
}
