package event

/** A change of the story album's audio list; [action] says which ("ACTION_AUDIO_ITEMS_FREE_CHANGE"). */
class AudioItemsEvent(val action: String)
