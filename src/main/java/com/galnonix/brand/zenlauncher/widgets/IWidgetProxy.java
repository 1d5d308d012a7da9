/*
 * A package-private interface with no members, implemented by WidgetProxyManager.
 */
package com.galnonix.brand.zenlauncher.widgets;

interface IWidgetProxy {
}
