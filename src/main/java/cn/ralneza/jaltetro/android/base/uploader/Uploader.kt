/*
 * Declares Uploader as an interface with no members of its own.
 */
package cn.ralneza.jaltetro.android.base.uploader

interface Uploader
