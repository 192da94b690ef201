package com.ng.pikop.core.network

/** One address suggestion of the map search, taken from a Places prediction. */
data class AutocompletePrediction(val place_id: String, val primary_text: String, val secondary_text: String)
