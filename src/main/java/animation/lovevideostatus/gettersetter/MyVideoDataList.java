/*
 * Holds one saved video's file path, which MyVideoAdapter turns into a displayed name.
 */
package animation.lovevideostatus.gettersetter;

public class MyVideoDataList {

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
