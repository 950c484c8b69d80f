/*
 * Stand-in for android-all's native GLImpl, so that EGL10's constants load on the JVM. Nothing
 * draws through it: the GPU stand-in is host.Gpu.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

public class GLImpl implements GL {
}
