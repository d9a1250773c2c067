package app.model2;

public final class RemoteConfig {

    public String name;

    public String value;

    /**
     * id and description have no fields here and always print as null.
     */
    @Override
    public final String toString() {
        return "RemoteConfig{id=null, name='" + name + "', value='" + value + "', description='null'}";
    }
}
