/*
 * Factory function object that creates a new AgeListAdapter each time it is invoked.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

object AgeAdapterInitializer :() -> AgeListAdapter {
    override fun invoke() = AgeListAdapter()
}
