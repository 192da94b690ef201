package com.microsoft.clarity.c

// Thrown when every attempt of a task returned a retry result.
class RetriesExhaustedException : Exception()
