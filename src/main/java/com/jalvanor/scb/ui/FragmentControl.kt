package com.jalvanor.scb.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Switches the fragments of one container by key: the chosen one is shown (added on first use),
 * the others hidden.
 */
abstract class FragmentControl(private val containerId: Int) {

    private val fragments = LinkedHashMap<String, Fragment>()

    /** Registers the fragments through addFragment. */
    abstract fun initFragment()

    abstract fun selectedChange(key: String)

    fun addFragment(fragment: Fragment, key: String) {
        fragments[key] = fragment
    }

    fun initControl() {
        initFragment()
    }

    fun selectOrAddFrame(fm: FragmentManager, key: String) {
        // After a rotation the manager holds the restored fragments: those are the ones switched.
        fragments.keys.forEach { k -> fm.findFragmentByTag(k)?.let { fragments[k] = it } }
        val transaction = fm.beginTransaction()
        fragments.forEach { (k, fragment) -> if (k != key && fragment.isAdded) transaction.hide(fragment) }
        val fragment = fragments.getValue(key)
        if (fragment.isAdded) transaction.show(fragment) else transaction.add(containerId, fragment, key)
        transaction.commitNow()
        selectedChange(key)
    }
}
