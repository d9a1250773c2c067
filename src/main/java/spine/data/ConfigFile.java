package spine.data;

/**
 * A data file read as it is.
 */
public final class ConfigFile {
    public String text;
}
