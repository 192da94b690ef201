package com.ng.pikop.core.network

/** A help article of the support hub. */
data class FaqArticle(val id: String, val title: String, val body: String)
