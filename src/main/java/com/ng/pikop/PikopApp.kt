package com.ng.pikop

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class PikopApp : Application()
