/*
 * Declares an empty final class with no fields or methods.
 */
package com.jaltetro.lib.privacy.net;

public final class PrivacyNetHolder {
}
