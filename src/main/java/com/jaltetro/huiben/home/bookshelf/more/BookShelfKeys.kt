package com.jaltetro.huiben.home.bookshelf.more

// 书架全部页内部传递数据使用的Key

// 传递的类型key
val typeKey = "type"

// 收藏书架的绘本key
val bookStoreKey = "HB"

// 收藏书架的合集key
val albumStoreKey = "HJ"
