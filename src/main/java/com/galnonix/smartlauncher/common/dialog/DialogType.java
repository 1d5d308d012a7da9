/*
 * Integer constants for InfoDialog's type; only the version-update type changes what the ok button
 * does.
 */
package com.galnonix.smartlauncher.common.dialog;

public class DialogType {
    public static final int TYPE_VERSION_UPDATE = 1;
}
