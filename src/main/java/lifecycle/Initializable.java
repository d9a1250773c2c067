package lifecycle;

/**
 * An instance InstanceManager initializes once, on its first registration or lookup.
 */
public interface Initializable {
    void init();
}
