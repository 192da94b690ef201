package com.microsoft.clarity.b

import com.microsoft.clarity.g.h0

object a_2 {
    // Reading it before it is set throws.
    lateinit var d: h0
}
