// Stand-in for android.support.v4.app.Fragment (support-v4 28, not in the build). ARouter 1.5.2 checks a routed
// fragment against it to hand over the route's arguments; the app's fragments are androidx ones, so they never
// match it (see the note on fragment routes in the README).
package android.support.v4.app;

import android.os.Bundle;

public class Fragment {
    private Bundle arguments;

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public Bundle getArguments() {
        return arguments;
    }
}
