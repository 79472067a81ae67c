/*
 * Declares an empty module that adds no members to BaseModule.
 */
package com.jaltetro.huiben.ad.agdivision

import com.jaltetro.huiben.base.BaseModule

class AgeDivisionContainerModule : BaseModule()
