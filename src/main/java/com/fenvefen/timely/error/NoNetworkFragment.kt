/*
 * Fragment that only shows the no-network layout; MainViewModel queues it when offline.
 */
package com.fenvefen.timely.error

import androidx.fragment.app.Fragment
import com.fenvefen.timely.R

class NoNetworkFragment : Fragment(R.layout.no_network_fragment)
