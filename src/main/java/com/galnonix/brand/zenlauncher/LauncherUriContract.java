/*
 * Constants only: the provider authority and the query parameter that, set to "true", makes
 * LauncherProvider announce writes.
 */
package com.galnonix.brand.zenlauncher;

/**
 * Names shared by the launcher's content URIs and LauncherProvider.
 */
public interface LauncherUriContract {
    String AUTHORITY = "com.galnonix.brand.zenlauncher.settings";
    String PARAMETER_NOTIFY = "notify";
}
