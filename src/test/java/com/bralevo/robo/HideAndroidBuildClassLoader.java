package com.bralevo.robo;

/**
 * Installed with -Djava.system.class.loader=com.example.poc.robo.HideAndroidBuildClassLoader.
 *
 * <p>android-all (provided scope) has to be on the JVM classpath: Robolectric's own outer classes
 * (org.robolectric.annotation.Config references android.app.Application) need android.* there. But those
 * classes are the real, un-instrumented framework: android.os.Build's static initializer calls the native
 * SystemProperties.native_get and dies with UnsatisfiedLinkError outside Robolectric's sandbox. Libraries
 * that probe "am I on Android?" through the system class loader (RxJava 1.x PlatformDependent:
 * Class.forName("android.os.Build$VERSION", true, ClassLoader.getSystemClassLoader())) then crash with
 * NoClassDefFoundError. In a Gradle build android.jar stubs sit there instead and answer SDK_INT=0.
 *
 * <p>This loader only delegates to the normal application class loader, except that it says
 * ClassNotFoundException for android.os.Build*, so such probes conclude "not Android". Code inside
 * Robolectric's sandbox is unaffected: the sandbox loads android.* itself from the android-all jar.
 */
public final class HideAndroidBuildClassLoader extends ClassLoader {
    static {
        // Must run in this subclass's static initializer; without it the JVM locks the whole
        // loader during every load instead of per class name.
        registerAsParallelCapable();
    }

    /**
     * The JVM needs this one-argument constructor to install a system class loader and passes the
     * application class loader as parent.
     */
    public HideAndroidBuildClassLoader(ClassLoader parent) {
        super(parent);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        // Exact name or nested class only: other android.os classes whose names begin with "Build"
        // still load.
        if (name.equals("android.os.Build") || name.startsWith("android.os.Build$")) {
            throw new ClassNotFoundException(name + " is hidden from the system class loader (un-instrumented android-all)");
        }
        // Every other name follows normal parent-first delegation.
        return super.loadClass(name, resolve);
    }
}
