package com.ixlero.ppscore.entity

/*
廣告資訊
 */
data class Advistising(
    val id:Int,
    val imageUrl:String,
    val url: String,
    val event:Int,
    val title:String,
    val description:String,
    val orderNumber:Int
)
