/*
 * Helpers for building an Intent that targets a class in the app's own package and for running
 * fragment transactions. The add and replace helpers apply the same four animations (enter, exit,
 * pop enter, pop exit) and push a back-stack entry. The other helpers commit either later or at
 * once. Each function begins and commits its own transaction, so no state is shared between calls.
 */
package com.talvalix.tab2read.extension

import android.content.ContextWrapper
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.talvalix.tab2read.R

fun ContextWrapper.intentClassName(name:String) = Intent().setClassName(this.packageName,name)

/**
 * add leaves any fragment already in the container underneath, and the unnamed back-stack entry
 * lets Back undo the add with the pop animations.
 */
fun AppCompatActivity.addFragmentWithAnimation(fragment: Fragment, targetResId: Int, tag: String) {
    val transaction = supportFragmentManager.beginTransaction()
    transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.my_pop_enter, R.anim.my_pop_exit)
    transaction.add(targetResId, fragment, tag)
    transaction.addToBackStack(null)
    transaction.commit()
}

fun Fragment.replaceFragmentWithAnimation(
    fragment: Fragment,
    targetResId: Int = R.id.container,
    tag: String = "javaClass"
) {
    // requireActivity throws if this fragment is detached, and the cast fails unless the host is
    // an AppCompatActivity. The activity's manager is used, not the child manager, so targetResId
    // must be in the activity layout.
    val transaction = (requireActivity() as AppCompatActivity).supportFragmentManager.beginTransaction()
    transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.my_pop_enter, R.anim.my_pop_exit)
    transaction.replace(targetResId, fragment, tag)
    transaction.addToBackStack(null)
    transaction.commit()
}

fun AppCompatActivity.replaceFragment(fragment: Fragment, targetResId: Int, tag: String) {
    val transaction = supportFragmentManager.beginTransaction()
    transaction.replace(targetResId, fragment, tag)
    // commitNow runs the replace synchronously and cannot be combined with addToBackStack, so this
    // replace cannot be undone with Back.
    transaction.commitNow()
}

fun FragmentManager.transact(action: FragmentTransaction.() -> Unit) {
    val transaction = beginTransaction()
    transaction.action()
    transaction.commit()
}

/**
 * The action must not call addToBackStack, because commitNow rejects back-stack transactions.
 */
fun FragmentManager.transactNow(action: FragmentTransaction.() -> Unit) {
    val transaction = beginTransaction()
    transaction.action()
    transaction.commitNow()
}
