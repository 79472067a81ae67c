package com.jaltetro.huiben.player;

import android.graphics.Movie;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Robolectric has no GIF decoder behind android.graphics.Movie (decodeStream answers null): this one reads a GIF's
 * size from its header, so the player's loading view (RevealView) gets a movie of that size. Registered in
 * robolectric.properties.
 */
@Implements(Movie.class)
public class ShadowMovie {
    private int width;
    private int height;

    @Implementation
    protected static Movie decodeStream(InputStream is) throws IOException {
        byte[] header = new byte[10];
        new DataInputStream(is).readFully(header);
        if (header[0] != 'G' || header[1] != 'I' || header[2] != 'F') return null;
        Movie movie = ReflectionHelpers.callConstructor(Movie.class, ClassParameter.from(long.class, 1L));
        ShadowMovie shadow = Shadow.extract(movie);
        shadow.width = (header[6] & 0xff) | (header[7] & 0xff) << 8;
        shadow.height = (header[8] & 0xff) | (header[9] & 0xff) << 8;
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
        return 0;
    }

    @Implementation
    protected boolean setTime(int relativeMilliseconds) {
        return true;
    }
}
