package kotlin.io.path

import android.media.AudioRouting
import android.media.MediaCodecInfo
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackStateEvent
import java.nio.file.FileSystemException

object `LinkFollowing$$ExternalSyntheticApiModelOutline0` {
    @JvmStatic
    fun m(m: Any?): AudioRouting.OnRoutingChangedListener? {
        // A null argument passes through as null, but a non-null value of any other type throws
        // ClassCastException.
        return (m as AudioRouting.OnRoutingChangedListener?)
    }

    @JvmStatic
    fun m(i: Int, i2: Int, i3: Int): MediaCodecInfo.VideoCapabilities.PerformancePoint {
        // The arguments go to the constructor in order as width, height and frame rate.
        return MediaCodecInfo.VideoCapabilities.PerformancePoint(i, i2, i3)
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
    fun m(str: String?): FileSystemException {
        // The string becomes the exception's file name and may be null.
        return FileSystemException(str)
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
