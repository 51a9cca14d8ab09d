// Stand-in for lifecycle-process, over the real LifecycleRegistry, not the library.
package androidx.lifecycle;

public class ProcessLifecycleOwner implements LifecycleOwner {
    public int resumedCounter;
    public int startedCounter;
    public boolean pauseSent = true;
    public boolean stopSent = true;
    public final LifecycleRegistry registry = new LifecycleRegistry(this);

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }
}
