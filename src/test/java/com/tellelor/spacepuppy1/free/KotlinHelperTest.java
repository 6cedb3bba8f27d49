package com.tellelor.spacepuppy1.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.media.MediaCodecInfo.VideoCapabilities.PerformancePoint;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackStateEvent;

import org.junit.Test;

import kotlin.io.path.LinkFollowing$$ExternalSyntheticApiModelOutline0;

/**
 * A plain JUnit test: Robolectric leaves classes in kotlin.* packages to the JVM's own class loader,
 * so this object links against the Android classes on the class path, not the sandbox's.
 */
public class KotlinHelperTest {
    @Test
    public void itsCallsBuildThePlatformObjectsTheyName() {
        assertNull(LinkFollowing$$ExternalSyntheticApiModelOutline0.m((Object) null));
        assertEquals(new PerformancePoint(1920, 1080, 30), LinkFollowing$$ExternalSyntheticApiModelOutline0.m(1920, 1080, 30));
        assertEquals(NetworkEvent.NETWORK_TYPE_WIFI, LinkFollowing$$ExternalSyntheticApiModelOutline0.m()
                .setNetworkType(NetworkEvent.NETWORK_TYPE_WIFI).build().getNetworkType());
        assertEquals(PlaybackStateEvent.STATE_PLAYING, LinkFollowing$$ExternalSyntheticApiModelOutline0.m_3()
                .setState(PlaybackStateEvent.STATE_PLAYING).build().getState());
        assertEquals("saves/level1", LinkFollowing$$ExternalSyntheticApiModelOutline0.m("saves/level1").getFile());
    }
}
