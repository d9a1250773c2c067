package msg;

import com.badlogic.gdx.math.GridPoint2;
import com.fenvabex.ui.commons.Toast;

import java.util.List;

/**
 * Small shared helpers: string joins, board cells and toast messages.
 */
public final class CellUtil {
    private CellUtil() {
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String append(String a, String b) {
        return a + b;
    }

    /**
     * A path below a root; an empty root gives the path itself.
     */
    public static String joinPath(String root, String path) {
        if (root == null || root.isEmpty()) {
            return path;
        }
        return root.endsWith("/") ? root + path : root + "/" + path;
    }

    public static void addCell(List<GridPoint2> cells, int x, int y) {
        cells.add(new GridPoint2(x, y));
    }

    /**
     * A toast that shows the message once it is shown on a stage.
     */
    public static Toast toast(String message) {
        Toast toast = new Toast();
        toast.setMessage(message);
        return toast;
    }
}
