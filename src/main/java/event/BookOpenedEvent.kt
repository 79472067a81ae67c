package event

import com.jaltetro.huiben.bean.AniBookBean

/** Posted after a book was opened and its read record uploaded, so the read-record lists reload. */
class BookOpenedEvent(val book: AniBookBean)
