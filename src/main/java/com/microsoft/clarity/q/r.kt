package com.microsoft.clarity.q

internal class r : u()
