/*
 * Declares one custom permission name as a string constant for code to reference.
 */
package com.veltabex.appscan;

public final class Manifest {
    public static final class permission {
        public static final String appscan="getui.permission.GetuiService.com.veltabex.appscan";
    }
}
