/*
 * An empty final class: it has no fields or methods and cannot be subclassed.
 */
package com.jaltetro.huiben.story.audio.feature;

public final class AudioFeatureConstants
{
}
