/*
 * Stand-in for the phone's GPU: a GL20 (libGDX) and a GL10 (the GL thread's) that draw nothing.
 * glGen and glCreate calls give new handles, shaders compile and programs link, glGetString
 * answers "OpenGL ES 2.0" for the version; everything else gives 0, false, "" or nothing.
 */
package host;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

public final class Gpu {

    private static final AtomicInteger handles = new AtomicInteger();

    private static final InvocationHandler GPU = (proxy, method, args) -> {
        String name = method.getName();
        Class<?> type = method.getReturnType();
        if (method.getDeclaringClass() == Object.class) {
            return name.equals("equals") ? proxy == args[0] : name.equals("hashCode") ? System.identityHashCode(proxy) : "Gpu";
        }
        if (name.startsWith("glGen") || name.startsWith("glCreate")) {
            if (type == int.class) {
                return handles.incrementAndGet();
            }
            IntBuffer buffer = (IntBuffer) args[1];
            for (int i = 0; i < (Integer) args[0]; i++) {
                buffer.put(buffer.position() + i, handles.incrementAndGet());
            }
            return null;
        }
        if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
            int pname = (Integer) args[1];
            ((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
            return null;
        }
        if (type == String.class) {
            return name.equals("glGetString") && (Integer) args[0] == GL20.GL_VERSION ? "OpenGL ES 2.0" : "";
        }
        return type == boolean.class ? Boolean.FALSE : type == int.class ? Integer.valueOf(0) : null;
    };

    private Gpu() {
    }

    public static GL20 gl20() {
        return (GL20) Proxy.newProxyInstance(Gpu.class.getClassLoader(), new Class<?>[] {GL20.class}, GPU);
    }

    public static GL10 gl10() {
        return (GL10) Proxy.newProxyInstance(Gpu.class.getClassLoader(), new Class<?>[] {GL10.class}, GPU);
    }
}
