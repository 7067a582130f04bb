/*
 * Plain constants with no data; IAA is declared first, so its ordinal is 0.
 */
package com.brimelor.wallpaper.base

/** How the app earns: in-app ads (IAA) or in-app purchase (IAP). */
enum class AppMode {
    IAA,
    IAP
}
