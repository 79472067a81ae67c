/*
 * Serializable concrete list type holding AgeDivisionBeanItem cards.
 */
package com.jaltetro.huiben.bean

import java.io.Serializable
import java.util.ArrayList

class AgeDivisionBean : ArrayList<AgeDivisionBeanItem>(), Serializable
