/*
 * Tells the denied-permission dialog which permission it is about.
 */
package com.luck.picture.lib.dialog

/** What the permission the user denied was for: the gallery's images or the camera. */
enum class DetainScene {
    IMAGE,
    CAMARE
}
