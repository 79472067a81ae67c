/*
 * Holds a book path, optional book data and the page list, with value equality, hashing and text
 * built over all three fields, including the private bookPath.
 */
package com.jaltetro.huiben.anibook.jojo.pic

class PicLoadData(
    private val bookPath: String,
    val picBookData: PicBookData?,
    val pageInfoItem: List<PictureBooksPageInfoItem>
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PicLoadData) return false
        val picLoadData = other
        if (this.bookPath != picLoadData.bookPath) return false
        if (this.picBookData != picLoadData.picBookData) return false
        // The lists compare element by element in order. Item equality comes from the data-class
        // constructor fields, so an item's position does not count.
        if (this.pageInfoItem != picLoadData.pageInfoItem) return false
        return true
    }

    /**
     * Combines the fields with the usual 31 multiplier and uses 0 for a null picBookData, so equal
     * instances hash alike.
     */
    override fun hashCode(): Int {
        var result = bookPath.hashCode()
        result = 31 * result + (picBookData?.hashCode() ?: 0)
        result = 31 * result + pageInfoItem.hashCode()
        return result
    }

    override fun toString(): String {
        return "PicLoadData(bookPath=$bookPath, picBookData=$picBookData, pageInfoItem=$pageInfoItem)"
    }


}
