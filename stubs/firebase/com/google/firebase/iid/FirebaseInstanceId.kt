// Stands in for Firebase Instance ID (needs Google Play services): hands out a locally made id.
package com.google.firebase.iid

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class InstanceIdResult(val token: String)

class FirebaseInstanceId private constructor() {
    val token: String? = UUID.randomUUID().toString()
    /**
     * Completes immediately with a random UUID; real Firebase fetches remotely.
     */
    val instanceId: Task<InstanceIdResult> get() = Tasks.forResult(InstanceIdResult(token!!))

    companion object {
        private val shared = FirebaseInstanceId()
        @JvmStatic fun getInstance() = shared
    }
}
