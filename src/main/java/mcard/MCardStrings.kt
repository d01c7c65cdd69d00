package mcard

import pl.edu.velvaro.mobilny.mobywatel.MCardFragment

internal class MCardStrings{
    companion object{
        /**
         * Routes getString through requireContext(). Usable only where this companion member is imported.
         */
        fun MCardFragment.getString(int: Int): String
                = requireContext().getString(int)
    }
}
