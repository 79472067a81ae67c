package com.jaltetro.huiben.task;

/**
 * Data-binding variable ids of the task module (the role of a generated BR): the binding
 * implementations compare setVariable ids and notify property changes with these.
 */
public final class BindingKeys {
    public static final int _all = 0;

    public static final int dialog = 1;

    public static final int state = 2;

    public static final int text = 3;

    private BindingKeys() {
    }
}
