package com.jaltetro.huiben.event

/** Posted when the user's VIP state may have changed, so views check it again. */
class VipStatusEvent
