package app.callback;

/** Views of the section picker. */
public final class SectionDataProvider {
    public Object contentGroup;
}
