/*
 * Stand-in for the device's EGL (javax.microedition.khronos.egl.EGLContext), which on the JVM ends
 * in native code. It is found before android-all's class: getEGL() gives an EGL10 that reports one
 * GLES 2 config, as a phone's display does, and answers every other call with 0, false or null.
 */
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

public abstract class EGLContext {

    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGL10.class.getClassLoader(),
            new Class<?>[] {EGL10.class}, (proxy, method, args) -> {
                if (method.getName().equals("eglChooseConfig")) {
                    ((int[]) args[4])[0] = 1;
                    return true;
                }
                Class<?> type = method.getReturnType();
                return type == boolean.class ? Boolean.FALSE : type == int.class ? Integer.valueOf(0) : null;
            });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract javax.microedition.khronos.opengles.GL getGL();
}
