/*
 * A serializable marker type with no fields, so only its class carries meaning.
 */
package com.jaltetro.huiben.event

import java.io.Serializable

class AuthDialogCloseEvent : Serializable
