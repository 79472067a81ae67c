package event

/** Posted when the reading authority (VIP, try-read unlock) changed, so readers check it again. */
class RefreshAuthEvent
