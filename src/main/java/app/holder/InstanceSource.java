package app.holder;

/** Hands out an instance (a provider). */
public interface InstanceSource {
    Object get();
}
