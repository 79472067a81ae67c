package com.jaltetro.huiben.player;

import android.graphics.Movie;
import java.io.IOException;
import java.io.InputStream;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Robolectric has no GIF decoder behind android.graphics.Movie (decodeStream answers null): this one reads a GIF's
 * size from its header and its duration from its frames' delays, so the player's loading view (RevealView) gets a movie
 * of that size and length. Registered in robolectric.properties.
 */
@Implements(Movie.class)
public class ShadowMovie {
    private int width;
    private int height;
    private int duration;

    @Implementation
    protected static Movie decodeStream(InputStream is) throws IOException {
        byte[] header = is.readAllBytes();
        if (header.length < 10 || header[0] != 'G' || header[1] != 'I' || header[2] != 'F') return null;
        Movie movie = ReflectionHelpers.callConstructor(Movie.class, ClassParameter.from(long.class, 1L));
        ShadowMovie shadow = Shadow.extract(movie);
        shadow.width = (header[6] & 0xff) | (header[7] & 0xff) << 8;
        shadow.height = (header[8] & 0xff) | (header[9] & 0xff) << 8;
        // the frames' delays (graphic control extensions, in 1/100 s), as the platform's decoder sums them
        for (int i = 0; i + 5 < header.length; i++) {
            if (header[i] == 0x21 && (header[i + 1] & 0xff) == 0xf9 && header[i + 2] == 4) {
                shadow.duration += ((header[i + 4] & 0xff) | (header[i + 5] & 0xff) << 8) * 10;
            }
        }
        return movie;
    }

    @Implementation
    protected int width() {
        return width;
    }

    @Implementation
    protected int height() {
        return height;
    }

    @Implementation
    protected int duration() {
        return duration;
    }

    @Implementation
    protected boolean setTime(int relativeMilliseconds) {
        return true;
    }
}
