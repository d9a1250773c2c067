/*
 * Answers a Swing text dialog for a test. Every 100 ms for up to 30 seconds it looks for the first
 * showing JDialog, then fills its first text field and clicks its first button. If no dialog shows
 * in that time, it throws an AssertionError.
 */
package testsupport;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;

/** The desktop start's text prompt, answered as a player does. */
public final class TextPrompt {
    private TextPrompt() {
    }

    /** Types the text into the prompt once it shows and confirms it. */
    public static void answer(String text) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && window instanceof JDialog) {
                    // invokeAndWait keeps the Swing calls on the event thread and returns only
                    // after the click has run, so the caller knows the answer has been submitted.
                    EventQueue.invokeAndWait(() -> {
                        ((JTextField) find(window, JTextField.class)).setText(text);
                        ((JButton) find(window, JButton.class)).doClick();
                    });
                    return;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no text prompt showed");
    }

    private static Component find(Container container, Class<?> type) {
        for (Component child : container.getComponents()) {
            // Searches depth first: a child of the wanted type is taken at once, otherwise its own
            // children are searched; the result is null when nothing matches.
            Component found = type.isInstance(child) ? child
                    : child instanceof Container ? find((Container) child, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
