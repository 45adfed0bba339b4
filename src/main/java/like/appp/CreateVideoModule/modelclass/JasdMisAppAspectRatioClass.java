package like.appp.CreateVideoModule.modelclass;

/**
 * A slot's aspect ratio, as Gson reads it from {"x": .., "y": ..}.
 */
public class JasdMisAppAspectRatioClass {
    private int x;
    private int y;

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
