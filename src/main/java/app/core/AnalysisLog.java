/*
 * Forwards debug messages to the analysis service, and drops them while no service is set.
 */
package app.core;

import com.lorrolix.common.LorroLix;

public final class AnalysisLog {
    public static void log(String message) {
        if (LorroLix.analysisSevice != null) {
            LorroLix.analysisSevice.logDebug(message);
        }

    }
}
