@file:JvmName("RegisterTokenTask")

package com.elnotro.imobiliaria.push

import com.elnotro.imobiliaria.data.Repo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Registers the push token with the server in the background (IO dispatcher). A plain function
 * because Java cannot call Repo.registerPushToken: its Result return gives it a mangled JVM name.
 */
fun registerToken(token: String): Job = CoroutineScope(Dispatchers.IO).launch { Repo.registerPushToken(token) }
