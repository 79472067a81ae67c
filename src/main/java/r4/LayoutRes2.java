package r4;

/**
 * Layout ids holder its importers name; they read none of its members yet.
 */
public final class LayoutRes2 {
    private LayoutRes2() {
    }
}
