package res;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class ColorIds {
    public static final int STORY_TASK_END_LEFT = R.color.STORY_TASK_END_LEFT;

    public static final int STORY_TASK_END_RIGHT = R.color.STORY_TASK_END_RIGHT;

    public static final int numberColor = R.color.numberColor;

    private ColorIds() {
    }
}
