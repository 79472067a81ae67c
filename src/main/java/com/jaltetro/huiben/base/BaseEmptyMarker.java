/*
 * An empty final class with no fields or methods.
 */
package com.jaltetro.huiben.base;

public final class BaseEmptyMarker {
}
