/*
 * Holds one layout resource id as a compile-time int constant so it can be referred to by name.
 */
package com.jaltetro.huiben.ad;

public final class AdLayoutIds {

    public static final int POP_BACKUP_AGE_SPINNER = 2131099832;
}
