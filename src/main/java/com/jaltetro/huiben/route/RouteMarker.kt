/*
 * Declares RouteMarker, an interface with no members.
 */
package com.jaltetro.huiben.route

interface RouteMarker
