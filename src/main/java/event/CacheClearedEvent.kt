package event

/** Posted after the user cleared the app's cache in the settings. */
class CacheClearedEvent
