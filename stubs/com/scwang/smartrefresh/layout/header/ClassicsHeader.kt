// Stand-in for SmartRefreshLayout 1.x's ClassicsHeader (see ../SmartRefreshLayout.kt): the header view a caller hands in.
package com.scwang.smartrefresh.layout.header

import android.content.Context
import android.widget.TextView

class ClassicsHeader(context: Context?) : TextView(context)
