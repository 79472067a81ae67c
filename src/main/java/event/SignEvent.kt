package event

/** Posted after the daily sign-in; [signed] is true when it succeeded. */
class SignEvent(val signed: Boolean)
