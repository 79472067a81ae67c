/*
 * Holds four fixed lists of six positional labels each: book recommend, album recommend, book
 * shelf and album shelf. Each public getter returns its private list as is, so index 0 holds the
 * position 1 label.
 */
package com.jaltetro.huiben.home.bookshelf

private val bookRecommendNames: List<String> = listOf(
    "绘本推荐-位置1",
    "绘本推荐-位置2",
    "绘本推荐-位置3",
    "绘本推荐-位置4",
    "绘本推荐-位置5",
    "绘本推荐-位置6"
)

private val albumRecommendNames: List<String> = listOf(
    "合辑推荐-位置1",
    "合辑推荐-位置2",
    "合辑推荐-位置3",
    "合辑推荐-位置4",
    "合辑推荐-位置5",
    "合辑推荐-位置6"
)

private val bookShelfNames: List<String> = listOf(
    "绘本书架-位置1",
    "绘本书架-位置2",
    "绘本书架-位置3",
    "绘本书架-位置4",
    "绘本书架-位置5",
    "绘本书架-位置6"
)

private val albumShelfNames: List<String> = listOf(
    "合辑书架-位置1",
    "合辑书架-位置2",
    "合辑书架-位置3",
    "合辑书架-位置4",
    "合辑书架-位置5",
    "合辑书架-位置6"
)

fun getAlbumShelfNames() = albumShelfNames

fun getBookShelfNames() = bookShelfNames

fun getAlbumRecommendNames() = albumRecommendNames

fun getBookRecommendNames() = bookRecommendNames
