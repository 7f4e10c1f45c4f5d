/*
 * Registers this class with NativeStrings, passing 82, when the class is first initialized.
 */
package app.common.constants;

import app.text.NativeStrings;

public abstract class ResourceKeys {

    public static int KEY;

    static {
        NativeStrings.registerClass(ResourceKeys.class, 82);
    }
}
