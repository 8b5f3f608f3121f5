/*
 * Base for fragments that use view binding: the constructor takes the binding's inflate function,
 * the binding lives only between onCreateView and onDestroyView, and subscriptions are cleared on
 * stop.
 */
package com.selsalix.motionvibe

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import io.reactivex.disposables.CompositeDisposable

abstract class BaseRedesignFragment<VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : Fragment() {

    private var _binding: VB? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView.
     */
    val binding get() = _binding!!

    val disposable = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = inflate.invoke(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to release the old
        // views.
        _binding = null
    }

    override fun onStop() {
        super.onStop()
        disposable.clear()
    }
}
