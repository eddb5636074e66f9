/*
 * Holds a process-wide list of coroutine jobs; cancelAll cancels each and then forgets them, while
 * clearJob only forgets them.
 */
package com.samsung.android.aidrawing.common.job

import kotlinx.coroutines.Job

object ImagenJobController {

    private val jobs = mutableListOf<Job>()

    fun addJob(job: Job) {
        jobs.add(job)
    }

    fun cancelAll() {
        jobs.forEach {
            it.cancel()
        }
        jobs.clear()
    }

    fun clearJob(){
        jobs.clear()
    }
}
