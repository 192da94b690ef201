package com.microsoft.clarity.q

// The result of one attempt: s when done, r to retry.
internal sealed class u
