package app.model2;

public final class RemoteConfig {

    /**
     * This class has no fields, so every instance prints the same fixed text.
     */
    @Override
    public final String toString() {
        return "RemoteConfig{id=null, name='null', value='null', description='null'}";
    }
}
