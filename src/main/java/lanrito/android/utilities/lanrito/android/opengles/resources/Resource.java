package lanrito.android.utilities.lanrito.android.opengles.resources;

/**
 * An entry of AppResources, registered under its name.
 */
public class Resource {

    public String name;

    public Resource(String name) {
        this.name = name;
    }
}
