// Stand-in for com.google.firebase:firebase-config-ktx (the Firebase.remoteConfig accessor), which the registry does
// not serve.
package com.google.firebase.remoteconfig.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()
