package com.microsoft.clarity.q

// The result of one attempt: AttemptDone when done, AttemptRetry to retry.
internal sealed class AttemptResult
