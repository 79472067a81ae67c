package com.jaltetro.huiben.story;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class StoryStyleable {
    public static final int[] StoryMarqueeTextView = R.styleable.StoryMarqueeTextView;

    public static final int StoryMarqueeTextView_gap = R.styleable.StoryMarqueeTextView_gap;

    public static final int StoryMarqueeTextView_speed = R.styleable.StoryMarqueeTextView_speed;

    public static final int StoryMarqueeTextView_startDelay = R.styleable.StoryMarqueeTextView_startDelay;

    private StoryStyleable() {
    }
}
