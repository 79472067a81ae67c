/*
 * Checked exception that carries only a message and adds no fields.
 */
package com.jaltetro.biz.config_center.exception

class NoUpdateException(msg: String) : Exception(msg)
