package com.microsoft.clarity.q

internal class s : u()
