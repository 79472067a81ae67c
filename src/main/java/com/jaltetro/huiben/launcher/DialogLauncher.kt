package com.jaltetro.huiben.launcher

/** The home pop-up chain's name for [com.jaltetro.huiben.DialogLauncher]. */
typealias DialogLauncher = com.jaltetro.huiben.DialogLauncher
