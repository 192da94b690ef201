package com.microsoft.clarity.g

// The tracker that UI-thread work runs through.
class Tracker
