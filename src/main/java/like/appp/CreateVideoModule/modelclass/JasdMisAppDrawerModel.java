package like.appp.CreateVideoModule.modelclass;

/**
 * A drawer row: its name and icon resource.
 */
public class JasdMisAppDrawerModel {
    private final String name;
    private final int image;

    public JasdMisAppDrawerModel(String name, int image) {
        this.name = name;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public int getImage() {
        return image;
    }
}
