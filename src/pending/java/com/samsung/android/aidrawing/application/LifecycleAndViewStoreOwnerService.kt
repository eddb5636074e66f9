/*
 * Lets a lifecycle-aware service own ViewModels: it keeps its own ViewModelStore, builds an
 * AndroidViewModelFactory from the application on first use, and supplies default creation extras.
 * The store is cleared once the service lifecycle reaches DESTROYED, so ViewModels kept in it do
 * not outlive the service.
 */
package com.samsung.android.aidrawing.application

import extras.CreationExtrasDefaults

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

open class LifecycleAndViewStoreOwnerService : LifecycleService(), ViewModelStoreOwner, HasDefaultViewModelProviderFactory {
    private val store = ViewModelStore()
    override val viewModelStore: ViewModelStore
        get() = store

    /**
     * Stays null until defaultViewModelProviderFactory is first read.
     */
    private var factory: ViewModelProvider.Factory? = null

    /**
     * Created on first access, after application is attached to this service, and cached for
     * later calls.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = factory ?: ViewModelProvider.AndroidViewModelFactory(application).also { factory = it }
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtrasDefaults.DEFAULT

    override fun onCreate() {
        super.onCreate()
        // On the event that leaves the lifecycle DESTROYED, clears every stored ViewModel and then
        // unregisters itself, so the clearing happens only once.
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (source.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                    viewModelStore.clear()
                    source.lifecycle.removeObserver(this)
                }
            }
        })
    }
}
