/*
 * Holds the generated permission name string for cloud-to-device messages.
 */
package com.brilazo.desconecta2;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.brilazo.desconecta2.permission.C2D_MESSAGE";
    }
}
