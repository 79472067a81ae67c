// Stand-in for android.support.v4.app.ActivityOptionsCompat (support-v4 28, not in the build): the activity options
// ARouter's Postcard.withOptionsCompat takes, turned into a Bundle by toBundle().
package android.support.v4.app;

import android.app.ActivityOptions;
import android.os.Bundle;

public class ActivityOptionsCompat {
    private final ActivityOptions options;

    protected ActivityOptionsCompat() {
        this(null);
    }

    private ActivityOptionsCompat(ActivityOptions options) {
        this.options = options;
    }

    public static ActivityOptionsCompat makeBasic() {
        return new ActivityOptionsCompat(ActivityOptions.makeBasic());
    }

    public static ActivityOptionsCompat of(ActivityOptions options) {
        return new ActivityOptionsCompat(options);
    }

    public Bundle toBundle() {
        return options == null ? null : options.toBundle();
    }
}
