/*
 * Gets a ViewModel of type T scoped to an activity or fragment, using either the default factory
 * or one built from a lambda.
 */
package com.talvalix.tab2read.extension

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

inline fun <reified T : ViewModel> AppCompatActivity.getViewModel(): T = ViewModelProviders.of(this).get(T::class.java)
inline fun <reified T: ViewModel> AppCompatActivity.getViewModel(crossinline factory: () -> T): T
  = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
      // The provider calls this only when no T is stored yet for the owner, so later calls return
      // the same instance and ignore factory.
      override fun <U : ViewModel> create(modelClass: Class<U>): U = factory() as U
  }).get(T::class.java)
inline fun <reified T : ViewModel> Fragment.getViewModel(): T = ViewModelProviders.of(this).get(T::class.java)
inline fun <reified T: ViewModel> Fragment.getViewModel(crossinline factory: () -> T): T = ViewModelProviders.of(this, object: ViewModelProvider.Factory{
    override fun <U : ViewModel> create(modelClass: Class<U>): U = factory() as U
}).get(T::class.java)
