package event

/** Emitted when personalised recommendation was switched on or off ([isOpen]) in [scene]. */
class SceneEvent(val scene: String, val isOpen: Boolean)
