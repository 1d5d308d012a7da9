/*
 * ZenSettingPhone's bare frame, retitled by overriding titleRes with the digital life string.
 */
package com.galnonix.brand.zenlauncher.scenes;

import com.galnonix.brand.zenlauncher.R;

public class ZenSettingLife extends ZenSettingPhone {

    @Override
    int titleRes() {
        return R.string.zen_setting_digital_life;
    }
}
